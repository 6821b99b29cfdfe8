/*
 * Drives the buy-books screens end to end under Robolectric: the shop list, the cart with
 * promotion codes, the billing address, order details with tax lines, and the handoff to the
 * payment screen. Helpers seed state the way the app stores it, in the UserPref and
 * UserAddressDetails preferences and in the cart table through DataBaseHelper. shop() then walks
 * from the main screen into the shop, and next() turns each started intent into a live activity,
 * keeping its controller for later lifecycle calls. relay() puts a local HTTP server in front of
 * the gateway by repointing ConnectivityUtils.asyncUrl, so that one action can be counted, held on
 * a latch or answered with a fixed body. After each test, stopRelay() releases the latch and
 * restores the gateway URL.
 */
package com.calrovex.bookgangaaudioreader.buybooks

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.calrovex.bookgangaaudioreader.AppTestBase
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.TestApp
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** Buy books (jobs J36-J41): shop list, cart, billing address, order details with GST, payment stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which the lists show their rows
class BuyBooksTest : AppTestBase() {

    /**
     * Country ids stored under countryId/CountryId; the tests always pass them together with the
     * matching country name.
     */
    private val india = "5634274459906208317"
    private val usa = "5634274459906208318"
    /**
     * A getter, so each use returns the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A registered user, stored as a login stores the profile (ConnectivityUtils.setUserData). */
    private fun signIn() {
        // nanoTime makes each call's address distinct. commit() writes synchronously, so the
        // profile is on disk before the next activity reads it.
        TestApp.signIn("buy" + System.nanoTime() + "@example.com")
        app.getSharedPreferences("UserPref", 0).edit().putString("firstName", "Asha").putString("lastName", "Rao")
            .putString("mobileNumber", "9800000004").putString("countryId", india).putString("countryName", "India").commit()
    }

    /** A billing address saved earlier by ActivityBillingAddress. */
    private fun savedAddress(countryId: String, country: String, stateId: String, state: String) {
        // These keys are capitalised, unlike the UserPref keys. orderDetails expects the order
        // screen to join Address, CityName, StateName, CountryName and Pincode into one address
        // line.
        app.getSharedPreferences("UserAddressDetails", Context.MODE_PRIVATE).edit().putString("FirstName", "Asha")
            .putString("LastName", "Rao").putString("MobileNumber", "9800000004").putString("Address", "12 Park Road")
            .putString("StateName", state).putString("StateId", stateId).putString("Pincode", "560001")
            .putString("CityName", "Bengaluru").putString("CountryId", countryId).putString("CountryName", country).commit()
    }

    /** Books already in the cart (the MyCart table), as ActivityBuyBooks adds them. */
    private fun inCart(vararg books: Triple<String, String, String>) {
        // Each Triple is (bookId, INR price, USD price).
        val db = DataBaseHelper(app)
        // The INR price fills two argument slots. The title is built as "Book <id>", which
        // orderDetails reads back.
        for ((id, inr, usd) in books) db.InsertCartDetails(id, "Book $id", "/images/books/${id}_thumb.png", "Author", inr, inr, usd, "")
    }

    /**
     * Ids come back in the order the cart table returns them; addToCartAndBuyNow expects insertion
     * order.
     */
    private fun cartIds() = DataBaseHelper(app).cartDetails.map { it.bookId }

    /** The app started past its splash; More → Buy books, its first page loaded. */
    private fun shop(): Pair<MainActivity, ActivityBuyBooks> {
        // Advancing 2500 ms lets the splash close; MainTest shows its dialog dismissed after the
        // same wait.
        val main = TestApp.launch()
        TestApp.advance(2500)
        main.findViewById<View>(R.id.navigation_more).performClick()
        // The 100 ms lets the More fragment attach before it is looked up by its tag.
        TestApp.advance(100)
        main.supportFragmentManager.findFragmentByTag("MoreFragment")!!.requireView().findViewById<View>(R.id.ll_purchasebooks).performClick()
        val shop = next(main, ActivityBuyBooks::class.java)
        // Waits until the first page of books reaches the adapter; the next 100 ms gives the rows
        // a layout pass.
        TestApp.idleUntil { (shop.list_BookListOnline!!.adapter?.count ?: 0) > 0 }
        TestApp.advance(100)
        return main to shop
    }

