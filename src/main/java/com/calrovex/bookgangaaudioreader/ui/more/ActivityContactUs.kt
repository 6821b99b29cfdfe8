/*
 * Runs a contact form that pre-fills name, email and phone from stored preferences when a user is
 * logged in, and offers two spinners with fixed lists of support topics and call-back time slots.
 * Pressing Send checks the name, email and comment fields and collects every problem into one
 * message shown in a dialog. When the form passes those checks and the device is online, the
 * values go to a Retrofit call that runs in the background. The screen closes only when that call
 * returns HTTP 200 with a "status" of "true".
 */
package com.calrovex.bookgangaaudioreader.ui.more

import android.app.AlertDialog
import android.content.DialogInterface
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

class ActivityContactUs : AppCompatActivity() {

    lateinit var btnSend: Button
    lateinit var edName: EditText
    lateinit var edPhone: EditText
    lateinit var spinnerSupport: Spinner
    lateinit var spinner_timing: Spinner
    lateinit var edEmail: EditText
    lateinit var edComment: EditText

    /**
     * Collects one fragment per missing or invalid field during a Send click. It is reset at the
     * start of each click, so errors from an earlier attempt never carry over.
     */
    var strError: String = ""
    var isAbused: String = ""

    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    lateinit var toolbar: Toolbar
    lateinit var options: ArrayList<String>
    lateinit var timings: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        // Keeps the keyboard closed when the screen opens, even though the first views are
        // editable fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        btnSend = findViewById(R.id.btn_send)
        edName = findViewById(R.id.ed_name)
        edEmail = findViewById(R.id.ed_email)
        edPhone = findViewById(R.id.ed_phone)
        spinner_timing = findViewById(R.id.spinner_timing)
        edComment = findViewById(R.id.ed_comment)
        spinnerSupport = findViewById(R.id.spinner_support)

        // The !! operators throw if the activity's theme provides no action bar.
        supportActionBar!!.setTitle("Contact Us")
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Pre-filled values stay editable, and what is sent is whatever the fields hold at Send
        // time.
        if (ConnectivityUtils.isLoggedIn()) {
            edEmail.setText(ConnectivityUtils.email)
            edName.setText(ConnectivityUtils.getPrefValue("firstName"))
            edPhone.setText(ConnectivityUtils.getPrefValue("mobileNumber"))
        }

        // The selected entry's text is sent as is, so renaming an entry changes the value the
        // server receives.
        options = ArrayList<String>()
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

        val adapter = ArrayAdapter<String>(
            this,
            R.layout.spinner_center, options
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spinnerSupport.setPrompt("- Select Option -")
        spinnerSupport.setAdapter(adapter)

        //timing spinner
        timings = ArrayList<String>()
        timings.add("9.00 AM - 12.00 PM")
        timings.add("12.00 PM - 04.00 PM")
        timings.add("04.00 PM - 06.00 PM")

        val timingadapter = ArrayAdapter<String>(
            this,
            R.layout.spinner_center,
            timings
        )
        timingadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spinner_timing.setPrompt("- Select Option -")
        spinner_timing.setAdapter(timingadapter)

        btnSend.setOnClickListener {
            strError = ""

            val username = edName.getText().toString()
            val comment = edComment.getText().toString()
            val email = edEmail.getText().toString()
            // Both adapters are non-empty and a spinner starts on its first entry, so
            // getSelectedItem() returns an item here even if the user never touched the spinner.
            val preferedTime = spinner_timing.getSelectedItem().toString()
            val selectedSpinnerItem = spinnerSupport.getSelectedItem().toString()
            val phone = edPhone.getText().toString()

            // This is an exact empty check, so a name made only of spaces passes.
            if (username == "")
                strError += " name, "

            // The else-if adds at most one fragment for email: "email" when it is blank, "valid
            // email" when it fails the format check.
            if (email == "")
                strError += " email, "
            else if (!ConnectivityUtils.checkEmail(email))
                strError += " valid email, "

            if (comment == "")
                strError += " comment"

            println("strError = $strError")

            if (strError != "") {
                // With name and email both blank and a comment present, strError is " name,
                // email, ". The regex removes the trailing ", ", which gives the message "Please
                // enter name,  email". A lone " comment" has no trailing separator and is left
                // unchanged.
                strError = strError.replace(", $".toRegex(), "")

                // Removes a bare trailing comma that the ", " pattern above would not match.
                if (strError.endsWith(","))
                    strError = strError.substring(0, strError.length - 1)

                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle(resources.getString(R.string.app_name))
                alertDialog.setMessage("Please enter$strError")
                alertDialog.setPositiveButton(
                    "Ok",
                    DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    })
                val dialog = alertDialog.create()
                dialog.show()

            } else {
                // When the device is offline, no request is made and the form keeps its input.
                if (ConnectivityUtils.isInternetConnected(this)) {
                    contactusApiCall(
                        "CONTACT_US", ConnectivityUtils.ActKey, username,
                        isAbused, email, comment, preferedTime, selectedSpinnerItem, phone
                    )

                } else {
                    showToast(getString(R.string.internet_msg))
                }
            }
        }

    }

    /**
     * Passes its arguments to contactUsForm in the same order they arrive here, then queues the
     * request. The result is handled in the callbacks below instead of being returned, so Send can
     * be pressed again while a request is still pending.
     */
    private fun contactusApiCall(
        action: String, actkey: String, username: String,
        isAbused: String, email: String, comment: String, preferredtime: String,
        selectedSpinnerItem: String, phone: String
    ) {
        val call = RetrofitBuilder.apiInterface.contactUsForm(
            action,
            actkey,
            username,
            isAbused,
            email,
            comment,
            preferredtime,
            selectedSpinnerItem,
            phone
        )

        println("action $action,actkey *** , username $username, isAbused $isAbused , email $email, comment $comment" +
                "preferredtime $preferredtime, selectedSpinnerItem $selectedSpinnerItem, phone $phone ")

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                println("Response code login : ${response.code()}")
                // Only HTTP 200 is parsed. Other codes show nothing, and the form stays open so
                // the user can resend.
                if (response.code() == 200) {
                    println("Responce contact us ${response.body().toString()} ")
                    try {
                        // The body can be read only once. A null body, invalid JSON or a missing
                        // "status" key is caught below with a toast, and the screen stays open.
                        val resBody = JSONObject(response.body()!!.string())
                        val status = resBody.getString("status")

                        println("status : ${status} ")
                        // The check ignores case. Any other status value leaves the screen open
                        // and shows no message.
                        if (status.equals("true", ignoreCase = true)) {
                            showToast("Your valueable feedback submitted successfully.")

                            // Closing here is the only path that leaves the form after a
                            // submission.
                            finish()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast("Something went wrong")
                    }

                }
            }

            // Runs when no HTTP response arrives at all, for example on a network error. Non-200
            // replies go to onResponse instead.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println("Responce contact failed ${t.message} ")
                showToast("Something went wrong")
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the screen, and the super call's result is still
            // returned for every item.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
