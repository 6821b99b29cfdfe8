/*
 * Moves the user to the More tab when the login button is clicked, by changing the selected item
 * of MainActivity's bottom navigation.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.view.View
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.R

class LoginButtonClickListener(private val observer: PurchasedBooksLoginObserver<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The cast requires the fragment's host activity to be MainActivity.
        val activity = observer.fragment.activity as MainActivity
        activity.navView.selectedItemId = R.id.navigation_more
    }
}
