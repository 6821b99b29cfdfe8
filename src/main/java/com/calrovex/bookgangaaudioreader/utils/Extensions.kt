/*
 * Shared helpers: short toasts, the file a download is written to, and a Ktor GET that streams a
 * response into a file as a Flow of DownloadResult.
 */
package com.calrovex.bookgangaaudioreader.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.statement.HttpStatement
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import java.io.File

fun showToast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Without the new JVM name, this extension and showToast(Context, String) would compile to the
 * same static method.
 */
@JvmName("showToastOn")
fun Context.showToast(msg: String) = showToast(this, msg)

/**
 * A file named name under the app's files dir, in the sub folder folder of the downloads folder,
 * which is created when missing.
 */
fun createFolderForDownload(context: Context, folder: String, name: String): File {
    // The path is filesDir/downloadDirname/folder; only the folder is created, never the file.
    val dir = File(context.filesDir, ConnectivityUtils.downloadDirname + File.separator + folder)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return File(dir, name)
}

fun Activity.createFolderForDownload(folder: String, name: String): File =
    createFolderForDownload(this, folder, name)

/**
 * GETs url into file, emitting the progress 0 to 100 as it goes, then Success, or Error when the
 * request fails.
 */
fun HttpClient.downloadFile(file: File, url: String): Flow<DownloadResult> = flow {
    try {
        get<HttpStatement>(url).execute { response ->
            if (!response.status.isSuccess()) {
                throw IllegalStateException("HTTP " + response.status.value)
            }
            val channel = response.receive<ByteReadChannel>()
            // With no Content-Length, total is -1 and no Progress is emitted, only the final
            // state.
            val total = response.contentLength() ?: -1L
            var received = 0L
            val buffer = ByteArray(8192)
            file.outputStream().use { out ->
                while (true) {
                    val read = channel.readAvailable(buffer, 0, buffer.size)
                    if (read == -1) break
                    out.write(buffer, 0, read)
                    received += read
                    if (total > 0) {
                        // For example, 4096 of 16384 bytes read gives 4096 × 100 / 16384 = 25; the
                        // Long math keeps large files from overflowing.
                        emit(DownloadResult.Progress((received * 100 / total).toInt()))
                    }
                }
            }
        }
        emit(DownloadResult.Success)
    } catch (e: Exception) {
        // Any failure, including a non-success HTTP status, removes the partial file before Error
        // is emitted.
        file.delete()
        emit(DownloadResult.Error(e.message ?: "Download failed"))
    }
}
