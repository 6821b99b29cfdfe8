/*
 * Downloads one playlist track to a local file and then moves on to the next track, so a whole
 * list is fetched one track at a time. The track key is recorded and a file is prepared, then the
 * ktor download flow is collected on the main dispatcher. On success, the track is saved with a
 * minimal book record. On error, its key is dropped from the pending lists and from the recorded
 * ids. Either way, the fragment's downloadWithFlowWholeBookOneByOnetrack gets the next index, and
 * after the last track the list is refreshed and the dialog dismissed.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.playlist.DtPlaylistItem
import com.calrovex.bookgangaaudioreader.model.playlist.DtTracksItem
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.DownloadResult
import com.calrovex.bookgangaaudioreader.utils.createFolderForDownload
import com.calrovex.bookgangaaudioreader.utils.downloadFile
import com.calrovex.bookgangaaudioreader.utils.showToast

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

/**
 * Runs with the fragment as receiver, so book, ktor, tracklistAdapter, isAdded and the next-track
 * call all resolve on it. bookItem only names the download folder. The saved book record and the
 * next call use the fragment's book. trackposition must be the index of track in arr for the chain
 * to advance correctly.
 */
suspend fun downloadTrack(
    fragment: PlaylistDetailFragment,
    track: DtTracksItem,
    bookItem: DtPlaylistItem,
    isTaskComplete: Ref.BooleanRef,
    trackposition: Int,
    arr: ArrayList<DtTracksItem>,
    tvdownloadingbook: TextView,
    dialog: Dialog,
    tvprogress: TextView,
    progressbar: ProgressBar
) = with(fragment) {
    // The "trackId_playListId" key is recorded before the download starts. The error branch
    // removes it again. The dialog's application context is used, as the fragment may be detached
    // by the time a later track of the chain starts.
    val appContext = dialog.context.applicationContext
    // The key is trackId, an underscore, then playListId: trackId 12 in playlist 7 gives "12_7".
    // The same key is used for the pending list, the recorded ids and their removal.
    ConnectivityUtils.setDownloadedTrackIds(
        appContext,
        "${track.trackId}${"_"}${track.playListId}"
    )
    // The playlist id and track id are passed as strings. The returned file is both the download
    // target and the path later stored in downloadpath.
    val file = createFolderForDownload(
        appContext,
        "${bookItem.playListId}",
        "${track.trackId}"
    )
    // Built from the base play URL, the book id and the file name: bookID 5 with fileName a.mp3
    // gives the base followed by "5/a.mp3".
    val downloadurl =
        "${ConnectivityUtils.betaurlForTrackPlay}${track.bookID}/${track.fileName}"
    println("playlist downloadurl= $downloadurl")

    // Set before downloading because trackobj copies downloadpath.
    track.downloadpath = file.path
    // requireActivity throws when the fragment is not attached, hence the isAdded guard here and
    // on every later UI step.
    if (isAdded) ConnectivityUtils.showSnack(
        requireActivity().findViewById<LinearLayout>(R.id.drag_view),
        "Downloading ${track.trackName}"
    )

    // Each emission is handled on the main thread, and collect waits for the withContext block to
    // finish, so outcomes are processed in emission order.
    ktor.downloadFile(file, downloadurl).collect { progress ->
        withContext(Dispatchers.Main) {
            when (progress) {
                is DownloadResult.Success -> {

                    // If the fragment is detached, only the snackbar, the list refresh and the
                    // dialog dismissal are skipped. The pending lists, the saved track and the
                    // next download still go on.
                    ConnectivityUtils.arr_pending_trackids.remove(
                        "${track.trackId}${"_"}${track.playListId}"
                    )

                    ConnectivityUtils.arr_pending_tracknames.remove(
                        "${track.trackName}"
                    )

                    if (isAdded) ConnectivityUtils.showSnack(
                        requireActivity().findViewById<LinearLayout>(R.id.drag_view),
                        "${track.trackName} is downloaded sucessfully"
                    )
                    // Only the playlist name (in two positions), the playlist id, false and the
                    // color code are set. Every other field is an empty string.
                    var bookobjd = DtBooksItem(
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        book.playListName,
                        "",
                        "",
                        "",
                        "",
                        "",
                        book.playListId,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        book.playListName,
                        false,
                        book.colorCode
                    )
                    // The freebooks track type is used here. downloadpath points at the local file.
                    var trackobj = com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem(
                        bookID = track.bookID,
                        displaySequence = track.trackSequence,
                        downloadpath = track.downloadpath,
                        fileName = track.fileName,
                        artistName = track.artistName,
                        trackName = track.trackName,
                        trackText = track.trackText,
                        trackSize = track.trackSize,
                        trackID = track.trackId
                    )
                    ConnectivityUtils.saveDownloadedTrackToSp(
                        appContext,
                        bookobjd,
                        trackobj
                    )
                    // Records the key again after the track is saved, matching the one written
                    // before the download began.
                    ConnectivityUtils.setDownloadedTrackIds(
                        appContext,
                        "${track.trackId}${"_"}${track.playListId}"
                    )
                    println("$$$$ file downloaded = " + file.path)
                    // isTaskComplete is set true in all three branches, progress included, so it
                    // turns true at the first report rather than only at the end.
                    isTaskComplete.element = true
                    val nextIndex = trackposition + 1
                    // With three tracks, positions 0 and 1 start the next download. At position 2,
                    // nextIndex 3 fails the check, so the chain ends with the list refresh and
                    // dismissal, which are skipped when the fragment is detached.
                    if (nextIndex < arr.count()) {
                        downloadWithFlowWholeBookOneByOnetrack(
                            nextIndex,
                            arr,
                            arr[nextIndex],
                            book,
                            tvdownloadingbook,
                            dialog,
                            tvprogress,
                            progressbar
                        )
                    } else if (isAdded) {
                        tracklistAdapter.notifyDataSetChanged()
                        dialog.dismiss()
                    }
                }

                is DownloadResult.Error -> {

                    ConnectivityUtils.arr_pending_trackids.remove(
                        "${track.trackId}${"_"}${track.playListId}"
                    )

                    ConnectivityUtils.arr_pending_tracknames.remove(
                        "${track.trackName}"
                    )

                    // Undoes the key recorded before the download, so the failed track is not
                    // treated as downloaded.
                    ConnectivityUtils.removeDoloadedTRackId(
                        appContext,
                        "${track.trackId}${"_"}${track.playListId}"
                    )

                    if (isAdded) requireActivity().showToast("Error while downloading ${track.trackName}")

                    isTaskComplete.element = true
                    val nextIndex = trackposition + 1
                    // A failed track does not stop the chain; the next track still starts.
                    if (nextIndex < arr.count()) {
                        downloadWithFlowWholeBookOneByOnetrack(
                            nextIndex,
                            arr,
                            arr[nextIndex],
                            book,
                            tvdownloadingbook,
                            dialog,
                            tvprogress,
                            progressbar
                        )
                    } else if (isAdded) {
                        tracklistAdapter.notifyDataSetChanged()

                        dialog.dismiss()
                    }
                }

                is DownloadResult.Progress -> {

                    if (isAdded) {
                        // A progress value of 42 shows as "42/100" and sets the bar to 42.
                        tvprogress.text = (progress.progress).toString() + "/100"
                        progressbar.progress = progress.progress
                    }
                    isTaskComplete.element = true
                }
            }
        }
    }
}
