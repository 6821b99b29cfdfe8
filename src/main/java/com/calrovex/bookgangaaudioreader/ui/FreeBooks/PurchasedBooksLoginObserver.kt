/*
 * Switches a purchased-books screen between its login prompt and its book list each time the
 * observed string changes. The string itself is ignored, and ConnectivityUtils.isLoggedIn alone
 * chooses the branch.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.view.View
import androidx.lifecycle.Observer
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils

class PurchasedBooksLoginObserver<T>(val fragment: PurchasedBooksFragment) : Observer<String> {

    override fun onChanged(s: String) {
        if (ConnectivityUtils.isLoggedIn()) {
            fragment.binding.llLogin.visibility = View.GONE
            // The down-arrow drawable on the title is shown only while logged in and is cleared
            // otherwise.
            fragment.binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0)

            fragment.initREcyclerView()

            fragment.initUI()
        } else {
            fragment.binding.llLogin.visibility = View.VISIBLE
            fragment.binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Each logged-out update sets a new click listener, which replaces the previous one.
            fragment.binding.btnLogin.setOnClickListener(LoginButtonClickListener(this))
        }
    }
}
