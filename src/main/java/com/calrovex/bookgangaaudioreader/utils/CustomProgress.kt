package com.calrovex.bookgangaaudioreader.utils

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.Window

import com.calrovex.bookgangaaudioreader.databinding.ProgressdialogBinding

/**
 * One progress dialog at a time, on layout progressdialog. Hiding when nothing shows does nothing.
 */
object CustomProgress {
    private var dialog: Dialog? = null

    fun showProgress(context: Context, message: String, cancelable: Boolean) {
        hideProgress()
        val binding = ProgressdialogBinding.inflate(LayoutInflater.from(context))
        binding.progressTv.text = message
        binding.progressTv.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            setCancelable(cancelable)
            show()
        }
    }

    fun hideProgress() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog = null
    }

    /** Hides the dialog that shows now after a short delay; a dialog shown meanwhile stays. */
    fun hideProgressAfterFewSeconds() {
        val shown = dialog ?: return
        dialog = null
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                shown.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1000)
    }
}
