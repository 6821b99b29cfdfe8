/*
 * Closes the bottom sheet held in the shared Ref when tapped; the Ref's element must be set by
 * then, or !! throws.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class DismissDialogClickListener(private val mBottomDialogNotificationAction: Ref.ObjectRef<BottomSheetDialog>) :
    View.OnClickListener {


    override fun onClick(v: View?) {

        mBottomDialogNotificationAction.element!!.dismiss()

    }


}
