/*
 * Fetches playlists off the main thread as LiveData: it emits loading, then success with the
 * repository's result, or error with the exception's message.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.calrovex.bookgangaaudioreader.model.playlist.PlaylistResponse
import com.calrovex.bookgangaaudioreader.repository.UploadTrackShareRepository
import com.calrovex.bookgangaaudioreader.utils.Resource

import kotlinx.coroutines.Dispatchers

class UploadTrackShareViewModel(private var uploadTrackShareRepository: UploadTrackShareRepository): ViewModel() {


    fun getPLaylists(action: String, actkey: String, username: String, password: String) :
            LiveData<Resource<PlaylistResponse>>{
        // The block runs on Dispatchers.IO once the LiveData is observed.
        return liveData (Dispatchers.IO){
            emit(Resource.loading(data=null))
            try {
                emit(Resource.success(data =uploadTrackShareRepository.getPlaylists(action,actkey,username,password) ))
            }catch (exception :Exception){
                // A null exception message becomes "Error occured".
                emit(Resource.error(data=null,message = exception.message?:"Error occured"))
            }

        }
    }
}
