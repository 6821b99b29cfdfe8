/*
 * Hosts a checkout page in a WebView and reacts to the payment result the page reports back
 * through a JavaScript bridge. onCreate reads the checkout address from the launching intent's
 * "CheckoutURL" extra and configures the WebView. It then registers WebAppInterface under the name
 * "Android" and loads the page. The page reports its outcome by calling appresponse, which shows a
 * non-cancelable success or failure dialog. Success empties the cart through DataBaseHelper and
 * returns to MainActivity, while failure just closes this screen; the bridge is added before
 * loadUrl so the loaded page can see it.
 */
package com.calrovex.bookgangaaudioreader.buybooks

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.R

class ActivityPaymentGateway : AppCompatActivity() {
    var webView_Payment: WebView? = null
    var CheckoutURL: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.title = "Payment Gateway"
        webView_Payment = findViewById(R.id.webView_Payment)
        webView_Payment!!.clearCache(false)
        webView_Payment!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // This is null when the launching intent carries no such extra, and the later
        // CheckoutURL!! then throws before any page is loaded.
        CheckoutURL = intent.getStringExtra("CheckoutURL")
        val webSettings = webView_Payment!!.settings
        webSettings.loadsImagesAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        // Page scripts reach the bridge as Android.appresponse(status, data), and only methods
        // marked @JavascriptInterface are callable from them.
        webView_Payment!!.addJavascriptInterface(WebAppInterface(this), "Android")
        webView_Payment!!.setWebViewClient(object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Let the user decide whether to load the page despite the certificate error
                val builder = AlertDialog.Builder(this@ActivityPaymentGateway)
                builder.setMessage("Do you want continue without SSL?")
                builder.setPositiveButton("Continue") { dialog, which -> handler.proceed() }
                builder.setNegativeButton("cancel") { dialog: DialogInterface?, which: Int -> handler.cancel() }
                val dialog = builder.create()
                dialog.show()
            }
        })
        webView_Payment!!.loadUrl(CheckoutURL!!)
    }

    /**
     * It is an inner class so its callbacks can use the activity directly to build dialogs, start
     * MainActivity and call finish().
     */
    inner class WebAppInterface(var mContext: Context) {
        @JavascriptInterface
        fun appresponse(paymentStatus: String?, data: String?) = runOnUiThread { // the page calls in on the WebView's bridge thread
            if (paymentStatus != null) {
                // Only the exact string "Success" counts as a paid order. Any other non-null
                // status, such as "Failure" or "success", shows the failure dialog, and a null
                // status shows nothing at all.
                if (paymentStatus == "Success") {
                    val dialog = Dialog(this@ActivityPaymentGateway)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.payment_success)
                    val btn_ContinueShopping = dialog.findViewById<Button>(R.id.btn_ContinueShopping)
                    // The dialog is not cancelable, so its button is the only way out, and the
                    // cart is cleared only when that button is tapped.
                    dialog.setCancelable(false)
                    dialog.show()
                    btn_ContinueShopping.setOnClickListener { // Delete All items after checkout
                        val dataBaseHelper = DataBaseHelper(this@ActivityPaymentGateway)
                        dataBaseHelper.DeleteCart()
                        val intent = Intent(this@ActivityPaymentGateway, MainActivity::class.java)
                        intent.putExtra("nosplash", "nosplash")
                        // CLEAR_TOP removes the activities above an existing MainActivity in the
                        // task, so pressing back does not lead to this checkout again.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out)
                    }
                } else {
                    val dialog = Dialog(this@ActivityPaymentGateway)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.payment_failed)
                    val btn_ContinueShopping = dialog.findViewById<Button>(R.id.btn_ContinueShopping)
                    dialog.setCancelable(false)
                    dialog.show()
                    btn_ContinueShopping.setOnClickListener {
                        // This returns to whichever screen opened the checkout and leaves the cart
                        // as it was.
                        finish()
                        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar Up arrow enabled in onCreate leaves checkout the same way the failure
        // button does, with the same slide animation.
        if (item.itemId == android.R.id.home) {
            finish()
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out)
        }
        return super.onOptionsItemSelected(item)
    }
}
