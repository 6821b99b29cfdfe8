/*
 * Holds one String LiveData; add and remove are identical, each replacing lst's value with its
 * argument through setValue, which must run on the main thread.
 */
package com.calrovex.bookgangaaudioreader.ui.library

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LibraryViewModel : ViewModel() {

    var lst: MutableLiveData<String> =
        MutableLiveData<String>()


fun add(blog: String) {
    lst.setValue(blog)
}
    fun remove(blog: String) {
        lst.value =blog
    }

}
