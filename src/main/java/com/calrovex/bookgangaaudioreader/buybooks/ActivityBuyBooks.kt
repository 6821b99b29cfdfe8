/*
 * Shows a paged, searchable list of audio books fetched from a web service, and lets the user put
 * books into a cart kept in a local database. onCreate reads the cart IDs, sets up scroll-to-load
 * and starts a BuyBooksOnline task. That task posts the request off the UI thread; its
 * onPostExecute then parses one page, marks rows whose IDs are already in the cart, and appends
 * them to arrayBuyListAll. Searching, collapsing the search box and reaching the list's end each
 * change bookTitle or PageNoCount and start a new task. AdapterBuyList draws arrayBuyListAll, and
 * its buttons write to the cart database and set cartMayHaveChanged so that onResume can re-sync
 * the row marks and the badge.
 */
package com.calrovex.bookgangaaudioreader.buybooks

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.showToast

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.DecimalFormat

import org.json.JSONException
import org.json.JSONObject

/**
 * All fields below are read and written on the UI thread, except that doInBackground reads
 * bookTitle and PageNoCount when it builds its request.
 */
class ActivityBuyBooks : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    var list_BookListOnline: ListView? = null
    var adapterBuyList: AdapterBuyList? = null
    var arrayBuyList = ArrayList<BuyList>()
    /**
     * The adapter wraps this same list instance, so clearing it and calling notifyDataSetChanged
     * empties the visible rows before a new query's first page arrives.
     */
    var arrayBuyListAll = ArrayList<BuyList>()
    /**
     * Search text sent URL-encoded as the bookTitle parameter. It is empty on the first load and
     * after the search box collapses, which requests the unfiltered list.
     */
    var bookTitle = ""
    /**
     * The cart badge inside the cart item's custom action view, assigned in onCreateOptionsMenu.
     * Its text is the number of rows in arrayCarts.
     */
    var notifCount: TextView? = null
    var searchViewEdtTxt: EditText? = null
    var numb = 1
    /**
     * Book IDs currently in the cart. Add to cart also appends here, so rows from pages fetched
     * later are marked without re-reading the database.
     */
    var arrayCartIDS = ArrayList<String>()
    var arrayCarts = ArrayList<Cart>()
    var txt_NoPurchasedBook: TextView? = null
    /**
     * Set by any action that may leave this screen for the cart. onResume re-reads the cart only
     * when it is true, then clears it.
     */
    var cartMayHaveChanged = false
    var endIndex = 2
    /**
     * One-based page number sent as PageNo. The scroll listener raises it, and a new search or a
     * collapse of the search box resets it to 1.
     */
    var PageNoCount = 1
    /**
     * True only while the last page fetched came back full, which means another page exists. The
     * scroll listener clears it before starting a fetch.
     */
    var loading_More = false
    /**
     * First visible row captured just before the next page is requested. onPostExecute scrolls
     * back to it after it rebinds a new adapter.
     */
    private var myCurrentPosition = 0
    var progressDialog: ProgressDialog? = null
    /**
     * Holds the row most recently built in onPostExecute.
     */
    var buyList: BuyList? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activitybuybooks)

        // The search field lives in the toolbar, so the keyboard stays hidden until the user taps
        // into it.
        window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        supportActionBar!!.setTitle("Buy Online")
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        list_BookListOnline = findViewById(R.id.list_BookListOnline)
        txt_NoPurchasedBook = findViewById(R.id.txt_NoPurchasedBook)
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Please wait..")
        // Cart IDs must be loaded before the first fetch so that onPostExecute can mark rows
        // already in the cart.
        getCartDetails()

        list_BookListOnline!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount == totalItemCount && loading_More) {
                    // Clearing the flag first means the repeated onScroll calls that arrive while
                    // the list rests at its end start only one request per page.
                    loading_More = false
                    PageNoCount = PageNoCount + 1
                    // Saved here because onPostExecute replaces the adapter, and that resets the
                    // scroll position to the top.
                    myCurrentPosition = list_BookListOnline!!.firstVisiblePosition
                    BuyBooksOnline().execute()
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }
        })

        var connectedToInternet = ConnectivityUtils.isInternetConnected(this)

        // Without a connection the first fetch is never started and only a toast is shown. Nothing
        // here retries later.
        if(!connectedToInternet!!) {
            showToast(this, getString(R.string.internet_msg))
            return
        }

        BuyBooksOnline().execute()
    }

    /**
     * Loads the saved cart and collects its book IDs. Rows from the server are matched against
     * these IDs to show "Added to cart". It runs on creation and again on return from the cart,
     * so the IDs read before are dropped first.
     */
    private fun getCartDetails() {
        arrayCartIDS.clear()
        var dbHelper = DataBaseHelper(this)
        // arrayCarts is replaced, not merged. Its size is the count shown on the cart badge.
        arrayCarts = dbHelper.cartDetails
        if(arrayCarts.size > 0) {
            for(i in 0 until arrayCarts.size) {
                arrayCartIDS.add(arrayCarts[i].bookId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the cart, which may have removed books: the rows' marks and the badge follow it.
        if (cartMayHaveChanged) {
            getCartDetails()
            for (book in arrayBuyListAll) {
                book.isAddedInToCart = if (arrayCartIDS.contains(book.bookId)) "True" else "False"
            }
            adapterBuyList?.notifyDataSetChanged()
            if(arrayCarts.size > 0) {
                notifCount!!.setText("" + arrayCarts.size)
                notifCount!!.setVisibility(View.VISIBLE)
            } else {
                notifCount!!.setVisibility(View.GONE)
            }
            cartMayHaveChanged = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_main, menu)
        val searchViewMenuItem = menu.findItem(R.id.search)
        // The search item uses a custom action view holding an EditText and a search icon. The
        // query is taken from the EditText only when the icon is tapped.
        val searchView = MenuItemCompat.getActionView(searchViewMenuItem) as View

        searchViewEdtTxt = searchView.findViewById<View>(R.id.searchEditTExt) as EditText?

        val menuItem = menu.findItem(R.id.cart)
        // The cart item gets a custom layout that carries the count badge. Its taps are handled by
        // the rootView listener below, and R.id.cart in onOptionsItemSelected only consumes the
        // item.
        MenuItemCompat.setActionView(menuItem, R.layout.feed_update_count)

        val rootView = MenuItemCompat.getActionView(menuItem)
        notifCount = rootView.findViewById<View>(R.id.tvCount) as TextView


        val purchaseBookSearch = searchView.findViewById<View>(R.id.purchaseBookSearch) as ImageView

        // The badge shows the cart size read when the activity was created, and is hidden when the
        // cart is empty.
        if(arrayCarts.size > 0) {
            notifCount!!.setText("" + arrayCarts.size)
            notifCount!!.setVisibility(View.VISIBLE)
        } else {
            notifCount!!.setVisibility(View.GONE)
        }

        purchaseBookSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                bookTitle = searchViewEdtTxt!!.getText().toString()
                // A blank query is ignored, so tapping the icon with an empty box keeps the
                // current list.
                if (bookTitle != "") {
                    numb = 1

                    if (arrayBuyList == null) {
                        arrayBuyList = ArrayList<BuyList>()
                    } else {
                        arrayBuyList.clear()
                    }

                    // Both lists are cleared, and PageNoCount goes back to 1 so the new query
                    // starts from its first page. For example, after scrolling to page 3 a search
                    // for "ram" sends PageNo=1 with bookTitle=ram.
                    arrayBuyListAll.clear()
                    adapterBuyList?.notifyDataSetChanged()


                    PageNoCount = 1
                    BuyBooksOnline().execute()
                    numb = 0
                }
            }

        })

        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var intent = Intent(this@ActivityBuyBooks, ActivityCart::class.java)
                startActivity(intent)
                // The cart screen can remove books, so onResume must re-check the marks and the
                // badge when the user comes back.
                cartMayHaveChanged = true
            }

        })

        // Handles the collapse of the search box by dropping the query and reloading the
        // unfiltered list from page 1.
        class SearchExpandListener : MenuItem.OnActionExpandListener, MenuItemCompat.OnActionExpandListener {

            // Called when SearchView is collapsing
            public override fun onMenuItemActionCollapse(item: MenuItem): Boolean {

                // Cleared before the task starts, so the reload sends an empty bookTitle.
                bookTitle = ""
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(searchViewEdtTxt!!.getWindowToken(), 0)
                searchViewEdtTxt!!.setText("")

                arrayBuyList.clear()
                arrayBuyListAll.clear()
                adapterBuyList?.notifyDataSetChanged()

                PageNoCount = 1
                BuyBooksOnline().execute()

                // Returning true lets the action view collapse.
                return true
            }

            // Called when SearchView is expanding
            public override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Returning true lets the action view expand.
                return true
            }
        }
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.search), SearchExpandListener())
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem ): Boolean {
        when(item.itemId) {

            android.R.id.home -> {
                // The Up button closes this screen and returns to the previous activity.
                finish()
            }
            R.id.cart -> {
                // Consumed without action, because opening the cart is done by the action view's
                // click listener.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Fetches one page, selected by PageNoCount and bookTitle. An AsyncTask instance can run only
     * once, so every fetch creates a new BuyBooksOnline. The two fields carry the parsed response
     * from doInBackground to onPostExecute.
     */
    inner class BuyBooksOnline : AsyncTask<Void, Void, Void> {
        var jsonObject: JSONObject? = null
        /**
         * Stays empty when the request fails, when the response code is not 200, or when the body
         * is not JSON. onPostExecute then only dismisses the dialog.
         */
        var getStatus: String? = ""

        constructor() {
            jsonObject = null
            getStatus = ""
        }

        override protected fun onPreExecute() {
            super.onPreExecute()
            // The dialog is shown for every page, including pages loaded by scrolling, and each
            // path through onPostExecute dismisses it.
            progressDialog!!.show()
        }

        override protected fun doInBackground(vararg voids: Void): Void? {
            // arrayBuyList holds only the page being fetched. onPostExecute empties it on the UI
            // thread before adding a page, while arrayBuyListAll keeps every page loaded so far.
            if (bookTitle == null) bookTitle = ""
            var responseCode = 0
            var connection: HttpURLConnection? = null
            val urlString = ConnectivityUtils.asyncUrl// URL of the Web Service

            val url: URL
            try {
                // The body is form-encoded, and only the search text goes through URLEncoder. For
                // example, "ram katha" becomes "ram+katha". The request asks for 20 rows per page.
                val strPostData = "Action=GET_PAIDLIST_BOOKS" +
                        "&ActKey=BG007-3&" +
                        "Username=" + ConnectivityUtils!!.username +
                        "&Password=" + ConnectivityUtils!!.Password +
                        "&PageNo=" + PageNoCount.toString() +
                        "&ItemperPage=20&bookTitle=" + URLEncoder.encode(bookTitle, "UTF-8")
                url = URL(urlString)
                println(url)
                connection = url!!.openConnection() as HttpURLConnection
                connection!!.setRequestMethod("POST") // Set HTTP Method
                connection!!.setDoOutput(true)
                val out = DataOutputStream(connection!!.getOutputStream())
                out.writeBytes(strPostData)
                out.flush()
                out.close()
                // getResponseCode sends the request and waits for the server's status line.
                responseCode = connection!!.getResponseCode()

                // Any other code leaves jsonObject null and getStatus empty.
                if (responseCode == 200) {
                    val iStream = connection!!.getInputStream()
                    val rd = BufferedReader(InputStreamReader(iStream));
                    var line: String? = ""
                    val result = StringBuilder()
                    // readLine drops line breaks, so the lines are joined with no separator. This
                    // is harmless for JSON.
                    while ((rd.readLine().also(({ line = it }))) != null) {
                        result.append(line)
                    }
                    rd.close()
                    val jsonResponseString = result.toString();
                    System.out.println("FragmentBuyBooks=== jsonString = " + jsonResponseString)
                    jsonObject = JSONObject(jsonResponseString)
                    // getString throws JSONException when "status" is missing, and that exception
                    // is caught below like a parse error.
                    getStatus = jsonObject!!.getString("status")
                }
            } catch (e1: IOException) {
                e1.printStackTrace()
                progressDialog!!.dismiss()
            } catch (e1: JSONException) {
                e1.printStackTrace()
                progressDialog!!.dismiss()
            }
            connection?.disconnect()
            return null
        }

        override fun onPostExecute(result: Void?) {
            try {
                // Only the exact string "true" counts as success. Any other status leaves the
                // current list untouched.
                if(getStatus != null && getStatus=="true") {
                     // The response is expected as {"status":"true","dtData":{"dtBooks":[...]}}.
                     // Each field is read with getString, so a single missing key aborts the whole
                     // page into the catch at the end.
                     var jsonDtData = jsonObject!!.getJSONObject("dtData");
                    var jsonBooks = jsonDtData.getJSONArray("dtBooks")
                    // Holds only this page's rows. Earlier pages remain in arrayBuyListAll.
                    arrayBuyList.clear()

                    for (i in 0 until jsonBooks.length()) {
                        val jsonObjectNew = jsonBooks.getJSONObject(i)
                        var rowNum = jsonObjectNew.getString("RowNum")
                        var bookId = jsonObjectNew.getString("BookId")
                        // This local bookTitle hides the activity's search text inside the loop.
                        // The search query itself is not changed.
                        var bookTitle = jsonObjectNew.getString("BookTitle")
                        var nativeBookTitle = jsonObjectNew.getString("NativeBookTitle")
                        var thumbnailURL = jsonObjectNew.getString("ThumbnailURL")
                        var smallImageURL = jsonObjectNew.getString("SmallImageURL")
                        var normalImageURL= jsonObjectNew.getString("NormalImageURL")
                        var nativeAuthorName = jsonObjectNew.getString("NativeAuthorName")
                        var nativePublicationName = jsonObjectNew.getString("NativePublicationName")
                        var publicationName = jsonObjectNew.getString("PublicationName")
                        // These two stay empty. The prices shown come from INRPrice and USDPrice.
                        var inrEBookPrice = ""
                        var usdEBookPrice = ""
                        var isFreeDownload = jsonObjectNew.getString("IsFreeDownload")
                        var nativeCategoryName = jsonObjectNew.getString("NativeCategoryName")
                        var languageName = jsonObjectNew.getString("LanguageName")
                        var nativeLanguageName = jsonObjectNew.getString("NativeLanguageName")
                        var categoryName = jsonObjectNew.getString("CategoryName")
                        var authorName = jsonObjectNew.getString("AuthorName")
                        var folderSize = jsonObjectNew.getString("FolderSize")
                        var artistName = jsonObjectNew.getString("ArtistName")
                        var nativeArtistName = jsonObjectNew.getString("NativeArtistName")
                        var INROriginalPrice = jsonObjectNew.getString("INROriginalPrice")
                        var INRPrice = jsonObjectNew.getString("INRPrice")
                        var USDPrice = jsonObjectNew.getString("USDPrice")
                        // The cart flag is the string "True" or "False", not a Boolean. getView
                        // compares it to "True". It reflects the cart IDs read from the local
                        // database by getCartDetails.
                        var IsAddedInToCart = "False"

                        if(arrayCartIDS.contains(bookId)) {
                            IsAddedInToCart = "True"
                        }
                        buyList = BuyList(rowNum, bookId, bookTitle, nativeBookTitle, thumbnailURL,
                                smallImageURL, normalImageURL, nativeAuthorName, nativePublicationName,
                                publicationName, inrEBookPrice, usdEBookPrice, isFreeDownload, nativeCategoryName,
                                languageName, nativeLanguageName, categoryName, authorName, folderSize, artistName,
                                nativeArtistName, INROriginalPrice, INRPrice, USDPrice, IsAddedInToCart)
                        arrayBuyList.add(buyList!!)
                    }
                    progressDialog!!.dismiss()
                    // A page with no rows shows the empty-list message and hides the list.
                    if (arrayBuyList.size > 0) {

                        // 21 items mean another page is available; the extra one is dropped
                        if (arrayBuyList.size == 21) {
                            arrayBuyList.removeAt(arrayBuyList.size - 1)
                            loading_More = true
                        } else {
                            loading_More = false
                        }
                        // The page is appended and a new adapter is built over all pages loaded so
                        // far. setSelection then restores the saved top row. For example, after
                        // page 2 the list holds 40 rows and starts at the row that was first
                        // visible before the fetch.
                        arrayBuyListAll.addAll(arrayBuyList)
                        adapterBuyList = AdapterBuyList(this@ActivityBuyBooks, arrayBuyListAll)
                        list_BookListOnline!!.setAdapter(adapterBuyList)
                        adapterBuyList!!.notifyDataSetChanged()
                        txt_NoPurchasedBook!!.setVisibility(View.GONE)
                        list_BookListOnline!!.setVisibility(View.VISIBLE)
                        list_BookListOnline!!.setSelection(myCurrentPosition)
                    } else {
                        txt_NoPurchasedBook!!.setVisibility(View.VISIBLE)
                        list_BookListOnline!!.setVisibility(View.GONE)
                    }
                } else {
                    // The status was not "true", so nothing is shown or hidden and the previous
                    // rows stay visible.
                    progressDialog!!.dismiss()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressDialog!!.dismiss()
            }
        }
    }

        /**
         * Draws the rows of the list it is given, which is arrayBuyListAll. Its buttons update the
         * cart database together with the activity's cart state.
         */
        inner class AdapterBuyList(context: Context, arrayList: ArrayList<BuyList>) : BaseAdapter() {

            /**
             * This is the caller's list itself, not a copy, so later appends and clears on
             * arrayBuyListAll show up here after notifyDataSetChanged.
             */
            var ArraybuyListArrayList: ArrayList<BuyList> = arrayList
            var layoutInflater: LayoutInflater
            /**
             * Shared by all rows: the def_movie drawable is shown while a thumbnail loads and when
             * loading fails.
             */
            val requestOptions = RequestOptions()
            var context: Context = context


            init {
                requestOptions.placeholder(R.drawable.def_movie)
                requestOptions.error(R.drawable.def_movie)
                layoutInflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            }

           override fun getCount(): Int {
                // One row per loaded book across all fetched pages.
                return ArraybuyListArrayList.size
            }

            override fun getItem(i: Int): Any {
                return i
            }

            override fun getItemId(i: Int): Long {
                return i.toLong()
            }

            inner class Holder {

                var txt_BookName: TextView? = null
                var txt_AuthorName: TextView? = null
                var txt_ArtistName: TextView? = null
                var txt_VoiceBy: TextView? = null
                var txt_Category: TextView? = null
                var txt_Language: TextView? = null
                var txt_Publications: TextView? = null
                var txt_BookPrice: TextView? = null
                var bookImageView: ImageView? = null
                var btn_AddToCart: Button? = null
                var btn_BuyNow: Button? = null
            }

            /**
             * A fresh row is inflated on every call and convertView is not used. Each row's look
             * therefore depends only on its BuyList values.
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val holder = Holder()
                requestOptions.placeholder(R.drawable.def_movie)
                requestOptions.error(R.drawable.def_movie)

                val view = layoutInflater.inflate(R.layout.layout_buy_list_view, null)
                holder.txt_BookName = view.findViewById<View>(R.id.txt_BookName) as TextView
                holder.txt_AuthorName = view.findViewById<View>(R.id.txt_AuthorName) as TextView
                holder.txt_ArtistName = view.findViewById<View>(R.id.txt_ArtistName) as TextView
                holder.txt_VoiceBy = view.findViewById<View>(R.id.txt_VoiceBy) as TextView
                holder.txt_BookPrice = view.findViewById<View>(R.id.txt_BookPrice) as TextView
                holder.txt_Category = view.findViewById<View>(R.id.txt_Category) as TextView
                holder.txt_Publications = view.findViewById<View>(R.id.txt_Publication) as TextView
                holder.txt_Language = view.findViewById<View>(R.id.txt_Language) as TextView
                holder.bookImageView = view.findViewById<View>(R.id.bookImageView) as ImageView
                holder.btn_AddToCart = view.findViewById<View>(R.id.btn_AddToCart) as Button
                holder.btn_BuyNow = view.findViewById<View>(R.id.btn_BuyNow) as Button

                holder!!.txt_BookName!!.setText(ArraybuyListArrayList!!.get(position).nativeBookTitle)
                holder!!.txt_AuthorName!!.setText(ArraybuyListArrayList!!.get(position).nativeAuthorName)

                var artistName = ArraybuyListArrayList!!.get(position).nativeArtistName
                // A blank artist name hides both the "voice by" label and the name.
                if(artistName != null && !artistName.equals("", ignoreCase = true)) {
                    holder!!.txt_VoiceBy!!.setVisibility(View.VISIBLE)
                    holder!!.txt_ArtistName!!.setVisibility(View.VISIBLE)
                    holder!!.txt_ArtistName!!.setText(ArraybuyListArrayList!!.get(position).nativeArtistName)
                } else {
                    holder!!.txt_VoiceBy!!.setVisibility(View.GONE)
                    holder!!.txt_ArtistName!!.setVisibility(View.GONE)
                }

                holder!!.txt_Category!!.setText(ArraybuyListArrayList!!.get(position).nativeCategoryName)
                holder!!.txt_Publications!!.setText(ArraybuyListArrayList!!.get(position).nativePublicationName)
                holder!!.txt_Language!!.setText(ArraybuyListArrayList!!.get(position).nativeLanguageName)

                // The currency comes from the CountryId saved in preferences. One specific ID
                // shows the INR price. Any other non-empty ID shows the USD price, which must
                // parse as a number. A missing or empty ID falls back to INR.
                var userAddressDetails = context.getSharedPreferences("UserAddressDetails", Context.MODE_PRIVATE);
                var countryId = userAddressDetails.getString("CountryId", "");

                if(countryId != null && !countryId.equals("", ignoreCase = true)) {
                    if(countryId == "5634274459906208317") {
                        holder!!.txt_BookPrice!!.setText("Rs " + ArraybuyListArrayList!!.get(position).inrPrice.toString() + "/-")
                    } else {
                        var otherCurrency: Float = ArraybuyListArrayList!!.get(position).usdPrice.toFloat();
                        // "##.##" keeps at most two decimals and drops trailing zeros. For
                        // example, "4.567" shows "$ 4.57/-" and "3.00" shows "$ 3/-".
                        holder!!.txt_BookPrice!!.setText("$ " + DecimalFormat("##.##").format(otherCurrency) + "/-")
                    }
                } else {
                    holder!!.txt_BookPrice!!.setText("Rs " + ArraybuyListArrayList!!.get(position).inrPrice.toString() + "/-")
                }

                // thumbnailURL is relative and is joined to the ImgUrl prefix.
                var thumbImageUrl: String? = ConnectivityUtils.ImgUrl + ArraybuyListArrayList!!.get(position).thumbnailURL

                Glide.with(context).load(thumbImageUrl).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder!!.bookImageView!!);

                // A row starts with the default button look. Because rows are never reused, no
                // reset is needed when the flag is "False".
                if (ArraybuyListArrayList!!.get(position).isAddedInToCart.equals("True")) {
                    holder!!.btn_AddToCart!!.setBackgroundResource(R.drawable.button_selector_green);
                    holder!!.btn_AddToCart!!.setText("Added to cart");
                }

                // Buy now requires login. It puts the book in the cart if it is not there yet,
                // then opens the cart in both cases. It does not update arrayCartIDS, because
                // onResume rebuilds that list through getCartDetails.
                holder!!.btn_BuyNow!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        var connectedToInternet = ConnectivityUtils.isLoggedIn()
                        if(!connectedToInternet) {
                            showToast(this@ActivityBuyBooks, "Login to buy audio books")
                            return
                        }
                        val bookId = ArraybuyListArrayList!!.get(position).bookId
                        val bookTitle = ArraybuyListArrayList!!.get(position)!!.nativeBookTitle
                        val thumbimage = ArraybuyListArrayList!!.get(position)!!.thumbnailURL
                        val authorname = ArraybuyListArrayList!!.get(position).authorName
                        val originalprice = ArraybuyListArrayList!!.get(position).inrOriginalPrice
                        val inrprice = ArraybuyListArrayList!!.get(position).inrPrice
                        val usdprice = ArraybuyListArrayList!!.get(position).usdPrice
                        val nativeArtistName = ArraybuyListArrayList!!.get(position).nativeArtistName
                        val helper = DataBaseHelper(context)
                        // The flag is set before navigating, so onResume finds this row already
                        // marked. onResume also rechecks the flag against the database.
                        ArraybuyListArrayList!!.get(position).isAddedInToCart = "True"
                        cartMayHaveChanged = true
                        // The insert is skipped when the book is already stored, so the cart never
                        // holds the same book twice.
                        if (helper.CheckIsDataAlreadyInDBorNot(bookId)) {
                            var intent = Intent(context, ActivityCart::class.java)
                            context.startActivity(intent)
                        } else {
                            helper.InsertCartDetails(bookId, bookTitle, thumbimage, authorname, originalprice, inrprice, usdprice, nativeArtistName)
                            var intent = Intent(context, ActivityCart::class.java)
                            context.startActivity(intent)
                        }
                    }

                })

                // Add to cart requires login. It turns the button green at once, even for a book
                // already in the cart, then inserts the book only when the database does not have
                // it yet.
                holder!!.btn_AddToCart!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        var connectedToInternet = ConnectivityUtils.isLoggedIn()
                        if(!connectedToInternet) {
                            showToast(this@ActivityBuyBooks, "Login to buy audio books")
                            return
                        }

                        val bookId = ArraybuyListArrayList!!.get(position).bookId
                        val bookTitle = ArraybuyListArrayList!!.get(position).nativeBookTitle
                        val thumbimage = ArraybuyListArrayList!!.get(position).thumbnailURL
                        val authorname = ArraybuyListArrayList!!.get(position).authorName
                        val originalprice = ArraybuyListArrayList!!.get(position).inrOriginalPrice
                        val inrprice = ArraybuyListArrayList!!.get(position).inrPrice
                        val usdprice = ArraybuyListArrayList!!.get(position).usdPrice
                        val nativeArtistName = ArraybuyListArrayList!!.get(position).nativeArtistName
                        val helper = DataBaseHelper(context)
                        holder!!.btn_AddToCart!!.setBackgroundResource(R.drawable.button_selector_green)
                        holder!!.btn_AddToCart!!.setText("Added to cart")
                        cartMayHaveChanged = true
                        ArraybuyListArrayList!!.get(position).isAddedInToCart = "True"

                        if (helper.CheckIsDataAlreadyInDBorNot(bookId)) {
                            // Nothing is written here, so the cart IDs and the badge keep their
                            // current values.
                            Toast.makeText(context, "Audio book already added in cart.", Toast.LENGTH_SHORT).show()
                        } else {
                            helper.InsertCartDetails(bookId, bookTitle, thumbimage, authorname, originalprice, inrprice, usdprice, nativeArtistName)
                            // Recorded so that rows for this book on later pages are built already
                            // marked.
                            arrayCartIDS.add(bookId)
                            Toast.makeText(context, "Audio book added to cart  successfully.", Toast.LENGTH_SHORT).show()

                            // The whole cart is re-read after the insert, and its row count
                            // becomes the badge number. For example, adding a third book shows 3.
                            val helper = DataBaseHelper(this@ActivityBuyBooks)
                            arrayCarts = helper.cartDetails
                            val size = arrayCarts.size
                            notifCount!!.setText("" + size)
                            notifCount!!.setVisibility(View.VISIBLE)

                        }

                    }

                })

                return view
            }

        }
    }
