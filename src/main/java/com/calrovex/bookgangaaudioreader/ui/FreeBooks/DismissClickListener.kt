/*
 * Closes the BottomSheetDialog held in the shared reference when clicked; the reference must hold
 * a dialog by then, or the cast with !! throws.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class DismissClickListener (private val mBottomDialogNotificationAction: Ref.ObjectRef<*>
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            (mBottomDialogNotificationAction.element as BottomSheetDialog?)!!.dismiss()

        }
    }
