/*
 * Loads the signed-in user's profile into an edit form, fills the country spinner, lets the user
 * change the details and posts them back. onCreate binds the views, attaches empty spinner
 * adapters and starts getProfileDetails. That callback writes the Selected* fields and the form,
 * then calls GETCountryList, which rebuilds the country list and preselects the stored country.
 * The Selected* fields are shared state: the profile load seeds them, the spinner listeners and
 * the save handler overwrite them, and updateProfileData sends them. When the server reports
 * success, the data is stored through ConnectivityUtils and the screen closes.
 */
package com.calrovex.bookgangaaudioreader.ui.login

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.model.CityData.DtStatesItem
import com.calrovex.bookgangaaudioreader.model.CountryData.CountryListObj
import com.calrovex.bookgangaaudioreader.model.CountryData.DtCountryItem
import com.calrovex.bookgangaaudioreader.model.SignupData.DtProfileItem
import com.calrovex.bookgangaaudioreader.model.SignupData.SignupObj
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.showToast

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every lateinit view below is assigned in onCreate, so none may be read before setContentView and
 * the findViewById calls have run.
 */
class ActivityUpdateProfile : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var spinnerCountry: Spinner
    lateinit var spinnerState: Spinner
    lateinit var spinnerCity: Spinner
    lateinit var edHomePhone: EditText
    lateinit var edMobileNo: EditText
    lateinit var edFirstName: EditText
    lateinit var edMiddleName: EditText
    lateinit var edLastName: EditText
    lateinit var rbMale: RadioButton
    lateinit var rbFemale: RadioButton
    lateinit var btnAddAddress: Button
    lateinit var btnSave: Button
    lateinit var edState: EditText
    lateinit var edCity: EditText
    lateinit var edAddressLine1: EditText
    lateinit var edAddressLine2: EditText
    lateinit var edPinzip: EditText
    lateinit var edEmail: EditText
    lateinit var tvRegisteredEmail: TextView

    /**
     * Assigned only when a country list response with code 200 arrives in GETCountryList.
     */
    lateinit var listCountry: List<DtCountryItem>
    /**
     * Parallel lists: index i of arrayCountryName is the name for the id at index i of
     * arrayCountryId. Index 0 holds the placeholder pair that GETCountryList adds.
     */
    var arrayCountryName = ArrayList<String>()
    var arrayCountryId = ArrayList<String>()
    /**
     * Parallel name and id lists for states. The state listener reads both at the same spinner
     * position, so they must always have the same length.
     */
    var arrayStateName = ArrayList<String>()
    var arrayStateId = ArrayList<String>()

    lateinit var listState: List<com.calrovex.bookgangaaudioreader.model.stateData.DtStatesItem>

    var arrayCityName = ArrayList<String>()
    var arrayCityId = ArrayList<String>()

    /**
     * Counters for the selection callbacks. Each listener ignores its first callback, the one the
     * spinner fires for an initial or programmatic selection, so that this callback does not
     * overwrite the ids loaded from the profile.
     */
    var check_country_itemselected_count: Int = 0
    var check_state_itemselected_count: Int = 0

    lateinit var listCity: List<DtStatesItem>

    lateinit var adapterCountry: ArrayAdapter<String>
    lateinit var adapterState: ArrayAdapter<String>
    lateinit var adapterCity: ArrayAdapter<String>
    var isFirstTimeCity = true
    var isFirstTimeState = true
    /**
     * Stays "0" until the profile response supplies a real id. It is passed to setUserData after a
     * successful update.
     */
    var profileId: String = "0"
    var email: String = ""

    /**
     * A state or city id of "0" goes with a typed name or with no choice. The save handler sets
     * "0" in both cases before sending.
     */
    var SelectedCountryId: String = ""
    var SelectedStateId: String = "0"
    var SelectedCityId: String = "0"
    var SelectedCountryName: String = ""
    var SelectedStateName: String = ""
    var SelectedCityName: String = ""

    var positionCountry: Int = 0
    lateinit var isVerified: String

    /**
     * Holds the dtProfile list from the last successful profile response.
     */
    var listProfileData: List<DtProfileItem> = ArrayList<DtProfileItem>()
    /**
     * Collects the labels of the missing required fields during one Save click.
     */
    var strError: String = ""
    var stateIdFromApi: String = ""
    var cityIdFromApi: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_profile)
        // Keeps the soft keyboard closed when the form opens, even though it contains many
        // EditTexts.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "Update Profile"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        edState = findViewById(R.id.ed_state)
        edCity = findViewById(R.id.ed_city)
        edFirstName = findViewById(R.id.ed_firstname)
        edMiddleName = findViewById(R.id.ed_middlename)
        edLastName = findViewById(R.id.ed_lastname)
        rbMale = findViewById(R.id.rb_male)
        rbFemale = findViewById(R.id.rb_female)
        edEmail = findViewById(R.id.ed_email)
        edHomePhone = findViewById(R.id.ed_phone)
        edMobileNo = findViewById(R.id.ed_mobileno)
        spinnerCountry = findViewById(R.id.spinner_country)
        edAddressLine1 = findViewById(R.id.ed_address1)
        edAddressLine2 = findViewById(R.id.ed_address2)
        spinnerState = findViewById(R.id.spinner_state)
        spinnerCity = findViewById(R.id.spinner_city)
        edPinzip = findViewById(R.id.ed_pincode)
        btnSave = findViewById(R.id.btn_save)
        tvRegisteredEmail = findViewById(R.id.tv_registeredEmail)
        // The request is asynchronous. Its callback runs on the main thread only after onCreate
        // returns, so the adapters below are already attached when the response fills the lists.
        if (ConnectivityUtils.isInternetConnected(this)) {
            getProfileDetails(
                "PROFILE_DETAILS",
                ConnectivityUtils.ActKey,
                ConnectivityUtils.username,
                ConnectivityUtils.Password
            )
        } else {
            showToast(this, getString(R.string.internet_msg))
        }

        // Each adapter wraps the ArrayList object itself. Clearing or refilling that list changes
        // what the spinner shows, but only once the adapter is notified or replaced.
        adapterCountry = ArrayAdapter(applicationContext, R.layout.spinner_center, arrayCountryName)
        adapterCountry.setDropDownViewResource(R.layout.spinner_left)
        spinnerCountry!!.adapter = adapterCountry
        adapterState = ArrayAdapter(applicationContext, R.layout.spinner_center, arrayStateName)
        adapterState.setDropDownViewResource(R.layout.spinner_left)
        spinnerState!!.adapter = adapterState
        adapterCity = ArrayAdapter(applicationContext, R.layout.spinner_center, arrayCityName)
        adapterCity.setDropDownViewResource(R.layout.spinner_left)
        spinnerCity!!.adapter = adapterCity
        spinnerCountry!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The first selection comes from setting the adapter, not from the user
                check_country_itemselected_count++
                if (check_country_itemselected_count > 1) {
                    // A new country invalidates the states and cities of the old one, so both
                    // lists and any typed state or city names are reset.
                    arrayCityId.clear()
                    arrayCityName.clear()
                    arrayStateName.clear()
                    arrayStateId.clear()
                    if (edCity.visibility == View.VISIBLE && edState.visibility == View.VISIBLE) {
                        edCity.setText("")
                        edState.setText("")
                    }
                    // Guards the index lookups while the lists are still empty before the country
                    // list has loaded.
                    if (arrayCountryName.size > 0) {
                        SelectedCountryName = arrayCountryName.get(position)
                        positionCountry = position
                        SelectedCountryId = arrayCountryId.get(position)
                        println("SelectedCountryId on api call= " + SelectedCountryId)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("not implemented")
            }
        }

        spinnerState!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Uses the same first-callback skip as the country spinner, with its own counter.
                check_state_itemselected_count++
                if (check_state_itemselected_count > 1) {
                    if (arrayStateName.size > 0) {
                        SelectedStateName = arrayStateName.get(position)
                        SelectedStateId = arrayStateId.get(position)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("not implemented")
            }
        }

        spinnerCity!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // This spinner has no counter, so every callback, including the first, sets the
                // city fields, but only when the list has entries.
                if (arrayCityName.size > 0) {
                    SelectedCityName = arrayCityName.get(position)
                    positionCountry = position
                    SelectedCityId = arrayCityId.get(position)
                }
            }
            // Does nothing, so clearing the list keeps the last chosen city values.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Resolves the state and city values, checks the required fields, then either shows a
        // dialog naming the missing ones or sends the update.
        btnSave.setOnClickListener {
            var tempState: String? = null
            var tempCity: String? = null
            // A visible text field takes priority over the spinner. The typed name is sent with id
            // "0".
            if (edState.visibility == View.VISIBLE) {
                tempState = edState.text.toString()
                SelectedStateName = tempState
                SelectedStateId = "0"
            }
            if (edCity.visibility == View.VISIBLE) {
                tempCity = edCity.text.toString()
                SelectedCityName = tempCity
                SelectedCityId = "0"
            }

            println("selected state name " + SelectedStateName + " and selected state id " + SelectedStateId + " size = " + arrayStateName.size)
            println("selected city name " + SelectedCityName + " and selected city id " + SelectedCityId + " size = " + arrayCityName.size)

            // Reset on each click so that labels from an earlier failed attempt are not repeated.
            strError = ""
            if (edFirstName.text.toString().equals("")) {
                strError = "first name ,"
            }

            if (edLastName.text.toString().equals("")) {
                strError += " last name ,"
            }

            if (edEmail.text.toString().equals("")) {
                strError += " email ,"
            }

            // "@@" is the id paired with the "- Select Country -" placeholder, so leaving the
            // placeholder selected counts as a missing country. State and city are optional, and
            // their placeholder is turned into id "0" with an empty name.
            if (SelectedCountryId.equals("@@", ignoreCase = true)) {
                strError += " country ,"
            }

            if (SelectedStateId.equals("@@", ignoreCase = true)) {
                SelectedStateId = "0"
                SelectedStateName = ""
            }

            if (SelectedCityId.equals("@@", ignoreCase = true)) {
                SelectedCityId = "0"
                SelectedCityName = ""
            }

            // Male is sent as "0". Anything else is sent as "1", including the case where neither
            // radio button is checked.
            var genderval = "0"
            if (rbMale.isChecked) {
                genderval = "0"
            } else {
                genderval = "1"
            }

            if (strError != "") {
                // Example: with first name and email empty, strError is "first name , email ,".
                // The regex needs a comma followed by a space at the end, so it does not match.
                // endsWith(",") then removes the final comma, and the dialog reads "Please enter
                // first name , email ".
                strError = strError.replace(Regex(", $"), "")
                if (strError.endsWith(",")) {
                    strError = strError.substring(0, strError.length - 1)
                }
                // The dialog only informs the user. The form keeps its values and nothing is sent.
                val builder = AlertDialog.Builder(this)
                builder.setTitle(resources.getString(R.string.app_name))
                builder.setMessage("Please enter $strError")
                builder.setPositiveButton("Ok") { dialog, _ ->
                    dialog.dismiss()
                }
                builder.create().show()
            } else {
                // Connectivity is checked again here because it may have changed since onCreate.
                if (ConnectivityUtils.isInternetConnected(this)) {
                    updateProfileData(
                        "UPDATE_PROFILE",
                        ConnectivityUtils.ActKey,
                        ConnectivityUtils.username,
                        ConnectivityUtils.Password,
                        edFirstName.text.toString(),
                        edMiddleName.text.toString(),
                        edLastName.text.toString(),
                        genderval,
                        edHomePhone.text.toString(), //home phone
                        edMobileNo.text.toString(), //mobile no
                        SelectedCountryId, //countryId
                        edAddressLine1.text.toString(),
                        edAddressLine2.text.toString(),
                        SelectedStateId,
                        SelectedStateName,
                        SelectedCityId,
                        SelectedCityName,
                        edPinzip.text.toString(),
                        edEmail.text.toString()
                    )
                } else {
                    showToast(this, getString(R.string.internet_msg))
                }

            }
        }
    }


    /**
     * Sends the update request. When the server reports success, it saves the form values locally
     * through ConnectivityUtils.setUserData and closes the activity. genderVal follows the save
     * handler's mapping.
     */
    private fun updateProfileData(
        action: String, actKey: String, username: String, password: String,
        firstname: String,
        middlename: String,
        lastname: String,
        genderVal: String, //male=0, female=1
        homephone: String,
        mobileno: String,
        selectedCountryId: String,
        address1: String,
        address2: String,
        selectedStateId: String,
        selectedStatename: String,
        selectedCityId: String,
        selectedCityName: String,
        pinzip: String,
        email: String
    ) {

        val call: Call<ResponseBody> = RetrofitBuilder.apiInterface.updateProfileDetails(
            action, actKey, username, password,
            firstname,
            middlename,
            lastname,
            genderVal, //male=0, female=1
            homephone, //home phone
            mobileno, //mobile no
            selectedCountryId, //countryId
            email

        )
        println("API call updateProfileData profile : " + " / " + action + " / " + actKey + " / " + username + " /" + firstname
                + " / " + middlename + " / " + lastname + " /" + genderVal + " / " + homephone + " /")

        // The progress dialog is not cancelable. Each callback hides it before doing anything
        // else, so it never stays open after a response or a failure.
        CustomProgress.showProgress(this, "", false)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                responses: Response<ResponseBody>
            ) {
                println("Response code updateProfileData: " + responses.code())
                CustomProgress.hideProgress()
                // Only code 200 is parsed. Any other code just hides the progress dialog and
                // leaves the form as it is.
                if (responses.code() == 200) {
                    println("Response updateProfileData: " + responses.body())
                    try {
                        // An OkHttp ResponseBody can be read only once, so string() is called a
                        // single time. Parse errors are caught, printed and told by a toast, and
                        // the screen stays open.
                        val jobj = JSONObject(responses.body()!!.string())
                        println("REsponse update profile:" + jobj)
                        // Any status other than "true", compared ignoring case, keeps the screen
                        // open and shows no message.
                        if (jobj.getString("status").equals("true", ignoreCase = true)) {
                            // The saved country name comes from the spinner's current item, not
                            // from SelectedCountryName. profileId comes from the earlier profile
                            // load.
                            ConnectivityUtils.setUserData(
                                this@ActivityUpdateProfile,
                                profileId, firstname, middlename, lastname,
                                email, genderVal, selectedStateId, selectedStatename, selectedCityName, address1, address2, pinzip,
                                selectedCountryId, homephone, mobileno, selectedCityId, username,
                                spinnerCountry.selectedItem.toString(), password
                            )
                            // Reloads the stored user data right after it has been written.
                            ConnectivityUtils.getUserData(this@ActivityUpdateProfile)
                            showToast(this@ActivityUpdateProfile, "Profile Updated Successfully")
                            // Closing here returns the user to the previous screen once the update
                            // has been saved locally.
                            finish()

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast(this@ActivityUpdateProfile, "Something went wrong")
                    }
                }
            }

            // A network failure only logs the error and hides the progress dialog. The form stays
            // filled so the user can retry.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println("Responce updateProfileData failed " + t.message + " ")
                CustomProgress.hideProgress()
            }
        })
    }

    /**
     * Fetches the profile, fills the form and the Selected* fields from it, and then starts
     * GETCountryList. Chaining the calls this way means the country preselection uses the loaded
     * SelectedCountryId.
     */
    private fun getProfileDetails(
        action: String,
        actKey: String,
        username: String,
        password: String
    ) {
        val profileDetails: Call<SignupObj> = RetrofitBuilder.apiInterface.getProfileDetails(
            action,
            actKey,
            username,
            password
        )

        println("API call get profile : " + " / " + action + " / " + actKey + " / " + username + " ")

        CustomProgress.showProgress(this, "", false)
        profileDetails.enqueue(object : Callback<SignupObj> {
            override fun onResponse(call: Call<SignupObj>, responses: Response<SignupObj>) {
                println("Response code get profile : " + responses.code())
                CustomProgress.hideProgress()
                if (responses.code() == 200) {
                    println("Response get profile : " + responses.body())
                    // This status check is case-sensitive, unlike the one in updateProfileData.
                    if (responses.body()!!.status.equals("true")) {
                        listProfileData = responses.body()!!.dtData.dtProfile
                        // Each item overwrites the shared fields and starts its own country list
                        // request, so the last item wins. An empty dtProfile list leaves the form
                        // blank and requests no country list.
                        for (item in listProfileData) {
                            profileId = item.profileId
                            var firstname = item.firstName
                            var lastName = item.lastName
                            var middleName = item.middleName
                            var email = item.emailAddress
                            var gender = item.gender
                            // These writes set the country that GETCountryList preselects and the
                            // state and city values that are sent if the user leaves them
                            // unchanged.
                            SelectedStateId = item.stateID
                            SelectedStateName = item.stateName
                            SelectedCityName = item.cityName
                            var address1 = item.address1
                            var address2 = item.address2
                            var pinZip = item.PINZip
                            SelectedCountryId = item.countryID
                            var homephone = item.phoneNumber
                            var mobileno = item.mobilePhoneNumber
                            SelectedCityId = item.cityID
                            var username = item.username
                            SelectedCountryName = item.countryName

                            // Empty server values are skipped, so those fields keep whatever text
                            // the layout gives them.
                            if (!firstname.equals("", ignoreCase = true)) {
                                edFirstName.setText(firstname)
                            }

                            if (!middleName.equals("", ignoreCase = true)) {
                                edMiddleName.setText(middleName)
                            }
                            if (!lastName.equals("", ignoreCase = true)) {
                                edLastName.setText(lastName)
                            }
                            if (!email.equals("", ignoreCase = true)) {
                                tvRegisteredEmail.text = email
                                edEmail.setText(email)
                            }

                            if (!homephone.equals("", ignoreCase = true)) {
                                edHomePhone.setText(homephone)
                            }

                            if (!mobileno.equals("", ignoreCase = true)) {
                                edMobileNo.setText(mobileno)
                            }

                            if (!address1.equals("", ignoreCase = true)) {
                                edAddressLine1.setText(address1)
                            }
                            if (!address2.equals("", ignoreCase = true)) {
                                edAddressLine2.setText(address2)
                            }

                            if (!pinZip.equals("", ignoreCase = true)) {
                                edPinzip.setText(pinZip)
                            }

                            // The server sends gender as text: "false" selects male and "true"
                            // selects female. Any other value leaves both buttons as they are.
                            if (gender.equals("false", ignoreCase = true)) {
                                rbMale.isChecked = true
                            }
                            if (gender.equals("true", ignoreCase = true)) {
                                rbFemale.isChecked = true
                            }

                            GETCountryList("GET_COUNTRY_LIST", ConnectivityUtils.ActKey)
                        }
                    } else {
                        // The country list is still loaded when the status is not "true", so the
                        // user can pick a country for a fresh profile.
                        GETCountryList("GET_COUNTRY_LIST", ConnectivityUtils.ActKey)
                    }
                } else {
                    // The same fallback applies for non-200 codes.
                    GETCountryList("GET_COUNTRY_LIST", ConnectivityUtils.ActKey)
                }
            }

            override fun onFailure(call: Call<SignupObj>, t: Throwable) {
                println("Responce get profile failed " + t.message + " ")
                CustomProgress.hideProgress()

                // Even after a network failure the country list is requested, which opens a new
                // progress dialog.
                GETCountryList("GET_COUNTRY_LIST", ConnectivityUtils.ActKey)
            }
        })


    }

    /**
     * The toolbar Up arrow closes this screen. The super call still runs, and its result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.finish()
            }


        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Rebuilds the country lists from the server, puts a placeholder first, and selects the
     * country whose id is in SelectedCountryId.
     */
    fun GETCountryList(action: String, actKey: String) {
        val countryData: Call<CountryListObj> =
            RetrofitBuilder.apiInterface.getCountryData(action, actKey)
        // This shows its own progress dialog. The profile callback has already hidden its dialog
        // before calling here.
        CustomProgress.showProgress(this, "", false)
        countryData.enqueue(object : Callback<CountryListObj> {
            override fun onResponse(
                call: Call<CountryListObj>,
                response: Response<CountryListObj>
            ) {
                CustomProgress.hideProgress()
                if (response.code() == 200) {
                    println("Responce country list " + response.body().toString() + " ")
                    // This dereferences the body without a try block, unlike updateProfileData.
                    listCountry = response.body()!!.dtData.dtCountry
                    // All six lists are cleared, because any state or city entries belonged to the
                    // previous country list.
                    arrayCountryId.clear()
                    arrayCountryName.clear()
                    arrayCityId.clear()
                    arrayCityName.clear()
                    arrayStateName.clear()
                    arrayStateId.clear()
                    // The placeholder is added to both lists at index 0, which keeps the ids and
                    // names aligned and gives the save check its "@@" marker.
                    arrayCountryId.add("@@")
                    arrayCountryName.add("- Select Country -")
                    for (item in listCountry) {
                        arrayCountryId.add(item.countryId)
                        arrayCountryName.add(item.countryName)
                    }
                    // The adapter created in onCreate is replaced by a new one over the same name
                    // list.
                    adapterCountry = ArrayAdapter(
                        applicationContext,
                        R.layout.spinner_center,
                        arrayCountryName
                    )
                    adapterCountry.setDropDownViewResource(R.layout.spinner_left)
                    spinnerCountry!!.adapter = adapterCountry
                    // Example: countries with ids "5" and "9" give arrayCountryId ["@@","5","9"],
                    // and SelectedCountryId "9" yields position 2. An id that is not in the list,
                    // such as the default "", yields -1.
                    var position = arrayCountryId.indexOf(SelectedCountryId)
                    spinnerCountry!!.setSelection(position)
                    println("Country iD details: " + SelectedCountryId + " and position " + position)
                    adapterCountry.notifyDataSetChanged()

                }
            }

            // On failure the spinner keeps its previous contents, which are empty if this is the
            // first load.
            override fun onFailure(call: Call<CountryListObj>, t: Throwable) {
                CustomProgress.hideProgress()
            }
        })
    }
}
