/*
 * Downloads one track of a book and, once it ends, asks the fragment to start the next one, so a
 * whole book is fetched one track at a time. The track id is marked as downloaded early and the
 * target file path is stored on the track before the transfer begins. Each result the download
 * flow emits is handled on the main thread. Progress updates the dialog's text and bar. Success
 * saves the track, and Error undoes the early mark. Both then move on to the next index or, after
 * the last track, refresh the track list and close the dialog. The pending id and name lists in
 * ConnectivityUtils are shared with other code and emptied here per track.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.DownloadResult
import com.calrovex.bookgangaaudioreader.utils.createFolderForDownload
import com.calrovex.bookgangaaudioreader.utils.downloadFile
import com.calrovex.bookgangaaudioreader.utils.showToast

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

/**
 * pos is the index of track within arr. The dialog views are handed on unchanged to each following
 * call, so one dialog shows the progress of every track in turn.
 */
suspend fun downloadWholeBookTrack(
    fragment: BookDetailFragment,
    track: DtTracksItem,
    book: DtBooksItem,
    taskComplete: Ref.BooleanRef,
    pos: Int,
    arr: ArrayList<DtTracksItem>,
    tvDownloadingBook: TextView,
    dialog: Dialog,
    tvDownloadPercentage: TextView,
    prDownloadingProgress: ProgressBar
) {
    // The id is marked as downloaded before the transfer starts. The error branch removes it
    // again. The context is kept, so the result is recorded even if the fragment detaches.
    val context = fragment.requireContext()
    ConnectivityUtils.setDownloadedTrackIds(context, "${track.trackID}")
    var trackFile = Ref.ObjectRef<File>()
    trackFile.element =
        createFolderForDownload(fragment.requireActivity(), "${book.bookId}", "${track.trackID}")
    // The URL is the base path from the fragment's track data joined to the file name, so a base
    // "base" and a file name "a.mp3" give "base/a.mp3".
    var downloadurl = fragment.dtDataTracks.originalTrackBasePath + "/" + track.fileName
    println("book downloadurl= " + downloadurl)
    track.downloadpath = trackFile.element!!.getPath()

    // The snackbar is built on the main thread, as the result handling below is.
    withContext(Dispatchers.Main) {
        ConnectivityUtils.showSnack(
            fragment.requireActivity().findViewById<LinearLayout>(R.id.drag_view),
            "Downloading ${track.trackName}"
        )
    }
    // collect suspends until the flow completes, so this function returns only after this track's
    // download has finished or failed.
    fragment.ktor.downloadFile(trackFile.element!!, downloadurl)
        .collect {

            withContext(Dispatchers.Main) {
                if (it is DownloadResult.Success) {
                    // requireActivity throws once the fragment is detached. While it is detached,
                    // the track is still recorded, but no snack shows and no next track starts.
                    ConnectivityUtils.arr_pending_trackids.remove("${track.trackID}")
                    ConnectivityUtils.arr_pending_tracknames.remove("${track.trackName}")
                    ConnectivityUtils.saveDownloadedTrackToSp(
                        context,
                        book,
                        track
                    )
                    ConnectivityUtils.setDownloadedTrackIds(
                        context,
                        "${track.trackID}"
                    )
                    if (fragment.isAdded) {
                        ConnectivityUtils.showSnack(
                            fragment.requireActivity().findViewById<LinearLayout>(R.id.drag_view),
                            "${track.trackName} is downloaded sucessfully"
                        )
                        println("$$$$ file downloaded = " + trackFile.element!!.getPath())

                        taskComplete.element = true
                        // For example, with 3 tracks and pos 1, track 2 starts next. With pos 2, 3
                        // is not below 3, so the else branch refreshes the list and dismisses the
                        // dialog.
                        if (pos + 1 < arr.size) {
                            val nextTrack = arr[pos + 1]

                            fragment.downloadWithFlowWholeBookOneByOnetrack(
                                pos + 1,
                                arr,
                                nextTrack,
                                fragment.book,
                                tvDownloadingBook,
                                dialog,
                                tvDownloadPercentage,
                                prDownloadingProgress
                            )
                        } else {


                            // The whole list is refreshed only after the last track, so the rows
                            // show the new download state for the entire book.
                            fragment.tracklistAdapter.notifyDataSetChanged()

                            dialog.dismiss()

                        }
                    }

                } else if (it is DownloadResult.Error) {
                    ConnectivityUtils.arr_pending_trackids.remove("${track.trackID}")
                    ConnectivityUtils.arr_pending_tracknames.remove("${track.trackName}")
                    // This undoes the early mark made before the transfer, so the failed track
                    // is not listed as downloaded, even when the fragment has detached.
                    ConnectivityUtils.removeDoloadedTRackId(
                        context,
                        "${track.trackID}"
                    )
                    if (fragment.isAdded) {
                        showToast(
                            fragment.requireActivity(),
                            "Error while downloading ${track.trackName}"
                        )

                        // A failure still moves on to the next track, so one bad file does not
                        // stop the rest of the book.
                        taskComplete.element = true
                        if (pos + 1 < arr.size) {
                            val nextTrack = arr[pos + 1]

                            fragment.downloadWithFlowWholeBookOneByOnetrack(
                                pos + 1,
                                arr,
                                nextTrack,
                                fragment.book,
                                tvDownloadingBook,
                                dialog,
                                tvDownloadPercentage,
                                prDownloadingProgress
                            )
                        } else {


                            fragment.tracklistAdapter.notifyDataSetChanged()

                            dialog.dismiss()

                        }
                    }
                } else if (it is DownloadResult.Progress) {

                    if (fragment.isAdded) {
                        // A progress of 42 shows "42/100" and puts the bar at 42, so the bar is
                        // expected to run from 0 to 100.
                        tvDownloadPercentage.setText("${it.progress}/100")
                        prDownloadingProgress.progress = it.progress

                    }
                    // This is set on every progress event, even while the fragment is detached.
                    taskComplete.element = true
                }
            }
        }
}
