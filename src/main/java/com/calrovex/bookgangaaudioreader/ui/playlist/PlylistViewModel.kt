/*
 * Loads free books through FreeBooksRepository and exposes the result as LiveData of Resource,
 * emitting loading first and then success or error from a coroutine on the IO dispatcher.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.calrovex.bookgangaaudioreader.model.freebooks.FreeBooksResponse
import com.calrovex.bookgangaaudioreader.repository.FreeBooksRepository
import com.calrovex.bookgangaaudioreader.utils.Resource

import kotlinx.coroutines.Dispatchers

/**
 * The repository is passed to the constructor, so this ViewModel needs a factory to be created.
 */
class PlylistViewModel(private var freeBooksRepository: FreeBooksRepository): ViewModel() {


    fun getFreeBooks(action: String, actkey: String, booktitle: String, username: String, password: String) :
            LiveData<Resource<FreeBooksResponse>>{
        return liveData (Dispatchers.IO){
            emit(Resource.loading(data=null))
            try {
                // The last argument is always "1", and callers cannot change it.
                emit(Resource.success(data =freeBooksRepository.getFreeBooksRepository(action,actkey,booktitle,username,password,"1") ))
            }catch (exception :Exception){
                // Unlike the playlist detail calls, this passes the exception message through,
                // falling back to "Error occured" when the message is null.
                emit(Resource.error(data=null,message = exception.message?:"Error occured"))
            }

        }
    }
}
