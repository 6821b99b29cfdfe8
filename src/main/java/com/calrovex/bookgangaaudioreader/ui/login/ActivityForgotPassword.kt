/*
 * Lets a user ask for a password reset by email. The Send button checks the typed address and then
 * posts it, with a fixed action name and key, through the Retrofit interface. A progress indicator
 * is shown before the call and hidden in both callbacks. The reply's JSON "status" field picks the
 * outcome: "true" shows a toast and a dialog whose Ok closes the screen, and any other value shows
 * a not-registered dialog. The toolbar's home arrow also closes the screen.
 */
package com.calrovex.bookgangaaudioreader.ui.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.showToast
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityForgotPassword : AppCompatActivity() {
    /**
     * Set from the field text on each Send click and read only inside that click, so nothing
     * touches this lateinit value before it is assigned.
     */
    lateinit var email: String
    lateinit var btnSend: Button
    lateinit var edEmail: EditText
    lateinit var toolbar: androidx.appcompat.widget.Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        toolbar = findViewById<View>(R.id.toolbar) as androidx.appcompat.widget.Toolbar
        setSupportActionBar(toolbar)
        // An empty title leaves the toolbar showing only the up arrow.
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        btnSend = findViewById<View>(R.id.btn_send) as Button
        edEmail = findViewById<View>(R.id.ed_email) as EditText

        btnSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ConnectivityUtils.hidekeyboard(btnSend, this@ActivityForgotPassword)
                // Trimming first makes an address of only spaces count as empty.
                email = edEmail!!.getText().toString().trim().toString()
                // errmsg stays empty only when the address passes both checks. A non-empty value
                // fills the "Please enter ..." dialog below, so "   " gives "Please enter email".
                var errmsg: String? = ""
                if (email!!.equals("")) {
                    errmsg = "email"
                } else if (!ConnectivityUtils.checkEmail(email)) {
                    errmsg = "valid email"
                } else {
                    // The request starts only on this branch, and the dialog below is then skipped
                    // because errmsg is still empty.
                    forgotPasswordService("FORGOT_PASSWORD",ConnectivityUtils.ActKey,email)
                }

                if (!errmsg!!.equals("",ignoreCase = true)) {
                    val builder =  AlertDialog.Builder(this@ActivityForgotPassword)
                    builder.setTitle(resources.getString(R.string.app_name))
                    builder.setMessage("Please enter $errmsg")
                    builder.setPositiveButton("Ok",
                        DialogInterface.OnClickListener { dialog, id -> dialog.dismiss() })
                    builder.create().show()
                }
            }
        })
    }

    private fun forgotPasswordService(action: String, actKey: String, email: String?) {
        // The progress shown here is hidden again in onResponse and in onFailure.
        CustomProgress.showProgress(this, "", false)


        RetrofitBuilder.getApiInterface().forgotpwd(action,actKey,email!!).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                println("Response code " +response.code())
                CustomProgress.hideProgress()
                // Only a 200 reply is parsed. Any other code hides the progress and shows nothing
                // more.
                if (response.code() == 200) {
                    println("Responce forgot password "+response.body().toString()+" ")
                    try
                    {

                        // An OkHttp body stream can be read only once, so its text is taken here
                        // and parsed from that string.
                        var str_resp = response!!.body()!!.string()

                        val reader = JSONObject(str_resp)
                        val strsucc = reader.getString("status")

                        // The match ignores case, so "TRUE" also counts as success. Any other
                        // value, such as "false", goes to the not-registered dialog.
                        if (strsucc!!.equals("true",ignoreCase = true)) {
                            showToast("An email has been sent to your email id")

                            val builder = AlertDialog.Builder(this@ActivityForgotPassword)
                            builder.setTitle(resources.getString(R.string.app_name))
                            builder.setMessage("An email has been sent to the given email address")
                            builder.setPositiveButton("Ok",
                                DialogInterface.OnClickListener { dialog, id ->
                                    dialog.dismiss()
                                    // The screen closes only after the user confirms the dialog.
                                    finish()
                                })
                            builder.create().show()
                        }
                        else  //false
                        {
                            // email id not registered with us
                            val builder = AlertDialog.Builder(this@ActivityForgotPassword)
                            builder.setTitle(resources.getString(R.string.app_name))
                            builder.setMessage("This email id is not registered with us")
                            builder.setPositiveButton("Ok",
                                DialogInterface.OnClickListener { dialog, id -> dialog.dismiss() })
                            builder.create().show()
                        }

                    }
                    catch ( e:Exception)
                    {
                        // A body that is not JSON or has no "status" key ends here: progress is
                        // hidden and a toast tells of the failure.
                        e.printStackTrace()
                        CustomProgress.hideProgress()
                        showToast("Something went wrong")
                    }
                }
            }

            // Runs when no HTTP reply is received, for example on a network error.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println("Responce failed " + t!!.message+" ")
                CustomProgress.hideProgress()
                showToast("Something went wrong")
            }
        })



    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.getItemId()) {
            // The home arrow closes the screen, but super is still called and its result is
            // returned.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
