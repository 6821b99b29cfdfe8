/*
 * Loads a book's track list on the IO dispatcher and reports progress as LiveData of Resource
 * values: loading first, then either the fetched tracks or an error. It calls the shared Retrofit
 * API directly instead of going through a repository.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.calrovex.bookgangaaudioreader.model.freebooks.BookTracks
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.utils.Resource

import kotlinx.coroutines.Dispatchers

class BookDetailViewModel : ViewModel() {

    fun getBookTracks(
        action:String,
        actkey:String,
        bookid:String,
        username:String,
        password:String
    ): LiveData<Resource<BookTracks>> =
        liveData(Dispatchers.IO) {
            // Loading is emitted before the request so observers can show progress, since the
            // liveData block only starts once it has an active observer.
            emit(Resource.loading(data = null))
            try {
                emit(Resource.success(data =
                RetrofitBuilder.apiInterface.getTracks(action,actkey,bookid, username, password)))
            } catch (exception: Exception) {
                println("Exception getBookTracks = "+exception.printStackTrace())
                // Observers always get the same fixed text and no data, whatever exception was
                // thrown.
                emit(Resource.error(data = null, message = "Something went wrong"))
            }
        }

}
