/*
 * Shows the signed-in user's playlists in a list with veiled placeholder rows, and lets the user
 * search, sort, create, rename, delete, share and add tracks to them. Every list load goes through
 * getPlaylist, which sends the credentials held in ConnectivityUtils, a search term and the
 * sortByValue field. After a successful add, update or delete, getPlaylist runs again with an
 * empty term. The login state is read when the view is created and again each time either of two
 * MainViewModel LiveData values emits, and it switches the screen between a login prompt and the
 * search bar. onCreateView must create layoutManager, then run initREcyclerView and then initUI
 * before the login branch, because that branch loads data into the adapter and writes
 * searchEditText.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.Shimmer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.MainViewModel
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.adapter.PlaylistAdapter
import com.calrovex.bookgangaaudioreader.databinding.FragmnetPlaylistBinding
import com.calrovex.bookgangaaudioreader.model.playlist.DtPlaylistItem
import com.calrovex.bookgangaaudioreader.model.playlist.PlaylistResponse
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.repository.FreeBooksRepository
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.showToast
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fields hold state across calls: sortByValue is read by every list request, so a sort choice also
 * applies to later searches, refreshes and the reloads after edits. binding is only usable after
 * onCreateView has assigned _binding.
 */
class PlylistFragment : Fragment() {
        /**
         * Created in onCreateView before initREcyclerView attaches it to the list. getPlaylist
         * uses it to scroll back to the first row after a non-empty load.
         */
        lateinit var layoutManager: LinearLayoutManager
        private lateinit var playlistAdapter: PlaylistAdapter
        private var _binding: FragmnetPlaylistBinding? = null
        /**
         * Non-null accessor over _binding. It throws NullPointerException if read while _binding
         * is still null, so it is only valid after inflation in onCreateView.
         */
        private val binding get() = _binding!!
        /**
         * A new instance replaces this one on every onCreateView, because it is built directly
         * rather than obtained from a ViewModelProvider.
         */
        private var viewModel: PlylistViewModel? = null
        /**
         * Scoped to the activity, so the same instance is shared with MainActivity and with any
         * other fragment of that activity that asks for MainViewModel.
         */
        private lateinit var mainviewModel: MainViewModel

        /**
         * The SearchView's inner text field, looked up in initUI. The login branches of
         * onCreateView write to it, so initUI must run first or this lateinit access throws.
         */
        lateinit var searchEditText: EditText

        /**
         * Sent as the last argument of every GET_PLAYLIST_FOR_PROFILE request. It starts as "1",
         * and sortOptions sets it to "1" for the recently-added row or "2" for the last-viewed
         * row.
         */
        var sortByValue = "1"


