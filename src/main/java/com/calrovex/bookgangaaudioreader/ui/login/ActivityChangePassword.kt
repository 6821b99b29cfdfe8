/*
 * Runs a change-password form: after a click it checks that the three fields are filled and that
 * both new entries match, collecting every problem into one message for a dialog. With input
 * accepted and a connection available, it sends the typed passwords plus stored account values
 * from ConnectivityUtils through an asynchronous Retrofit call behind a progress indicator. The
 * reply is read as JSON with status and Message keys; a "true" status saves the new password in
 * ConnectivityUtils and its preferences and closes the screen. Any other outcome ends in a dialog
 * or toast.
 */
package com.calrovex.bookgangaaudioreader.ui.login

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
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

class ActivityChangePassword : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var edOldPwd: EditText
    lateinit var edNewPwd: EditText
    lateinit var edRetypeNewPwd: EditText
    lateinit var tvEmailId: TextView
    lateinit var btnSave: Button
    /**
     * Built up fresh on each Save click from fragments naming the fields that need attention.
     */
    var strError: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pwd)

        // Keeps the keyboard closed when the screen opens until a field is tapped.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        toolbar = findViewById(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle("Change Password")
        // Enables the up arrow whose click arrives in onOptionsItemSelected as android.R.id.home.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        edOldPwd = findViewById<EditText>(R.id.ed_oldPwd)
        edNewPwd = findViewById<EditText>(R.id.ed_newPwd)
        edRetypeNewPwd = findViewById<EditText>(R.id.ed_retypeNewPwd)
        btnSave = findViewById<Button>(R.id.btn_save)
        tvEmailId = findViewById<TextView>(R.id.tv_registeredEmail)
        // The same email is later sent as the username, so the user sees which account is changed.
        tvEmailId.setText(ConnectivityUtils.email)
        btnSave.setOnClickListener {
            // Resetting here stops errors from an earlier click appearing in this message.
            strError = ""
            if (edOldPwd.text.toString().equals("")) {
                strError = "old password, "

            }
            if (edNewPwd.text.toString().equals("")) {
                strError += "new password ,"

            }
            if (edRetypeNewPwd.text.toString().equals("")) {
                strError += "retype new password"

            }

            if (!edNewPwd.equals("") && !edRetypeNewPwd.equals("")) {
                // Exact, case-sensitive text comparison; a mismatch is appended to the same string
                // so one dialog reports it with any empty fields.
                if (edNewPwd!!.text.toString() != edRetypeNewPwd!!.text.toString()) {
                    strError += "new and retype password same"

                }
            }
            // Example: with only the old password empty, strError is "old password, " and the
            // regex below trims it to "old password", so the dialog says "Please enter old
            // password".
            if (!strError.equals("")) {
                // drop the trailing separator from the list of missing fields
                strError = strError.replace(", $".toRegex(), "")
                if(strError.endsWith(",")){
                    strError= strError!!.substring(0, strError!!.length - 1)
                }

                val builder = AlertDialog.Builder(this@ActivityChangePassword)
                builder.setTitle(resources.getString(R.string.app_name))
                builder.setMessage("Please enter " + strError)
                    .setPositiveButton(
                        "Ok"
                    ) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
            } else {
                // Without a connection only a toast is shown and no request is made.
                if(ConnectivityUtils.isInternetConnected(this@ActivityChangePassword)) {
                    // The typed old password is not compared locally with
                    // ConnectivityUtils.Password; both are sent and the server's status decides.
                    changePasswordApi(
                        "CHANGE_PASSWORD",
                        ConnectivityUtils.ActKey,
                        ConnectivityUtils.email,
                        ConnectivityUtils.Password,
                        edOldPwd.text.toString(),
                        edNewPwd.text.toString()
                    )
                }
                else{
                    showToast(this@ActivityChangePassword,getString(R.string.internet_msg))

                }

            }
        }


    }

    /**
     * The String parameters edOldPwd and edNewPwd shadow the EditText fields of the same names, so
     * inside this method they are the typed texts.
     */
    private fun changePasswordApi(
        action: String,
        actKey: String,
        username: String,
        password: String,
        edOldPwd: String,
        edNewPwd: String
    ) {
        val call: Call<ResponseBody> =
            RetrofitBuilder.apiInterface.changePassword(
                action,
                actKey,
                username,
                password,
                edOldPwd,
                edNewPwd
            )

        println("API call change password :  / " + action + " / " + actKey + " / " + username)
        // Shown before enqueueing and hidden first thing in both callbacks, so it is dismissed
        // however the call ends.
        CustomProgress.showProgress(
            this,
            "",
            false
        )
        // Retrofit on Android delivers these callbacks on the main thread, which lets them show
        // dialogs and toasts directly.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                responses: Response<ResponseBody>
            ) {
                println("Response code changepwd: " + responses.code())
                CustomProgress.hideProgress()
                // Only a 200 body is parsed; any other status code, including other 2xx codes,
                // gets the generic toast.
                if (responses.code() == 200) {
                    println("Response changepwd: " + responses.body())
                    try {
                        // A null body or JSON lacking status or Message throws here and lands in
                        // the catch, which shows the generic toast.
                        val jsonObject =
                            JSONObject(responses!!.body()!!.string())
                        println("REsponse Change password profile:" + jsonObject)
                        val respStatus = jsonObject.getString("status")
                        val respMessage = jsonObject.getString("Message")
                        // getString returns a JSON boolean true as "true", so both boolean and
                        // string forms pass, in any letter case.
                        if (respStatus.equals("true", ignoreCase = true)) {
                            showToast(this@ActivityChangePassword, respMessage)

                            // Updating memory and preferences together means later requests and
                            // later launches both use the new password.
                            ConnectivityUtils.Password = edNewPwd
                            ConnectivityUtils.setPrefValue("password", edNewPwd)
                            println("changed password")
                            this@ActivityChangePassword.finish()

                        } else {
                            // A false status shows the server's own Message rather than a fixed
                            // text.
                            val builder = AlertDialog.Builder(this@ActivityChangePassword)
                            builder.setTitle(resources.getString(R.string.app_name))
                            builder.setMessage(respMessage)
                                .setPositiveButton(
                                    "Ok"
                                ) { dialog, _ -> dialog.dismiss() }
                            builder.create().show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast(this@ActivityChangePassword, "Something went wrong")
                    }


                } else {
                    showToast(this@ActivityChangePassword, "Something went wrong")
                }

            }

            // Reached when no HTTP response arrives at all, such as a network or I/O error.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println("Responce change password failed " + t.message + " ")
                CustomProgress.hideProgress()
                showToast(this@ActivityChangePassword, "Something went wrong")
            }
        })
    }

    /**
     * The up arrow closes the screen, and the result of the superclass handler is still returned
     * for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
