/*
 * Dismisses a bottom sheet dialog on click, reading it from a shared ObjectRef at click time
 * rather than at construction.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class SortOptionsDismissListener(private val dialogRef: Ref.ObjectRef<BottomSheetDialog>) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialogRef.element.dismiss()
    }
}
