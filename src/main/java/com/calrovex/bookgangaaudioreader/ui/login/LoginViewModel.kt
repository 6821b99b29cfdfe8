/*
 * Runs the login call in a liveData builder on the IO dispatcher. It emits a loading Resource
 * first, then either success with the raw body or error with the exception message. Each call
 * returns a new LiveData, and its block starts once an observer is active.
 */
package com.calrovex.bookgangaaudioreader.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.utils.Resource
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class LoginViewModel : ViewModel() {

    fun callLoginApi(action:String,actkey: String, username: String, password: String): LiveData<Resource<ResponseBody>> {
        return liveData(Dispatchers.IO) {

            emit(Resource.loading(data = null))

            try {
                // The call is awaited directly inside the coroutine, so any exception it throws is
                // turned into an error Resource below.
                val response=RetrofitBuilder.getApiInterface().login(action,actkey,username,password)
                emit(Resource.success(data = response))
            }
            catch (e:Exception)
            {
                println("Exception "+action+" "+e.printStackTrace() )
                emit(Resource.error(data = null, message = e.message.toString()))
            }

        }

    }

}