        /**
         * Builds the screen in a fixed order: inflate, create the layout manager, set up the list
         * and search UI, then load or show the login prompt. The two observers registered at the
         * end repeat that login check whenever their LiveData emits.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle? ): View? {
                setHasOptionsMenu(true)
                // attachToRoot is false because the fragment manager adds the returned root to the
                // container itself.
                _binding = FragmnetPlaylistBinding.inflate(inflater, container, false)
                val root: View = binding.root
                viewModel = PlylistViewModel(
                        FreeBooksRepository(
                                RetrofitBuilder.apiInterface,
                        )
                )
                // ViewModelProvider keyed on the activity returns the same MainViewModel to every
                // caller in that activity. This is how login changes and tab clicks reach this
                // fragment.
                mainviewModel =
                        ViewModelProvider(requireActivity())[MainViewModel::class.java]

                binding.tvTitle.text =  "Playlist"
                // Must exist before initREcyclerView, which passes it to the list.
                layoutManager = LinearLayoutManager(requireActivity(), )
                // Creates playlistAdapter. The listeners set in initUI and the load below both use
                // the adapter, so this call must come first.
                initREcyclerView()
                initUI()

                // Opens the public playlists screen through MainActivity.changeFragment, passing
                // its class name as the tag.
                binding.ivpublicplaylist.setOnClickListener {
                        (requireActivity() as MainActivity).changeFragment(
                                PublicPlylistFragment(), PublicPlylistFragment::class.java.simpleName, "PublicPlaylist",true
                        )
                }


                // Logged in: hide the login prompt, show the search bar, put the down-arrow
                // drawable on the title and load the list. The same block appears in both
                // observers below.
                if (ConnectivityUtils.isLoggedIn()) {
                        binding.llLogin.visibility = View.GONE
                        binding.llsearch.visibility = View.VISIBLE
                        // The right-hand drawable is the tap target that the title's touch
                        // listener in initUI checks for. The logged-out branch removes it.
                        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_down,
                                0
                        )
                        // First load, with an empty search term and the current sortByValue.
                        getPlaylist(
                                "GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey, ConnectivityUtils.username,
                                ConnectivityUtils.Password, ""
                        )
                        // Empties the search field so the visible text matches the unfiltered list
                        // just requested.
                        searchEditText.setText("")

                } else {
                        binding.llLogin.visibility = View.VISIBLE
                        binding.llsearch.visibility = View.GONE
                        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                0
                        )
                        // Sends the user to the navigation_more tab of MainActivity's bottom
                        // navigation to sign in.
                        binding.btnLogin.setOnClickListener {
                                (activity as MainActivity).navView.selectedItemId = R.id.navigation_more
                        }
                }

                // getPlaylist shows this view only when a load returns no rows. Tapping it opens
                // the create dialog with an empty id, so Save takes the add path.
                binding.tvnodownloads.setOnClickListener {
                        showCreatePlaylistDialog("", "", "")
                }

                // Runs on each emission of the login LiveData. The bundle argument is ignored, and
                // the state is re-read from ConnectivityUtils.isLoggedIn. A new LiveData observer
                // also receives the latest value if one is already set, so this can repeat the
                // load started above.
                mainviewModel.getisLoggedIn().observe(viewLifecycleOwner) { bundle ->

                        if (ConnectivityUtils.isLoggedIn()) {
                                binding.llLogin.visibility = View.GONE
                                binding.llsearch.visibility = View.VISIBLE
                                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.ic_down,
                                        0
                                )
                                getPlaylist(
                                        "GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey, ConnectivityUtils.username,
                                        ConnectivityUtils.Password, ""
                                )
                                searchEditText.setText("")

                        } else {
                                binding.llLogin.visibility = View.VISIBLE
                                binding.llsearch.visibility = View.GONE
                                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        0,
                                        0
                                )
                                binding.btnLogin.setOnClickListener {
                                        (activity as MainActivity).navView.selectedItemId = R.id.navigation_more
                                }
                        }


                }

                // Same login check and reload, triggered each time the playlist-tab LiveData
                // emits. Re-selecting the tab therefore refreshes the list with an empty search
                // term.
                mainviewModel.getisPlaylistFragmnetClicked().observe(viewLifecycleOwner) { bundle ->


                        if (ConnectivityUtils.isLoggedIn()) {
                                binding.llLogin.visibility = View.GONE
                                binding.llsearch.visibility = View.VISIBLE
                                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.ic_down,
                                        0
                                )
                                getPlaylist(
                                        "GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey, ConnectivityUtils.username,
                                        ConnectivityUtils.Password, ""
                                )
                                searchEditText.setText("")

                        } else {
                                binding.llLogin.visibility = View.VISIBLE
                                binding.llsearch.visibility = View.GONE
                                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        0,
                                        0
                                )
                                binding.btnLogin.setOnClickListener {
                                        (activity as MainActivity).navView.selectedItemId = R.id.navigation_more
                                }
                        }


                }

                return root

        }

        /**
         * Sets up the list: a shimmer style for the placeholder rows, 10 veiled items, the adapter
         * and layout manager, and the row click handlers.
         */
        fun initREcyclerView() {

                val shimmerBuilder: Shimmer.ColorHighlightBuilder = Shimmer.ColorHighlightBuilder()
                        .setBaseColor(ContextCompat.getColor(requireActivity(), R.color.darkgrey))
                        .setHighlightColor(ContextCompat.getColor(requireActivity(),R.color.light_gray))
                        .setBaseAlpha(1f)
                        .setHighlightAlpha(1f)

                val shimmer: Shimmer = shimmerBuilder.build()

                // The placeholder rows appear while getPlaylist has the list veiled and disappear
                // on each unVeil call in its callbacks.
                binding.recyclerview.shimmer = shimmer
                (binding.recyclerview).addVeiledItems(10)
                playlistAdapter = PlaylistAdapter()
                binding.recyclerview.setAdapter(playlistAdapter)
                binding.recyclerview.setLayoutManager(layoutManager)
                // A row tap opens the detail screen. The row's menu button opens the option sheet
                // for that playlist.
                playlistAdapter.setiemClickListener(object : PlaylistAdapter.ClickListener {
                        override fun onItemClick(position: Int, playlistItem: DtPlaylistItem) {
                                (requireActivity() as MainActivity).changeFragment(PlaylistDetailFragment(),"PlaylistDetail","${playlistItem.playListName}",false)
                                // Places the tapped item in the activity-scoped view model, where
                                // other fragments of the same activity can read it.
                                mainviewModel.setdataForPlaylistDetailFragmnet(playlistItem)
                        }

                        override fun onMenuItemClick(position: Int, playlistitem: DtPlaylistItem) {
                                showPlaylistOption(playlistitem)
                        }

                })


        }

