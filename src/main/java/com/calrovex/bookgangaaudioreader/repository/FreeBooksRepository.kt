/*
 * Thin suspend wrapper that hands a free-books query to the injected API interface.
 */
package com.calrovex.bookgangaaudioreader.repository

import com.calrovex.bookgangaaudioreader.model.freebooks.FreeBooksResponse
import com.calrovex.bookgangaaudioreader.network.ApiInterface

class FreeBooksRepository (private val apiInterface: ApiInterface) {
    suspend fun getFreeBooksRepository(
        action:String,
        actkey:String,
        booktitle:String,
        username:String,
        password:String,
        sortBy:String
    ): FreeBooksResponse{
        // Arguments pass through unchanged and in order, and any exception from the call reaches
        // the caller.
        return apiInterface.getFreeBooksAPI(action,actkey,booktitle, username, password, sortBy)
    }
}
