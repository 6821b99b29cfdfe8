/*
 * Collects a billing address for a book order, prefills it from stored preferences or profile
 * data, and passes the order amounts on to the next screen. On create, the form is filled, a
 * background task fetches countries into arrayCountrys, and the amount extras are read from the
 * launching intent. Tapping the country field opens a dialog over that list. Tapping the state
 * field runs a second task that fetches states for CountryId and shows them in the same dialog
 * layout. Next validates the form, writes it into the "UserAddressDetails" preferences, and opens
 * either the cart or the order-details screen depending on isCountryChange.
 */
package com.calrovex.bookgangaaudioreader.buybooks

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds state shared by the dialogs, the two background tasks and the Next handler, so the tasks
 * write into these fields and later clicks read them.
 */
class ActivityBillingAddress : AppCompatActivity() {
    lateinit var edt_FirstName: EditText
    lateinit var edt_LastName: EditText
    lateinit var edt_MobileNumber: EditText
    lateinit var edt_Address: EditText
    lateinit var spinner_state: TextView
    lateinit var spinner_Country: TextView
    lateinit var edt_Pincode: EditText
    lateinit var edt_CityName: EditText
    lateinit var btn_Next: Button
    /**
     * Serves both the country picker and the state picker, and each opening replaces the previous
     * instance.
     */
    lateinit var dialogCountry: Dialog
    lateinit var list_CountryList: ListView
    lateinit var adapterCountry: AdapterCountry
    /**
     * Holds the last Country parsed by GetCountryList, since each row overwrites it before being
     * added to arrayCountrys.
     */
    lateinit var country: Country
    lateinit var adapterState: AdapterState
    /**
     * Receives country names in the same order as arrayCountrys, one per parsed row.
     */
    var countries = ArrayList<String>()
    /**
     * statenames and stateids are parallel lists: index i in one matches index i in the other, and
     * the state dialog's click reads both at the same position.
     */
    var statenames = ArrayList<String>()
    var stateids = ArrayList<String>()
    /**
     * Concatenated into the state request body, so a null here is sent as the text null by Kotlin
     * string concatenation.
     */
    var CountryId: String? = null
    var CountryName: String? = null
    /**
     * Set to true by a pick in either dialog and reset to false only on the cart path of Next, so
     * it decides which screen Next opens.
     */
    var isCountryChange = false
    /**
     * These four start as "" but onCreate overwrites them with getStringExtra, which yields null
     * for a missing extra, and they are forwarded unchanged.
     */
    var TotalbookAmount: String? = ""
    var DiscountAmount: String? = ""
    var NetPayableAmount: String? = ""
    var PROMO: String? = ""
    /**
     * The country adapter keeps this same list instance, so rows added later by GetCountryList
     * appear after notifyDataSetChanged.
     */
    var arrayCountrys = ArrayList<Country>()

    /**
     * Reading this property starts a new GetCountryList on every read and yields only Unit, so a
     * read is a fetch.
     */
    private val countryList: Unit
        get() {
            GetCountryList().execute()

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing_address)


        // The !! calls throw if the activity's theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.title = "Billing Address"

        btn_Next = findViewById(R.id.btn_Next)

        edt_FirstName = findViewById(R.id.edt_FirstName)
        edt_LastName = findViewById(R.id.edt_LastName)
        edt_MobileNumber = findViewById(R.id.edt_MobileNumber)
        edt_Address = findViewById(R.id.edt_Address)
        spinner_state = findViewById(R.id.spinner_state)
        spinner_Country = findViewById(R.id.spinner_Country)
        spinner_Country.text = "Select country"
        edt_Pincode = findViewById(R.id.edt_Pincode)
        edt_CityName = findViewById(R.id.edt_CityName)

        // SetAddressDefault runs after "Select country" is set, so a stored or fallback country
        // name replaces that placeholder; with neither, it stays.
        SetAddressDefault()
        // The country list arrives asynchronously, so a country dialog opened before the reply
        // starts empty and fills in when the reply is applied.
        countryList
        val intent = intent
        TotalbookAmount = intent.getStringExtra("TotalAmount")
        DiscountAmount = intent.getStringExtra("PromotionAmount")
        NetPayableAmount = intent.getStringExtra("NetPayableAmount")
        PROMO = intent.getStringExtra("PROMO")

