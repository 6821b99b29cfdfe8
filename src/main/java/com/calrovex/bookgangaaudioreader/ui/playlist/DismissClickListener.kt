/*
 * Dialog click listener that dismisses the dialog whichever button was pressed.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.content.DialogInterface

class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
