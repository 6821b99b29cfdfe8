/*
 * Dialog button handler that only dismisses the dialog, whichever button is pressed.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.content.DialogInterface

class NotNowClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
