/*
 * Handles a tap on a bottom-sheet option. It first closes the sheet held in the shared Ref, then
 * branches on the fragment's fromshareUrl flag. For a shared playlist it either shows a login
 * prompt wired to DeleteOptionLoginListener and DeleteOptionCancelListener, or passes the
 * playlist's link id and name to fragment.addPlaylistToMyplaylist. Otherwise it opens
 * ActivityUploadTrackToPlaylist for the fragment's playlist id.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import kotlin.jvm.internal.Ref

class DeleteOptionClickListener(
    val fragment: PlaylistDetailFragment,
    private val mBottomDialogNotificationAction: Ref.ObjectRef<BottomSheetDialog>
) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        // The Ref's element must be set before any tap, or !! throws; the sheet closes before
        // either branch, so it never stays open behind the prompt or the new screen.
        mBottomDialogNotificationAction.element!!.dismiss()

        // When fromshareUrl is true, the login check picks between a prompt and the add call; when
        // it is false, the upload screen opens.
        if (fragment.fromshareUrl) {
            println("ConnectivityUtils.isLoggedIn()= " + ConnectivityUtils.isLoggedIn())
            if (!ConnectivityUtils.isLoggedIn()) {

                val alertDialog: AlertDialog.Builder =
                    AlertDialog.Builder(fragment.requireActivity())
                alertDialog.setMessage("Login to view this feature")
                alertDialog.setPositiveButton(
                    "Login",
                    DeleteOptionLoginListener(this)
                )

                alertDialog.setNegativeButton(
                    "Not Now",
                    DeleteOptionCancelListener()
                )
                val alert: AlertDialog = alertDialog.create()
                // With cancelable off, back presses and outside taps leave the prompt open, so the
                // user must choose Login or Not Now.
                alert.setCancelable(false)
                alert.show()


            } else {


                // The string templates turn a null lInkUID or playListName into the text "null"
                // instead of failing.
                fragment.addPlaylistToMyplaylist(
                    "${fragment.book.lInkUID}",
                    "${fragment.book.playListName}"
                )

            }
        } else {
            // Set before startActivity so the shared flag already holds when the upload screen
            // runs; nothing here resets it.
            ConnectivityUtils.trackAddedFromDetailRefreshList = true
            val intent =
                Intent(
                    fragment.requireActivity(),
                    ActivityUploadTrackToPlaylist::class.java
                )
            // The id travels as an extra under the key "playlistid", which the upload activity
            // must read under that same key.
            intent.putExtra("playlistid", fragment.book.playListId)

            fragment.startActivity(intent)

        }

    }

}
