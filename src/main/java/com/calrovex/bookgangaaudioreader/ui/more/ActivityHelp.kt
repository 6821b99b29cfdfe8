/*
 * Shows a web page in a WebView under a toolbar whose title comes from the launching intent.
 * onCreate reads the "PageName" extra as the address to load and "PageNameSet" as the title. It
 * loads the page only when ConnectivityUtils reports a connection, and otherwise shows the
 * no-internet message. AboutsUsApi is a separate path that fetches HTML through Retrofit and
 * writes it into the same WebView with loadData. The toolbar's home button closes the screen.
 */
package com.calrovex.bookgangaaudioreader.ui.more

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.model.StaticTemplate.DtHTMItem
import com.calrovex.bookgangaaudioreader.model.StaticTemplate.StaticTemplateObj
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.showToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityHelp : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    lateinit var viewToolbarShadow: View
    lateinit var thisActivity: AppCompatActivity
    /**
     * Nullable because it is only looked up in onCreate; later uses unwrap it with !!, so they
     * must run after setContentView and the lookup.
     */
    private var webView: WebView? = null
    private var pageName: String? = ""
    /**
     * Replaced by the list from the last successful AboutsUsApi response; starts empty.
     */
    var listWebData: List<DtHTMItem> = ArrayList()
    private var PageNameSet: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        // Keeps the soft keyboard hidden when this screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        thisActivity = this
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        webView = findViewById(R.id.WebViewAboutUs)

        // PageName carries a full address, not a name; if the extra is missing, toString turns
        // null into the text "null", which is then passed to loadUrl.
        pageName = intent.getStringExtra("PageName")
        PageNameSet = intent.getStringExtra("PageNameSet")
        supportActionBar!!.title = PageNameSet
        // Shown before the connectivity check, so it appears even when nothing will load.
        Toast.makeText(this, "Please wait", Toast.LENGTH_LONG).show()
        println("pagename : " + pageName)
        if (ConnectivityUtils.isInternetConnected(thisActivity)){
            webView!!.loadUrl(pageName.toString())
        }
        else{
            showToast(this, getString(R.string.internet_msg))
        }
    }




    private fun AboutsUsApi(action: String, actKey: String, pageNam: String) {
        val call = RetrofitBuilder.apiInterface.staticTemplate(action, actKey, pageNam)

        println("API call help :  / $action / $actKey / $pageNam ")
        call.enqueue(object : Callback<StaticTemplateObj> {


            // Only an HTTP 200 whose body status equals "true", ignoring case, changes the page;
            // any other code or status just hides the progress indicator. The body is unwrapped
            // with !!, so the code assumes a 200 always carries a body.
            override fun onResponse(call: Call<StaticTemplateObj>, response: Response<StaticTemplateObj>) {
                println("Response code static template : "+response.code())
                CustomProgress.hideProgress()
                if (response.code() == 200) {
                    println("Response static template : "+response.body().toString())

                    if (response.body()!!.status.equals("true", true)) {
                        listWebData = response.body()!!.dtData.dtHTM

                        // Each loadData replaces the WebView's content, so with several items only
                        // the last item's HTML stays visible; an empty list leaves the page
                        // unchanged.
                        for (HTM in listWebData) {
                            val mimeType = "text/html; charset=UTF-8"
                            val html: String = HTM.htmData.toString()
                            webView!!.loadData(html, mimeType, null)

                        }
                    }
                }
            }

            override fun onFailure(call: Call<StaticTemplateObj>, t: Throwable) {
                println("Responce login failed " + t.message + " ")
                CustomProgress.hideProgress()
            }
        })
    }




    /**
     * After finish, the call still falls through to super, whose result is returned for every
     * item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            // app icon in action bar clicked; close this screen.
        }
        return super.onOptionsItemSelected(item)
    }
}
