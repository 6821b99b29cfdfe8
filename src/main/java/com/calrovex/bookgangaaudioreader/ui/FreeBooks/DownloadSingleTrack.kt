/*
 * Fetches one track file of a book into a per-book folder and keeps the download records in
 * ConnectivityUtils in step with the outcome. The track id is marked as downloaded before any byte
 * arrives, and the result of the download flow then settles it. On success the track is saved
 * through saveDownloadedTrackToSp and dropped from the pending lists. On error the id mark is
 * withdrawn. Each step that touches the screen runs on the main dispatcher.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.widget.LinearLayout

import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.DownloadResult
import com.calrovex.bookgangaaudioreader.utils.createFolderForDownload
import com.calrovex.bookgangaaudioreader.utils.downloadFile
import com.calrovex.bookgangaaudioreader.utils.showToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

/**
 * Downloads one track of the book, the per-track download icon's path. It records the track as
 * downloadWholeBookTrack does for each track of the whole book, but starts no next track.
 */
suspend fun downloadSingleTrack(fragment: BookDetailFragment, track: DtTracksItem, book: DtBooksItem) {
    // The id goes into the downloaded-ids record before the download starts; the Error branch
    // withdraws it with removeDoloadedTRackId, and the Success branch records it again.
    ConnectivityUtils.setDownloadedTrackIds(fragment.requireContext(), "${track.trackID}")
    val trackFile = createFolderForDownload(fragment.requireActivity(), "${book.bookId}", "${track.trackID}")
    val downloadurl = fragment.dtDataTracks.originalTrackBasePath + "/" + track.fileName
    println("track downloadurl= " + downloadurl)
    // The path is set on the track before the download ends, and nothing here clears it, so it
    // stays set when the download fails.
    track.downloadpath = trackFile.getPath()

    withContext(Dispatchers.Main) {
        ConnectivityUtils.showSnack(
            fragment.requireActivity().findViewById<LinearLayout>(R.id.drag_view),
            "Downloading ${track.trackName}"
        )
    }
    // Only Success and Error results act; any other value the flow emits passes without effect.
    fragment.ktor.downloadFile(trackFile, downloadurl)
        .collect {
            withContext(Dispatchers.Main) {
                if (it is DownloadResult.Success) {
                    // Results can arrive after the fragment is detached, when requireActivity and
                    // requireContext would throw; a detached fragment then skips all bookkeeping,
                    // including the pending-list removals.
                    if (fragment.isAdded) {
                        ConnectivityUtils.arr_pending_trackids.remove("${track.trackID}")
                        ConnectivityUtils.arr_pending_tracknames.remove("${track.trackName}")
                        ConnectivityUtils.showSnack(
                            fragment.requireActivity().findViewById<LinearLayout>(R.id.drag_view),
                            "${track.trackName} is downloaded sucessfully"
                        )
                        ConnectivityUtils.saveDownloadedTrackToSp(fragment.requireActivity(), book, track)
                        // The id is set a second time after the save, so the mark stands after
                        // success whatever happened to it during the download.
                        ConnectivityUtils.setDownloadedTrackIds(fragment.requireContext(), "${track.trackID}")
                        println("$$$$ file downloaded = " + trackFile.getPath())
                        // Every row is redrawn, so the track's row shows the new download record.
                        fragment.tracklistAdapter.notifyDataSetChanged()
                    }
                } else if (it is DownloadResult.Error) {
                    if (fragment.isAdded) {
                        ConnectivityUtils.arr_pending_trackids.remove("${track.trackID}")
                        ConnectivityUtils.arr_pending_tracknames.remove("${track.trackName}")
                        ConnectivityUtils.removeDoloadedTRackId(fragment.requireContext(), "${track.trackID}")
                        showToast(fragment.requireActivity(), "Error while downloading ${track.trackName}")
                        // The icon that the tap dimmed is redrawn, so the track can be tried again.
                        fragment.tracklistAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
}
