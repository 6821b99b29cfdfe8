/*
 * Shows the public playlists to a logged-in user and lets them search, sort, refresh, share and
 * create playlists, calling RetrofitBuilder.apiInterface directly. onCreateView builds the binding
 * and sets up the list and search controls. It then either loads the list or shows the login
 * prompt, and makes that choice again whenever the activity-scoped MainViewModel's login or
 * playlist-tab LiveData emits. Every reload goes through getPlaylist, which veils the
 * RecyclerView, sends the search text with the shared sortByValue field, and refills
 * PlaylistAdapter in its callback. Each successful add, update or delete calls getPlaylist again
 * with an empty search.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.shimmer.Shimmer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.MainViewModel
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.adapter.PlaylistAdapter
import com.calrovex.bookgangaaudioreader.databinding.FragmnetPlaylistBinding
import com.calrovex.bookgangaaudioreader.model.playlist.DtPlaylistItem
import com.calrovex.bookgangaaudioreader.model.playlist.PublicPlaylistResponse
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

class PublicPlylistFragment : Fragment() {
    /**
     * Built here from a new FreeBooksRepository rather than through ViewModelProvider, so each
     * call to onCreateView makes a fresh instance.
     */
    private lateinit var viewModel: PlylistViewModel
    private var binding_: FragmnetPlaylistBinding? = null
    /**
     * Throws a NullPointerException while binding_ is null, so any code reading it must run after
     * onCreateView has assigned binding_.
     */
    private val binding get() = binding_!!
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the activity and
     * any other fragment get that way. This fragment reads login and tab events from it and writes
     * the share link into it.
     */
    private lateinit var mainviewModel: MainViewModel
    private lateinit var playlistAdapter: PlaylistAdapter
    /**
     * Created in onCreateView before initREcyclerView attaches it; getPlaylist uses it to scroll
     * back to the first row after a reload.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Sort code sent with every getPlaylist request: "1" after the llrecentlyadded row in
     * sortOptions, "2" after lllastviewed. Later searches, refreshes and the reloads after add,
     * update or delete all reuse it, so a chosen order stays until changed.
     */
    var sortByValue="1"
    /**
     * The SearchView's inner text field. It is assigned in initUI, which must run before
     * onCreateView or an observer calls setText on it.
     */
    lateinit var searchEditText: EditText
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        binding_ = FragmnetPlaylistBinding.inflate(inflater, container, false)
        val root = binding.root
        val repository = FreeBooksRepository(RetrofitBuilder.apiInterface)
        viewModel = PlylistViewModel(repository)
        mainviewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding.tvTitle.setText("Public Playlists")
        // The layout manager must exist before initREcyclerView uses it. Both init calls must
        // finish before the login branch below, because that branch calls getPlaylist (which needs
        // playlistAdapter) and writes to searchEditText.
        layoutManager = LinearLayoutManager(requireActivity())
        initREcyclerView()
        initUI()
        // Shows the back arrow, which returns to PlylistFragment, and hides the public-playlist
        // button on this screen.
        binding.ivback.visibility=View.VISIBLE
        binding.ivpublicplaylist.visibility=View.GONE

        binding.ivback.setOnClickListener {
            var detailFragmnet = PlylistFragment()
            (requireActivity() as MainActivity).changeFragment(
                detailFragmnet,
                PlylistFragment::class.java.simpleName,
                "Playlist",
                true
            )
        }
        // Logged in: hide the login prompt, show search and the drop-down arrow on the title (a
        // tap on it opens the menu set up in initUI), then load the list unfiltered and empty the
        // search field. Logged out: show only the prompt, whose button switches the activity's
        // bottom navigation to navigation_more.
        if (ConnectivityUtils.isLoggedIn()) {
            binding.llLogin.visibility = View.GONE
            binding.llsearch.visibility = View.VISIBLE
            binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            getPlaylist("GET_PUBLIC_PLAYLISTS", ConnectivityUtils.ActKey,
                ConnectivityUtils.username,
                ConnectivityUtils.Password,
                "")
            searchEditText.setText("")
        } else {
            binding.llLogin.visibility = View.VISIBLE
            binding.llsearch.visibility = View.GONE
            binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.btnLogin.setOnClickListener {
                (getActivity() as MainActivity).navView.setSelectedItemId(R.id.navigation_more);
            }
        }

        // Passes an empty playlist id, which the dialog's save step treats as a new playlist.
        binding.tvnodownloads.setOnClickListener {
            showCreatePlaylistDialog("","","")
        }
        // Repeats the login branch whenever the shared login LiveData emits. A LiveData that
        // already holds a value hands it to a new observer once the view starts, so this can send
        // another getPlaylist right after the one above.
        mainviewModel.getisLoggedIn().observe(viewLifecycleOwner, Observer {
            if (ConnectivityUtils.isLoggedIn()) {
                binding.llLogin.visibility = View.GONE
                binding.llsearch.visibility = View.VISIBLE
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
                getPlaylist("GET_PUBLIC_PLAYLISTS", ConnectivityUtils.ActKey,
                    ConnectivityUtils.username,
                    ConnectivityUtils.Password,
                    "")
                searchEditText.setText("")
            } else {
                binding.llLogin.visibility = View.VISIBLE
                binding.llsearch.visibility = View.GONE
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                binding.btnLogin.setOnClickListener {
                    (getActivity() as MainActivity).navView.setSelectedItemId(R.id.navigation_more);
                }
            }

        })
        // The same branch for the playlist-tab event, so coming back to the tab re-checks login
        // and reloads the unfiltered list.
        mainviewModel.getisPlaylistFragmnetClicked().observe(viewLifecycleOwner, Observer {
            if (ConnectivityUtils.isLoggedIn()) {
                binding.llLogin.visibility = View.GONE
                binding.llsearch.visibility = View.VISIBLE
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
                getPlaylist("GET_PUBLIC_PLAYLISTS", ConnectivityUtils.ActKey,
                    ConnectivityUtils.username,
                    ConnectivityUtils.Password,
                    "")
                searchEditText.setText("")
            } else {
                binding.llLogin.visibility = View.VISIBLE
                binding.llsearch.visibility = View.GONE
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                binding.btnLogin.setOnClickListener {
                    (getActivity() as MainActivity).navView.setSelectedItemId(R.id.navigation_more);
                }
            }

        })
        return root
    }


    fun initREcyclerView() {
        // Colours for the veiled RecyclerView's shimmer. Ten placeholder rows are added, and
        // getPlaylist shows them with veil and hides them with unVeil around each request.
        val shimmer = Shimmer.ColorHighlightBuilder()
            .setBaseColor(ContextCompat.getColor(requireActivity(), R.color.darkgrey))
            .setHighlightColor(ContextCompat.getColor(requireActivity(), R.color.light_gray))
            .setBaseAlpha(1f)
            .setHighlightAlpha(1f)
            .build()
        binding.recyclerview.shimmer = shimmer
        binding.recyclerview.addVeiledItems(10)
        playlistAdapter = PlaylistAdapter()
        binding.recyclerview.setAdapter(playlistAdapter)
        binding.recyclerview.setLayoutManager(layoutManager)
        // A row tap opens PlaylistDetailFragment titled with the playlist name, then stores the
        // playlist's lInkUID in the shared MainViewModel as its share link. The row's menu button
        // opens the options sheet instead.
        playlistAdapter.setiemClickListener(object : PlaylistAdapter.ClickListener {
            override fun onItemClick(position: Int, playlistItem: DtPlaylistItem) {
                var detailFragmnet = PlaylistDetailFragment()
                (requireActivity() as MainActivity).changeFragment(
                    detailFragmnet,
                    "PlaylistDetail",
                    playlistItem.playListName.toString(),
                    false
                )
                mainviewModel.setPlaylistShareUrl(playlistItem.lInkUID.toString())
            }

            override fun onMenuItemClick(position: Int, playlistitem: DtPlaylistItem) {
                showPlaylistOption(playlistitem)
            }

        })
    }

    fun initUI() {
        binding.ivsearch.setIconifiedByDefault(true)
        binding.llpulltorefresh.setColorSchemeColors(Color.WHITE, Color.YELLOW, Color.GREEN)
        binding.llpulltorefresh.setProgressBackgroundColorSchemeColor(Color.TRANSPARENT);
        // Expands the SearchView at once, so its text field is always shown rather than collapsed
        // behind an icon.
        binding.ivsearch.onActionViewExpanded()
        binding.ivsearch.visibility = View.VISIBLE

        // search_src_text and search_close_btn are the AppCompat SearchView's own child ids. The
        // close button is given the search icon, and its click handler below runs a search instead
        // of clearing the text.
        searchEditText = binding.ivsearch.findViewById(R.id.search_src_text)
        val searchCloseBtn = binding.ivsearch.findViewById<ImageView>(R.id.search_close_btn)
        searchCloseBtn.setImageDrawable(requireActivity().resources.getDrawable(R.drawable.ic_search))
        searchEditText.setTextColor(getResources().getColor(R.color.white))
        searchEditText.setHintTextColor(getResources().getColor(R.color.white))
        searchEditText.setHint("Search by name or code")
        // The listener returns true for every event, so the title consumes all touches; the popup
        // opens only on ACTION_UP.
        binding.tvTitle.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action === MotionEvent.ACTION_UP) {
                    // Touch landed on the drawable at the right edge of the title
                    if (event.rawX >= (binding.tvTitle!!.right - binding.tvTitle.totalPaddingRight)) {
                        val popup: PopupMenu = PopupMenu(requireActivity(), binding.tvTitle, Gravity.RIGHT)
                        val inflater: MenuInflater = popup.getMenuInflater()
                        inflater.inflate(R.menu.search, popup.getMenu())
                        // The "search" item is renamed and then hidden, so the create branch below
                        // runs only if that item is shown again. The sort item opens sortOptions.
                        val searchMenu = popup.menu.findItem(R.id.search)
                        searchMenu.title = "Create Playlist"
                        searchMenu.isVisible = false
                        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                            override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
                                when (menuItem!!.getItemId()) {
                                    R.id.search -> {
                                        showCreatePlaylistDialog("","","")

                                    }
                                    R.id.sort -> {
                                        sortOptions()
                                    }
                                }
                                return true
                            }
                        })
                        popup.show()
                    }
                }
                return true
            }
        })


        // Because this button shows the search icon, tapping it submits. It drops focus and
        // empties the list at once, so old rows are not shown while loading, then searches with
        // whatever text is in the field.
        searchCloseBtn.setOnClickListener {
            view!!.findViewById<SearchView>(R.id.ivsearch).clearFocus()
            playlistAdapter!!.listData.clear()
            playlistAdapter!!.notifyDataSetChanged()
            getPlaylist(
                "GET_PUBLIC_PLAYLISTS",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                searchEditText.text.toString()
            )
        }
        // Empties the field, hides the keyboard and reloads the unfiltered list with the current
        // sortByValue.
        binding.ivclearsearch.setOnClickListener {
            searchEditText.setText("")
            ConnectivityUtils.hidekeyboard(binding.ivclearsearch, requireActivity())
            view!!.findViewById<SearchView>(R.id.ivsearch).clearFocus()
            playlistAdapter!!.listData.clear()
            playlistAdapter!!.notifyDataSetChanged()
            getPlaylist(
                "GET_PUBLIC_PLAYLISTS",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                ""
            )
        }


        // The object implements both the framework and the AppCompat OnQueryTextListener. Only
        // submit does any work, so typing changes nothing until submit. Returning false leaves the
        // SearchView's own submit handling to run as well.
        binding.ivsearch.setOnQueryTextListener(object : android.widget.SearchView.OnQueryTextListener,
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                view!!.findViewById<SearchView>(R.id.ivsearch).clearFocus()
                playlistAdapter!!.listData.clear()
                playlistAdapter!!.notifyDataSetChanged()
                getPlaylist(
                    "GET_PUBLIC_PLAYLISTS",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                    query.toString()
                )
                return false

            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

        })

        // Empties the search field and reloads. The spinning indicator is stopped only inside
        // getPlaylist's callbacks.
        binding.llpulltorefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                searchEditText.setText("")
                getPlaylist(
                    "GET_PUBLIC_PLAYLISTS",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                    ""
                )
            }

        })

    }


    /**
     * Bottom sheet of actions for one playlist. The add-track, edit and delete rows are hidden.
     * Share is shown only when accessLevel is "1" or "2", the public and link-only codes the
     * create dialog sends.
     */
    private fun showPlaylistOption(item: DtPlaylistItem) {
        // Everything runs inside one try block. An exception, such as a missing view id reaching a
        // !!, is printed and stops the rest of the setup, leaving the sheet as far as it got.
        try {
            val view: View =
                requireActivity().layoutInflater.inflate(R.layout.dialog_bottomshhet_action, null)
            val dialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme)
            dialog.setContentView(view)
            dialog.show()
            val window = dialog.window!!
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val lladdtrack = dialog.findViewById<LinearLayout>(R.id.lladdtrack)
            lladdtrack!!.visibility = View.GONE
            val lledit = dialog.findViewById<LinearLayout>(R.id.lledit)
            lledit!!.visibility = View.GONE
            val lldelete = dialog.findViewById<LinearLayout>(R.id.lldelete)
            lldelete!!.visibility = View.GONE
            val llshare = dialog.findViewById<LinearLayout>(R.id.llshare)!!
            if (item.accessLevel.equals("2") || item.accessLevel.equals("1")) {
                llshare.visibility = View.VISIBLE
            } else {
                llshare.visibility = View.GONE
            }

            val llcancel = dialog.findViewById<LinearLayout>(R.id.llcancel)!!
            lledit.setOnClickListener {
                dialog.dismiss()
                showCreatePlaylistDialog(item.playListId.toString(),item.playListName.toString(),item.accessLevel.toString())

            }
            lldelete.setOnClickListener {
                dialog.dismiss()
                deletePlaylist(
                    "DELETE_PLAYLIST",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                    item.playListId.toString()
                )

            }
            llshare.setOnClickListener {
                dialog.dismiss()

                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // For example, with lInkUID "abc" the shared message ends with
                // ConnectivityUtils.betaurl followed by "playlist/abc".
                intent.putExtra(Intent.EXTRA_TEXT, "Hi, I am using BookGanga Audio. Listen my Playlist from below Link\n"+ ConnectivityUtils.betaurl +"playlist/" + item.lInkUID)
                intent.type = "text/plain"
                startActivity(intent)

            }
            lladdtrack.setOnClickListener {
                dialog.dismiss()
                val intent = Intent(requireActivity(), ActivityUploadTrackToPlaylist::class.java)
                intent.putExtra("playlistid", item.playListId)
                startActivity(intent)
            }
            llcancel.setOnClickListener {
                dialog.dismiss()
            }

            // design_bottom_sheet is the container inside the Material BottomSheetDialog. Clearing
            // its background lets the inflated layout's own background show.
            val frameLayout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            frameLayout!!.background = null


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Serves both create and edit: an empty playlistid creates, any other value updates that id.
     * securty_type picks the spinner row, but the list runs Private, Link Only, Public, so the
     * indexes go opposite to the codes. Example: editing with code "2" selects index 1, "Privacy -
     * Link Only", and saving maps that label back to "2". An empty code leaves the spinner on
     * index 0, Private.
     */
    private fun showCreatePlaylistDialog(playlistid:String,playlistname:String,securty_type:String) {
        try {
            val items: ArrayList<String> = ArrayList()
            items.add("Privacy - Private")
            items.add("Privacy - Link Only")
            items.add("Privacy - Public")
            val inflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.dialog_create_playlist, null)
            val privacy_adapter: ArrayAdapter<*> =
                ArrayAdapter<Any?>(
                    requireActivity(),
                    R.layout.spinner_center20sp,
                    items as List<Any?>
                )
            privacy_adapter.setDropDownViewResource(R.layout.spinner_left20sp)
            val dialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme)
            dialog.setContentView(view)
            dialog.show()
            val window = dialog.window!!
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val frameLayout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            frameLayout!!.background = null
            // Opens the sheet fully expanded and locked against dragging, so a swipe cannot
            // collapse or dismiss it.
            val bottomSheetBehavior =
                BottomSheetBehavior.from(frameLayout)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED;
            bottomSheetBehavior.isDraggable = false


            val spprivacy: Spinner = dialog.findViewById<Spinner>(R.id.spprivacy)!!
            spprivacy.setAdapter(privacy_adapter)
            if (securty_type.equals("1")) {
                spprivacy.setSelection(2)
            }
            if (securty_type.equals("2")) {
                spprivacy.setSelection(1)
            }
            if (securty_type.equals("3")) {
                spprivacy.setSelection(0)
            }

            val icclose: ImageView = dialog.findViewById<ImageView>(R.id.icclose)!!
            val edName: EditText = dialog.findViewById<EditText>(R.id.ed_name)!!
            val btnSave: AppCompatButton = dialog.findViewById<AppCompatButton>(R.id.btn_save)!!
            val tvprivacylevel: TextView = dialog.findViewById<TextView>(R.id.tvprivacylevel)!!
            // Pre-fills the name when editing, then opens the keyboard on that field.
            edName.setText(playlistname)
            ConnectivityUtils.showKeyboard(edName,requireActivity())


            // Save takes two taps. With an empty name it shows "Required" and stays on the first
            // step. With a name, the first tap swaps the name field for the privacy spinner and
            // relabels the button "Create", even when editing. The second tap checks connectivity,
            // turns the spinner label into an access code and calls addPlaylist or updatePlaylist.
            // Offline, it shows the internet message after the dialog has been left open.
            btnSave.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ConnectivityUtils.hidekeyboard(btnSave, requireActivity())
                    if (edName.getText().toString() == "") {
                        edName.setError("Required")
                    } else {
                        // First tap confirms the name, second tap saves with the chosen privacy
                        if (edName.visibility === View.VISIBLE) {
                            edName.visibility = View.GONE
                            tvprivacylevel.visibility = View.VISIBLE
                            spprivacy.visibility = View.VISIBLE
                            btnSave.setText("Create")
                        } else {
                            ConnectivityUtils.hidekeyboard(btnSave, requireActivity())
                            if (ConnectivityUtils.isInternetConnected(requireActivity())) {
                                dialog.dismiss()
                                // Labels are compared as text, so renaming an entry in items above
                                // needs the same change here, or accesslevel stays empty.
                                var accesslevel = ""
                                if (spprivacy.getSelectedItem().toString() == "Privacy - Public") {
                                    accesslevel = "1"
                                }
                                if (spprivacy.getSelectedItem().toString() == "Privacy - Link Only") {
                                    accesslevel = "2"
                                }
                                if (spprivacy.getSelectedItem().toString() == "Privacy - Private") {
                                    accesslevel = "3"
                                }
                                if (playlistid.equals("")) {
                                    addPlaylist(
                                        "ADD_PLAYLIST",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                                        edName.getText().toString(),
                                        accesslevel
                                    )
                                }else{
                                    updatePlaylist("UPDATE_PLAYLIST",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                                        edName.getText().toString(),
                                        accesslevel
                                    ,playlistid)
                                }
                            } else {
                                showToast(
                                    requireActivity(),
                                    requireActivity().getString(R.string.internet_msg)
                                )
                            }
                        }
                    }
                }
            })


            icclose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ConnectivityUtils.hidekeyboard(icclose, requireActivity())
                    dialog.dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sends ADD_PLAYLIST with the name and access code, raising the progress dialog before
     * enqueue. onResponse hides the progress first, so a code other than 200 ends with no message.
     * On 200 the body is parsed as JSON and "status" is compared with "true", ignoring case.
     * Success shows a toast and reloads the unfiltered list. Any other status, a missing key or a
     * parse error shows "Something went wrong".
     */
    fun addPlaylist(
        action:String,
        actKey: String,
        username: String,
        password: String,
        playlistname: String,
        privacy: String
    )
    {
        println("selected Country id "+username+" "+username+" "+playlistname+" "+privacy )
        val call: Call<ResponseBody> = RetrofitBuilder.apiInterface.addplylist(
           action, actKey, username, password, playlistname, privacy)
        CustomProgress.showProgress(requireActivity(), "", false)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                CustomProgress.hideProgress()
                if (response.code() == 200) {
                    try {
                        // An OkHttp ResponseBody can be read only once, so the text is read here a
                        // single time and kept in res.
                        val res = JSONObject(response.body()!!.string())
                        println("REsponse update profile:$res")
                        if (res.getString("status").equals("true", ignoreCase = true)) {
                            println("Responce country list " + response.body().toString() + " ")
                            CustomProgress.hideProgress()
                            showToast(requireActivity(), "Playslist added")
                            getPlaylist(
                                "GET_PUBLIC_PLAYLISTS",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                                ""
                            )
                        } else {
                            CustomProgress.hideProgress()
                            showToast(requireActivity(),"Something went wrong")
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        CustomProgress.hideProgress()
                        showToast(requireActivity(),"Something went wrong")
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(requireActivity(),"Something went wrong")
            }
        })
    }
    /**
     * Follows the same flow as addPlaylist with UPDATE_PLAYLIST, passing the playlist id last.
     * After success the list reloads with an empty search and the current sortByValue.
     */
    fun updatePlaylist(
        action:String,
        actKey: String,
        username: String,
        password: String,
        playlistname: String,
        privacy: String,
        playlistid:String,
        )
    {
        println("selected Country id "+username+" "+username+" "+playlistname+" "+privacy )
        val call: Call<ResponseBody> = RetrofitBuilder.apiInterface.updatePlaylist(
           action, actKey, username, password, playlistname, privacy,playlistid)
        CustomProgress.showProgress(requireActivity(), "", false)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                CustomProgress.hideProgress()
                if (response.code() == 200) {
                    try {
                        val res = JSONObject(response.body()!!.string())
                        println("REsponse update profile:$res")
                        if (res.getString("status").equals("true", ignoreCase = true)) {
                            println("Responce country list " + response.body().toString() + " ")
                            CustomProgress.hideProgress()
                            showToast(requireActivity(), "Playslist updated")
                            getPlaylist(
                                "GET_PUBLIC_PLAYLISTS",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                                ""
                            )
                        } else {
                            CustomProgress.hideProgress()
                            showToast(requireActivity(),"Something went wrong")
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        CustomProgress.hideProgress()
                        showToast(requireActivity(),"Something went wrong")
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(requireActivity(),"Something went wrong")
            }
        })
    }


    /**
     * Sends DELETE_PLAYLIST for one id. Unlike add and update, the start of onResponse and the
     * success path call hideProgressAfterFewSeconds. A false status, a parse error or a network
     * failure call hideProgress instead.
     */
    fun deletePlaylist(
        action:String,
        actKey: String,
        username: String,
        password: String,
        playlistid: String,
        )
    {
        println("selected Country id "+username+" "+username+" "  )
        val call: Call<ResponseBody> = RetrofitBuilder.apiInterface.deletePlaylist(
           action, actKey, username, password, playlistid)
        CustomProgress.showProgress(requireActivity(), "", false)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                CustomProgress.hideProgressAfterFewSeconds()
                if (response.code() == 200) {
                    try {
                        val res = JSONObject(response.body()!!.string())
                        println("REsponse update profile:$res")
                        if (res.getString("status").equals("true", ignoreCase = true)) {
                            println("Responce country list " + response.body().toString() + " ")
                            CustomProgress.hideProgressAfterFewSeconds()
                            showToast(requireActivity(), "Playslist deleted")
                            getPlaylist(
                                "GET_PUBLIC_PLAYLISTS",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                                ""
                            )
                        } else {
                            CustomProgress.hideProgress()
                            showToast(requireActivity(),"Something went wrong")
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        CustomProgress.hideProgress()
                        showToast(requireActivity(),"Something went wrong")
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(requireActivity(),"Something went wrong")
            }
        })
    }


    /**
     * Sends action, credentials, searchtext and the sortByValue field to getAllPublicplylist. The
     * list is veiled before the call, and every callback path that gets past the isAdded check
     * unveils it again.
     */
    fun getPlaylist(action:String,actKey:String,username:String,password:String,searchtext:String) {
        println("selected Country id "+username+" "+username+" "+searchtext+" " )
       binding.recyclerview.veil()
        val call: Call<PublicPlaylistResponse> = RetrofitBuilder.apiInterface.getAllPublicplylist(action,
            actKey,username,password,searchtext,sortByValue)
        println("Action=" + action + "&Actkey=" + actKey + "&Username=" + username)


        call.enqueue(object : Callback<PublicPlaylistResponse?> {
            override fun onResponse(
                call: Call<PublicPlaylistResponse?>,
                response: Response<PublicPlaylistResponse?>,
            ) {
                // isAdded is false once the fragment is no longer attached, so returning here
                // keeps a late reply from touching binding or requireActivity.
                if (!isAdded) return
                // Any other code than 200, and a status of "false", unveil the list and show a
                // toast; any other code also stops a running pull-to-refresh indicator.
                if (response.code() == 200) {
                        // Any 200 reply stops the refresh indicator before its status is read.
                        if (binding.llpulltorefresh.isRefreshing()) {
                            binding.llpulltorefresh.setRefreshing(false)
                        }
                    if (response.body()!!.status.equals("false", true)){
                        binding.recyclerview.unVeil()
                        showToast(requireActivity(),"Something went wrong")
                    }else {


                        // The old rows are cleared before the size check. An empty result
                        // therefore leaves an empty list, and the else below shows the empty text.
                        playlistAdapter!!.clearListData()
                        playlistAdapter!!.notifyDataSetChanged()
                        // Example: a reply with 3 playlists fills the adapter, scrolls to row 0,
                        // hides tvnodownloads and appends the adapter's dummy item after the 3
                        // rows. A reply with 0 leaves the cleared list and shows tvnodownloads.
                        if (response.body()!!.dtData!!.dtPlaylist!!.size >0) {
                            playlistAdapter!!.setListData(response.body()!!.dtData!!.dtPlaylist as ArrayList<DtPlaylistItem>)
                            playlistAdapter!!.notifyDataSetChanged()
                            if (response.body()!!.dtData!!.dtPlaylist!!.size > 0) {
                                layoutManager.scrollToPosition(0)
                            }

                            // listData is read after setListData, so this checks what the adapter
                            // actually holds rather than the reply.
                            if (playlistAdapter!!.listData.size ==0) {
                                binding.tvnodownloads.visibility = View.VISIBLE
                            }else{
                                binding.tvnodownloads.visibility = View.GONE
                                // Runs only when the adapter holds rows and just after
                                // tvnodownloads is hidden.
                                playlistAdapter.addDummyItem()
                            }
                        } else {
                            binding.tvnodownloads.visibility = View.VISIBLE
                        }

                        binding.recyclerview.unVeil()
                    }

                } else {
                    binding.llpulltorefresh.setRefreshing(false)
                    binding.recyclerview.unVeil()
                    showToast(requireActivity(),"Something went wrong")
                }
            }

            // On a network or conversion failure, stops the refresh indicator, removes the
            // placeholders and shows the generic toast. Rows still in the adapter are left as they
            // are.
            override fun onFailure(call: Call<PublicPlaylistResponse?>, t: Throwable) {
                if (!isAdded) return
                if (binding.llpulltorefresh.isRefreshing()) {
                    binding.llpulltorefresh.setRefreshing(false)
                }
                binding.recyclerview.unVeil()
                showToast(requireActivity(),"Something went wrong")

            }
        })
    }

    /**
     * Sort sheet in which tvname is relabelled "Playlist Name". llrecentlyadded sets sortByValue
     * to "1" and lllastviewed sets "2". Either choice empties the list at once and reloads with an
     * empty search. The search field keeps any text it had, even though that text is not sent.
     */
    internal fun sortOptions() {
        try {
            val view: View? =
                requireActivity().layoutInflater.inflate(R.layout.dialog_bottomsheet_sort, null)
            val dialog: BottomSheetDialog? =
                BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme)
            dialog!!.setContentView(view!!)
            dialog.show()
            val window = dialog.window!!
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val llrecentlyadded = dialog.findViewById<LinearLayout>(R.id.llrecentlyadded)!!
            val lllastviewed = dialog.findViewById<LinearLayout>(R.id.lllastviewed)!!
            val llcancel = dialog.findViewById<LinearLayout>(R.id.llcancel)!!
            val tvname=dialog.findViewById<TextView>(R.id.tvname)!!
            tvname.setText("Playlist Name")

            llrecentlyadded.setOnClickListener {
                dialog.dismiss()
                sortByValue="1"
                playlistAdapter!!.listData.clear()
                playlistAdapter!!.notifyDataSetChanged()
                getPlaylist(
                    "GET_PUBLIC_PLAYLISTS",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                    ""
                )
            }
            lllastviewed.setOnClickListener {
                dialog.dismiss()
                sortByValue="2"
                playlistAdapter!!.listData.clear()
                playlistAdapter!!.notifyDataSetChanged()
                getPlaylist(
                "GET_PUBLIC_PLAYLISTS",ConnectivityUtils.ActKey,ConnectivityUtils.username, ConnectivityUtils.Password,
                    ""
            )
            }
            llcancel.setOnClickListener {
                dialog.dismiss()
            }
            val frameLayout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            frameLayout!!.background = null

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
