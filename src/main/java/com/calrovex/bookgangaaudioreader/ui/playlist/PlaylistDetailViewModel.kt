/*
 * Fetches a playlist's tracks from the remote API, looked up either by playlist id or by link uid,
 * and exposes each request as LiveData of Resource. Both methods build a fresh liveData block on
 * the IO dispatcher. The block first emits loading, then reads the phone and password from
 * ConnectivityUtils and emits success with the API result. It emits error on any exception. The
 * block starts only when the returned LiveData gains an active observer.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.calrovex.bookgangaaudioreader.model.playlist.PLaylistTracks
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.Resource

import kotlinx.coroutines.Dispatchers

class PlaylistDetailViewModel : ViewModel() {


    /**
     * Each call returns a new LiveData that makes its own request once observed, and its first
     * value is always loading with null data.
     */
    fun getTracksFromPlaylist(
        action: String,
        actkey: String,
        playListId: String
    ): LiveData<Resource<PLaylistTracks>> {

        return liveData(Dispatchers.IO) {

            emit(Resource.loading(data = null))
            try {
                // The credentials are read inside the block, so the request uses the values
                // present when the block starts running, not those present when the method was
                // called.
                val Phone = ConnectivityUtils.username
                val Password = ConnectivityUtils.Password
                emit(
                    Resource.success(
                        data = RetrofitBuilder.apiInterface.getTracksFromPlaylist(
                            action,
                            actkey,
                            Phone,
                            Password,
                            playListId
                        )
                    )
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                println("Exception getBookTracks = $Unit")
                // The exception detail is not passed on, so observers always get the same fixed
                // message with null data.
                emit(Resource.error(data = null, message = "Something went wrong"))
            }

        }

    }


    /**
     * This follows the same flow as getTracksFromPlaylist, but the request is keyed by a link uid
     * and goes through getTracksFromPlaylistLinkUid.
     */
    fun getTracksFromLinkuid(
        action: String,
        actkey: String,
        linkUid: String
    ): LiveData<Resource<PLaylistTracks>> {

        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            try {
                val Phone = ConnectivityUtils.username
                val Password = ConnectivityUtils.Password
                emit(
                    Resource.success(
                        data = RetrofitBuilder.apiInterface.getTracksFromPlaylistLinkUid(
                            action,
                            actkey,
                            Phone,
                            Password,
                            linkUid
                        )
                    )
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                println("Exception getBookTracks = $Unit")
                emit(Resource.error(data = null, message = "Something went wrong"))
            }

        }

    }

}
