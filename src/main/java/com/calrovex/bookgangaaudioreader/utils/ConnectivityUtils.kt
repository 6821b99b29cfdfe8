/*
 * Gathers app-wide helpers and state in one singleton: network checks, keyboard and snackbar
 * helpers, version and email checks, and SharedPreferences storage for login data and downloads.
 * Downloads are kept as one JSON map from book id to a downloaded-book record in the "userpref"
 * file. A second JSON list of track ids mirrors that map, so a track's download state can be
 * checked without walking the map. Each change to the map reads the whole map, edits it and writes
 * it back, and deleting a book then rebuilds the id list from the map. Login fields are written to
 * the "UserPref" file, and getUserData copies them into the object's username, Password and email
 * fields, which isLoggedIn reads.
 */
package com.calrovex.bookgangaaudioreader.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrovex.bookgangaaudioreader.MyApplication
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemFreeDownloaded
import com.calrovex.bookgangaaudioreader.ui.player.PlayerFragment3Service

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

/**
 * As a Kotlin object, all fields here form one process-wide instance, so any code that assigns
 * them changes what every other caller sees.
 */
object ConnectivityUtils {
    var mInstance: PlayerFragment3Service? = null

    /**
     * On API 23 and newer it checks the active network's capabilities and returns true only for
     * Wi-Fi, cellular or Ethernet transport. Older versions compare the legacy active network type
     * instead. A missing active network or missing capabilities returns false, and the result
     * reflects the transport type only, not whether a server answers.
     */
    fun isInternetConnected(context: Context): Boolean {
        val connMgr =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val nw = connMgr.activeNetwork?:return false
            val actNw = connMgr.getNetworkCapabilities(nw)?: return false
            return when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            val nwInfo = connMgr.activeNetworkInfo?:return false
            return nwInfo.type == ConnectivityManager.TYPE_WIFI || nwInfo.type == ConnectivityManager.TYPE_MOBILE || nwInfo.type == ConnectivityManager.TYPE_ETHERNET
        }
    }

    /**
     * Uses apply, which updates the in-memory preferences at once and writes to disk in the
     * background. The other writers here use commit, which writes synchronously and blocks the
     * caller.
     */
    fun setDataToSp(context: Context, key: String, value: String) {
        val sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Returns the shared arr_downloaded_trackids list itself after replacing it with the parsed
     * stored list. When nothing is stored under the key, the list already in memory is returned
     * unchanged, so a caller that adds to the result also changes that cache.
     */
    fun getDownloadedTrackIds(context: Context): ArrayList<String> {
        val sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
        var Tags = sp.getString(downloadedtrackidsskey, "")!!
        val gson = Gson()
        if (Tags.length != 0) arr_downloaded_trackids =
            gson.fromJson<Any>(Tags, object : TypeToken<List<String?>?>() {}.type) as ArrayList<String>
        return arr_downloaded_trackids
    }

    /**
     * Read-modify-write that keeps each id at most once. Example: stored ["7"] plus "9" commits
     * ["7","9"], while adding "7" again returns early and writes nothing.
     */
    fun setDownloadedTrackIds(context: Context, trackid: String) {
        arr_downloaded_trackids = getDownloadedTrackIds(context)
        if (arr_downloaded_trackids.contains(trackid)) {
            return
        }
        arr_downloaded_trackids.add(trackid)
        val sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
        val editor = sp.edit()
        val gson = Gson()
        val json = gson.toJson(arr_downloaded_trackids)
        editor.putString(downloadedtrackidsskey, json)
        editor.commit()
    }

    /**
     * Writes only when the id was present. ArrayList.remove(Object) drops the first equal entry,
     * and the remaining list is committed back as JSON.
     */
    fun removeDoloadedTRackId(context: Context, trackid: String) {
        arr_downloaded_trackids = getDownloadedTrackIds(context)
        if (arr_downloaded_trackids.contains(trackid)) {
            arr_downloaded_trackids.remove(trackid)
            val sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
            val editor = sp.edit()
            val gson = Gson()
            val json = gson.toJson(arr_downloaded_trackids)
            editor.putString(downloadedtrackidsskey, json)
            editor.commit()
        }
    }


    /**
     * A missing key yields an empty string because "" is passed as the default.
     */
    fun getDataFromSp(context: Context, key: String): String {
        val sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
        return sp.getString(key, "").toString()
    }

    /**
     * Counts the downloaded tracks of a book
     * */
    fun getNoOfTracksDownloadedFromBookId(context: Context, bookid: String): Int {
        var outputMap: MutableMap<String, AudioItemFreeDownloaded> = HashMap()
        var downloadedHashMap =
            getDownloadedHashMap(context)
        var sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
        var tracksizes = 0
        // A book with no entry in the map counts as 0. Otherwise the result is the size of its
        // stored track list, so a book whose tracks were all removed still counts 0 while its
        // entry remains.
        if (downloadedHashMap.keys.contains(bookid)) {
            tracksizes = downloadedHashMap.get(bookid)!!.tracks.size
        }
        return tracksizes
    }

    /**
     * Get HashmAp from Shared Preferences
     * */
    fun getDownloadedHashMap(context: Context): MutableMap<String, AudioItemFreeDownloaded> {
        var outputMap: MutableMap<String, AudioItemFreeDownloaded> = HashMap()
        val sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
        // Parses the JSON stored under downloadskey into a map from book id to its downloaded-book
        // record. If reading or parsing throws, the exception is printed and the empty map created
        // above is returned.
        try {
            val gson = Gson()
            val json = sp.getString(downloadskey, "")
            val type: Type =
                object : TypeToken<HashMap<String?, AudioItemFreeDownloaded?>?>() {}.type
            outputMap = gson.fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        println(" outputMap size get downloads =" + outputMap.size)
        return outputMap
    }


    /**
     * Save the Downloaded tracks to Shared Preferences
     * */
    @Synchronized
    fun saveDownloadedTrackToSp(
        context: Context,
        bookitemitem: DtBooksItem,
        trackiItem: DtTracksItem
    ) {
        var outputMap: MutableMap<String, AudioItemFreeDownloaded> = HashMap()
        // @Synchronized on this object lets only one of the three map-editing methods run at a
        // time, so their read, edit and write steps don't interleave. Plain readers and the
        // track-id list methods are outside that lock.
        var downloadedHashMap =
            ConnectivityUtils.getDownloadedHashMap(context)
        var sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
        // An existing book entry gets the track appended. A new book gets an entry holding just
        // this track, built with false and 0 as the record's remaining constructor arguments.
        if (downloadedHashMap.keys.contains(bookitemitem.bookId)) {
            downloadedHashMap.get(bookitemitem.bookId.toString())!!.tracks.add(trackiItem)
        } else {
            var arrVideos = java.util.ArrayList<DtTracksItem>()
            arrVideos.add(trackiItem)
            var audioItem =
                AudioItemFreeDownloaded(bookitemitem, arrVideos, false, 0)
            downloadedHashMap.put(bookitemitem.bookId.toString(), audioItem)
        }
        var gson = Gson()
        var json = gson.toJson(downloadedHashMap)
        val editor = sp.edit()
        editor.putString(downloadskey, json)
        // commit writes synchronously, so a following getDownloadedHashMap call reads the map with
        // the new track.
        editor.commit()

    }


    /**
     * Remove a downloaded track from Shared Preferences
     * */
    @Synchronized
    fun changeDataDeleteDownload(
        context: Context,
        bookitemitem: DtBooksItem,
        trackiItem: DtTracksItem
    ) {
        var outputMap: MutableMap<String, AudioItemFreeDownloaded> = HashMap()
        var downloadedHashMap =
            ConnectivityUtils.getDownloadedHashMap(context)
        var sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
        // For a book already in the map, removes the first track that equals trackiItem. The
        // book's entry stays even when its list becomes empty; deleteBookIfNotracksIndownloads is
        // what removes entries.
        if (downloadedHashMap.keys.contains(bookitemitem.bookId)) {
            downloadedHashMap.get(bookitemitem.bookId.toString())!!.tracks.remove(trackiItem)
        } else {
            var arrVideos = java.util.ArrayList<DtTracksItem>()
            arrVideos.remove(trackiItem)
            var audioItem =
                AudioItemFreeDownloaded(bookitemitem, arrVideos, false, 0)
            downloadedHashMap.put(bookitemitem.bookId.toString(), audioItem)
        }
        var gson = Gson()
        var json = gson.toJson(downloadedHashMap)
        val editor = sp.edit()
        editor.putString(downloadskey, json)
        editor.commit()

    }


    /**
     * Remove a book from the downloads in Shared Preferences
     * */
    @Synchronized
    fun deleteBookIfNotracksIndownloads(
        context: Context,
        BookId: String
    ) {
        var outputMap: MutableMap<String, AudioItemFreeDownloaded> = HashMap()
        var downloadedHashMap =
            ConnectivityUtils.getDownloadedHashMap(context)
        println(" outputMap size before delete book =" + downloadedHashMap.size)
        // Removes the entry whatever its track count. An id that is not in the map leaves the map
        // unchanged, but it is still written back.
        downloadedHashMap.remove(BookId)
        println(" outputMap size after delete book =" + downloadedHashMap.size)
        var sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
        var gson = Gson()
        var json = gson.toJson(downloadedHashMap)
        val editor = sp.edit()
        editor.putString(downloadskey, json)
        editor.commit()
        // The book's track ids leave the downloaded ids now, as the next start would rebuild them.
        getFullyDownloadedTrackids(context)

    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open when it was shown with SHOW_FORCED, which is the
     * flag showKeyboard uses.
     */
    fun hidekeyboard(currentFocus: View, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            currentFocus.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * toggleSoftInputFromWindow flips the keyboard's state, so calling this while the keyboard is
     * already visible hides it. Focus is requested after the toggle.
     */
    fun showKeyboard(currentFocus: EditText, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.toggleSoftInputFromWindow(
            currentFocus.getApplicationWindowToken(),
            InputMethodManager.SHOW_FORCED,
            0
        )
        currentFocus.requestFocus()

    }

    /**
     * Rebuild the downloaded track ids from the downloaded books
     * */
    fun getFullyDownloadedTrackids(context: Context) {
        // Collects the map's records, then clears the shared id list and refills it in place. Ids
        // of books no longer in the map therefore disappear from both memory and storage.
        val list = ArrayList<AudioItemFreeDownloaded>()
        for ((key, value) in ConnectivityUtils.getDownloadedHashMap(context)) {
            list.add(value)
            println("$key = $value")
        }
        arr_downloaded_trackids.clear()
        for (audioItem in list) {
            for (track in audioItem.tracks) {
                // A playlist's tracks are stored under the playlist's id, as "trackId_playListId".
                val bookId = audioItem.freebookitem.bookId
                // Example: a track with trackID "12" and bookID 5, stored in book 5's record, adds
                // "12". The same track stored in the record for id 40 adds "12_40".
                arr_downloaded_trackids.add(if (track.bookID == bookId) track.trackID.toString() else track.trackID + "_" + bookId)
            }
        }
        // Commits the rebuilt list under downloadedtrackidsskey, replacing whatever
        // setDownloadedTrackIds had stored there.
        val sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE)
        val editor = sp.edit()
        val gson = Gson()
        val json = gson.toJson(arr_downloaded_trackids)
        editor.putString(downloadedtrackidsskey, json)
        editor.commit()
    }

    /**
     * Moves the snackbar to the top by setting TOP gravity on its view's layout params. The cast
     * expects those params to be FrameLayout.LayoutParams; any other type throws
     * ClassCastException.
     */
    fun showSnack(view: View, msg: String) {
        val snack = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
        val snackView = snack.view
        val params = snackView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP
        snackView.layoutParams = params
        snack.show()
    }

    // The system property gateway.url points the app at another gateway, such as the stand-in on
    // this machine; without it the app talks to its own.
    private val gatewayUrl: String = System.getProperty("gateway.url") ?: "https://api.example"
    /**
     * These URLs are built once when the object initializes. asyncUrl copies betaurl's value at
     * that moment, so assigning betaurl later doesn't change asyncUrl.
     */
    var betaurl = "$gatewayUrl/home/"
    var betaurlForTrackPlay = "$gatewayUrl/Source/Raw/"
    @JvmField
    var ImgUrl = gatewayUrl
    @JvmField
    var asyncUrl = betaurl + "IBookGangaGatewayNew"
    /**
     * Compile-time constant equal to the suffix appended to betaurl when asyncUrl is built.
     */
    const val postParam = "IBookGangaGatewayNew"
    @JvmField
    var ActKey = "YOUR_ACT_KEY"
    var email = ""
    var firstime = 0
    var UserEmail = ""
    @JvmField
    var Password = ""
    var loginChanged = false
    var trackAddedFromDetailRefreshList = false
    var bottomnavigationvisibility = true
    var PLAYBACK_CHANNEL_ID = "PLAYBACK_CHANNEL_ID"
    var PLAYBACK_NOTIFICATION_ID = 45881
    var BUNDLE_KEY = "MediaItem"
    var ITEM_KEY = "ItemKey"
    var SHARE_KEY = "ShareKey"
    /**
     * Both start at "0", and CheckAppVersion overwrites current_version with the installed version
     * name.
     */
    var current_version = "0"
    var current_version_from_api = "0"
    var app_share_url =
        "Hi, I am using Story Audio App. \n" + "https://play.google.com/store/apps/details?id=com.calrovex.bookgangaaudioreader"
    var rateusurl =
        "https://play.google.com/store/apps/details?id=com.calrovex.bookgangaaudioreader"

    //Shared Preferences  Keys
    var spname = "userpref" // to store whole data
    var bookidkey = "BookId"

    //Stores the downloaded books with their tracks, keyed by book id
    val downloadDirname = "Downloads"
    /**
     * Same string as downloadDirname, but used as the preferences key under which the JSON map of
     * downloads is stored.
     */
    val downloadskey = "Downloads"

    //Store  only the downaloded trackIds to check if the track is already downloaded or not
    val downloadedtrackidsskey = "DownloadedTrackIds"
    var update_cart = true
    /**
     * Process-wide cache of downloaded track ids, kept in step with the stored JSON list by the
     * track-id methods above. getFullyDownloadedTrackids clears and refills it in place.
     */
    var arr_downloaded_trackids = ArrayList<String>()
    var arr_pending_trackids = ArrayList<String>()
    var arr_pending_tracknames = ArrayList<String>()

    fun CheckAppVersion(context: Context, version: String): Boolean {
        val info =
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
        current_version = info.versionName
        println("Current version : $current_version")
        println("version : $version")
        var status = false
        // Compared part by part as numbers, so names with more than one dot, such as 1.2.3, parse.
        val newParts = version.split(".").map { it.toIntOrNull() ?: 0 }
        val curParts = current_version.split(".").map { it.toIntOrNull() ?: 0 }
        // Example: version "1.10" against installed "1.9" gives parts [1,10] and [1,9] and
        // differences [0,1]. The first non-zero difference is 1, so the dialog shows. "1.2"
        // against "1.2.0" pads the shorter list with 0, every difference is 0, and firstDiff
        // defaults to 0. A non-numeric part counts as 0.
        val firstDiff = (0 until maxOf(newParts.size, curParts.size))
            .map { newParts.getOrElse(it) { 0 } - curParts.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0

        if (firstDiff > 0) {
            val alertDialogBuilder =
                AlertDialog.Builder(context)
            alertDialogBuilder
                .setMessage("New version of app is available to download")
                .setPositiveButton("Update Now",
                    DialogInterface.OnClickListener { dialog, id ->
                        status = false
                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}&hl=en")
                        val goToPlayStore = Intent(Intent.ACTION_VIEW, uri)
                        context.startActivity(goToPlayStore)
                    })
                .setNegativeButton("Later",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.dismiss()
                        status = true
                    })

            val alertDialog = alertDialogBuilder.create()
            // Not cancelable, so Back or a tap outside doesn't close it, and the user has to pick
            // a button.
            alertDialog.setCancelable(false)
            alertDialog.show()
        } else {
            status = true
        }
        // AlertDialog.show() returns at once, so when the dialog appears the method returns the
        // initial false. The buttons' later assignments to status don't reach the caller, and only
        // Update Now opens the store page.
        return status
    }

    val EMAIL_ADDRESS_PATTERN: Pattern = Pattern.compile(
        "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                "\\@" +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                ")+"
    )

    fun checkEmail(email: String): Boolean {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches()
    }

    /**
     * Reads only the in-memory username and Password, which getUserData loads from "UserPref".
     * Until that has run, both are empty and this returns false.
     */
    fun isLoggedIn(): Boolean {
        var status = false
        if (username.isNotEmpty()) {
            if (Password.isNotEmpty())
                status = true
        }
        return status

    }


    /**
     * Writes through the application context to "UserPref". That name differs from spname, so this
     * is a separate preferences file from the one getDataFromSp and the download methods use.
     */
    fun setPrefValue(key: String, value: String) {
        val sharedPref: SharedPreferences
        sharedPref =
            MyApplication.applicationContext()!!.getSharedPreferences("UserPref", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * Returns an empty string for a missing key. The nullable return type comes from
     * SharedPreferences.getString.
     */
    fun getPrefValue(key: String): String? {
        val sharedPref: SharedPreferences
        sharedPref =
            MyApplication.applicationContext()!!
                .getSharedPreferences("UserPref", Context.MODE_PRIVATE)
        return sharedPref.getString(key, "")
    }

    @JvmField
    var username = ""
    fun setUserData(
        context: Context,
        profileId: String,
        firstName: String,
        middleName: String,
        lastName: String,
        email: String,
        gender: String,
        stateId: String,
        stateName: String,
        cityName: String,
        address1: String,
        address2: String,
        pinzip: String,
        countryId: String,
        phoneNumber: String,
        mobileNumber: String,
        cityId: String,
        username: String,
        countryName: String,
        choosePwd: String
    ) {
        // Commits every profile field in one synchronous commit, with the city under "cityname",
        // the key getUserData reads back. It then calls getUserData so that username, Password and
        // email in memory match what was just stored.
        var sharedPref: SharedPreferences? = null
        sharedPref =
            context.getSharedPreferences("UserPref", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString("profileId", profileId)
        editor.putString("firstName", firstName)
        editor.putString("middleName", middleName)
        editor.putString("lastName", lastName)
        editor.putString("email", email)
        editor.putString("gender", gender)
        editor.putString("stateId", stateId)
        editor.putString("stateName", stateName)
        editor.putString("cityname", cityName)
        editor.putString("address1", address1)
        editor.putString("address2", address2)
        editor.putString("pinzip", pinzip)
        editor.putString("countryId", countryId)
        editor.putString("phoneNumber", phoneNumber)
        editor.putString("mobileNumber", mobileNumber)
        editor.putString("cityId", cityId)
        editor.putString("username", username)
        editor.putString("countryName", countryName)
        editor.putString("password",  choosePwd)
        editor.commit()
        println("@@@@@ set username= "+username)
        getUserData(context)
    }

    fun getDataFRomKey(context: Context, key: String): String {
        var sharedPref: SharedPreferences? = null
        sharedPref =
            context.getSharedPreferences("UserPref", Context.MODE_PRIVATE)

        // The !! holds because "" is supplied as the default, so a missing key returns an empty
        // string.
        return sharedPref.getString(key, "")!!
    }

    fun getUserData(context: Context) {
        var sharedPref: SharedPreferences? = null
        sharedPref = context.getSharedPreferences("UserPref", Context.MODE_PRIVATE)
        // Of the values read, only email, username and Password are kept in the object's fields.
        // The rest stay local and are dropped on return.
        val profileId = sharedPref.getString("profileId", "")
        val firstName = sharedPref.getString("firstName", "")
        val middleName = sharedPref.getString("middleName", "")
        val lastName = sharedPref.getString("lastName", "")
        email = sharedPref.getString("email", "").toString()
        val gender = sharedPref.getString("gender", "")
        val stateId = sharedPref.getString("stateId", "")
        val stateName = sharedPref.getString("stateName", "")
        val cityname = sharedPref.getString("cityname", "")
        val address1 = sharedPref.getString("address1", "")
        val address2 = sharedPref.getString("address2", "")
        val pinzip = sharedPref.getString("pinzip", "")
        val countryId = sharedPref.getString("countryId", "")
        val phoneNumber = sharedPref.getString("phoneNumber", "")
        val mobileNumber = sharedPref.getString("mobileNumber", "")
        val cityId = sharedPref.getString("cityId", "")
        val usernamestr = sharedPref.getString("username", "")
        val passwordstr = sharedPref.getString("password", "")
        val countryName = sharedPref.getString("countryName", "")
        val USDValueInINR = sharedPref.getString("USDValueInINR", "")

        val OutOfStockBookIdstr = sharedPref.getString("OutOfStockBookIds", "")
        val MinBookCostForFreeShippingstr =
            sharedPref.getString("MinBookCostForFreeShipping", "")
        username = usernamestr.toString()
        Password = passwordstr.toString()
        println("@@@@@ get username= "+usernamestr)
    }


    var ProfileTrackMaxSizeInBytes = "10000000"
    fun getDefaultMBFromByteString(): Int {
        val MEGABYTE = 1024L * 1024L
        var fileSizeInBytes = ProfileTrackMaxSizeInBytes.toDouble()
        // Convert the bytes to Megabytes (1 MB = 1024 * 1024 Bytes)
        var fileSizeInMB = (fileSizeInBytes / MEGABYTE)
        println(
            "fileSizeInBytes= " + fileSizeInBytes + " " +
                    " MEGABYTE= " + MEGABYTE + "  fileSizeInMB= " + fileSizeInMB
        )
        return Math.round(fileSizeInMB).toInt()
    }

    /**
     * Example: 5,242,880 bytes is 5.0 MB and returns 5. 1,572,864 bytes is 1.5, and Math.round
     * rounds that half up to 2.
     */
    fun getMBFromByteString(fileSizeInBytes: Double): Int {
        val MEGABYTE = 1024L * 1024L
        var fileSizeInMB = (fileSizeInBytes / MEGABYTE)
        println(
            "fileSizeInBytes= " + fileSizeInBytes + " " +
                    " MEGABYTE= " + MEGABYTE + "  fileSizeInMB= " + fileSizeInMB
        )
        return Math.round(fileSizeInMB).toInt()
    }

    var SampleTrackBasePath = ""
    var OriginalTrackBasePath = ""
    var PasswordLastModifiedDate = ""
    var currentPlayingTrackid = "0"

    /**
     * Stores the date string as given, without parsing, under PasswordLastModifiedDate.
     */
    fun setPasswordLastModifiedDateInSp(context: Context, date: String) {
        var sharedPref: SharedPreferences? = null
        sharedPref =
            context.getSharedPreferences("UserPref", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString("PasswordLastModifiedDate", date)
        editor.commit()
    }

    /**
     * Returns true only when both dates are present, the API value isn't "12:00:00 AM", both parse
     * as MM/dd/yyyy hh:mm:ss aa, and the API date is strictly later than the stored one. The API
     * value is then stored in every case, so the next call compares against it. On the first call
     * nothing is stored yet, and the result is false.
     */
    fun logoutIfPwdModifieddateMismatched(context: Context, dateFromApi: String): Boolean {
        var logout = false

        var sharedPref: SharedPreferences? = null
        sharedPref =
            context.getSharedPreferences("UserPref", Context.MODE_PRIVATE)
        val dateFromSp = sharedPref.getString("PasswordLastModifiedDate", "")
        if (dateFromSp != "" && dateFromApi != "" && dateFromApi != "12:00:00 AM") {
            //apply data comparison here by converting the date strings to datetime
            val format = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa")
            // A parse failure of either string is printed and leaves logout false.
            try {
                val date1: Date = format.parse(dateFromApi)
                val date2: Date = format.parse(dateFromSp)
                if (date1.after(date2)) {
                    logout = true
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        println("logout= " + logout)
        setPasswordLastModifiedDateInSp(context, dateFromApi)
        return logout
    }

    /**
     * Blanks only username, password and email and leaves the other profile keys in place. It then
     * reloads the fields, so isLoggedIn returns false afterwards.
     */
    fun clearLogin(context: Context) {
        var sharedPref: SharedPreferences? = null
        sharedPref =
            context.getSharedPreferences("UserPref", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString("username", "")
        editor.putString("password", "")
        editor.putString("email", "")
        editor.commit()

        getUserData(context)

    }

    /** True while the playlist player streams its tracks rather than playing downloaded files. */
    var isDemoTrackPlaying = false
    var isPendingAction = false

    /**
     * Only clears the flag; nothing in this object sets isPendingAction to true.
     */
    fun resetIsPendingAction() {
        isPendingAction = false
    }
}