    /**
     * Stays null unless relay() ran, and stopRelay() only restores the URL in that case.
     */
    private var relay: HttpServer? = null
    /**
     * One latch per test instance. Held requests block here until the test or stopRelay() counts
     * it down.
     */
    private val hold = CountDownLatch(1)

    /**
     * Sends the buy-books calls through a relay on this machine: a request for action is counted,
     * waits for hold when held, and gets reply (or the gateway's own); the rest pass on.
     */
    private fun relay(action: String, reply: String? = null, held: Boolean = false): AtomicInteger {
        // The real endpoint that every request is forwarded to unless it is answered here.
        val real = TestApp.gateway.baseUrl() + "/home/IBookGangaGatewayNew"
        val hits = AtomicInteger()
        relay = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // A cached pool gives each request its own thread, so a held call does not stop other
            // actions from passing through.
            executor = Executors.newCachedThreadPool()
            createContext("/") { ex ->
                val form = ex.requestBody.readBytes()
                // Matches only when the form starts with "Action=<action>&", so the action must be
                // the first field and be followed by more fields. For example,
                // "Action=GET_COUNTRY_LIST&..." matches the action GET_COUNTRY_LIST.
                val mine = String(form).startsWith("Action=$action&")
                if (mine) {
                    hits.incrementAndGet()
                    // Blocks this server thread, so the app sees its call as still pending.
                    if (held) hold.await()
                }
                // A canned reply is used only for a matching action. Otherwise the same form bytes
                // are POSTed to the gateway and its body is passed back, so a held call without a
                // reply is forwarded once it is released.
                val body = if (mine && reply != null) reply.toByteArray() else (URL(real).openConnection() as HttpURLConnection).run {
                    requestMethod = "POST"
                    doOutput = true
                    outputStream.use { it.write(form) }
                    inputStream.use { it.readBytes() }
                }
                // The status is 200 whatever the gateway answered, with the exact body length.
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        // From here on, the app's gateway calls reach the relay.
        ConnectivityUtils.asyncUrl = "http://127.0.0.1:${relay!!.address.port}/"
        return hits
    }

    @After
    fun stopRelay() {
        // The latch is released first, so any handler still waiting can finish before stop(0)
        // shuts the server down.
        hold.countDown()
        relay?.let { it.stop(0); ConnectivityUtils.asyncUrl = TestApp.gateway.baseUrl() + "/home/IBookGangaGatewayNew" }
    }

    /**
     * Keeps each built activity's controller, so a test can later drive its lifecycle; shopList
     * pauses and resumes the shop through it.
     */
    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // The activity is built from the very intent that was started, so its extras carry over;
        // setup() runs create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get()
    }

    /** The list's row views now on screen, after a layout pass. */
    private fun rows(list: ListView): List<View> {
        // The 50 ms gives the list a layout pass. Only children now on screen are returned, so
        // index 0 is the first visible row.
        TestApp.advance(50)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun pick(list: ListView, position: Int) {
        TestApp.advance(50)
        // A child index is the adapter position minus firstVisiblePosition; position 1 with row 0
        // at the top is child 1.
        list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, position.toLong())
        TestApp.advance(50)
    }

    /** The cart as the shop's badge opens it. */
    private fun cartFromShop(shop: ActivityBuyBooks): ActivityCart {
        (shop.notifCount!!.parent as View).performClick()
        // The 50 ms lets the cart list and its totals lay out.
        val cart = next(shop, ActivityCart::class.java)
        TestApp.advance(50)
        return cart
    }

    /** Cart → Proceed to checkout → order details with its GST answer in. */
    private fun orderFrom(cart: ActivityCart): ActivityOrderDetails {
        cart.click(R.id.btn_ProceedToCheckOut)
        val order = next(cart, ActivityOrderDetails::class.java)
        // While progressDialog is still null the condition stays false, so the wait ends only
        // after the dialog has shown and closed.
        TestApp.idleUntil { order.progressDialog?.isShowing == false }
        return order
    }

