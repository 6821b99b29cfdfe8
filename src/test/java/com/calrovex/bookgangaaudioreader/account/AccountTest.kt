/*
 * Drives the account screens and the More tab through the running app against the test gateway.
 * Each test launches the main activity and switches to More. It takes each new screen from the
 * intent the last click started, then types, presses buttons and runs the main looper until an
 * alert, a toast or the screen closing shows up. Users are fresh each time: either only registered
 * on the gateway, or also stored as logged in with TestApp.signIn before the launch. Results are
 * checked in the views and by posting to the gateway directly.
 */
package com.calrovex.bookgangaaudioreader.account

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calrovex.bookgangaaudioreader.AppTestBase
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.TestApp
import com.calrovex.bookgangaaudioreader.buybooks.ActivityBuyBooks
import com.calrovex.bookgangaaudioreader.ui.login.ActivityChangePassword
import com.calrovex.bookgangaaudioreader.ui.login.ActivityForgotPassword
import com.calrovex.bookgangaaudioreader.ui.login.ActivityLogin
import com.calrovex.bookgangaaudioreader.ui.login.ActivitySignup
import com.calrovex.bookgangaaudioreader.ui.login.ActivityUpdateProfile
import com.calrovex.bookgangaaudioreader.ui.more.ActivityContactUs
import com.calrovex.bookgangaaudioreader.ui.more.ActivityHelp
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Account and More tab (jobs J29-J35), each from the app's start against the stand-in gateway. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTestBase() {

    /**
     * The CountryId that every registration here sends.
     */
    private val india = "5634274459906208317"

    /**
     * nanoTime keeps each address unique, so no registration meets "Email already exist".
     */
    private fun freshEmail() = "acc" + System.nanoTime() + "@example.com"

    /**
     * Registers on the gateway only; nothing is stored in the app, so it starts logged out.
     */
    private fun register(email: String, password: String = "secret1") {
        TestApp.post(mapOf("Action" to "REGISTER_USER", "FirstName" to "Asha", "LastName" to "Rao", "Email" to email,
            "Password" to password, "CountryId" to india, "Gender" to "1"))
    }

    /** The app started, past the splash, on the More tab. */
    private fun moreTab(): MainActivity {
        val main = TestApp.launch()
        // 2500 ms passes the splash's delay before the tab bar is used.
        TestApp.advance(2500)
        main.findViewById<View>(R.id.navigation_more).performClick()
        // Lets the fragment switch run before callers look up MoreFragment.
        TestApp.advance(100)
        return main
    }

    /**
     * Fails the test when the More fragment is not attached under its tag.
     */
    private fun more(main: MainActivity): View = main.supportFragmentManager.findFragmentByTag("MoreFragment")!!.requireView()

    /** Creates the activity that from asked for last, as the system would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so each call takes the next started
        // screen. The class is asserted before the activity is built.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // setup runs create, start and resume with the started intent, so extras reach the screen.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The system pauses an activity under a new screen and resumes it when that one closes. */
    private fun returnTo(activity: Activity) {
        // Robolectric's controller is private, so it is read by reflection. Going through pause to
        // resume runs the More tab's refresh on return.
        val controller = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller")
        controller.pause().stop().restart().start().resume()
        TestApp.advance(100)
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Waits for an alert with this message and presses its button. */
    private fun answer(message: String) {
        // An earlier alert stays the latest until a new one shows, so the exact message is waited
        // for.
        TestApp.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message == message } == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.advance(50)
    }

    /**
     * Covers the login screen from More: skip, a wrong password, then the right one.
     */
    @Test
    fun loginFromMore() {
        val email = freshEmail()
        register(email)
        val main = moreTab()
        more(main).findViewById<View>(R.id.btn_login).performClick()
        val skipped = next(main, ActivityLogin::class.java)
        skipped.click(R.id.tv_skip)
        // Skip only finishes; the later isLoggedIn check confirms nothing was stored.
        assertTrue(skipped.isFinishing)
        more(main).findViewById<View>(R.id.btn_login).performClick()
        val login = next(main, ActivityLogin::class.java)
        login.type(R.id.ed_username, email)
        login.type(R.id.ed_password, "wrong1")
        login.click(R.id.btn_login)
        // The wrong password shows the server's message and keeps the screen open.
        answer("Invalid username or password")
        assertTrue(!login.isFinishing && !ConnectivityUtils.isLoggedIn())

        login.type(R.id.ed_password, "secret1")
        login.click(R.id.btn_login)
        // A good login closes the screen only after the profile reply. The stored date proves that
        // the LOGIN reply's field reached preferences.
        TestApp.idleUntil { login.isFinishing }
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("UserPref", 0)
            .getString("PasswordLastModifiedDate", "")!!.isNotEmpty())
        // The More tab shows the new user only after it is resumed.
        returnTo(main)
        val more = more(main)
        assertEquals("Asha", more.findViewById<TextView>(R.id.tv_profile_name).text.toString())
        assertEquals(email, more.findViewById<TextView>(R.id.tv_profile_email).text.toString())
        for (id in listOf(R.id.ll_changepwd, R.id.iv_edit_profile)) assertEquals(View.VISIBLE, more.findViewById<View>(id).visibility)
        // Logged in, the change-password and edit rows show and the login button hides.
        assertEquals(View.GONE, more.findViewById<View>(R.id.btn_login).visibility)

        // The Paid Books tab now loads the user's (empty) list instead of its login prompt.
        main.findViewById<View>(R.id.navigation_purchasedbooks).performClick()
        // A new user has no purchases, so the tab's empty text proves the list was requested.
        TestApp.idleUntil { "No books found" in TestApp.texts(main) }
    }

    /**
     * Signs up from More: the country list comes from the gateway, the form is filled in, and the
     * new user must be logged in and stored on the server.
     */
    @Test
    fun signUp() {
        val email = freshEmail()
        val main = moreTab()
        more(main).findViewById<View>(R.id.btn_signup).performClick()
        val signup = next(main, ActivitySignup::class.java)
        val countries = signup.findViewById<Spinner>(R.id.spinner_country)
        // More than one entry means the gateway's countries arrived after the placeholder.
        TestApp.idleUntil { (countries.adapter?.count ?: 0) > 1 }
        assertEquals(listOf("- Select Country -", "India", "United States", "United Kingdom"),
            (0 until countries.adapter.count).map { countries.adapter.getItem(it) })
        signup.type(R.id.ed_firstname, "Meera")
        signup.type(R.id.ed_lastname, "Joshi")
        signup.type(R.id.ed_mobno, "9800000001")
        signup.type(R.id.ed_email, email)
        signup.type(R.id.ed_password, "pass12")
        signup.type(R.id.ed_confpassword, "pass12")
        countries.setSelection(1)
        signup.findViewById<Spinner>(R.id.spinner_gender).setSelection(2)
        // Lets the spinners' selection listeners run before the form is sent.
        TestApp.advance(100)
        signup.click(R.id.btn_signup)
        TestApp.idleUntil { signup.isFinishing }
        assertEquals(email, ConnectivityUtils.username)
        returnTo(main)
        assertEquals("Meera", more(main).findViewById<TextView>(R.id.tv_profile_name).text.toString())
        // Reads the profile back from the gateway to check the country and gender that were sent.
        val profile = JSONObject(TestApp.post(mapOf("Action" to "PROFILE_DETAILS", "Username" to email, "Password" to "pass12")))
            .getJSONObject("dtData").getJSONArray("dtProfile").getJSONObject(0)
        assertEquals(listOf("India", "true"), listOf(profile.getString("CountryName"), profile.getString("Gender")))
    }

    /**
     * Covers the checks on the sign-up form: every missing field is listed in one alert, then bad
     * values, then an address already taken.
     */
    @Test
    fun signUpChecksAndExistingEmail() {
        val taken = freshEmail()
        register(taken)
        val main = moreTab()
        more(main).findViewById<View>(R.id.btn_signup).performClick()
        val signup = next(main, ActivitySignup::class.java)
        val countries = signup.findViewById<Spinner>(R.id.spinner_country)
        TestApp.idleUntil { (countries.adapter?.count ?: 0) > 1 }
        signup.click(R.id.btn_signup)
        // The message must match exactly, including the double space after "enter".
        answer("Please enter  First name , last name , mobile number , email , password , confirmed password , country ")

        signup.type(R.id.ed_firstname, "Meera")
        signup.type(R.id.ed_lastname, "Joshi")
        signup.type(R.id.ed_mobno, "9800000001")
        signup.type(R.id.ed_email, "meera@")
        signup.type(R.id.ed_password, "pass12")
        signup.type(R.id.ed_confpassword, "pass13")
        signup.click(R.id.btn_signup)
        // The malformed e-mail, the differing confirmation and the unset country are reported
        // together.
        answer("Please enter  valid email , confirmed password same as password , country ")

        signup.type(R.id.ed_email, taken)
        signup.type(R.id.ed_confpassword, "pass12")
        countries.setSelection(1)
        TestApp.advance(100)
        signup.click(R.id.btn_signup)
        answer("Email already exist")
        // After the alert, sign-up opens the login screen and closes itself without storing a
        // user.
        next(signup, ActivityLogin::class.java)
        assertTrue(signup.isFinishing && !ConnectivityUtils.isLoggedIn())
    }

    /**
     * Forgot password: a malformed address and an unregistered one each keep the screen open; a
     * registered one sends the mail and closes it.
     */
    @Test
    fun forgotPassword() {
        val email = freshEmail()
        register(email)
        val main = moreTab()
        more(main).findViewById<View>(R.id.btn_login).performClick()
        val login = next(main, ActivityLogin::class.java)
        login.click(R.id.tv_forgot_pwd_link)
        val forgot = next(login, ActivityForgotPassword::class.java)
        forgot.type(R.id.ed_email, "asha.example.com")
        forgot.click(R.id.btn_send)
        answer("Please enter valid email")
        forgot.type(R.id.ed_email, freshEmail())
        forgot.click(R.id.btn_send)
        answer("This email id is not registered with us")
        assertTrue(!forgot.isFinishing)
        forgot.type(R.id.ed_email, email)
        forgot.click(R.id.btn_send)
        answer("An email has been sent to the given email address")
        assertTrue(forgot.isFinishing)
    }

    /**
     * Change password needs a stored login, so signIn runs before the launch and the row is
     * visible. The form is checked for empty fields, a retype mismatch and a wrong old password
     * before the success case.
     */
    @Test
    fun changePassword() {
        val email = freshEmail()
        TestApp.signIn(email)
        val main = moreTab()
        val row = more(main).findViewById<View>(R.id.ll_changepwd)
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
        val change = next(main, ActivityChangePassword::class.java)
        assertEquals(email, change.text(R.id.tv_registeredEmail))
        change.click(R.id.btn_save)
        answer("Please enter old password, new password ,retype new password")
        change.type(R.id.ed_oldPwd, "secret1")
        change.type(R.id.ed_newPwd, "secret2")
        change.type(R.id.ed_retypeNewPwd, "secret3")
        change.click(R.id.btn_save)
        answer("Please enter new and retype password same")
        change.type(R.id.ed_oldPwd, "wrong1")
        change.type(R.id.ed_retypeNewPwd, "secret2")
        change.click(R.id.btn_save)
        answer("Old password is incorrect")
        // A rejected change leaves the stored password as it was.
        assertEquals("secret1", ConnectivityUtils.Password)

        change.type(R.id.ed_oldPwd, "secret1")
        change.click(R.id.btn_save)
        TestApp.idleUntil { change.isFinishing }
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast())
        assertEquals("secret2", ConnectivityUtils.Password)
        // The success case updates both the value in memory and the preference. The gateway then
        // accepts the new password for LOGIN.
        assertEquals("secret2", ConnectivityUtils.getPrefValue("password"))
        val login = JSONObject(TestApp.post(mapOf("Action" to "LOGIN", "Username" to email, "Password" to "secret2")))
        assertEquals("true", login.getString("status"))
    }

    /**
     * Edits the profile of a stored user and checks that the server keeps the changes.
     */
    @Test
    fun updateProfile() {
        val email = freshEmail()
        TestApp.signIn(email)
        val main = moreTab()
        more(main).findViewById<View>(R.id.iv_edit_profile).performClick()
        val edit = next(main, ActivityUpdateProfile::class.java)
        val country = edit.findViewById<Spinner>(R.id.spinner_country)
        // Waiting for the stored country shows that the profile has loaded into the form.
        TestApp.idleUntil { country.selectedItem == "India" }
        assertEquals(listOf("Asha", "Rao", email), listOf(edit.text(R.id.ed_firstname), edit.text(R.id.ed_lastname), edit.text(R.id.ed_email)))
        // The registration's Gender "1" shows as the female button checked.
        assertTrue(edit.findViewById<RadioButton>(R.id.rb_female).isChecked)

        edit.type(R.id.ed_state, "Maharashtra")
        edit.type(R.id.ed_city, "Pune")
        country.setSelection(2)
        TestApp.advance(100)
        // Picking another country clears the state and city fields.
        assertEquals(listOf("", ""), listOf(edit.text(R.id.ed_state), edit.text(R.id.ed_city)))

        edit.type(R.id.ed_firstname, "Anita")
        edit.type(R.id.ed_mobileno, "9800000002")
        edit.click(R.id.btn_save)
        TestApp.idleUntil { edit.isFinishing }
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast())
        returnTo(main)
        assertEquals("Anita", more(main).findViewById<TextView>(R.id.tv_profile_name).text.toString())
        val profile = JSONObject(TestApp.post(mapOf("Action" to "PROFILE_DETAILS", "Username" to email, "Password" to "secret1")))
            .getJSONObject("dtData").getJSONArray("dtProfile").getJSONObject(0)
        // The gateway holds the new first name, mobile number and country; the gender is
        // unchanged.
        assertEquals(listOf("Anita", "9800000002", "United States", "true"), listOf("FirstName", "MobilePhoneNumber", "CountryName", "Gender").map { profile.getString(it) })
    }

    /**
     * Covers the More tab logged out: the version text and each row's action.
     */
    @Test
    fun moreTabEntries() {
        val main = moreTab()
        val more = more(main)
        assertEquals("Version: 1.0", more.findViewById<TextView>(R.id.tv_version).text.toString())

        // Logged out, the change-password row only asks for a login.
        more.findViewById<View>(R.id.ll_changepwd).performClick()
        assertEquals("Login to change your password", ShadowToast.getTextOfLatestToast())
        // peek leaves the queue as it is; null means the row started no screen.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())

        more.findViewById<View>(R.id.ll_share).performClick()
        val share = shadowOf(main).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", ConnectivityUtils.app_share_url),
            listOf(share.action, share.type, share.getStringExtra(Intent.EXTRA_TEXT)))
        more.findViewById<View>(R.id.ll_rateus).performClick()
        val rate = shadowOf(main).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, ConnectivityUtils.rateusurl), listOf(rate.action, rate.dataString))

        for ((row, title) in listOf(R.id.ll_termscondition to "Terms and Conditions", R.id.ll_privacy to "Privacy Policy")) {
            more.findViewById<View>(row).performClick()
            val help = next(main, ActivityHelp::class.java)
            val page = help.findViewById<WebView>(R.id.WebViewAboutUs)
            // The help page loads the exact URL passed as PageName, over https, with the row's
            // title in the action bar.
            assertEquals(help.intent.getStringExtra("PageName"), shadowOf(page).lastLoadedUrl)
            assertTrue(page.url!!.startsWith("https://"))
            assertEquals(title, (help as AppCompatActivity).supportActionBar!!.title)
        }
        more.findViewById<View>(R.id.ll_contactus).performClick()
        assertEquals(ActivityContactUs::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        more.findViewById<View>(R.id.ll_purchasebooks).performClick()
        assertEquals(ActivityBuyBooks::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** A newer server version named with two dots offers this app's own store page. */
    @Test
    fun newerVersionOffersThisAppsStorePage() {
        ConnectivityUtils.current_version_from_api = "1.0.1"
        try {
            val main = moreTab()
            // The dialog comes from appcompat, which ShadowAlertDialog does not track, so it is
            // taken from ShadowDialog.
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            assertTrue(TestApp.texts(dialog.window!!.decorView).contains("New version of app is available to download"))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestApp.advance(50)
            assertEquals("https://play.google.com/store/apps/details?id=com.calrovex.bookgangaaudioreader&hl=en",
                shadowOf(main).nextStartedActivity.dataString)
        } finally {
            // Restores "0" even when an assertion fails, so later tests do not see a newer
            // version.
            ConnectivityUtils.current_version_from_api = "0"
        }
    }

    /**
     * Contact us fills its fields from the stored profile. It checks the name, the e-mail and the
     * comment in that order, then sends the feedback.
     */
    @Test
    fun contactUs() {
        val email = freshEmail()
        TestApp.signIn(email)
        // The profile part a login stores (ConnectivityUtils.setUserData).
        RuntimeEnvironment.getApplication().getSharedPreferences("UserPref", 0).edit()
            .putString("firstName", "Asha").putString("mobileNumber", "9800000003").commit()
        val main = moreTab()
        more(main).findViewById<View>(R.id.ll_contactus).performClick()
        val contact = next(main, ActivityContactUs::class.java)
        assertEquals(listOf("Asha", email, "9800000003"), listOf(R.id.ed_name, R.id.ed_email, R.id.ed_phone).map { contact.text(it) })
        // With the name cleared, the name check fails first even though the comment is present.
        contact.type(R.id.ed_name, "")
        contact.type(R.id.ed_comment, "More books for children, please.")
        contact.click(R.id.btn_send)
        answer("Please enter name")
        contact.type(R.id.ed_name, "Asha")
        contact.type(R.id.ed_email, "asha@")
        contact.click(R.id.btn_send)
        answer("Please enter valid email")
        contact.type(R.id.ed_email, email)
        contact.type(R.id.ed_comment, "")
        contact.click(R.id.btn_send)
        answer("Please enter comment")
        contact.type(R.id.ed_comment, "More books for children, please.")
        contact.click(R.id.btn_send)
        TestApp.idleUntil { contact.isFinishing }
        assertEquals("Your valueable feedback submitted successfully.", ShadowToast.getTextOfLatestToast())
    }
}
