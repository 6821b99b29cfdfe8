/*
 * Exposes the free-books search to the UI as LiveData and runs the repository call on the IO
 * dispatcher. Each getFreeBooks call builds a new LiveData that emits loading, then either success
 * with the response or an error. The repository comes in through the constructor, so the ViewModel
 * has to be created through a factory.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.calrovex.bookgangaaudioreader.model.freebooks.FreeBooksResponse
import com.calrovex.bookgangaaudioreader.repository.FreeBooksRepository
import com.calrovex.bookgangaaudioreader.utils.Resource

import kotlinx.coroutines.Dispatchers

class FreeBooksViewModel(private var freeBooksRepository: FreeBooksRepository) : ViewModel() {


    fun getFreeBooks(
        action: String,
        actkey: String,
        booktitle: String,
        username: String,
        password: String,
        sortBy: String
    ): LiveData<Resource<FreeBooksResponse>> =
        liveData(Dispatchers.IO) {
            // Observers see loading with null data before the network result arrives.
            emit(Resource.loading(data = null))
            try {
                emit(
                    Resource.success(
                        data =
                        freeBooksRepository.getFreeBooksRepository(
                            action,
                            actkey,
                            booktitle,
                            username,
                            password,
                            sortBy
                        )
                    )
                )
            } catch (exception: Exception) {
                // Unlike the track loader, this forwards the exception's own message and falls
                // back to fixed text only when that message is null.
                emit(
                    Resource.error(
                        data = null,
                        message = exception.message ?: "Error occured"
                    )
                )
            }
        }
}
