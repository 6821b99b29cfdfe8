/*
 * Shows a search popup menu anchored to the title when a touch is released over the title's
 * right-hand drawable area. Clicks on menu items go to SearchMenuItemClickListener, which is given
 * this listener.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.calrovex.bookgangaaudioreader.R

class SearchMenuTouchListener(val fragment: FreeBooksFragment) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Touch released over the title's right-hand drawable
            if (event.rawX >= (fragment.binding.tvTitle.right - fragment.binding.tvTitle.totalPaddingRight)) {
                val menu = PopupMenu(fragment.requireActivity(), fragment.binding.tvTitle, Gravity.RIGHT)
                val inflater = menu.menuInflater
                inflater.inflate(R.menu.search, menu.menu)
                menu.setOnMenuItemClickListener(SearchMenuItemClickListener(this))
                menu.show()
            }
        }
        // Returning true consumes every event, including ACTION_DOWN and ACTION_MOVE, so the
        // title's own touch handling never runs.
        return true
    }
}
