/*
 * Downloads one playlist track into a folder named by the playlist and track ids and records the
 * outcome in ConnectivityUtils' shared state. The track key, trackId_playListId, is marked before
 * the transfer, item.downloadpath is pointed at the target file, and ktor.downloadFile streams the
 * data while each DownloadResult is handled on the main thread. Both Error and Success drop the
 * track from the pending lists. Error also removes the key, while Success stores a book and track
 * pair and marks the key again. Running inside with(fragment) makes requireActivity, ktor and book
 * resolve on PlaylistDetailFragment.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.widget.LinearLayout
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem as FreeBooksTrackItem
import com.calrovex.bookgangaaudioreader.model.playlist.DtPlaylistItem
import com.calrovex.bookgangaaudioreader.model.playlist.DtTracksItem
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
 * Must start while the fragment is attached, because requireContext and requireActivity run before
 * any result and throw IllegalStateException on a detached fragment.
 */
suspend fun DownloadWithFlow(fragment: PlaylistDetailFragment, item: DtTracksItem, book_: DtPlaylistItem) = with(fragment) {
    // The key is recorded before the download starts. The Error branch removes it again, and the
    // Success branch records it once more, through the application context, so both still happen
    // once the fragment is detached.
    val appContext = requireContext().applicationContext
    ConnectivityUtils.setDownloadedTrackIds(
        appContext,
        item.trackId + "_" + item.playListId
    )
    // The File sits in a Ref so the collect lambda can read it; element is set once on the next
    // line and not changed afterwards.
    val fis = Ref.ObjectRef<File>()
    fis.element = createFolderForDownload(
        requireActivity(),
        "${book_.playListId}",
        "${item.trackId}"
    )
    // The URL is the track base from ConnectivityUtils followed by bookID and fileName, so bookID
    // 12 and fileName a.mp3 give a URL ending in 12/a.mp3.
    val fileurl = ConnectivityUtils.betaurlForTrackPlay + item.bookID + "/" + item.fileName
    println("playlist downloadurl= " + fileurl)

    // downloadpath is set before the transfer ends, so the item keeps pointing at the file even
    // after an Error.
    item.downloadpath = fis.element.path
    ConnectivityUtils.showSnack(
        requireActivity().findViewById<LinearLayout>(R.id.drag_view),
        "Downloading ${item.trackName}"
    )
    // collect suspends until the flow completes, so the function returns only once the download
    // has finished. The branches switch to Dispatchers.Main because they touch views, snackbars
    // and toasts.
    ktor.downloadFile(file = fis.element, url = fileurl)
        .collect {
            withContext(Dispatchers.Main) {
                when (it) {
                    is DownloadResult.Progress -> {
                        if (isAdded) {}
                    }
                    is DownloadResult.Error -> {
                        // Show error logs on UI
                        // The track is removed from the pending lists and from the downloaded
                        // keys, attached or not; only the toast needs the attached fragment.
                        ConnectivityUtils.arr_pending_trackids.remove(item.trackId + "_" + item.playListId)
                        ConnectivityUtils.arr_pending_tracknames.remove(item.trackName.toString())
                        // This key must be built exactly as it was at the start, for example
                        // trackId 7 and playListId 3 give 7_3, or the earlier mark stays.
                        ConnectivityUtils.removeDoloadedTRackId(
                            appContext,
                            item.trackId + "_" + item.playListId
                        )
                        if (isAdded) showToast(requireActivity(), "Error while downloading ${item.trackName}")
                    }
                    is DownloadResult.Success -> {
                        // Show success logs on UI
                        // Only the snackbar needs the attached fragment; the track is saved and
                        // leaves the pending lists either way.
                        ConnectivityUtils.arr_pending_trackids.remove(item.trackId + "_" + item.playListId)
                        ConnectivityUtils.arr_pending_tracknames.remove(item.trackName.toString())
                        if (isAdded) ConnectivityUtils.showSnack(
                            requireActivity().findViewById<LinearLayout>(R.id.drag_view),
                            item.trackName + " is downloaded sucessfully"
                        )

                        // Here book is the fragment's property, not the book_ parameter used for
                        // the folder. Only the playlist name, which appears twice, the playlist id
                        // and the colour code are filled in; every other text field is empty and
                        // the flag is false.
                        val bookForDb = DtBooksItem(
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
                        // The first and the two middle text slots stay empty, and
                        // item.downloadpath fills both the fourth and the last slot.
                        val trcyForDb = FreeBooksTrackItem(
                            "",
                            item.bookID,
                            item.trackSequence,
                            item.downloadpath,
                            item.fileName,
                            item.artistName,
                            item.trackName,
                            item.trackText,
                            "",
                            "",
                            item.trackSize,
                            item.trackId,
                            item.downloadpath
                        )
                        // The pair is saved through the application context before the key is set
                        // again, so both steps run even if the fragment has detached during the
                        // transfer.
                        ConnectivityUtils.saveDownloadedTrackToSp(
                            appContext,
                            bookForDb,
                            trcyForDb
                        )

                        ConnectivityUtils.setDownloadedTrackIds(
                            appContext,
                            item.trackId + "_" + item.playListId
                        )
                        println("$$$$ file downloaded = " + fis.element.path)
                    }
                    else -> {

                    }
                }
            }
        }
}
