/*
 * Click handler that closes a bottom sheet through a shared Ref.ObjectRef holder, so the dialog
 * can be set after this listener exists.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.internal.Ref

class PlaylistOptionForAddingCloseListener(val mBottomDialogNotificationAction: Ref.ObjectRef<BottomSheetDialog?>) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Throws if the holder is still empty.
        mBottomDialogNotificationAction.element!!.dismiss()
    }
}
