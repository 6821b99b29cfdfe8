/*
 * Handles the "Not Now" button by closing the dialog it belongs to, and does nothing else.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.content.DialogInterface

class DeleteOptionCancelListener() : DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