    @Test
    fun shopList() {
        signIn()
        val (_, shop) = shop()
        val list = shop.list_BookListOnline!!
        // The first page holds 20 books.
        assertEquals(20, list.adapter.count)
        val first = rows(list)[0]
        assertEquals(listOf("संध्याकाळचा किल्ला", "अनिल गोखले", "Rs 250/-"),
            listOf(first.text(R.id.txt_BookName), first.text(R.id.txt_ArtistName), first.text(R.id.txt_BookPrice)))
        assertTrue(first.text(R.id.txt_AuthorName).isNotEmpty() && first.text(R.id.txt_Category).isNotEmpty()
            && first.text(R.id.txt_Publication).isNotEmpty() && first.text(R.id.txt_Language).isNotEmpty())
        // The badge is hidden while the cart is empty.
        assertEquals(View.GONE, shop.notifCount!!.visibility)

        // Two books added, one removed in the cart: back in the shop, marks and badge follow the cart.
        rows(list).take(2).forEach { it.findViewById<View>(R.id.btn_AddToCart).performClick() }
        val cart = cartFromShop(shop)
        controllers[shop]!!.pause().stop()
        rows(cart.findViewById(R.id.list_CartItems))[0].findViewById<View>(R.id.txt_RemoovePrice).performClick()
        // Confirms the delete, which removes the first cart row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.advance(50)
        cart.onBackPressed()
        controllers[shop]!!.restart().resume()
        // One book is left in the cart, so the badge reads 1 and only the second row stays marked.
        assertEquals("1", shop.notifCount!!.text.toString())
        assertEquals(listOf("Add to cart", "Added to cart"), rows(list).take(2).map { it.text(R.id.btn_AddToCart) })

        // Scrolling to the end loads the second (last) page.
        list.setSelection(19)
        // Selecting the last of 20 rows asks for the next page; 22 means that page brought 2
        // books.
        TestApp.idleUntil { list.adapter.count == 22 }
        // At the end again, no third page arrives: the count stays 22 after 500 ms.
        list.setSelection(21)
        TestApp.advance(500)
        assertEquals(22, list.adapter.count)

        // While the search is answered, the list shows none of the rows it no longer holds.
        relay("GET_PAIDLIST_BOOKS", held = true)
        shop.searchViewEdtTxt!!.setText("Letters")
        (shop.searchViewEdtTxt!!.parent as View).findViewById<View>(R.id.purchaseBookSearch).performClick()
        // While the answer is held, the list shows no rows at all.
        assertEquals(0, rows(list).size)
        hold.countDown()
        TestApp.idleUntil { list.adapter.count == 2 }
        assertEquals(listOf("समुद्र किनारे से पत्र", "নদীকে লেখা চিঠি"), rows(list).map { it.text(R.id.txt_BookName) })

        // Offline the screen only says so.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // No active network from here on.
        connectivity.setActiveNetworkInfo(null)
        // A fresh shop built offline shows the internet toast and loads no books.
        val offline = Robolectric.buildActivity(ActivityBuyBooks::class.java).setup().get()
        assertEquals(app.getString(R.string.internet_msg), ShadowToast.getTextOfLatestToast())
        assertEquals(0, offline.arrayBuyListAll.size)
    }

    @Test
    fun currencyByCountry() {
        signIn()
        // With a United States address, the shop shows the USD price from the cart data's third
        // column.
        savedAddress(usa, "United States", "106", "California")
        val (_, shop) = shop()
        assertEquals("$ 4.99/-", rows(shop.list_BookListOnline!!)[0].text(R.id.txt_BookPrice))
        savedAddress(india, "India", "29", "Karnataka")
        // A second shop, built after the address changes to India, shows rupee prices.
        val again = Robolectric.buildActivity(ActivityBuyBooks::class.java).setup().get()
        TestApp.idleUntil { (again.list_BookListOnline!!.adapter?.count ?: 0) > 0 }
        assertEquals("Rs 250/-", rows(again.list_BookListOnline!!)[0].text(R.id.txt_BookPrice))
    }

