/*
 * Hosts the app's single-activity shell. A fullscreen splash dialog covers the screen while an
 * app-start request fetches server settings, and it is dismissed two seconds after the answer,
 * before any shared file or link is handled. The bottom bar swaps tab fragments in one container
 * by hiding the current primary fragment and then showing or adding a tagged one, so each tab
 * keeps its instance. The player sits in a sliding-up panel whose drag offset is pushed into
 * MainViewModel, and the bar slides in and out around it. Login data, server paths and UI flags
 * live in ConnectivityUtils, which the splash, navigation and share handling read and write.
 */
package com.calrovex.bookgangaaudioreader

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calrovex.bookgangaaudioreader.buybooks.DataBaseHelper
import com.calrovex.bookgangaaudioreader.databinding.ActivityMainBinding
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.ui.FreeBooks.BookDetailFragment
import com.calrovex.bookgangaaudioreader.ui.FreeBooks.FreeBooksFragment
import com.calrovex.bookgangaaudioreader.ui.FreeBooks.PurchasedBooksFragment
import com.calrovex.bookgangaaudioreader.ui.downloads.DownloadFragment
import com.calrovex.bookgangaaudioreader.ui.downloads.DownloadedBookDetailFragment
import com.calrovex.bookgangaaudioreader.ui.more.MoreFragment
import com.calrovex.bookgangaaudioreader.ui.player.PlayerFragment3
import com.calrovex.bookgangaaudioreader.ui.playlist.ActivityUploadTrackToPlaylistFromShare
import com.calrovex.bookgangaaudioreader.ui.playlist.PlaylistDetailFragment
import com.calrovex.bookgangaaudioreader.ui.playlist.PlylistFragment
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.showToast
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import java.io.File
import java.io.IOException
import java.util.UUID

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity() {
    lateinit var navView: BottomNavigationView
    /**
     * Index of the tab last opened through the bar: 0 free books, 1 paid books, 2 playlists, 3
     * downloads, 4 more. It starts at -1, so the first selection always passes the listener's
     * guard.
     */
    private var selectedposition: Int = -1
    private lateinit var mainViewModel: MainViewModel
    /**
     * Fullscreen splash created in onCreate and non-null from then on, which the !! uses in
     * showNext rely on.
     */
    var dialog: Dialog? = null
    private lateinit var binding: ActivityMainBinding
    /**
     * uuid, android_id and DeviceId are filled by crateDatabase on every launch, and DeviceId
     * joins the other two.
     */
    var uuid: String? = null
    var android_id: String=""
    var DeviceId: String? = null
    /**
     * Order matters here: the view model must exist before the bar's listener fires, and the
     * listener must be set before selectedItemId is assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog!!.setContentView(R.layout.activity_splash)

        // With the nosplash extra the dialog is never shown, and showNext only waits two seconds
        // before handling the intent. Otherwise the splash stays up until appStarted's callback
        // calls showNext.
        if (intent.extras != null && intent.extras!!.containsKey("nosplash")) {
            showNext()

        } else {
            dialog!!.show()
        }
        // Exceptions from the database setup are swallowed so the activity still starts. The Error
        // thrown inside for an IOException is not an Exception, so it passes through this catch.
        try {
            crateDatabase()
        } catch (e: Exception) {

        }

        // Called before appStarted below, which sends ConnectivityUtils.ActKey, username and
        // Password.
        ConnectivityUtils.getUserData(this)
        ConnectivityUtils.firstime = 0
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // The player panel starts hidden, and showSlidingPanel later collapses it to show the mini
        // player.
        binding.slidingpanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
        ConnectivityUtils.getFullyDownloadedTrackids(this)
        navView = binding.navView
        navView.setOnNavigationItemSelectedListener(myNavigationItemListener)
        // Assigning the id fires the listener set just above, which opens the free books tab as
        // the first screen.
        navView.selectedItemId = R.id.navigation_freebooks
        // The player goes into its own container, fragcontainer, apart from the fragment_container
        // used by changeFragment, so tab switches never hide it.
        supportFragmentManager.beginTransaction().replace(R.id.fragcontainer,
                PlayerFragment3()
        ).commit()
        setupslidingpanel()
        appStarted()



    }

    /**
     * The bar moves down by slideOffset times its height with zero duration, so it follows a drag
     * frame by frame. An offset of 0.5 on a 56-pixel bar gives a 28-pixel shift, and 1 moves it
     * down by its full height.
     */
    fun slideDown(slideOffset:Float) {
        binding.navView.animate()
            .translationY((slideOffset)*binding.navView.height)
            .setInterpolator(DecelerateInterpolator()).setDuration(0)
            .start()
    }

    fun setupslidingpanel() {
        binding.slidingpanel.addPanelSlideListener(object: SlidingUpPanelLayout.PanelSlideListener {

            override fun onPanelSlide(panel: View, slideOffset: Float) {

                // Each drag frame publishes the offset, from 0 when collapsed to 1 when expanded.
                // Panel state changes below are ignored.
                mainViewModel.setSlidingOffset(slideOffset)
            }

            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
            }


        })
    }

    /**
     * Each tab id maps to a selectedposition index. Reselecting the current tab returns true
     * without rebuilding anything. Every path returns true, so the bar always marks the tapped
     * item as selected.
     */
    internal var myNavigationItemListener: BottomNavigationView.OnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            when (item.itemId) {
                R.id.navigation_freebooks -> if (selectedposition != 0) {
                    selectedposition = 0
                    println("fraggg i  if FreeBooksFragment")

                    // A new fragment is built on each selection, but changeFragment keeps it only
                    // when no fragment with this tag exists yet.
                    changeFragment(
                        FreeBooksFragment(),
                        FreeBooksFragment::class.java.simpleName,
                        "Free Books",
                        true
                    )

                } else {
                    return true
                }
                R.id.navigation_purchasedbooks -> if (selectedposition != 1) {
                    selectedposition = 1
                    println("fraggg i  if navigation_purchasedbooks")
                    // The Paid Books title is also what changeFragment checks for this tab.
                    changeFragment(
                        PurchasedBooksFragment(),
                        PurchasedBooksFragment::class.java.simpleName,
                        "Paid Books",
                        true
                    )
                } else {
                    return true
                }
                R.id.navigation_playlists -> if (selectedposition != 2) {
                    selectedposition = 2
                    println("fraggg i  if PlylistFragment")
                    // Passing true with the Playlist title makes changeFragment set selectedItemId
                    // to playlists again. That call re-enters this listener and stops at the
                    // selectedposition guard, because the index is already 2.
                    changeFragment(
                        PlylistFragment(),
                        PlylistFragment::class.java.simpleName,
                        "Playlist",
                        true
                    )
                } else {
                    return true
                }
                R.id.navigation_download -> if (selectedposition != 3) {
                    selectedposition = 3
                    println("fraggg i  if")
                    // The true flag makes changeFragment notify MainViewModel that Downloads was
                    // opened, even when the existing fragment is only shown again.
                    changeFragment(
                        DownloadFragment(),
                        DownloadFragment::class.java.simpleName,
                        "Downloads",
                        true
                    )

                } else {
                    return true
                }
                R.id.navigation_more -> if (selectedposition != 4) {
                    selectedposition = 4

                    changeFragment(
                        MoreFragment(),
                        MoreFragment::class.java.simpleName,
                        "More",
                        true
                    )


                }
                else{
                    return true
                }
            }
            return true
        }
    }

    /**
     * Back first collapses an expanded player. Otherwise it leaves a visible detail screen by
     * showing that screen's list. Only when no detail screen is visible does it close the whole
     * task.
     */
    override fun onBackPressed() {
        if (binding.slidingpanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingpanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            // Detail screens are found by tag. The free and paid details are both
            // BookDetailFragment and are told apart only by the tag they were added under.
            val bookDetailFragment= supportFragmentManager.findFragmentByTag("Bookdetail")

            val bookDetailPaid=supportFragmentManager.findFragmentByTag("BookdetailPaid")

            val booksDetailDownloadsfragment=supportFragmentManager.findFragmentByTag("DownloadedBookdetail")
            if (bookDetailFragment is BookDetailFragment && bookDetailFragment.isVisible()) {
                println("is book frag")
                // False skips changeFragment's Playlist and Downloads side effects. The list is
                // shown again under its tag and becomes primary, and the detail, if it was
                // primary, is hidden.
                changeFragment(
                    FreeBooksFragment(),
                    FreeBooksFragment::class.java.simpleName,
                    "Free Books",
                    false
                )
            }else if (booksDetailDownloadsfragment is DownloadedBookDetailFragment && booksDetailDownloadsfragment.isVisible()) {
                // True here, unlike the other back branches, so the view model gets the Downloads
                // signal again when returning from a downloaded book.
                changeFragment(
                    DownloadFragment(),
                    DownloadFragment::class.java.simpleName,
                    "Downloads",
                    true
                );
            }else if (bookDetailPaid is BookDetailFragment && bookDetailPaid.isVisible()) {
                println("is book frag paid")
                changeFragment(
                    PurchasedBooksFragment(),
                    PurchasedBooksFragment().javaClass.simpleName,
                    "Paid Books",
                    false
                );

            } else{
                println("is not book frag");
                try{
                    // finishAffinity closes this activity and those below it in the same task, and
                    // finish follows it.
                    finishAffinity()
                    finish();
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows one fragment at a time in fragment_container. The primary navigation fragment is
     * hidden. A fragment already tagged tagFragmentName is shown in place of the one passed in;
     * otherwise the passed one is added under that tag. The shown fragment becomes primary, so the
     * next call knows what to hide. For example, going from Free Books to Downloads and back hides
     * and then shows the same FreeBooksFragment without recreating it.
     */
    fun changeFragment(fragment: Fragment, tagFragmentName: String, toolbarTitle: String, isNavigationItem: Boolean) {
        // Hides the soft keyboard before the screen changes.
        ConnectivityUtils.hidekeyboard(binding.navView, this)

        println("fraggg selected position " + selectedposition + " toolbarTitle= " + toolbarTitle)
        var shownFragment = fragment
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // This is the fragment made primary by the previous call. On the first call it is null and
        // nothing is hidden.
        val current = fm.getPrimaryNavigationFragment()
        if (current != null) {
            println("fraggg  current is not null so hide" + tagFragmentName)
            transaction.hide(current)

        }
        val existingFragment = fm.findFragmentByTag(tagFragmentName)
        if (ConnectivityUtils.update_cart && toolbarTitle == "Paid Books" && existingFragment != null) {
            fm.beginTransaction().remove(existingFragment);
        }
        if (ConnectivityUtils.update_cart && toolbarTitle == "Playlist" && existingFragment != null) {
            fm.beginTransaction().remove(existingFragment);
        }
        // When a tagged fragment exists, the fragment passed in is dropped and never attached.
        if (existingFragment == null) {
            println("fraggg  current add new fragment" + tagFragmentName)
            transaction.add(R.id.fragment_container, shownFragment, tagFragmentName)
        } else {
            shownFragment = existingFragment
            println("fraggg  show fragment" + tagFragmentName)
            transaction.show(shownFragment)
        }
        transaction.setPrimaryNavigationFragment(shownFragment)
        // Reordering lets the hide, add and show in this one transaction be optimised together.
        transaction.setReorderingAllowed(true)
        // Runs synchronously, so the primary fragment and tag lookups are up to date before the
        // view model and bar updates below. Allowing state loss means a switch after
        // onSaveInstanceState does not throw.
        transaction.commitNowAllowingStateLoss()
        if (toolbarTitle.equals("Downloads") && isNavigationItem) {
            mainViewModel.setisDownlodsFragmnetClicked("Downloads")
        }
        // Keeps the bar in step when the playlist screen is opened from elsewhere. If
        // selectedposition was not yet 2, the listener runs changeFragment once more, which finds
        // the fragment by tag and only shows it.
        if (toolbarTitle.equals("Playlist") && isNavigationItem) {
            navView.selectedItemId = R.id.navigation_playlists
        }
    }

    fun showSlidingPanel() {
        // Collapsed shows the mini player at the panel's height, leaving the hidden state set in
        // onCreate.
        binding.slidingpanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)

        Handler()
    }


    /**
     * Opens the full player over the tabs; onBackPressed collapses it again.
     */
    fun ExpandedPanel() {
        binding.slidingpanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    fun hideSlidingPanel() {
        // A zero collapsed height hides the mini player without changing the panel state.
        // slideView can animate the height back up.
        binding.slidingpanel.setPanelHeight(0);
    }

    fun slideUp() {
        // Runs only while ConnectivityUtils marks the bar as hidden, so repeated calls do not
        // replay the animation. It slides the bar's parent up from one parent-height below into
        // place over 200 ms. It then re-enables the parent and every menu item so taps reach the
        // tabs again.
        if (!ConnectivityUtils.bottomnavigationvisibility) {
           binding.navParent.setClickable(true)

            ConnectivityUtils.bottomnavigationvisibility = true
            navView.visibility= View.VISIBLE
            binding.navParent.visibility=View.VISIBLE
            val animate = TranslateAnimation(0F, 0F, (binding.navParent.height).toFloat(), 0F)
            animate.duration = 200
            animate.fillAfter = true
            binding.navParent.startAnimation(animate)
            binding.navParent.isEnabled = true
            println("@@ nav is  enabled");
            val menu: Menu = navView.getMenu()
            var size: Int = menu.size()
            for (i in 0 until size) {
                val item: MenuItem = menu.getItem(i)
                item.isEnabled = true
            }
        }
    }

    fun slideDown() {
        // Mirror of slideUp, guarded by the same ConnectivityUtils flag so only a visible bar is
        // hidden.
        if (ConnectivityUtils.bottomnavigationvisibility) {
            ConnectivityUtils.bottomnavigationvisibility = false
            // INVISIBLE keeps the bar's height: were the panel to grow and shrink while it slides,
            // a collapse would settle below the collapsed place and hide the mini player.
            navView.visibility=View.INVISIBLE
            val animate = TranslateAnimation(0F, 0F, 0F, (binding.navParent.height).toFloat())
            animate.duration = 200
            // A TranslateAnimation moves only the drawing, so the parent's real bounds stay in
            // place. Disabling the parent and every item below is what stops taps on the hidden
            // bar.
            animate.fillAfter = true
            binding.navParent.startAnimation(animate);
            binding.navParent.isClickable = false
            binding.navParent.isEnabled = false
            println("@@ nav is not enable");
            val menu: Menu = navView.getMenu()
            var size: Int = menu.size()

            for (i in 0 until size) {
                val item: MenuItem = menu.getItem(i)
                item.isEnabled = false
            }
        }
    }

    /**
     * Animates the panel's collapsed height from currentHeight to newHeight over 100 ms with
     * ease-in-out. For 0 to 120, the midpoint of the time gives a height of about 60, since the
     * curve is symmetric.
     */
    fun slideView(currentHeight: Int, newHeight: Int) {
        val slideAnimator = ValueAnimator
            .ofInt(currentHeight, newHeight)
            .setDuration(100L)


        slideAnimator.addUpdateListener { animation ->
            // get the value the interpolator is at
            val value = animation.animatedValue as Int
            // set the panel height 1:1 to the tick
            binding.slidingpanel.setPanelHeight(value)

            // Makes the layout measure again with the new height on each tick.
            binding.slidingpanel.requestLayout()
        }
        val animationSet = AnimatorSet()
        animationSet.interpolator = AccelerateDecelerateInterpolator()
        animationSet.play(slideAnimator)
        animationSet.start()
    }

    /**
     * The splash is dismissed through showNext on every answer and on failure; a status code
     * other than 200 also shows a toast.
     */
    fun appStarted() {
        // The offline toast is only a notice; the request is still sent, and its onFailure path
        // dismisses the splash.
        if (!ConnectivityUtils.isInternetConnected(this)) {
            val msg = getString(R.string.internet_msg)
            showToast(this, msg)

        }
        // Sends the APP_STARTED action with the stored key and credentials. Retrofit runs the
        // callbacks on the main thread, so they can touch the dialog and show toasts.
        RetrofitBuilder.getApiInterface().appstarted(
            "APP_STARTED",
            ConnectivityUtils.ActKey,
            ConnectivityUtils.username,
            ConnectivityUtils.Password
        )
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (response.code() == 200) {
                        var jsonObject: JSONObject? = null
                        // The body is read once as text and then parsed as JSON.
                        val res = response.body()!!
                            .string()
                        println("Response APP_STARTED $res")
                        try {
                            jsonObject = JSONObject(res)
                            val status = jsonObject.getString("status")
                            println("status : " + status + " ")
                            // Only status true, in any letter case, updates the settings. All four
                            // values are read before any is stored, so one missing key raises a
                            // JSONException, leaves every setting unchanged, and still reaches
                            // showNext.
                            if (status.equals("true", ignoreCase = true)) {

                                val ProfileTrackMaxSizeInBytes = jsonObject.getString("ProfileTrackMaxSizeInBytes")

                                val SampleTrackBasePath = jsonObject.getString("SampleTrackBasePath")

                                val OriginalTrackBasePath = jsonObject.getString("OriginalTrackBasePath")
                                val PasswordLastModifiedDate = jsonObject.getString("PasswordLastModifiedDate")

                                ConnectivityUtils.ProfileTrackMaxSizeInBytes = ProfileTrackMaxSizeInBytes
                                ConnectivityUtils.SampleTrackBasePath = SampleTrackBasePath
                                ConnectivityUtils.OriginalTrackBasePath = OriginalTrackBasePath
                                // The original track base path also serves as the base for track
                                // playback URLs.
                                ConnectivityUtils.betaurlForTrackPlay = OriginalTrackBasePath
                                ConnectivityUtils.PasswordLastModifiedDate = PasswordLastModifiedDate
                                // When this check returns true, clearLogin is called on the saved
                                // login.
                                if (ConnectivityUtils.logoutIfPwdModifieddateMismatched(this@MainActivity, PasswordLastModifiedDate)) {
                                    ConnectivityUtils.clearLogin(this@MainActivity)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Also reached after a parse error, because the catch above only logs it.
                        showNext()
                    } else {
                        showNext()
                        showToast(this@MainActivity, "Something went wrong")
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    // Hides CustomProgress as well, then dismisses the splash like the other
                    // paths.
                    CustomProgress.hideProgress()
                    showNext()
                    showToast(this@MainActivity, "Something went wrong " + t.message)
                }
            })
    }

    /**
     * Waits two seconds on the calling thread's looper, dismisses the splash if it is up, then
     * handles the launch intent. The delay runs on each call, so the splash stays two seconds past
     * the app-start answer.
     */
    fun showNext() {
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // The isShowing check lets this run when the splash was never shown, in the
                // nosplash case, or was already dismissed by an earlier call.
                if (dialog!!.isShowing()) {
                    dialog!!.dismiss()
                }
                if (intent != null) {
                    onSharedIntent()
                }
            }
        }, 2000)
    }

    /**
     * Handles the launching intent. ACTION_SEND offers a shared mp3 to
     * ActivityUploadTrackToPlaylistFromShare, and ACTION_VIEW opens a playlist from a link. Any
     * other action does nothing.
     */
    private fun onSharedIntent() {
        val receivedIntent = intent
        val receivedAction = receivedIntent.action
        val receivedType = receivedIntent.type
        println("receivedAction= " + receivedAction)
        if (receivedAction == Intent.ACTION_SEND) {
            // Sharing needs a login. The Login button switches to the More tab, and the shared
            // file is dropped either way, since the method returns here.
            if (!ConnectivityUtils.isLoggedIn()) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage("Login to add tracks")
                builder.setPositiveButton("Login",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            navView.selectedItemId= R.id.navigation_more
                        }
                    })
                builder.setNegativeButton("Not Now",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(
                            dialog: DialogInterface,
                            which: Int
                        ) {
                            dialog.dismiss()
                        }
                    })
                val dialog = builder.create()
                // Not cancelable, so back or an outside tap cannot dismiss it without a choice.
                dialog.setCancelable(false)
                dialog.show()
                return
            }

            // A missing EXTRA_STREAM gives null, and the !! below turns that into an exception
            // that the catch reports as Cannot access file.
            val receiveUri = receivedIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            println("receiveUri= ")
            try {


                println("receiveUri= " + receiveUri);

                println("receiveUri= " + receiveUri);
                println("receiveUri file extension = " + this.getMimeType(this, receiveUri!!));
                println("receiveUri full path= " + receiveUri.path)
                // getMimeType returns an extension rather than a MIME type, so the check compares
                // against mp3. An audio/mpeg content URI maps to mp3 and passes.
                val fileformat = this.getMimeType(this,receiveUri)
                if (fileformat.equals("mp3")) {
                    val filePath = receiveUri.path
                    // The name is everything after the last slash of the URI path:
                    // /storage/x/song.mp3 gives song.mp3. A path with no slash gives the whole
                    // path, because lastIndexOf returns -1.
                    val fileName  = filePath!!.substring(filePath.lastIndexOf("/")+1,filePath.length);
                    val intent = Intent(this, ActivityUploadTrackToPlaylistFromShare::class.java)
                    intent.putExtra("filename",fileName)
                    intent.putExtra("uri",receiveUri.toString())
                    startActivity(intent)
                }else{
                    Toast.makeText(this,"Selected file is " +fileformat +" Please select .mp3 file.",Toast.LENGTH_SHORT).show()
                }


            } catch (e: Exception) {
                showToast(this, "Cannot access file")
            }

        } else if (receivedAction == Intent.ACTION_VIEW) {
            val appLinkData = receivedIntent.data
            // the playlist share id is the last path segment of the link
            val link = appLinkData.toString().substring(appLinkData.toString().lastIndexOf("/")+1,appLinkData.toString().length)

            // Selecting the playlist tab first runs the listener, which shows the playlist list.
            // changeFragment then hides it and adds the detail under the PlaylistDetail tag.
            navView.setSelectedItemId(R.id.navigation_playlists)
            println("appLinkData= $appLinkData link=$link")
            var playlistDetailFragment=PlaylistDetailFragment()
            changeFragment(playlistDetailFragment,"PlaylistDetail","dtBooksItem.playListName.toString()",false)
            // The id goes through MainViewModel after the detail is committed. A link ending in
            // /abc123 passes abc123.
            mainViewModel.setPlaylistShareUrl(link)
        }
    }

    /**
     * Content URIs take the extension from the MIME type the resolver reports, and other URIs take
     * it from the file name in the path. Any result other than mp3, null included, leads to the
     * toast in onSharedIntent.
     */
    fun getMimeType(context: Context, uri: Uri): String? {
        val extension: String?

        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            //If scheme is a content
            val mime = MimeTypeMap.getSingleton()
            extension = mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
        } else {
            //If scheme is a File
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path)).toString())
        }

        return extension
    }


    /**
     * Builds DeviceId on every launch but stores it only when the database file is missing. On
     * that first run it calls createDataBase, stores the id, and makes an ebooks folder under
     * internal files.
     */
    private fun crateDatabase() {


        android_id = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        uuid = UUID.randomUUID().toString()
        // Dropping the four dashes leaves 32 hex characters, which are appended to the Android ID.
        uuid = uuid!!.replace("-", "")
        DeviceId = android_id + uuid
        // The database file's existence marks the first run, and later launches skip everything
        // below.
        val isDatabaseCreated = File(DataBaseHelper.DB_PATH, DataBaseHelper.DB_NAME).exists()

        if (!isDatabaseCreated) {
            val myDbHelper = DataBaseHelper(this)

            try {
                myDbHelper.createDataBase()
            } catch (ioe: IOException) {
                // An Error passes through onCreate's catch of Exception.
                throw Error("Unable to create database")
            }

            myDbHelper.insertAndroidDeviceID(DeviceId)
            val dirPath =  getFilesDir().absolutePath.toString() +File.separator+ "ebooks";
            println("line no 59 dirPath = " + dirPath)
            val dir = File(dirPath)
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders.
                dir.mkdirs()
            }
        }
        var dataStoreList = Array(1) { arrayOfNulls<String>(2) }
    }

}
