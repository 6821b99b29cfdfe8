/*
 * Handles a tap on one row of the fragment's ListAdapter. If the row's isTrackExistsInPlaylist
 * equals "1", it only shows a toast naming that playlist. For any other value it closes the
 * adapter's bottom sheet and calls fragment.AddTrackToPlaylist with the stored credentials, the
 * row's playlist id and adapter.trackid.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.view.View
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.showToast

class ListAdapterClickListener(
    private val adapter: PlaylistDetailFragment.ListAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // The position is fixed when the listener is created, so items must still hold that index
        // at tap time, or the lookup throws.
        if (adapter.items[position].isTrackExistsInPlaylist.equals("1")) {
            showToast(
                adapter.fragment.requireActivity(),
                "Track alredy added in " + adapter.items[position].playListName.toString()
            )

        } else {

            // !! throws if the adapter has no sheet set; the sheet closes only on this branch, so
            // after the toast it stays open for another choice.
            adapter.mBottomDialogNotificationAction!!.dismiss()
            adapter.fragment.AddTrackToPlaylist(
                "ADD_TRACK_TO_PLAYLIST",
                ConnectivityUtils.ActKey,
                ConnectivityUtils.username,
                ConnectivityUtils.Password,
                "${adapter.items[position].playListId}",
                adapter.trackid
            )

        }


    }
}
