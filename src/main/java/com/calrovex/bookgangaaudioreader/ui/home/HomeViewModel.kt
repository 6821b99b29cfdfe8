/*
 * A ViewModel whose single method, getData, has an empty body.
 */
package com.calrovex.bookgangaaudioreader.ui.home

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    fun getData(){

    }
}
