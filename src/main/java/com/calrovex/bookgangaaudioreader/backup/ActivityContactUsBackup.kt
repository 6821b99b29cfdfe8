/*
 * Collects a support request from a form and posts it to a server through a Retrofit call.
 * onCreate pre-fills name, email and phone from stored values when a user is logged in, loads two
 * spinners with fixed topic and time-slot lists, and wires the send button. The button handler
 * builds an error string from empty or malformed fields and shows it in a dialog. Otherwise, if a
 * connection is present, it hands every field to contactusApiCall. That call runs asynchronously
 * and closes the screen only when the JSON reply carries status "true".
 */
package com.calrovex.bookgangaaudioreader.backup

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.showToast
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityContactUsBackup : AppCompatActivity() {
    lateinit var options: ArrayList<String>
    lateinit var timings: ArrayList<String>
    /**
     * Collects fragments such as " name, " for the validation dialog and is reset to empty at the
     * start of each send press.
     */
    var strError = ""
    lateinit var edName: EditText
    lateinit var edEmail: EditText
    lateinit var tv_toolbar_title: TextView
    var isAbused = ""
    lateinit var iv_back: ImageView

    lateinit var edPhone: EditText
    lateinit var edComment: EditText
    lateinit var btnSend: Button
    lateinit var toolbar: Toolbar
    lateinit var spinnerSupport: Spinner
    lateinit var spinner_timing: Spinner

    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        // Stops the soft keyboard from opening by itself when the screen appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        btnSend = findViewById(R.id.btn_send)
        edName = findViewById(R.id.ed_name)
        edEmail = findViewById(R.id.ed_email)
        edPhone = findViewById(R.id.ed_phone)
        spinner_timing = findViewById(R.id.spinner_timing)
        edComment = findViewById(R.id.ed_comment)
        spinnerSupport = findViewById(R.id.spinner_support)
        supportActionBar!!.title = "Contact Us"
        supportActionBar!!.setHomeButtonEnabled(true)
        // Turning on home-as-up makes the back arrow arrive as android.R.id.home, which
        // onOptionsItemSelected handles.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Pre-filling happens only for logged-in users; name and phone are read from stored
        // preferences under the keys "firstName" and "mobileNumber".
        if (ConnectivityUtils.isLoggedIn()) {
            edEmail.setText(ConnectivityUtils.email)
            edName.setText(ConnectivityUtils.getPrefValue("firstName"))
            edPhone.setText(ConnectivityUtils.getPrefValue("mobileNumber"))
        }
        options = ArrayList()
        options.add("Customer Service")
        options.add("eBook publishing")
        options.add("eBook download")
        options.add("Technical problem")
        options.add("Suggestions/comments")
        options.add("Request a Book")
        options.add("Shipment Issue")
        options.add("Order Status")
        options.add("Payment Issue")
        options.add("Print Book Publishing")
        // The spinner's label text is what gets sent as the topic or preferred time, so rewording
        // an entry changes what the server receives.
        val adapter = ArrayAdapter(this, R.layout.spinner_center, options)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSupport.prompt = "- Select Option -"
        spinnerSupport.adapter = adapter
        timings = ArrayList()
        timings.add("9.00 AM - 12.00 PM")
        timings.add("12.00 PM - 04.00 PM")
        timings.add("04.00 PM - 06.00 PM")
        val timingAdapter = ArrayAdapter(this, R.layout.spinner_center, timings)
        timingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner_timing.prompt = "- Select Option -"
        spinner_timing.adapter = timingAdapter
        btnSend.setOnClickListener {
            strError = ""
            val name = edName.text.toString()
            val comment = edComment.text.toString()
            val email = edEmail.text.toString()
            // A spinner with items starts on its first entry, so selectedItem is not null here.
            // The prompt is only a title for dialog-mode spinners, not a placeholder choice.
            val preferredtime = spinner_timing.selectedItem.toString()
            val selectedSpinnerItem = spinnerSupport.selectedItem.toString()
            val phone = edPhone.text.toString()
            if (name == "") {
                strError += " name, "
            }
            // An empty email reports "email", while a non-empty one rejected by checkEmail reports
            // "valid email". Phone is never checked.
            if (email == "") strError += " email, " else if (!ConnectivityUtils.checkEmail(email)) strError += " valid email, "
            if (comment == "") {
                strError += " comment"
            }
            println("strError = $strError")
            if (strError != "") {
                // Removes the trailing ", " left when the comment was present. For example, "
                // name, " becomes " name", so the dialog reads "Please enter name". When the
                // comment is missing it comes last, so " name,  comment" is left unchanged.
                strError = strError.replace(Regex(", $"), "")

                if (strError.endsWith(",")) {
                    strError = strError.substring(0, strError.length - 1)
                }
                // The leading space in each fragment supplies the gap after "Please enter".
                val alertDialogBuilder = AlertDialog.Builder(this)
                // set title
                alertDialogBuilder.setTitle(this.resources
                        .getString(R.string.app_name))
                // set dialog message
                alertDialogBuilder.setMessage("Please enter$strError").setPositiveButton("Ok") { dialog, id -> dialog.dismiss() }
                val alertDialog = alertDialogBuilder.create()
                // show alert
                alertDialog.show()
            } else {
                // Without a connection, only a toast is shown and nothing is sent.
                if (ConnectivityUtils.isInternetConnected(this)) {
                    // The arguments go through positionally, so their order must match
                    // contactUsForm's parameter list.
                    contactusApiCall("CONTACT_US", ConnectivityUtils.ActKey, name, isAbused, email, comment, preferredtime, selectedSpinnerItem, phone)
                } else {
                    showToast(getString(R.string.internet_msg))
                }
            }
        }
    }

    /**
     * Builds the Retrofit call from all arguments and enqueues it. On Android, Retrofit delivers
     * the callbacks on the main thread, so the toasts and finish() run on the UI thread.
     */
    private fun contactusApiCall(action: String, actKey: String, username: String, isAbused: String, email: String, comment: String, preferredtime: String, selectedSpinnerItem: String, phone: String) {
        val call = RetrofitBuilder.apiInterface.contactUsForm(action, actKey, username, isAbused, email, comment, preferredtime, selectedSpinnerItem, phone)
        println("action $action,actkey $actKey , username $username, isAbused $isAbused , email $email, comment $comment" + "preferredtime " + preferredtime + ", selectedSpinnerItem " + selectedSpinnerItem + ", phone " + phone + " ")
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>,
                                    response: Response<ResponseBody?>) {
                println("Response code login : " + response.code())
                // Only HTTP 200 is parsed; other codes leave the form open with a toast.
                if (response.code() == 200) {
                    println("Responce contact us " + response.body() + " ")
                    try {
                        // A missing body or non-JSON text throws here and is caught below with a
                        // toast, so the screen stays open.
                        val strResponse = response.body()!!.string()
                        val jsonObject = JSONObject(strResponse)
                        // getString throws if "status" is absent, and the catch below handles it.
                        // Any value other than "true" (compared case-insensitively) leaves the
                        // screen open with no message.
                        val status = jsonObject.getString("status")
                        println("status : $status ")
                        if (status.equals("true", ignoreCase = true)) {
                            showToast("Your valueable feedback submitted successfully.")
                            // The qualified this is needed because, inside the anonymous Callback,
                            // a bare this refers to the callback object.
                            this@ActivityContactUsBackup.finish()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast("Something went wrong")
                    }
                } else {
                    showToast("Something went wrong")
                }
            }

            override fun onFailure(call: Call<ResponseBody?>,
                                   t: Throwable) {
                // Failures are logged and told by a toast; the form keeps its contents.
                println("Responce contact failed " + t.message + " ")
                showToast("Something went wrong")
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow closes the screen, but the method still returns the superclass result
            // rather than true.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