    @Test
    fun shopListRefused() {
        TestApp.launch()
        // The list call gets status "false" instead of books.
        val hits = relay("GET_PAIDLIST_BOOKS", """{"status":"false"}""")
        val shop = Robolectric.buildActivity(ActivityBuyBooks::class.java).setup().get()
        // Passes only if exactly one call was made and the progress dialog closed within 5000 ms
        // of the refusal.
        TestApp.idleUntil(5000) { hits.get() == 1 && shop.progressDialog?.isShowing == false }
    }

    @Test
    fun addToCartAndBuyNow() {
        signIn()
        val (_, shop) = shop()
        val list = shop.list_BookListOnline!!
        val add = rows(list)[0].findViewById<Button>(R.id.btn_AddToCart)
        add.performClick()
        // The double space is part of the expected toast text.
        assertEquals("Audio book added to cart  successfully.", ShadowToast.getTextOfLatestToast())
        assertEquals("1", shop.notifCount!!.text.toString())
        assertEquals(listOf("Added to cart", R.drawable.button_selector_green),
            listOf(add.text.toString(), shadowOf(add.background).createdFromResId))
        // A second tap adds nothing and shows a different toast.
        add.performClick()
        assertEquals("Audio book already added in cart.", ShadowToast.getTextOfLatestToast())

        // Buy now on the second row adds that book to the cart as well, then opens the cart.
        rows(list)[1].findViewById<View>(R.id.btn_BuyNow).performClick()
        assertEquals(ActivityCart::class.java.name, shadowOf(shop).nextStartedActivity.component!!.className)
        assertEquals(listOf("2001", "2002"), cartIds())

        // Opened again, the shop marks both books and counts them on its badge.
        val again = Robolectric.buildActivity(ActivityBuyBooks::class.java).setup().get()
        TestApp.idleUntil { (again.list_BookListOnline!!.adapter?.count ?: 0) > 0 }
        assertEquals(listOf("Added to cart", "Added to cart"), rows(again.list_BookListOnline!!).take(2).map { it.text(R.id.btn_AddToCart) })
        assertEquals("2", again.notifCount!!.text.toString())
    }

    @Test
    fun guestGate() {
        // There is no signIn(), so the user is a guest.
        val (_, shop) = shop()
        val row = rows(shop.list_BookListOnline!!)[0]
        row.findViewById<View>(R.id.btn_AddToCart).performClick()
        assertEquals("Login to buy audio books", ShadowToast.getTextOfLatestToast())
        // Cleared so the next assertion cannot pass on the toast from the Add to cart tap.
        ShadowToast.reset()
        row.findViewById<View>(R.id.btn_BuyNow).performClick()
        assertEquals("Login to buy audio books", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), cartIds())

        // A cart filled before logging out: checkout asks for a login first.
        inCart(Triple("2001", "250", "4.99"))
        val cart = cartFromShop(shop)
        cart.click(R.id.btn_ProceedToCheckOut)
        assertEquals("Please login to purchase audio books ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The login alert shows and no further screen is started.
        assertEquals(null, shadowOf(cart).peekNextStartedActivity())
    }

