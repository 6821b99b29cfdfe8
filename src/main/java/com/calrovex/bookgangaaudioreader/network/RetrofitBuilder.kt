/*
 * Builds the ApiInterface used for network calls. An OkHttp client appends ActKey to every request
 * URL, and Retrofit wraps it with Gson conversion against ConnectivityUtils.betaurl.
 */
package com.calrovex.bookgangaaudioreader.network

import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {
    /**
     * This is a getter, so each read builds a new client and Retrofit instance.
     */
    val retrofitInstance: Retrofit
        get() {
            val logging = HttpLoggingInterceptor()
            // Requests carry credentials, so their contents are not logged
            logging.level = HttpLoggingInterceptor.Level.NONE
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(logging)
            builder.addInterceptor(
                Interceptor.invoke { chain ->
                val request = chain.request()
                // addQueryParameter appends, so an ActKey already present in the URL is kept
                // alongside the new one.
                val urlWithParams = request.url.newBuilder()
                    .addQueryParameter(
                        "ActKey",
                        ConnectivityUtils.ActKey
                    )
                    .build()
                val requestBuilder = request.newBuilder().url(urlWithParams)
                chain.proceed(requestBuilder.build())
            })
            val retrofit = Retrofit.Builder()
                .baseUrl(ConnectivityUtils.betaurl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit
        }
    /**
     * Created once, when RetrofitBuilder initialises. The JvmName stops its getter from clashing
     * with getApiInterface() on the JVM.
     */
    @get:JvmName("apiInterfaceInstance")
    val apiInterface: ApiInterface = retrofitInstance.create(ApiInterface::class.java)

    fun getApiInterface(): ApiInterface = apiInterface
}