        /**
         * Styles the search bar and wires every user action that reloads the list: the title menu,
         * search submit, the search icon, the clear button and pull-to-refresh.
         */
        fun initUI() {


                // Iconified by default, but onActionViewExpanded just below opens it at once, so
                // the field starts expanded.
                binding.ivsearch.setIconifiedByDefault(true)
                binding.llpulltorefresh.setColorSchemeColors(Color.WHITE, Color.YELLOW, Color.GREEN)
                binding.llpulltorefresh.setProgressBackgroundColorSchemeColor(Color.TRANSPARENT)
                binding.ivsearch.onActionViewExpanded() // Expand by default
                binding.ivsearch.visibility = View.VISIBLE



                // search_src_text and search_close_btn are the AppCompat SearchView's own inner
                // view IDs. They give direct access to its EditText and its close button.
                searchEditText = binding.ivsearch.findViewById<EditText>(R.id.search_src_text)

                val searchIcon: ImageView = binding.ivsearch.findViewById(R.id.search_close_btn)

                // The close button is given a search icon and reused as a search trigger, as wired
                // below.
                searchIcon.setImageDrawable(
                        requireActivity().resources.getDrawable(
                                R.drawable.ic_search
                        )
                )
                searchEditText.setTextColor(resources.getColor(R.color.white))
                searchEditText.setHintTextColor(resources.getColor(R.color.white))
                searchEditText.hint = "Search by name or code"
                // A tap on the title's right-hand drawable opens the playlist menu
                binding.tvTitle.setOnTouchListener { v: View?, event: MotionEvent ->
                        if (event.action == MotionEvent.ACTION_UP) {
                                // right minus totalPaddingRight is the x coordinate where the
                                // drawable area begins. For example, with right 1000 and
                                // totalPaddingRight 80, touches at x 920 or more open the menu.
                                if (event.rawX >= binding.tvTitle.right - binding.tvTitle.totalPaddingRight) {
                                        val popup = PopupMenu(
                                                requireActivity(),
                                                binding.tvTitle,
                                                Gravity.RIGHT
                                        )
                                        // Reuses the search menu resource: its search item is
                                        // relabelled "Create Playlist" and opens the create
                                        // dialog, and its sort item opens sortOptions.
                                        popup.menuInflater.inflate(R.menu.search, popup.menu)
                                       val  item = popup.menu.findItem(R.id.search)
                                       item.title = "Create Playlist"
                                        popup.setOnMenuItemClickListener { item ->
                                                when (item.itemId) {
                                                        R.id.search -> {
                                                                showCreatePlaylistDialog("", "", "")

                                                        }

                                                        R.id.sort -> {
                                                                sortOptions()

                                                        }


                                                }
                                                // Returning true marks the menu click as handled.
                                                true
                                        }
                                        popup.show()
                                }
                        }
                        // The listener returns true for every event, so the title consumes all
                        // touches, including those left of the drawable.
                        true
                }


                // Clears focus and empties the visible rows, then requests the list filtered by
                // whatever text is in the field.
                searchIcon.setOnClickListener {
                        requireView().findViewById<SearchView>(R.id.ivsearch).clearFocus();
                        playlistAdapter.listData.clear()
                        playlistAdapter.notifyDataSetChanged()
                        getPlaylist(
                                "GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey,
                                ConnectivityUtils.username, ConnectivityUtils.Password,
                                searchEditText.text.toString()
                        )
                }

                // Empties the field, hides the keyboard, removes focus and reloads with an empty
                // term, which drops the filter while keeping sortByValue.
                binding.ivclearsearch.setOnClickListener {
                        searchEditText.setText("")
                        ConnectivityUtils.hidekeyboard(binding.ivclearsearch, requireActivity())
                        requireView().findViewById<SearchView>(R.id.ivsearch).clearFocus();
                        playlistAdapter.listData.clear()
                        playlistAdapter.notifyDataSetChanged()
                        getPlaylist(
                                "GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey,
                                ConnectivityUtils.username, ConnectivityUtils.Password, ""
                        )
                }

                // Only a submit runs a search. Typing alone does not, because onQueryTextChange
                // does nothing.
                binding.ivsearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(query: String?): Boolean {
                                requireView().findViewById<SearchView>(R.id.ivsearch).clearFocus();
                                playlistAdapter.listData.clear()
                                playlistAdapter.notifyDataSetChanged()
                                getPlaylist(
                                        "GET_PLAYLIST_FOR_PROFILE",
                                        ConnectivityUtils.ActKey,
                                        ConnectivityUtils.username,
                                        ConnectivityUtils.Password,
                                        "$query"
                                )
                                // Returning false lets SearchView also carry out its default
                                // submit handling.
                                return false
                        }

                        override fun onQueryTextChange(newText: String): Boolean {
                                return false
                        }
                })

                // Resets the search text and reloads unfiltered. getPlaylist's callbacks turn the
                // refresh indicator off.
                binding.llpulltorefresh.setOnRefreshListener {
                        searchEditText.setText("")




                        getPlaylist(
                                "GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey,
                                ConnectivityUtils.username, ConnectivityUtils.Password, ""
                        )
                }





        }



        /**
         * Shows the per-playlist action sheet: edit, delete, share, add track and cancel. Any
         * Exception thrown while building it, such as a null from a !! lookup, is caught and
         * printed, so the sheet just does not appear.
         */
        private fun showPlaylistOption(item: DtPlaylistItem) {
                try {
                        val sheetView: View
                        val sheetInflater = requireActivity().layoutInflater
                        sheetView = sheetInflater.inflate(R.layout.dialog_bottomshhet_action, null)
                        val shortDetailsBottomSheet = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme)
                        shortDetailsBottomSheet.setContentView(sheetView)
                        shortDetailsBottomSheet.show()

                        val bottomSheetWindow = shortDetailsBottomSheet.window
                        // Makes the status bar translucent behind the sheet. It is applied after
                        // show, when the dialog window exists.
                        bottomSheetWindow!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)


                        val lladdtrack =
                                shortDetailsBottomSheet.findViewById<LinearLayout>(R.id.lladdtrack)
                        lladdtrack!!.visibility = View.VISIBLE
                        val lledit =
                                shortDetailsBottomSheet.findViewById<LinearLayout>(R.id.lledit)
                        val lldelete =
                                shortDetailsBottomSheet.findViewById<LinearLayout>(R.id.lldelete)
                        val llshare =
                                shortDetailsBottomSheet.findViewById<LinearLayout>(R.id.llshare)
                        // Sharing is offered only for access levels "1" and "2", which the create
                        // dialog maps to Public and Link Only. Level "3" (Private) and any other
                        // value hide it.
                        if (item.accessLevel=="2" || item.accessLevel=="1" ) {
                                llshare!!.visibility = View.VISIBLE
                        } else {
                                llshare!!.visibility = View.GONE
                        }
                        val llcancel =
                                shortDetailsBottomSheet.findViewById<LinearLayout>(R.id.llcancel)


                        lledit!!.setOnClickListener { v: View? ->
                                shortDetailsBottomSheet.dismiss()
                                // Reuses the create dialog in edit mode: a non-empty id sends Save
                                // to updatePlaylist, and the access level preselects the spinner.
                                showCreatePlaylistDialog(
                                        "${item.playListId}",
                                        "${item.playListName}",
                                        "${item.accessLevel}"
                                )
                        }

                        lldelete!!.setOnClickListener { v: View? ->
                                shortDetailsBottomSheet.dismiss()

                                // Sends DELETE_PLAYLIST for this id as soon as the row is tapped.
                                // deletePlaylist reloads the list if the server reports success.
                                deletePlaylist("DELETE_PLAYLIST", ConnectivityUtils.ActKey,
                                        ConnectivityUtils.username, ConnectivityUtils.Password,"${item.playListId}")

                        }
                        llshare!!.setOnClickListener { v: View? ->
                                shortDetailsBottomSheet.dismiss()
                                val sendIntent = Intent()
                                sendIntent.action = Intent.ACTION_SEND
                                // The shared text ends with a link made of
                                // ConnectivityUtils.betaurl, "playlist/" and the item's lInkUID.
                                sendIntent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        "Hi, I am using BookGanga Audio. Listen my Playlist from below Link\n"+ConnectivityUtils.betaurl+"playlist/" + item.lInkUID
                                )
                                sendIntent.type = "text/plain"
                                // The ACTION_SEND intent is started directly, without wrapping it
                                // in a chooser.
                                startActivity(sendIntent)

                        }
                        lladdtrack!!.setOnClickListener { v: View? ->
                                shortDetailsBottomSheet.dismiss()
                                // Opens ActivityUploadTrackToPlaylist and passes this playlist's
                                // id under the "playlistid" extra.
                                val intentupload = Intent(requireActivity(), ActivityUploadTrackToPlaylist::class.java);
                                intentupload.putExtra("playlistid",item.playListId)
                                startActivity(intentupload)
                        }
                        llcancel!!.setOnClickListener { v: View? ->
                                shortDetailsBottomSheet.dismiss() }

                        val bottomSheet =
                                shortDetailsBottomSheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                        // Clears the sheet container's default background, so only the inflated
                        // layout's own background is visible.
                        bottomSheet!!.background = null
                } catch (e: Exception) {
                        e.printStackTrace()
                }

        }

        /**
         * Two-step sheet for creating or editing a playlist. The first Save shows the privacy
         * choice, and the second sends the request. An empty playlistid means create; any other
         * value means update that id.
         */
        internal fun showCreatePlaylistDialog(playlistid:String,playlistname:String, securty_type:String) {
                try {
                        // The order of these three labels sets the spinner indices used below. The
                        // Save handler maps the chosen label back to a code by exact text.
                        val privacyOptions: MutableList<String> = ArrayList()
                        privacyOptions.add("Privacy - Private")
                        privacyOptions.add("Privacy - Link Only")
                        privacyOptions.add("Privacy - Public")
                        val createPlaylistView: View
                        val createPlaylistInflater = requireActivity().layoutInflater
                        createPlaylistView =
                                createPlaylistInflater.inflate(R.layout.dialog_create_playlist, null)
                        // spinner *******************************
                        val ad: ArrayAdapter<String>
                        // spinner_center20sp lays out the closed spinner, and spinner_left20sp,
                        // set just below, lays out the drop-down rows.
                        ad = ArrayAdapter<String>(
                                requireActivity(),
                                R.layout.spinner_center20sp,
                                privacyOptions
                        )

                        // Drop down layout style
                        ad.setDropDownViewResource(R.layout.spinner_left20sp)

                        val bottomSheetDialog =
                                BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme)
                        bottomSheetDialog.setContentView(createPlaylistView)
                        bottomSheetDialog.show()
                        val bottomSheetWindow = bottomSheetDialog.window
                        bottomSheetWindow!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        val BottomSheet =
                                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                        BottomSheet!!.background = null
                        // Opens the sheet fully expanded and disables dragging, so it cannot be
                        // swiped down while the user fills it in.
                        val bottomSheetBehavior = BottomSheetBehavior.from(BottomSheet)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        bottomSheetBehavior.isDraggable = false
                        var spPrivacy = bottomSheetDialog.findViewById<Spinner>(R.id.spprivacy)!!
                        spPrivacy.adapter = ad

                        // The spinner index follows the order of privacyOptions: code "1" (Public)
                        // is index 2, "2" (Link Only) is index 1 and "3" (Private) is index 0. Any
                        // other code, including the empty string used for a new playlist, leaves
                        // the spinner on its default index 0, Private.
                        if (securty_type=="1"){
                                spPrivacy.setSelection(2)
                        }
                        if (securty_type=="2"){
                                spPrivacy.setSelection(1)
                        }
                        if (securty_type=="3"){
                                spPrivacy.setSelection(0)
                        }
                        var icClose = bottomSheetDialog.findViewById<ImageView>(R.id.icclose)!!
                        var edName = bottomSheetDialog.findViewById<EditText>(R.id.ed_name)!!
                        var btnSave = bottomSheetDialog.findViewById<AppCompatButton>(R.id.btn_save)!!

                        var tvPrivacyLevel = bottomSheetDialog.findViewById<TextView>(R.id.tvprivacylevel)!!

                        // Pre-fills the current name in edit mode. It stays empty for a new
                        // playlist.
                        edName.setText(playlistname)

                        ConnectivityUtils.showKeyboard(edName, requireActivity())

                        // Every click first rejects an empty name. Then the name field's
                        // visibility decides the step: if it is visible, the name step is shown,
                        // so the privacy step is revealed; otherwise the request is sent.
                        btnSave.setOnClickListener { v: View? ->

                                ConnectivityUtils.hidekeyboard(btnSave, requireActivity())
                                if (edName.text.toString() == "") {
                                        edName.error = "Required"

                                } else {
                                        // Hiding edName marks that the first step is done, so the
                                        // next click takes the else branch.
                                        if (edName.visibility == View.VISIBLE) {

                                                edName.visibility = View.GONE
                                                tvPrivacyLevel.visibility = View.VISIBLE
                                                spPrivacy.visibility = View.VISIBLE
                                                // The button reads "Create" in the second step in
                                                // both create and edit modes.
                                                btnSave.text = "Create"
                                        } else {
                                                ConnectivityUtils.hidekeyboard(btnSave, requireActivity())
                                                // The dialog is dismissed only when a connection
                                                // exists. Otherwise a toast appears and the dialog
                                                // stays open with its input, so Save can be pressed
                                                // again.
                                                if (ConnectivityUtils.isInternetConnected(requireActivity())) {
                                                        bottomSheetDialog.dismiss()
                                                        // Turns the selected label back into a code: Public
                                                        // is "1", Link Only is "2" and Private is "3". The
                                                        // spinner holds only these three labels, so one of
                                                        // them always matches.
                                                        var privacy =""
                                                        if (spPrivacy.selectedItem.toString() == "Privacy - Public") {
                                                                privacy = "1"
                                                        }
                                                        if (spPrivacy.selectedItem.toString() == "Privacy - Link Only") {
                                                                privacy = "2"
                                                        }
                                                        if (spPrivacy.selectedItem.toString() == "Privacy - Private") {
                                                                privacy = "3"
                                                        }




                                                        // An empty id comes from the create entry points,
                                                        // and a non-empty one from the edit row of the
                                                        // option sheet.
                                                        if (playlistid=="") {
                                                                addPlaylist(
                                                                        "ADD_PLAYLIST", ConnectivityUtils.ActKey,
                                                                        ConnectivityUtils.username, ConnectivityUtils.Password,
                                                                        edName.text.toString(),privacy
                                                                )
                                                        }else{
                                                                updatePlaylist(
                                                                        "UPDATE_PLAYLIST", ConnectivityUtils.ActKey,
                                                                        ConnectivityUtils.username, ConnectivityUtils.Password,
                                                                        edName.text.toString(),privacy,playlistid
                                                                )
                                                        }


                                                } else {
                                                        showToast(
                                                                requireActivity(),
                                                                getString(R.string.internet_msg)
                                                        )
                                                }
                                        }

                                }


                        }
                        // Closes without sending anything. The keyboard is hidden first because it
                        // was opened when the dialog appeared.
                        icClose.setOnClickListener { v: View? ->
                                ConnectivityUtils.hidekeyboard(icClose, requireActivity())
                                bottomSheetDialog.dismiss()
                        }
                } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                }
        }

        /**
         * Sends ADD_PLAYLIST with the name and privacy code. It shows a progress overlay and reads
         * the raw body as JSON. On a "true" status it reloads the list; on any other status, parse
         * error or network failure it shows a generic toast.
         */
        fun addPlaylist( action:String, actKey:String, username:String, password:String,
                         playlistname:String, privacy:String) {
                println("selected Country id ${username} ${username} ${playlistname} ${privacy}")
                val call: Call<ResponseBody> = RetrofitBuilder.apiInterface
                        .addplylist(
                                action, actKey, username,
                                password, playlistname,privacy)
               // The progress overlay is shown before the call is queued, and the first line of
               // each callback hides it.
               CustomProgress.showProgress(    requireActivity() ,"", false)

                call.enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                                call: Call<ResponseBody>,
                                response: Response<ResponseBody>
                        ) {

                                CustomProgress.hideProgress()
                                // For any code other than 200, the progress overlay is hidden and
                                // no message is shown.
                                if (response.code() == 200) {

                                        try {
                                                // The body can be read only once. Invalid JSON, or a
                                                // missing "status" key, throws into the catch below
                                                // and shows a generic error toast.
                                                val s: String = response.body()!!.string()
                                                val jsonObject = JSONObject(s)
                                                println("REsponse update profile:" + jsonObject)
                                                // The status is compared as text ignoring case, so
                                                // "true" and "TRUE" both count as success.
                                                if (jsonObject.getString("status").equals("true", ignoreCase = true)) {
                                                        println("Responce country list " + response.body().toString() + " ")
                                                        CustomProgress.hideProgress()
                                                        showToast(
                                                                requireActivity(),
                                                                "Playslist added"
                                                        )
                                                         // Reloads unfiltered with the current sortByValue,
                                                         // so the new playlist appears in the list.
                                                         getPlaylist(
                                                                "GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey,
                                                                ConnectivityUtils.username, ConnectivityUtils.Password, ""
                                                        )



                                                } else {
                                                        CustomProgress.hideProgress()
                                                        showToast(requireActivity(), "Something went wrong")

                                                }

                                        } catch (e: Exception) {
                                                e.printStackTrace()
                                                CustomProgress.hideProgress()
                                                showToast(requireActivity(), "Something went wrong")
                                        }

                                }
                        }

                        // Called for network or conversion failures, when no HTTP response was
                        // processed.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                CustomProgress.hideProgress()
                                showToast(requireActivity(), "Something went wrong")
                        }
                })
        }

        /**
         * Same flow as addPlaylist, but sends UPDATE_PLAYLIST and also passes the id of the
         * playlist being changed.
         */
        fun updatePlaylist( action:String, actKey:String, username:String, password:String,
                            playlistname:String, privacy:String, playlistid:String) {
                println("selected Country id ${username} ${username} ${playlistname} ${privacy}")
                val call: Call<ResponseBody> = RetrofitBuilder.apiInterface
                        .updatePlaylist(
                                action, actKey, username,
                                password, playlistname,privacy, playlistid)
                CustomProgress.showProgress(    requireActivity() ,"", false)

                call.enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                                call: Call<ResponseBody>,
                                response: Response<ResponseBody>
                        ) {

                                CustomProgress.hideProgress()
                                if (response.code() == 200) {

                                        try {
                                                val s: String = response.body()!!.string()
                                                val jsonObject = JSONObject(s)
                                                println("REsponse update profile:" + jsonObject)
                                                if (jsonObject.getString("status").equals("true", ignoreCase = true)) {
                                                        println("Responce country list " + response.body().toString() + " ")
                                                        CustomProgress.hideProgress()
                                                        showToast(
                                                                requireActivity(),
                                                                "Playslist updated"
                                                        )

                                                        // Reloads unfiltered so the renamed playlist or its
                                                        // new privacy level is shown.
                                                        getPlaylist(
                                                                "GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey,
                                                                ConnectivityUtils.username, ConnectivityUtils.Password, ""
                                                        )



                                                } else {
                                                        CustomProgress.hideProgress()
                                                        showToast(requireActivity(), "Something went wrong")

                                                }

                                        } catch (e: Exception) {
                                                e.printStackTrace()
                                                CustomProgress.hideProgress()
                                                showToast(requireActivity(), "Something went wrong")
                                        }

                                }
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                CustomProgress.hideProgress()
                                showToast(requireActivity(), "Something went wrong")
                        }
                })
        }

        /**
         * Sends DELETE_PLAYLIST for one id. On a "true" status it shows a toast and reloads the
         * list; other outcomes show a generic error toast.
         */
        fun deletePlaylist(action:String, actKey:String, username:String, password:String, playlistid:String) {
                println("selected Country id ${username} ${username} ")
                val call: Call<ResponseBody> = RetrofitBuilder.apiInterface
                        .deletePlaylist(
                                action, actKey, username,
                                password,playlistid)
                CustomProgress.showProgress(    requireActivity() ,"", false)

                call.enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                                call: Call<ResponseBody>,
                                response: Response<ResponseBody>
                        ) {

                                // This method hides the progress with hideProgressAfterFewSeconds
                                // on the 200 path. Its error branches and onFailure use
                                // hideProgress.
                                CustomProgress.hideProgressAfterFewSeconds()
                                if (response.code() == 200) {

                                        try {
                                                val s: String = response.body()!!.string()
                                                val jsonObject = JSONObject(s)
                                                println("REsponse update profile:" + jsonObject)
                                                if (jsonObject.getString("status").equals("true", ignoreCase = true)) {
                                                        println("Responce country list " + response.body().toString() + " ")
                                                        CustomProgress.hideProgressAfterFewSeconds()
                                                        showToast(
                                                                requireActivity(),
                                                                "Playslist deleted"
                                                        )
                                                        // Reloads unfiltered so the deleted playlist
                                                        // disappears from the list.
                                                        getPlaylist(
                                                                "GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey,
                                                                ConnectivityUtils.username, ConnectivityUtils.Password, ""
                                                        )



                                                } else {
                                                        CustomProgress.hideProgress()
                                                        showToast(requireActivity(), "Something went wrong")

                                                }

                                        } catch (e: Exception) {
                                                e.printStackTrace()
                                                CustomProgress.hideProgress()
                                                showToast(requireActivity(), "Something went wrong")
                                        }

                                }
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                CustomProgress.hideProgress()
                                showToast(requireActivity(), "Something went wrong")
                        }
                })
        }

    /**
     * Central list loader. It veils the list, requests playlists for the search term and
     * sortByValue, and on success replaces the adapter's rows. Every outcome unveils the list, and
     * error outcomes also show a toast.
     */
    fun getPlaylist(action:String, actKey:String, username:String, password:String,searchtext:String) {
        println("selected Country id ${username} ${username} ${searchtext} ${""}")
        (binding.recyclerview).veil()

        RetrofitBuilder.apiInterface
            .getAllplylist(
                action, actKey,username, password,searchtext,sortByValue
            )
            .enqueue(object : Callback<PlaylistResponse> {
                override fun onResponse(
                    call: Call<PlaylistResponse>,
                    response: Response<PlaylistResponse>
                ) {
                    // The callback can arrive after the fragment has left its activity. In that
                    // case requireActivity would throw, so the callback returns early.
                    if (!isAdded) return
                    if (response.code() == 200) {
                        // The refresh indicator is switched off here on a 200 response, on any
                        // other code and in onFailure. The pull-to-refresh listener never stops it.
                        if (binding.llpulltorefresh.isRefreshing) {
                            binding.llpulltorefresh.isRefreshing = false
                        }
                        // The status is compared to "false" ignoring case. On that value the list
                        // is unveiled, a toast is shown and the adapter keeps its previous rows.
                        if (response.body()!!.status.equals("false", ignoreCase = true)) {
                            binding.recyclerview.unVeil()
                            showToast(requireActivity(), "Something went wrong")
                        } else {


                            playlistAdapter.clearListData()
                            // Clears the old rows first, so the adapter holds only the server's
                            // list.
                            playlistAdapter.setListData(response.body()!!.dtData!!.dtPlaylist!! as ArrayList<DtPlaylistItem>)
                            playlistAdapter.notifyDataSetChanged()

                            // Scrolls back to the top only when rows came back. An empty result
                            // leaves the scroll position alone.
                            if (response.body()!!.dtData!!.dtPlaylist!!.size > 0) {
                                layoutManager.scrollToPosition(0)
                            }
                            binding.recyclerview.unVeil()


                            // The size is checked before addDummyItem runs, so the extra item does
                            // not count. For example, 3 playlists hide the empty prompt, and the
                            // adapter then holds 4 entries; 0 playlists show the prompt.
                            if (playlistAdapter.listData.size==0){
                                binding.tvnodownloads.visibility = View.VISIBLE
                            }else{
                                binding.tvnodownloads.visibility = View.GONE
                                playlistAdapter.addDummyItem()
                            }

                        }
                    } else {
                        // Any non-200 code stops the refresh indicator, unveils the list and shows
                        // a generic toast.
                        binding.llpulltorefresh.isRefreshing = false
                        binding.recyclerview.unVeil()
                        showToast(requireActivity(), "Something went wrong")
                    }
                }

                // On network failure the previous rows stay in the adapter, and the list is
                // unveiled with a toast.
                override fun onFailure(call: Call<PlaylistResponse>, t: Throwable) {
                    if (!isAdded) return
                    if (binding.llpulltorefresh.isRefreshing) {
                        binding.llpulltorefresh.isRefreshing = false
                    }
                    binding.recyclerview.unVeil()
                    showToast(requireActivity(), "Something went wrong")
                }
            })

    }

    /**
     * Sort sheet with two choices. Each one sets sortByValue, empties the visible rows and reloads
     * without a search term. The sheet's title is set here to "Playlist Name".
     */
    internal fun sortOptions() {
        try {
            val sheetView: View
            val sheetInflater = requireActivity().layoutInflater
            sheetView = sheetInflater.inflate(R.layout.dialog_bottomsheet_sort, null)
            val shortDetailsBottomSheet = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme)
            shortDetailsBottomSheet.setContentView(sheetView)
            shortDetailsBottomSheet.show()

            val bottomSheetWindow = shortDetailsBottomSheet.window
            bottomSheetWindow!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)


            val llrecentlyadded =
                shortDetailsBottomSheet.findViewById<LinearLayout>(R.id.llrecentlyadded)
            val lllastviewed =
                shortDetailsBottomSheet.findViewById<LinearLayout>(R.id.lllastviewed)

            val llcancel =
                shortDetailsBottomSheet.findViewById<LinearLayout>(R.id.llcancel)

            val tvname =
                shortDetailsBottomSheet.findViewById<TextView>(R.id.tvname)
            // Sets the sort sheet's title text to "Playlist Name".
            tvname!!.text= "Playlist Name"

            llrecentlyadded!!.setOnClickListener { v: View? ->
                shortDetailsBottomSheet.dismiss()
                // Stored in the field, so later searches, refreshes and reloads after edits keep
                // this order too.
                sortByValue = "1"
                playlistAdapter.listData.clear()
                playlistAdapter.notifyDataSetChanged()
               getPlaylist("GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey,
                    ConnectivityUtils.username, ConnectivityUtils.Password,"")
            }

            lllastviewed!!.setOnClickListener { v: View? ->
                shortDetailsBottomSheet.dismiss()
                // Same steps as the row above, with code "2" for the last-viewed row.
                sortByValue = "2"
                playlistAdapter.listData.clear()
                playlistAdapter.notifyDataSetChanged()
                getPlaylist("GET_PLAYLIST_FOR_PROFILE", ConnectivityUtils.ActKey,
                        ConnectivityUtils.username, ConnectivityUtils.Password,"")
            }

            llcancel!!.setOnClickListener { v: View? ->
                shortDetailsBottomSheet.dismiss()
            }






            val bottomSheet =
                shortDetailsBottomSheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Clears the container's default background, as in the other sheets.
            bottomSheet!!.background = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



}
