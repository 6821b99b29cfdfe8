/*
 * Handles the Login button of the prompt built in DeleteOptionClickListener by switching the host
 * MainActivity's bottom navigation to navigation_more; the cast throws if another activity hosts
 * the fragment.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.content.DialogInterface
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.R

class DeleteOptionLoginListener(private val listener: DeleteOptionClickListener) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        (listener.fragment.activity as MainActivity).navView.setSelectedItemId(R.id.navigation_more)
    }


}
