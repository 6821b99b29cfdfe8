/*
 * Signs a user in with e-mail and password in two network steps. The LOGIN call goes through
 * LoginViewModel as LiveData. When its reply is true, the field passwordLastModifiedDate is kept
 * and a PROFILE_DETAILS call is enqueued directly on Retrofit. That second reply writes the
 * profile and the typed password into ConnectivityUtils and its stored preferences, raises the
 * cart and login flags, and closes the screen. The date must be set before the profile reply
 * arrives, because that reply stores it. Both steps show and hide the single CustomProgress
 * dialog.
 */
package com.calrovex.bookgangaaudioreader.ui.login

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.databinding.ActivityLoginBinding
import com.calrovex.bookgangaaudioreader.model.SignupData.SignupObj
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.Status
import com.calrovex.bookgangaaudioreader.utils.showToast

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Login with e-mail and password. A true LOGIN reply fetches the profile and stores the user as
 * sign-up does, then the screen closes; the screens behind it see loginChanged.
 */
class ActivityLogin : AppCompatActivity() {

    lateinit var binding: ActivityLoginBinding

    lateinit var viewModel: LoginViewModel

    // The PasswordLastModifiedDate of the LOGIN reply, stored once the profile is in.
    var passwordLastModifiedDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the keyboard hidden when the screen opens, so the form shows in full first.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        // Nothing is sent offline; only the toast shows. The keyboard is hidden before the call so
        // the progress dialog and any alert are not covered.
        binding.btnLogin.setOnClickListener {
            if (ConnectivityUtils.isInternetConnected(this@ActivityLogin)) {
                ConnectivityUtils.hidekeyboard(binding.btnLogin, this@ActivityLogin)
                // Only the username is trimmed; spaces typed in the password are sent as they are.
                login(binding.edUsername.text.toString().trim(), binding.edPassword.text.toString())
            } else {
                showToast(getString(R.string.internet_msg))
            }
        }

        binding.tvForgotPwdLink.setOnClickListener {
            startActivity(Intent(this@ActivityLogin, ActivityForgotPassword::class.java))
        }

        // Closes without logging in, so no user data or flags change.
        binding.tvSkip.setOnClickListener {
            finish()
        }
    }

    /**
     * Each press makes a new LiveData with its own observer, tied to this activity's lifecycle.
     * LOADING shows a dialog that cannot be cancelled; SUCCESS parses the reply; ERROR only
     * toasts.
     */
    private fun login(username: String, password: String) {
        viewModel.callLoginApi("LOGIN", ConnectivityUtils.ActKey, username, password).observe(this,
            Observer { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        CustomProgress.showProgress(this@ActivityLogin, getString(R.string.str_wait), false)
                    }
                    Status.SUCCESS -> {
                        CustomProgress.hideProgress()
                        try {
                            // Null data, a body that is not JSON or a missing key all land in the
                            // catch below as the generic toast.
                            val jsonObject = JSONObject(resource.data!!.string())
                            println("Response login : " + jsonObject)
                            // Compared ignoring case, so "True" also counts as a success.
                            if (jsonObject.getString("status").equals("true", ignoreCase = true)) {
                                // getString throws when the key is absent, so a true reply without
                                // the date goes to the catch and no profile is fetched.
                                passwordLastModifiedDate = jsonObject.getString("PasswordLastModifiedDate")
                                getProfileDetails("PROFILE_DETAILS", ConnectivityUtils.ActKey, username, password)
                            } else {
                                // A false status shows the server's Message, for example "Invalid
                                // username or password". The screen stays open for another try.
                                val builder = AlertDialog.Builder(this@ActivityLogin)
                                builder.setTitle(resources.getString(R.string.app_name))
                                builder.setMessage(jsonObject.getString("Message"))
                                    .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
                                builder.create().show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showToast("Something went wrong")
                        }
                    }
                    Status.ERROR -> {
                        CustomProgress.hideProgress()
                        showToast("Something went wrong")
                    }
                }
            })
    }

    // getProfileDetails : stores the logged-in user's profile, as ActivitySignup does after sign-up
    internal fun getProfileDetails(action: String, actKey: String, username: String, password: String) {

        // Uses the same username and password that LOGIN accepted.
        val profileDetails: Call<SignupObj> = RetrofitBuilder.apiInterface.getProfileDetails(action, actKey, username, password)

        // The password is left out of this log line.
        println("API call get profile : / " + action + " / " + actKey + " / " + username + " ")

        // This dialog can be cancelled, unlike the LOGIN one; showProgress drops any dialog still
        // open.
        CustomProgress.showProgress(this@ActivityLogin, "", true)

        profileDetails.enqueue(object : Callback<SignupObj?> {
            override fun onResponse(call: Call<SignupObj?>, responses: Response<SignupObj?>) {

                println("Response code get profile : " + responses.code())

                CustomProgress.hideProgress()

                // Needs both HTTP 200 and status "true". In any other case the screen stays open
                // with no message.
                if (responses.code() == 200 && responses.body()!!.status == "true") {

                    // Every profile entry repeats the stores and the finish, so with several
                    // entries the last one's values remain. An empty list stores nothing and
                    // leaves the screen open.
                    for (item in responses.body()!!.dtData.dtProfile) {

                        // The password stored here is the typed one, not a value from the reply.
                        ConnectivityUtils.setUserData(
                            this@ActivityLogin,
                            item.profileId,
                            item.firstName,
                            item.middleName,
                            item.lastName,
                            item.emailAddress,
                            item.gender,
                            item.stateID,
                            item.stateName,
                            item.cityName,
                            item.address1,
                            item.address2,
                            item.PINZip,
                            item.countryID,
                            item.phoneNumber,
                            item.mobilePhoneNumber,
                            item.cityID,
                            item.username,
                            item.countryName,
                            password
                        )
                        ConnectivityUtils.username = item.username

                        ConnectivityUtils.Password = password

                        // The e-mail is taken from username, the field the login was made with.
                        ConnectivityUtils.email = item.username

                        ConnectivityUtils.update_cart = true

                        ConnectivityUtils.loginChanged = true

                        // Stores the date kept from the LOGIN reply.
                        ConnectivityUtils.setPasswordLastModifiedDateInSp(this@ActivityLogin, passwordLastModifiedDate)

                        finish()
                    }
                }
            }

            // A failed call only hides the progress dialog; the user gets no message and can press
            // login again.
            override fun onFailure(call: Call<SignupObj?>, t: Throwable) {
                println("Responce get profile failed " + t.message + " ")
                CustomProgress.hideProgress()
            }
        })
    }
}
