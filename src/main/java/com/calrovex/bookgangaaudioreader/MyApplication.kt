/*
 * Sets up the process-wide application object. It stores itself in a static field, so code can get
 * the application context without passing a Context around. On creation it starts Koin with one
 * module, which supplies a single Ktor HttpClient that uses the Android engine and logs all
 * traffic.
 */
package com.calrovex.bookgangaaudioreader

import android.app.Application
import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.logging.ANDROID
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class MyApplication : Application(){

    companion object {
        private var instance: MyApplication? = null
        fun applicationContext() : Context {
            // Throws NullPointerException if no MyApplication instance has been constructed yet.
            return instance!!.applicationContext

        }
    }

    init {
        // This runs at construction, before onCreate, so applicationContext() works from onCreate
        // onward.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        MyApplication.applicationContext()
        startKoin {
            androidContext(this@MyApplication)
            modules(
                module {
                    // The client is built on first injection and then reused for every later
                    // request.
                    single { initKtorClient() }
                }
            )
        }
    }

    fun initKtorClient(): HttpClient {
        return HttpClient(Android){
            install(Logging) {
                logger = Logger.ANDROID
                // ALL logs headers and bodies as well as request lines.
                level = LogLevel.ALL
            }
        }
    }


}