    @Test
    fun cart() {
        signIn()
        val (_, shop) = shop()
        // Added after the shop opened; the cart reads the table when it opens.
        inCart(Triple("2001", "250", "4.99"), Triple("2002", "180", "2.99"))
        val cart = cartFromShop(shop)
        val list = cart.findViewById<ListView>(R.id.list_CartItems)
        assertEquals(listOf("Rs 250", "Rs 180"), rows(list).map { it.text(R.id.txt_BookPrice) })
        // The total is 250 + 180 = 430.00, and with no code it equals the net payable.
        assertEquals(listOf("Rs 430.00", "Rs 430.00"), listOf(cart.text(R.id.txt_TotalBookAmount), cart.text(R.id.txt_NetPayableAmount)))

        cart.click(R.id.txt_YouHavePromoCode)
        val promo = ShadowDialog.getLatestDialog()
        val code = promo.findViewById<EditText>(R.id.edt_PromotionCode)
        // Applying with an empty field only shows a toast.
        promo.findViewById<View>(R.id.btn_PromotionApply).performClick()
        assertEquals("Please enter promotional code", ShadowToast.getTextOfLatestToast())
        code.setText("NOSUCH")
        promo.findViewById<View>(R.id.btn_PromotionApply).performClick()
        val message = promo.findViewById<View>(R.id.txt_PromotionCodeMessage)
        // An unknown code shows the message line, keeps the dialog open and leaves the net at
        // 430.00.
        TestApp.idleUntil { message.visibility == View.VISIBLE }
        assertTrue(promo.isShowing)
        assertEquals("Rs 430.00", cart.text(R.id.txt_NetPayableAmount))
        // WELCOME10 takes 10% off: 430 × 0.10 = 43, so 430 − 43 = 387.
        code.setText("WELCOME10")
        promo.findViewById<View>(R.id.btn_PromotionApply).performClick()
        // The dialog closes on success.
        TestApp.idleUntil { !promo.isShowing }
        assertEquals(listOf("Promotion code applied successfully", "Rs -43.00", "Rs 387.00"),
            listOf(R.id.txt_YouHavePromoCode, R.id.txt_PromotionalAmount, R.id.txt_NetPayableAmount).map { cart.text(it) })

        rows(list)[0].findViewById<View>(R.id.txt_RemoovePrice).performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Confirm Delete...", shadowOf(confirm).title)
        // Removes the 250 book, leaving the 180 book.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.advance(50)
        // The discount is computed again on what remains: 10% of 180 = 18, so 180 − 18 = 162.
        assertEquals(listOf("Rs 180.00", "Rs - 18.00", "Rs 162.00"),
            listOf(R.id.txt_TotalBookAmount, R.id.txt_PromotionalAmount, R.id.txt_NetPayableAmount).map { cart.text(it) })
        assertEquals(listOf("2002"), cartIds())

        // Another code, rejected, takes the discount away with the code.
        cart.click(R.id.txt_YouHavePromoCode)
        val again = ShadowDialog.getLatestDialog()
        again.findViewById<EditText>(R.id.edt_PromotionCode).setText("NOSUCH")
        again.findViewById<View>(R.id.btn_PromotionApply).performClick()
        // A rejected code clears the discount, so the net falls back to the total of 180.00.
        TestApp.idleUntil { again.findViewById<View>(R.id.txt_PromotionCodeMessage).visibility == View.VISIBLE }
        assertEquals(listOf("Rs 180.00", "", "Rs 180.00"),
            listOf(R.id.txt_TotalBookAmount, R.id.txt_PromotionalAmount, R.id.txt_NetPayableAmount).map { cart.text(it) })

        // Removing the last book shows the empty-cart label.
        rows(list)[0].findViewById<View>(R.id.txt_RemoovePrice).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.advance(50)
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.txt_LabelCartNotFound).visibility)
        assertEquals("Your cart is empty", cart.text(R.id.txt_LabelCartNotFound))
    }

    @Test
    fun billingAddress() {
        signIn()
        val (_, shop) = shop()
        inCart(Triple("2002", "180", "2.99"))
        val cart = cartFromShop(shop)
        // There is no saved address yet, so checkout opens billing instead of the order.
        cart.click(R.id.btn_ProceedToCheckOut)
        val billing = next(cart, ActivityBillingAddress::class.java)
        // The name and mobile number are filled from the profile, and the country from
        // countryName; the state shows its prompt.
        assertEquals(listOf("Asha", "Rao", "9800000004", "India", "Select State"),
            listOf(R.id.edt_FirstName, R.id.edt_LastName, R.id.edt_MobileNumber, R.id.spinner_Country, R.id.spinner_state).map { billing.text(it) })
        // Every field is empty, so the first check rejects it.
        billing.click(R.id.btn_Next)
        assertEquals("Please enter all details..", ShadowToast.getTextOfLatestToast())
        billing.type(R.id.edt_Address, "12 Park Road")
        billing.type(R.id.edt_CityName, "Bengaluru")
        billing.type(R.id.edt_Pincode, "560001")
        // With the text fields filled, the missing state is what is reported.
        billing.click(R.id.btn_Next)
        assertEquals("Please select state", ShadowToast.getTextOfLatestToast())

        // The country list arrives from the gateway with 3 entries.
        TestApp.idleUntil { billing.arrayCountrys.size == 3 }
        billing.click(R.id.spinner_Country)
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list_CountryList), 1)
        // Choosing another country resets the state back to its prompt.
        assertEquals(listOf("United States", "Select State"), listOf(billing.text(R.id.spinner_Country), billing.text(R.id.spinner_state)))
        billing.click(R.id.spinner_Country)
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list_CountryList), 0)
        billing.click(R.id.spinner_state)
        // States load after the dialog is asked for, so the wait is on the dialog's title.
        TestApp.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvtitle)?.text == "Select State" }
        val states = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_CountryList)
        // Reads the rows through the adapter, whatever is on screen.
        assertEquals(listOf("Maharashtra", "Karnataka"), (0..1).map { states.adapter.getView(it, null, states).text(R.id.txt_CountryName) })
        pick(states, 1)
        // Next saves the address and leaves billing for a new cart.
        billing.click(R.id.btn_Next)

        val saved = app.getSharedPreferences("UserAddressDetails", Context.MODE_PRIVATE)
        assertEquals(listOf(india, "India", "29", "Karnataka", "12 Park Road", "Bengaluru", "560001"),
            listOf("CountryId", "CountryName", "StateId", "StateName", "Address", "CityName", "Pincode").map { saved.getString(it, "") })
        assertTrue(billing.isFinishing)
        val back = next(billing, ActivityCart::class.java)
        assertEquals("Rs 180.00", back.text(R.id.txt_NetPayableAmount))
        val order = orderFrom(back)
        // The order for a Karnataka address carries a single IGST line.
        assertEquals("IGST(18%)", order.text(R.id.tvtaxname).trim())
    }

    @Test
    fun countryDialogBeforeTheList() {
        // Holds the country list, so the dialog can be opened before it arrives.
        relay("GET_COUNTRY_LIST", held = true)
        val billing = Robolectric.buildActivity(ActivityBillingAddress::class.java).setup().get()
        billing.click(R.id.spinner_Country)
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_CountryList)
        // The dialog is open but has no rows yet.
        assertEquals(0, rows(list).size)
        hold.countDown()
        TestApp.idleUntil { billing.arrayCountrys.size == 3 }
        // The open dialog fills once the answer is released, without being opened again.
        assertEquals(listOf("India", "United States", "United Kingdom"), rows(list).map { it.text(R.id.txt_CountryName) })
    }

    @Test
    fun orderDetails() {
        signIn()
        savedAddress(india, "India", "29", "Karnataka")
        val (_, shop) = shop()
        inCart(Triple("2001", "250", "4.99"), Triple("2002", "180", "2.99"))
        val order = orderFrom(cartFromShop(shop))
        val items = order.findViewById<ListView>(R.id.list_CartItems)
        assertEquals(listOf("Book 2001", "Book 2002"), rows(items).map { it.text(R.id.txt_BookTitle) })
        // Name and address come from the saved address: first and last name joined by a space, the
        // address parts by commas.
        assertEquals(listOf("Asha Rao", "9800000004", "12 Park Road, Bengaluru, Karnataka, India, 560001"),
            listOf(R.id.txt_FirstName, R.id.txt_MobileNumber, R.id.txt_Address).map { order.text(it) })
        // There is no promotion code, so its row is hidden.
        assertEquals(View.GONE, order.findViewById<View>(R.id.layout_Promotion).visibility)
        // Tax is 18% of 430 = 77.40, and 430 + 77.40 = 507.40.
        assertEquals(listOf("Rs 430.00", "IGST(18%)", "Rs 77.40", "Rs 507.40"),
            listOf(R.id.txt_TotalBookAmount, R.id.tvtaxname, R.id.tvtaxamount, R.id.txt_NetPayableAmount).map { order.text(it).trim() })

        order.click(R.id.btn_PayNow)
        TestApp.idleUntil { shadowOf(order).peekNextStartedActivity() != null }
        val pay = shadowOf(order).nextStartedActivity
        assertEquals(ActivityPaymentGateway::class.java.name, pay.component!!.className)
        // The payment screen gets a CheckoutURL of the form <gateway>/checkout/<digits>.
        assertTrue(pay.getStringExtra("CheckoutURL")!!.matches(Regex(TestApp.gateway.baseUrl() + "/checkout/\\d+")))

        // Edit order goes back to the cart; from there checkout reopens the order, whose Change leads to billing.
        order.click(R.id.img_EditOrder)
        val cart = next(order, ActivityCart::class.java)
        // Editing the order closes the order screen and reopens the cart.
        assertTrue(order.isFinishing)
        val again = orderFrom(cart)
        again.click(R.id.txt_ChangeAddress)
        val billing = next(again, ActivityBillingAddress::class.java)
        assertEquals(listOf("12 Park Road", "Karnataka"), listOf(billing.text(R.id.edt_Address), billing.text(R.id.spinner_state)))
        // Billing receives the cart's pre-tax net of 430.00 as an extra.
        assertEquals("Rs 430.00", billing.intent.getStringExtra("NetPayableAmount"))
    }

    @Test
    fun gstByBillingState() {
        signIn()
        TestApp.launch()
        inCart(Triple("2001", "250", "4.99"))
        // Each case is country id, country, state id, state, tax label, tax amount and net. 18% of
        // 250 is 45, so the Indian net is 295; the US case pays the USD price 4.99 with no tax.
        val cases = listOf(
            listOf(india, "India", "27", "Maharashtra", "CGST(9%) SGST(9%)", "Rs 45.00", "Rs 295.00"),
            listOf(india, "India", "29", "Karnataka", "IGST(18%)", "Rs 45.00", "Rs 295.00"),
            listOf(india, "India", "4", "Chandigarh", "CGST(9%) UGST(9%)", "Rs 45.00", "Rs 295.00"),
            listOf(usa, "United States", "106", "California", "", "$ 0.00", "$ 4.99"))
        for (case in cases) {
            savedAddress(case[0], case[1], case[2], case[3])
            // A new cart each time makes the order read the address just saved.
            val order = orderFrom(Robolectric.buildActivity(ActivityCart::class.java).setup().get())
            // The state name is the message, so a failure names its case.
            assertEquals(case[3], case.drop(4),
                listOf(R.id.tvtaxname, R.id.tvtaxamount, R.id.txt_NetPayableAmount).map { order.text(it).trim() })
        }
    }

    @Test
    fun orderWithoutCheckoutLink() {
        signIn()
        savedAddress(india, "India", "27", "Maharashtra")
        TestApp.launch()
        inCart(Triple("2003", "399", "6.49"))
        val order = orderFrom(Robolectric.buildActivity(ActivityCart::class.java).setup().get())
        // The relay starts after the order has loaded, so only the Create_Cart call made by Pay
        // Now gets the empty link.
        val hits = relay("Create_Cart", """{"status":"true","CheckoutURL":""}""")
        order.click(R.id.btn_PayNow)
        TestApp.idleUntil(5000) { !order.progressDialog.isShowing }
        // Exactly one call was made, and the empty link ends in an error toast with no screen
        // started.
        assertEquals(listOf(1, "Something went wrong"), listOf(hits.get(), ShadowToast.getTextOfLatestToast()))
        assertEquals(null, shadowOf(order).peekNextStartedActivity())
    }

    /** A bought book's reading place, kept in the bookmaster table that createDataBase makes. */
    @Test
    fun bookmasterReadingPlace() {
        TestApp.launch()
        val db = DataBaseHelper(app)
        // The arguments are positional; the book's id, 2001, is the key that the reads below use.
        db.insertBook("2001", "Book", "Author", "2001.mp3", "", "1", "K1", "M1", "Book", "/t.png", "10", "0", "", "", "2001.zip")
        // A book with no stored page reads 0, as does an id that is not in the table at all.
        assertEquals(listOf(0, 0), listOf(db.getLastPageRead("2001"), db.getLastPageRead("2002")))
        db.updateLastRead("2001")
        db.setLastPageRead("2001", 7)
        db.insertReadBookFiles("2001.epub")
        assertEquals(7, db.getLastPageRead("2001"))
        // The dump shows a last-read date starting with a four-digit year.
        assertTrue(db.allData.contains(Regex("LastReadDate: \\d{4}-")))
        assertEquals("2001", db.GetBookDataToDelete("2001")[0])
        // Only the file name recorded through insertReadBookFiles is listed.
        assertEquals(listOf("2001.epub"), db.boookNameList)
    }

    /** Logged in with a saved Indian address and one book in the cart: shop → cart → order → Pay Now. */
    private fun payNow(): Pair<ActivityOrderDetails, ActivityPaymentGateway> {
        signIn()
        savedAddress(india, "India", "27", "Maharashtra")
        val (_, shop) = shop()
        inCart(Triple("2003", "399", "6.49"))
        val order = orderFrom(cartFromShop(shop))
        order.click(R.id.btn_PayNow)
        TestApp.idleUntil { shadowOf(order).peekNextStartedActivity() != null }
        // Hands back both screens so that the tests can finish the payment from the checkout page.
        return order to next(order, ActivityPaymentGateway::class.java)
    }

    /**
     * The host's part of the checkout page: under Robolectric the WebView runs no script, so this
     * reads the page the gateway serves and calls the page bridge as its script does.
     */
    private fun runCheckoutPage(payment: ActivityPaymentGateway): String {
        val webView = payment.findViewById<WebView>(R.id.webView_Payment)
        // Fetches the page the WebView was told to load straight from the gateway.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        // Pulls the status word and the numeric order id out of the page's
        // Android.appresponse("…", "…") call.
        val (status, orderId) = Regex("Android\\.appresponse\\(\"(\\w+)\", \"(\\d+)\"\\)").find(page)!!.destructured
        val bridge = shadowOf(webView).getJavascriptInterface("Android") as ActivityPaymentGateway.WebAppInterface
        // A WebView calls its bridge on a thread of its own, not on the main thread.
        var failure: Throwable? = null
        Thread { try { bridge.appresponse(status, orderId) } catch (e: Throwable) { failure = e } }.apply { start(); join() }
        // A throw on that thread would otherwise be lost; kept here, it fails the test.
        assertEquals(null, failure)
        // Runs any work the bridge posted to the main thread.
        TestApp.advance(50)
        return status
    }

    /**
     * The order id is the last path segment: ".../checkout/123" gives "123".
     */
    private fun orderIdOf(payment: ActivityPaymentGateway) = payment.intent.getStringExtra("CheckoutURL")!!.substringAfterLast('/')

    @Test
    fun paymentUnpaid() {
        val (_, payment) = payNow()
        // The payment screen loads exactly the CheckoutURL it was started with.
        assertEquals(payment.intent.getStringExtra("CheckoutURL"), shadowOf(payment.findViewById<WebView>(R.id.webView_Payment)).lastLoadedUrl)
        // Without payment, the page reports Failed.
        assertEquals("Failed", runCheckoutPage(payment))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing && TestApp.texts(dialog.window!!.decorView).containsAll(listOf("Payment failed", "Back to order")))
        dialog.findViewById<View>(R.id.btn_ContinueShopping).performClick()
        // After a failure, the button only closes the payment screen and the book stays in the
        // cart.
        assertTrue(payment.isFinishing)
        assertEquals(listOf("2003"), cartIds())
    }

    @Test
    fun paymentCompletedByTest() {
        val (_, payment) = payNow()
        // Marks the order paid at the gateway first, so the page then reports Success.
        assertTrue(TestApp.gateway.completePayment(orderIdOf(payment)))
        assertEquals("Success", runCheckoutPage(payment))
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue("Payment successful" in TestApp.texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.btn_ContinueShopping).performClick()
        // Continuing after success empties the cart and starts the main screen.
        assertEquals(emptyList<String>(), cartIds())
        val home = shadowOf(payment).nextStartedActivity
        // The main screen is started with a nosplash extra and FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(listOf(MainActivity::class.java.name, "nosplash", Intent.FLAG_ACTIVITY_CLEAR_TOP),
            listOf(home.component!!.className, home.getStringExtra("nosplash"), home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP))

        val main = TestApp.launch(home)
        TestApp.advance(2500)
        main.findViewById<View>(R.id.navigation_purchasedbooks).performClick()
        // The bought book appears under Purchased books under either of its two titles.
        TestApp.idleUntil { "The Clockmaker" in TestApp.texts(main) || "ঘড়ির কারিগর" in TestApp.texts(main) }
    }
}
