/*
 * Routes popup menu clicks to the fragment held by listener: search goes to its search box, sort
 * to sortOptions.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils

class SearchMenuItemClickListener(private val listener: SearchMenuTouchListener) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // Search puts the cursor in the search box and opens the keyboard.
            R.id.search -> ConnectivityUtils.showKeyboard(
                listener.fragment.searchEditText,
                listener.fragment.requireActivity()
            )
            R.id.sort -> listener.fragment.sortOptions()
        }
        // True for every item, including ids neither branch matches, so the menu treats each click
        // as handled.
        return true
    }
}
