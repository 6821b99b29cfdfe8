/*
 * Handles the three per-track actions of the playlist detail list (play, track menu and download)
 * by passing each to the fragment or its view model.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.adapter.PlayListTracklistAdapter
import com.calrovex.bookgangaaudioreader.model.playlist.DtTracksItem
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemPlaylist
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils

open class TrackListClickListener(
    private val fragment: PlaylistDetailFragment
) : PlayListTracklistAdapter.OnClickListener {
    /**
     * Clears the stored bookidkey value to an empty string. It then posts an AudioItemPlaylist to
     * the main view model, built from the fragment's book, its track list, true and the tapped
     * position.
     */
    override fun onItemClick(pos: Int, item: DtTracksItem) {
        ConnectivityUtils.setDataToSp(
            fragment.requireActivity(),
            ConnectivityUtils.bookidkey,
            ""
        )
        fragment.mainViewModel.setAudioItemPlaylist(
            AudioItemPlaylist(
                fragment.book, fragment.arrylist, true,
                pos
            )
        )
    }

    override fun onTrackMenuClick(pos: Int, item: DtTracksItem) {
        println("adapter 2 = " + item.trackName + "trackid= " + item.trackId)
        // Signed-out users get a non-cancelable prompt instead of the playlist options, and its
        // Login button selects navigation_more in MainActivity's bottom navigation.
        if (!ConnectivityUtils.isLoggedIn()) {
            val dialog = fragment.requireActivity().let {
                val builder = AlertDialog.Builder(it)
                builder.apply {
                    setMessage("Login to add this track to your plalist")
                    setPositiveButton("Login",
                        DialogInterface.OnClickListener { dialog, id ->
                            (fragment.activity as MainActivity).navView.setSelectedItemId(R.id.navigation_more)
                        })
                    setNegativeButton("Not Now",
                        DialogInterface.OnClickListener { dialog, id ->
                            dialog.dismiss()
                        })
                }
                builder.create()
            }
            dialog.setCancelable(false)
            dialog.show()
        } else {
            // The track id is passed as a string together with the track itself.
            fragment.showPlaylistOption("${item.trackId}", item)
        }
    }

    override fun onDownloadClick(pos: Int, item: DtTracksItem) {
        // Download handling is left entirely to the fragment.
        fragment.manageClickAdapter(item)
    }
}
