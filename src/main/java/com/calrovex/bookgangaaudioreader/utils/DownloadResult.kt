/*
 * The states a download reports: done, failed with a message, or percent.
 */
package com.calrovex.bookgangaaudioreader.utils

sealed class DownloadResult {
    object Success : DownloadResult()
    data class Error(val message: String) : DownloadResult()
    data class Progress(val progress: Int) : DownloadResult()
}