        // Every tap builds a fresh dialog and adapter over arrayCountrys.
        spinner_Country.setOnClickListener {
            dialogCountry = Dialog(this@ActivityBillingAddress)
            dialogCountry.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogCountry.setContentView(R.layout.dialog_country_list)
            list_CountryList = dialogCountry.findViewById(R.id.list_CountryList)
            adapterCountry = AdapterCountry(this@ActivityBillingAddress, arrayCountrys)
            list_CountryList.adapter = adapterCountry
            // Choosing a country resets the state field to its placeholder with an empty tag, so
            // Next refuses until a state of the new country is picked.
            list_CountryList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                CountryName = arrayCountrys[position].cName
                CountryId = arrayCountrys[position].cId
                spinner_Country.text = arrayCountrys[position].cName
                dialogCountry.dismiss()
                spinner_state.text = "Select State"
                spinner_state.tag = ""
                isCountryChange = true
            }
            dialogCountry.show()
        }
        // Every tap fetches the states again for whatever CountryId holds at that moment.
        spinner_state.setOnClickListener { GetStateList().execute() }
        // Checks run in this order: six text fields, then the country placeholder, then the state
        // placeholder, then the choice of destination.
        btn_Next.setOnClickListener {
            if (!checkValidation()) {
                Toast.makeText(this@ActivityBillingAddress, "Please enter all details..", Toast.LENGTH_SHORT).show()
            } else if (spinner_Country.text.toString().equals("Select Country", ignoreCase = true)) {
                Toast.makeText(this@ActivityBillingAddress, "Please select country", Toast.LENGTH_SHORT).show()

            } else if (spinner_state.text.toString().equals("Select State", ignoreCase = true)) {
                Toast.makeText(this@ActivityBillingAddress, "Please select state", Toast.LENGTH_SHORT).show()
            } else if (isCountryChange) {
                isCountryChange = false
                val intent = Intent(this@ActivityBillingAddress, ActivityCart::class.java)
                val editor = getSharedPreferences("UserAddressDetails", MODE_PRIVATE).edit()
                editor.putString("FirstName", edt_FirstName.text.toString())
                editor.putString("LastName", edt_LastName.text.toString())
                editor.putString("MobileNumber", edt_MobileNumber.text.toString())
                editor.putString("Address", edt_Address.text.toString())
                editor.putString("StateName", spinner_state.text.toString())
                editor.putString("StateId", spinner_state.tag.toString())
                editor.putString("Pincode", edt_Pincode.text.toString())
                editor.putString("CityName", edt_CityName.text.toString())
                editor.putString("CountryId", CountryId)
                editor.putString("CountryName", CountryName)
                intent.putExtra("TotalAmount", TotalbookAmount)
                intent.putExtra("PromotionAmount", DiscountAmount)
                intent.putExtra("NetPayableAmount", NetPayableAmount)
                intent.putExtra("PROMO", PROMO)
                // commit writes synchronously before startActivity, so the next screen reads the
                // values just entered.
                editor.commit()

                startActivity(intent)
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out)
                finish()
            } else {
                val intent = Intent(this@ActivityBillingAddress, ActivityOrderDetails::class.java)
                val editor = getSharedPreferences("UserAddressDetails", MODE_PRIVATE).edit()
                editor.putString("FirstName", edt_FirstName.text.toString())
                editor.putString("LastName", edt_LastName.text.toString())
                editor.putString("MobileNumber", edt_MobileNumber.text.toString())
                editor.putString("Address", edt_Address.text.toString())
                editor.putString("StateName", spinner_state.text.toString())
                editor.putString("Pincode", edt_Pincode.text.toString())
                editor.putString("CityName", edt_CityName.text.toString())
                intent.putExtra("TotalAmount", TotalbookAmount)
                intent.putExtra("PromotionAmount", DiscountAmount)
                intent.putExtra("NetPayableAmount", NetPayableAmount)
                intent.putExtra("PROMO", PROMO)
                editor.commit()
                startActivity(intent)
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out)
            }
        }
    }

    /**
     * Stored values win, and for first name, last name, mobile and country an empty stored value
     * falls back to ConnectivityUtils.getDataFRomKey, while address, state, pincode and city have
     * no fallback.
     */
    private fun SetAddressDefault() {

        val sharedPreferences = getSharedPreferences("UserAddressDetails", Context.MODE_PRIVATE)
        var strFirstName = sharedPreferences.getString("FirstName", "")
        var strLastName = sharedPreferences.getString("LastName", "")
        var strMobileNumber = sharedPreferences.getString("MobileNumber", "")
        var strAddress = sharedPreferences.getString("Address", "")
        var strStateName = sharedPreferences.getString("StateName", "")
        var strStateId = sharedPreferences.getString("StateId", "")
        CountryName = sharedPreferences.getString("CountryName", "")
        CountryId = sharedPreferences.getString("CountryId", "")
        var strPincode = sharedPreferences.getString("Pincode", "")
        var strCityName = sharedPreferences.getString("CityName", "")

        if (strFirstName == "") {
            strFirstName = ConnectivityUtils.getDataFRomKey(this, "firstName")
        }
        if (strLastName == "") {
            strLastName = ConnectivityUtils.getDataFRomKey(this, "lastName")
        }
        if (strMobileNumber == "") {
            strMobileNumber = ConnectivityUtils.getDataFRomKey(this, "mobileNumber")
        }
        // Id and name are taken from the same source, so the pair stays matched.
        if (CountryName == "") {
            CountryName = ConnectivityUtils.getDataFRomKey(this, "countryName")
            CountryId = ConnectivityUtils.getDataFRomKey(this, "countryId")
        }

        edt_FirstName.setText(strFirstName)
        edt_LastName.setText(strLastName)
        edt_MobileNumber.setText(strMobileNumber)
        edt_Address.setText(strAddress)
        // The tag is set before the check so it always holds a value, empty when no state name is
        // stored.
        spinner_state.tag = ""
        if (!strStateName.equals("")) {
            spinner_state.setText(strStateName)
            spinner_state.tag = strStateId
        }
        edt_Pincode.setText(strPincode)
        edt_CityName.setText(strCityName)
        // The country placeholder stays when the name is null or empty.
        if (!CountryName.isNullOrEmpty()) spinner_Country.text = CountryName
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up navigation closes the screen with the left-slide animation, the reverse of the forward
     * transition used by Next.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every field is checked without stopping early, and the result is true only when all six pass
     * Validation.hasText.
     */
    private fun checkValidation(): Boolean {
        var ret = true
        if (!Validation.hasText(edt_FirstName)) ret = false
        if (!Validation.hasText(edt_LastName)) ret = false
        if (!Validation.hasText(edt_MobileNumber)) ret = false
        if (!Validation.hasText(edt_Address)) ret = false
        if (!Validation.hasText(edt_Pincode)) ret = false
        if (!Validation.hasText(edt_CityName)) ret = false
        return ret
    }

    /**
     * The progress indicator appears in onPreExecute and is hidden in onPostExecute, covering the
     * whole request.
     */
    inner class GetStateList : AsyncTask<Void, Void, Void>() {
        var getStatus = ""
        var jsonObject: JSONObject? = null

        override fun onPreExecute() {
            super.onPreExecute()
            CustomProgress.showProgress(this@ActivityBillingAddress, "", false)
        }

        /**
         * Posts a form-encoded body to ConnectivityUtils.asyncUrl and joins the reply lines
         * without separators. IO and JSON errors are printed and swallowed, which leaves getStatus
         * as "".
         */
        override fun doInBackground(vararg voids: Void?): Void? {
            val url = ConnectivityUtils.asyncUrl
            val parameter = "Action=GET_STATES&ActKey=YOUR_ACT_KEY&CountryID=" + CountryId
            val requestUrl: URL
            try {
                requestUrl = URL(url)

                println(url)
                val connection = requestUrl.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                val wr = DataOutputStream(connection.outputStream)
                wr.writeBytes(parameter)
                wr.flush()
                wr.close()

                // Any status other than 200 skips reading the body, so getStatus stays "" and
                // onPostExecute only hides the progress.
                if (connection.responseCode == 200) {
                    val inputStream = connection.inputStream
                    val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                    val stringBuilder = StringBuilder()
                    while (true) {
                        val Line = bufferedReader.readLine() ?: break
                        stringBuilder.append(Line)
                    }
                    bufferedReader.close()
                    val responce = stringBuilder.toString()
                    println("getstates= $responce")
                    // A body that is not a JSON object throws JSONException here, which the catch
                    // below absorbs.
                    jsonObject = JSONObject(responce)
                    getStatus = jsonObject!!.getString("status")
                }
                connection.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * Runs on the UI thread, so it can build and show the dialog.
         */
        override fun onPostExecute(aVoid: Void?) {

            CustomProgress.hideProgress()

            try {
                // Only the exact string "true" shows the dialog, and any other value ends silently
                // after the progress is hidden.
                if (getStatus == "true") {
                    // The lists hold only the states of the latest response
                    statenames.clear()
                    stateids.clear()
                    val jsonData = jsonObject!!.getJSONObject("data")
                    val jsonArray = jsonData.getJSONArray("States")
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        val jsonState = jsonArray.getJSONObject(i)
                        val stateId = jsonState.getString("StateId")
                        val stateName = jsonState.getString("StateName")
                        statenames.add(stateName)
                        stateids.add(stateId)
                    }

                    // Reuses the country dialog's layout and list view and changes only its title
                    // text.
                    dialogCountry = Dialog(this@ActivityBillingAddress)
                    dialogCountry.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialogCountry.setContentView(R.layout.dialog_country_list)
                    list_CountryList = dialogCountry.findViewById(R.id.list_CountryList)

                    val tvTitle = dialogCountry.findViewById<TextView>(R.id.tvtitle)
                    tvTitle.text = "Select State"

                    adapterState = AdapterState(this@ActivityBillingAddress, statenames)
                    list_CountryList.adapter = adapterState
                    // A state pick also sets isCountryChange, so after choosing a state Next takes
                    // the cart path.
                    list_CountryList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                        spinner_state.text = statenames[position]
                        spinner_state.tag = stateids[position]
                        dialogCountry.dismiss()
                        isCountryChange = true
                    }
                    dialogCountry.show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Unlike GetStateList, this task shows no progress indicator, and any status other than
     * "true", including a failed request, ends in a "Something went wrong" toast.
     */
    inner class GetCountryList : AsyncTask<Void, Void, Void>() {
        var jsonObject: JSONObject? = null
        var getStatus = ""

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg voids: Void?): Void? {
            val url = ConnectivityUtils.asyncUrl
            val parameter = "Action=GET_COUNTRY_LIST&ActKey=YOUR_ACT_KEY"
            val requestUrl: URL
            try {
                requestUrl = URL(url)

                println(url)
                val connection = requestUrl.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                val wr = DataOutputStream(connection.outputStream)
                wr.writeBytes(parameter)
                wr.flush()
                wr.close()

                if (connection.responseCode == 200) {
                    val inputStream = connection.inputStream
                    val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                    val stringBuilder = StringBuilder()
                    while (true) {
                        val Line = bufferedReader.readLine() ?: break
                        stringBuilder.append(Line)
                    }
                    bufferedReader.close()
                    val responce = stringBuilder.toString()
                    jsonObject = JSONObject(responce)
                    getStatus = jsonObject!!.getString("status")
                }
                connection.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            try {
                if (getStatus == "true") {
                    // The country reply nests its rows under dtData and dtCountry, while the state
                    // reply uses data and States.
                    val jsonData = jsonObject!!.getJSONObject("dtData")
                    val jsonArray = jsonData.getJSONArray("dtCountry")
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        val jsonCountry = jsonArray.getJSONObject(i)
                        val countryId = jsonCountry.getString("CountryId")
                        val countryName = jsonCountry.getString("CountryName")

                        // Rows are appended without clearing first, so every run of this task adds
                        // to the entries already in arrayCountrys and countries.
                        country = Country(countryId, countryName)
                        arrayCountrys.add(country)

                        countries.add(countryName)
                    }
                    // The adapter exists only after the country dialog has been opened once, so
                    // the isInitialized check avoids touching an unset lateinit.
                    if (::adapterCountry.isInitialized) adapterCountry.notifyDataSetChanged()
                } else {
                    Toast.makeText(this@ActivityBillingAddress, "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Renders each Country's cName into layout_country_view rows, reading the list it was handed
     * by reference.
     */
    inner class AdapterCountry(var context: Context, arrayCountryList: ArrayList<Country>) : BaseAdapter() {
        var arrayCountryList = ArrayList<Country>()
        var layoutInflater =
            context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        init {
            this.arrayCountryList = arrayCountryList
        }

        override fun getCount(): Int {
            return arrayCountryList.size
        }

        /**
         * Returns the position rather than the Country, so click handlers index arrayCountrys
         * directly.
         */
        override fun getItem(i: Int): Any {
            return i
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Inflates a row only when no recycled view is given and keeps its TextView in a Holder
         * stored as the view's tag, so recycled rows skip findViewById.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: Holder

            if (convertView == null) {
                // Inflated with a null parent, so the row is not attached here and the ListView
                // adds it itself.
                convertView = layoutInflater.inflate(R.layout.layout_country_view, null)
                holder = Holder()
                holder.txt_CountryName = convertView!!.findViewById(R.id.txt_CountryName)
                convertView.tag = holder
            } else {
                holder = convertView.tag as Holder
            }

            holder.txt_CountryName.text = arrayCountryList[position].cName
            return convertView
        }

        inner class Holder {
            lateinit var txt_CountryName: TextView
        }
    }

    /**
     * Same row layout and view id as the country adapter, but each row shows a plain state name
     * from the list it receives.
     */
    inner class AdapterState(var context: Context, arrayCountryList: ArrayList<String>) : BaseAdapter() {
        var arrayCountryList = ArrayList<String>()
        var layoutInflater = context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        init {
            this.arrayCountryList = arrayCountryList
        }

        override fun getCount(): Int {
            return arrayCountryList.size
        }

        override fun getItem(i: Int): Any {
            return i
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Uses the same recycling scheme as AdapterCountry.getView, with the Holder kept in the
         * view's tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: Holder

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_country_view, null)
                holder = Holder()
                holder.txt_CountryName = convertView!!.findViewById(R.id.txt_CountryName)
                convertView.tag = holder
            } else {
                holder = convertView.tag as Holder
            }

            // The position indexes the shared statenames list, which onPostExecute fills before
            // this adapter is attached.
            holder.txt_CountryName.text = arrayCountryList[position]
            return convertView
        }

        inner class Holder {
            lateinit var txt_CountryName: TextView
        }
    }
}
