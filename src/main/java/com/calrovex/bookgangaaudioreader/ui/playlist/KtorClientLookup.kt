package com.calrovex.bookgangaaudioreader.ui.playlist

import android.content.ComponentCallbacks
import io.ktor.client.HttpClient
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KtorClientLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HttpClient {
    /**
     * Resolves the HttpClient from the component's Koin root scope on every call, passing the
     * given qualifier and parameters.
     */
    override fun invoke(): HttpClient =
        callbacks.get(
            qualifier = qualifier,
            parameters = parameters
        )
}
