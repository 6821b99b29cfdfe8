/*
 * Fetches playlists as a suspend call by forwarding the action, key and credentials to the
 * injected API interface.
 */
package com.calrovex.bookgangaaudioreader.repository

import com.calrovex.bookgangaaudioreader.model.playlist.PlaylistResponse
import com.calrovex.bookgangaaudioreader.network.ApiInterface

class UploadTrackShareRepository (private val apiInterface: ApiInterface) {
    suspend fun getPlaylists(
            action:String,
            actkey:String,
            username:String,
            password:String,
    ): PlaylistResponse{
        // The API's fifth parameter is fixed here, so callers cannot supply it.
        return apiInterface.getAllplylistSuspend(action,actkey, username, password,"")
    }
}
