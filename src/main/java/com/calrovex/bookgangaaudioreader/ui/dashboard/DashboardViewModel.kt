/*
 * Holds a fixed label as LiveData, keeping the mutable source private and exposing only a
 * read-only view.
 */
package com.calrovex.bookgangaaudioreader.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DashboardViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
