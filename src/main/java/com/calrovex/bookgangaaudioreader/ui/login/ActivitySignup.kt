/*
 * Runs a sign-up screen that collects name, mobile number, email, password, country and gender,
 * checks them on the device, and registers the user through the Retrofit API. When the screen is
 * created it fetches the country list in the background and fills the country spinner. Index 0 of
 * that spinner is a placeholder whose id "@@" means no country has been chosen. Spinner listeners
 * keep selectedCountryId and selectedGenderId in step with the user's choices, and the sign-up
 * click reads both. A registration reply of "2" triggers a profile-details request with the same
 * email and password, and the profile is stored in ConnectivityUtils before the screen closes.
 */
package com.calrovex.bookgangaaudioreader.ui.login

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.model.CountryData.CountryListObj
import com.calrovex.bookgangaaudioreader.model.CountryData.DtCountryItem
import com.calrovex.bookgangaaudioreader.model.SignupData.DtProfileItem
import com.calrovex.bookgangaaudioreader.model.SignupData.SignupObj
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.showToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivitySignup : AppCompatActivity() {

    /**
     * Gender id sent with the registration; it starts as "0", the same id the gender listener
     * gives "Male" at position 1, and is overwritten whenever the gender spinner reports a
     * selection.
     */
    var selectedGenderId = "0"

    /**
     * Filled by GETCountryList in step with arrayCountryId, so one spinner position indexes both
     * lists; for example, position 3 gives arrayCountryName[3] and arrayCountryId[3].
     */
    var arrayCountryName = ArrayList<String>()

    /**
     * Index 0 holds "@@", paired with the "- Select Country -" name, so choosing the first row
     * keeps the country check failing.
     */
    var arrayCountryId = ArrayList<String>()

    /**
     * Spinner labels only; the gender listener maps position 0 to "@@", 1 to "0" and 2 to "1".
     */
    var gender = arrayOf("- Select Gender -", "Male", "Female")

    lateinit var selectedCountryName : String

    lateinit var selectedCountryId : String

    lateinit var spinnerCountry : Spinner

    lateinit var listCountry : List<DtCountryItem>

    lateinit var adapterCountry : ArrayAdapter<String>

    lateinit var edFirstName : EditText
    lateinit var edLastName : EditText
    lateinit var edMobNo : EditText
    lateinit var edEmailAddress : EditText
    lateinit var edChoosePwd : EditText
    lateinit var ed_confpassword : EditText
    /**
     * Rebuilt from empty on each sign-up tap; each missing or invalid field appends " label ," so
     * the message lists problems in form order.
     */
    lateinit var strError : String

    lateinit var arrProfileData : ArrayList<DtProfileItem>

    /**
     * Starts as an empty list so it can be read before any profile reply has arrived;
     * getProfileDetails replaces it.
     */
    var listProfileData : List<DtProfileItem> = ArrayList()

    lateinit var btnSignup : Button

    lateinit var toolbar: Toolbar
    lateinit var toolbar_shadow: View
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView

    override    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        // Keeps the soft keyboard closed when the screen first opens, even though the form starts
        // with text fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // An empty title leaves only the up arrow, whose taps arrive in onOptionsItemSelected as
        // android.R.id.home.
        supportActionBar!!.setTitle("")
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        edFirstName  = findViewById(R.id.ed_firstname)

        edLastName = findViewById(R.id.ed_lastname)

        edMobNo = findViewById(R.id.ed_mobno)

        edEmailAddress = findViewById(R.id.ed_email)

        edChoosePwd = findViewById(R.id.ed_password)

        ed_confpassword = findViewById(R.id.ed_confpassword)

        btnSignup = findViewById(R.id.btn_signup)

        spinnerCountry = findViewById(R.id.spinner_country)

        // Set before the country request because the spinner listener only overwrites these once
        // arrayCountryName has entries, and the click handler tests the id against "@@".
        selectedCountryId = "@@"

        selectedCountryName = "- Select Country -"

        // Without a connection no adapter is ever set on the country spinner, so selectedCountryId
        // stays "@@" and every sign-up attempt reports the country as missing.
        if (ConnectivityUtils.isInternetConnected(this@ActivitySignup)) {
            GETCountryList(
                "GET_COUNTRY_LIST",
                ConnectivityUtils.ActKey
            )
        } else {
            val  strText = getString(R.string.internet_msg)
            showToast(strText)
        }

        // The gender choices come from the fixed array, so unlike the countries they need no
        // network call.
        val adapter = ArrayAdapter<String>(
            this,
            R.layout.spinner_center,
            gender
        )



        val spinnerGender = findViewById<Spinner>(R.id.spinner_gender)

        // The closed spinner uses the centred layout, and the opened drop-down uses left-aligned
        // rows.
        adapter.setDropDownViewResource(R.layout.spinner_left)

        spinnerGender.setAdapter(adapter)



        btnSignup.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {


                // Reset on every click so problems from an earlier attempt don't carry into this
                // message.
                strError = ""

                if (edFirstName.text.toString() == "")

                    strError += " First name ,"

                if (edLastName.text.toString() == "")

                    strError += " last name ,"

                if (edMobNo.text.toString() == "")

                    strError += " mobile number ,"

                // The format check runs only on a non-empty field, so an empty email is reported
                // as "email" and not as "valid email"; the trimmed value is both checked and sent.
                if (edEmailAddress.text.toString() ==  "")
                    strError += " email ,"

                else {
                    if (!ConnectivityUtils.checkEmail(edEmailAddress.text.toString().trim()))
                        strError += " valid email ,"
                }

                if (edChoosePwd.text.toString() == "") {
                    strError += " password ,"
                }

                if (ed_confpassword.text.toString() == "") {
                    strError += " confirmed password ,"
                }

                // A mismatch is reported only when both fields are filled, so one empty field is
                // not reported twice.
                if (edChoosePwd.text.toString() != "" && ed_confpassword.text.toString() != "") {

                    if (edChoosePwd.text.toString() != ed_confpassword.text.toString())

                        strError += " confirmed password same as password ,"

                }

                // The country entry has no trailing comma, so when it is present it ends the
                // message and the cleanup below leaves it unchanged.
                if (selectedCountryId == "@@") {
                    strError += " country "
                }

                if (strError.toString() != "") {

                    // Worked example: with first name and email missing, strError is " First name
                    // , email ,"; the regex needs a comma followed by a space at the end, so it
                    // does not match, and the endsWith step then drops the final comma, giving "
                    // First name , email ".
                    strError = strError.replace(Regex(", $"), "")

                    if (strError.endsWith(","))

                        strError = strError.substring(0, strError.length - 1)

                    // The dialog shows every problem at once, and nothing is sent to the server
                    // while strError is non-empty.
                    val builder = AlertDialog.Builder(this@ActivitySignup)

                    builder.setTitle(resources.getString(R.string.app_name))

                    builder.setMessage("Please enter "+strError)

                    builder.setPositiveButton("Ok"){dialog, which ->

                        dialog.dismiss()
                    }

                    val dialog: AlertDialog = builder.create()

                    dialog.show()

                } else {
                    // ISConnected : again check for internet connection
                    if (ConnectivityUtils.isInternetConnected(this@ActivitySignup)) {
                        // hidekeyboard : this function used for close the keyboard after click on the button
                        ConnectivityUtils.hidekeyboard(btnSignup, this@ActivitySignup)
                        // call the signupservice
                        signupService("REGISTER_USER",
                            ConnectivityUtils.ActKey,
                            edFirstName.text.toString(),
                            edLastName.text.toString(),
                            edEmailAddress.text.toString().trim(),
                            edChoosePwd.text.toString(),
                            selectedCountryId,
                            selectedGenderId
                        )
                    } else {
                        // else part of ISConnected : if internet not available then show toast
                        val  strText = getString(R.string.internet_msg)
                        showToast(strText)
                    }
                }
            }
        })

        spinnerCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected( parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                    // Skips selections made before the country list has loaded; once the adapter
                    // is set, position 0 maps to the "@@" placeholder until the user picks a real
                    // country.
                    if (arrayCountryName.size > 0) {

                        selectedCountryName = arrayCountryName[position]

                        selectedCountryId = arrayCountryId[position]

                    }

                }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("not implemented")
            }
        }

        spinnerGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener  {


                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                    // Position 0 is the "- Select Gender -" label.
                    if (position == 0)

                        selectedGenderId = "@@"

                    if (position == 1)

                        selectedGenderId = "0"

                    if (position == 2)

                        selectedGenderId = "1"

                }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("not implemented")
            }


        }

    }

    // here we are creating object for receiver interface and pass the parameter
    private fun signupService(action : String,actKey : String ,firstName : String,lastName : String,email : String,choosePwd : String,selectedCountryId : String,selectedGenderId : String) {

        // The call object is created before the progress dialog is shown, so an exception thrown
        // here by the !! leaves no dialog open.
        val call : Call<SignupObj> = RetrofitBuilder.getApiInterface()?.signup(action, actKey, firstName, lastName, email, choosePwd, selectedCountryId, selectedGenderId)!!

        // Every branch of the callback below hides this progress dialog, including a non-200 reply
        // and a network failure.
        CustomProgress.showProgress(this@ActivitySignup,"", false)

        call.enqueue(object : Callback<SignupObj?> {
            override fun onResponse(call: Call<SignupObj?>, responses: Response<SignupObj?>) {
                println("Responce signup code "+responses.code()+" ")
                // The body is read only on HTTP 200; any other status code gets a generic toast.
                if (responses.code() == 200) {
                    println("Responce signup2 "+responses.body()+" ")
                    CustomProgress.hideProgress()
                    // hideProgress : to hide the progress bar
                    if (responses.body()!!.status == "true") {

                        // With status "true", a responseSignup of "2" goes on to the profile fetch
                        // and "1" shows the existing-email dialog; any other value shows nothing.
                        if (responses.body()!!.responseSignup == "2") {
                            // call the getProfileDetails
                            if (ConnectivityUtils.isInternetConnected(this@ActivitySignup)) {

                                // The email is passed as the username argument, so the lookup uses
                                // the credentials the user has just registered with.
                                getProfileDetails(
                                    "PROFILE_DETAILS",
                                    ConnectivityUtils.ActKey,
                                    email,
                                    choosePwd
                                )

                            } else {
                                // else part of ISConnected : if internet not available then show toast
                                val  strText = getString(R.string.internet_msg)
                                showToast(strText)
                            }
                        } else if (responses.body()!!.responseSignup == "1") {
                            CustomProgress.hideProgress()

                            val builder = AlertDialog.Builder(this@ActivitySignup)

                            builder.setTitle(resources.getString(R.string.app_name))

                            builder.setMessage("Email already exist")

                            builder.setPositiveButton("Ok"){dialog, which ->
                                dialog.dismiss()

                                // set the setPositiveButton on the dialog to go from the signup page to the login page
                                val iintent = Intent(
                                    this@ActivitySignup,
                                    ActivityLogin::class.java
                                )

                                // Pressing Ok opens the login screen, and the finish() call below
                                // removes sign-up from the back stack so Back does not return to
                                // it.
                                startActivity(iintent)

                                finish()
                            }

                            val dialog: AlertDialog = builder.create()

                            dialog.show()
                        }

                    } else {

                        // Reached when HTTP 200 arrives but status is not "true".
                        val builder = AlertDialog.Builder(this@ActivitySignup)
                        builder.setTitle(resources.getString(R.string.app_name))
                        builder.setMessage("Something went wrong")
                        builder.setPositiveButton("Ok"){dialog, which ->
                            dialog.dismiss()
                        }
                        val dialog: AlertDialog = builder.create()
                        dialog.show()
                    }
                } else {
                    CustomProgress.hideProgress()
                    showToast("Something went wrong")
                }

            }

            // A network failure only logs and closes the progress dialog, leaving the form as it
            // was so the user can tap again.
            override fun onFailure(call: Call<SignupObj?>, t: Throwable) {
                println("Responce signup failed "+t.message+" ")
                CustomProgress.hideProgress()
            }
        })

    }

    // GETCountryList : to get the country list
    fun GETCountryList(
        action: String,
        actKey: String
    ) {

        val countryData : Call<CountryListObj> = RetrofitBuilder.getApiInterface()?.getCountryData(action, actKey)!!

        CustomProgress.showProgress(this@ActivitySignup,"", false)

        countryData.enqueue(object : Callback<CountryListObj?> {
            override fun onResponse( call: Call<CountryListObj?>,
                response: Response<CountryListObj?>
            ) {
                println("Responce country status code "+response.code()+" ")

                // Hidden before the status check so the dialog closes for any HTTP code.
                CustomProgress.hideProgress()

                if (response.code() == 200) {

                    println("Responce country list "+response.body()+" ")

                    listCountry = response.body()!!.dtData.dtCountry

                    // The placeholder is added first so index 0 always means no choice, matching
                    // the "@@" test in the sign-up click.
                    arrayCountryId.add("@@")

                    arrayCountryName.add("- Select Country -")

                    for (item in listCountry) {

                        arrayCountryId.add(item.countryId)

                        arrayCountryName.add(item.countryName)

                    }
                    adapterCountry =
                        ArrayAdapter(
                            this@ActivitySignup.applicationContext,
                            R.layout.spinner_center, arrayCountryName
                        )

                    adapterCountry.setDropDownViewResource(R.layout.spinner_left)

                    // Setting the adapter lets the spinner report a selection, which fills
                    // selectedCountryName and selectedCountryId from the parallel lists.
                    spinnerCountry.setAdapter(adapterCountry)

                }

            }

            override fun onFailure(call: Call<CountryListObj?>, t: Throwable) {
                println("Reponse country failed "+t.message)
                CustomProgress.hideProgress()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just closes this screen; other menu items fall through to the
        // superclass.
        when(item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // getProfileDetails : to get the profile details of the registered user
    internal fun getProfileDetails(action : String,actKey : String,username : String,password : String) {

        val profileDetails : Call<SignupObj> = RetrofitBuilder.getApiInterface()?.getProfileDetails(action, actKey, username, password)!!

        println("API call get profile : / "+action+" / "+actKey+" / "+username+" ")

        CustomProgress.showProgress(this@ActivitySignup,"", true)

        profileDetails.enqueue(object : Callback<SignupObj?> {
            override fun onResponse(   call : Call<SignupObj?>, responses : Response<SignupObj?> ) {

                println("Response code get profile : "+responses.code())

                CustomProgress.hideProgress()

                // Only an HTTP 200 reply with status "true" stores anything; in every other case
                // the screen stays open with the progress dialog already hidden.
                if (responses.code() == 200) {
                    println("Response get profile : "+responses.body())

                    if (responses.body()!!.status == "true") {

                        listProfileData = responses.body()!!.dtData.dtProfile

                        listProfileData = responses.body()!!.dtData.dtProfile

                        // Each profile item is copied field by field into setUserData; the
                        // password comes from this method's argument, not from the reply.
                        for (item in listProfileData) {

                            val profileId = item.profileId

                            val firstName = item.firstName

                            val lastName = item.lastName

                            val middleName = item.middleName

                            val emailAddress = item.emailAddress

                            val gender = item.gender

                            val stateID = item.stateID

                            val stateName = item.stateName

                            val cityName = item.cityName

                            val address1 = item.address1

                            val address2 = item.address2

                            val PINZip = item.PINZip

                            val countryID = item.countryID

                            val phoneNumber = item.phoneNumber

                            val mobilePhoneNumber = item.mobilePhoneNumber

                            val cityID = item.cityID

                            val username = item.username

                            val countryName = item.countryName

                            // setUserData : call setUserData and this function is in ConnectivityUtils
                            ConnectivityUtils.setUserData(
                                this@ActivitySignup,
                                profileId,
                                firstName,
                                middleName,
                                lastName,
                                emailAddress,
                                gender,
                                stateID,
                                stateName,
                                cityName,
                                address1,
                                address2,
                                PINZip,
                                countryID,
                                phoneNumber,
                                mobilePhoneNumber,
                                cityID,
                                username,
                                countryName,
                                password
                            )
                            // Both username and email in ConnectivityUtils get the username from
                            // the reply, and the two flags below are left set there.
                            ConnectivityUtils.username = username

                            ConnectivityUtils.Password = password

                            ConnectivityUtils.email = username

                            println("ConnectivityUtils username : "+username)

                            ConnectivityUtils.update_cart = true

                            ConnectivityUtils.loginChanged = true

                            // finish() only asks for the screen to close, so the loop still runs
                            // for any later items and the last item's values remain in
                            // ConnectivityUtils; an empty profile list leaves the screen open.
                            finish()


                        }

                    }

                }

            }

            // Like the other failure handlers, this only logs and hides the progress dialog.
            override fun onFailure(call: Call<SignupObj?>, t: Throwable) {
                println("Responce get profile failed "+t.message+" ")
                CustomProgress.hideProgress()
            }
        })

    }

}
