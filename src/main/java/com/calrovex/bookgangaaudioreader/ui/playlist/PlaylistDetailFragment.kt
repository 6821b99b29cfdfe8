/*
 * Shows one playlist and its tracks, loaded either from a playlist item posted through the
 * activity-scoped MainViewModel or from a share-link id resolved over the network. Both paths fill
 * the same header (title, track count, creator, a gradient from the playlist colour) and then load
 * tracks through PlaylistDetailViewModel, whose LiveData drives the shimmer veil, the Play button
 * and the adapter's rows. Row taps go either to playback through MainViewModel or to a
 * single-track download, and bottom sheets offer edit, delete, share, download-all and
 * add-to-another-playlist actions backed by Retrofit calls. The fields book, arrylist and
 * fromshareUrl are shared by all these handlers, so book must be assigned before any menu,
 * download or track load runs.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.Shimmer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.MainViewModel
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.adapter.PlayListTracklistAdapter
import com.calrovex.bookgangaaudioreader.databinding.BookDetailFragmentBinding
import com.calrovex.bookgangaaudioreader.model.playlist.DtPlaylistItem
import com.calrovex.bookgangaaudioreader.model.playlist.DtTracksItem
import com.calrovex.bookgangaaudioreader.model.playlist.PlaylistResponse
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemPlaylist
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.Status
import com.calrovex.bookgangaaudioreader.utils.showToast
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.jvm.internal.Ref
import kotlin.random.Random

/**
 * Fragment whose view and state are built in onCreateView; every later handler reads the fields
 * below, which that method and the two loading paths fill.
 */
class PlaylistDetailFragment : Fragment() {
    /**
     * Backing field for the view binding; the binding getter below throws a NullPointerException
     * if it is read before onCreateView assigns this field.
     */
    private var _binding: BookDetailFragmentBinding? = null
    private val binding get() = _binding!!
    lateinit var mainViewModel: MainViewModel
    private lateinit var viewModel: PlaylistDetailViewModel
    /**
     * Glide options configured once in onCreateView with a placeholder, an error image and a
     * centre-crop plus 8-pixel rounded-corner transform.
     */
    val requestOptions = RequestOptions()
    /**
     * Resolved lazily from Koin on first access through the inject delegate, not when the fragment
     * is constructed.
     */
    val ktor: HttpClient by inject()
    /**
     * The loaded track list in server order; it is handed to AudioItemPlaylist and to
     * setPlaylistClickedItem as the play queue, and it is cleared and refilled on every successful
     * track load.
     */
    var arrylist = ArrayList<DtTracksItem>()
    /**
     * Track ids without the playlist suffix, rebuilt with each load; the currentPlayingSong
     * observer only reads its size, to skip redraws until tracks exist.
     */
    var arrtrackids = ArrayList<String>()
    /**
     * Created in initrecyclerview, which onCreateView calls before it registers any observer, so
     * every observer can use it.
     */
    lateinit var tracklistAdapter: PlayListTracklistAdapter

    /**
     * Assigned by the playlist observer or by the share-link response; getTRacks, the option
     * sheets and the download code read it, and reading it before either path runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var book: DtPlaylistItem
    /**
     * True while the screen shows a playlist opened from a share link: the sheets then hide edit
     * and delete, and the playlist sheet's first row adds this playlist to the user's own lists
     * instead of adding a track.
     */
    var fromshareUrl = false;
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToRoot false because the fragment returns the root view itself and
        // the framework attaches it.
        _binding = BookDetailFragmentBinding.inflate(inflater, container, false)
        val root: ConstraintLayout = binding.root
        println("OnCreate BookDetailFragment")
        // Glide's RequestOptions setters change this instance in place, so the returned copies
        // need not be stored.
        requestOptions.placeholder(R.drawable.def_movie)
        requestOptions.error(R.drawable.def_movie)
        requestOptions.transform(CenterCrop(), RoundedCorners(8))
        // Scoped to this fragment, so the track-loading view model is rebuilt when the fragment
        // instance is.
        viewModel =
            ViewModelProvider(this).get(PlaylistDetailViewModel::class.java)
        // Scoped to the activity, so the player, the current song and the playlist hand-off are
        // shared with MainActivity and other fragments.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Must run before the observers below are registered, because they call tracklistAdapter,
        // which is lateinit and created there.
        initrecyclerview()
        // Back replaces this screen with a new playlist list fragment through
        // MainActivity.changeFragment, using the class simple name as the tag.
        binding.ivback.setOnClickListener {
            val fragment = PlylistFragment()

            val activity = requireActivity() as MainActivity
            activity.changeFragment(
                fragment,
                PlylistFragment::class.java.simpleName,
                "Playlist",
                true
            )
        }
        // Play starts the whole loaded list from index 0; with no tracks loaded the tap does
        // nothing.
        binding.btplayonline.setOnClickListener {
            if (arrylist.size > 0) {
                // The stored book id key is cleared before playlist playback starts.
                ConnectivityUtils.setDataToSp(requireActivity(), ConnectivityUtils.bookidkey, "")
                val player = AudioItemPlaylist(book, arrylist, false, 0)
                mainViewModel.setAudioItemPlaylist(player)
            }
        }

        // Each time the current song changes, its id is stored globally and every row is redrawn
        // so the adapter can compare rows against it; nothing happens before a track list has
        // loaded.
        mainViewModel.currentPlayingSong.observe(viewLifecycleOwner) {
            if (isAdded) {
                if (arrtrackids.size > 0) {
                    ConnectivityUtils.currentPlayingTrackid = it
                    tracklistAdapter.notifyDataSetChanged()
                }
            }
        }

        // Runs when a playlist is posted for this screen; a null value makes the not-null
        // assertion throw inside the observer.
        mainViewModel.getdataForPlaylistDetailFragment().observe(viewLifecycleOwner) {
            book = it!!
            // A playlist delivered through the view model leaves share-link mode, so the option
            // sheets show edit and delete again, and the rows their download icons.
            fromshareUrl = false
            tracklistAdapter.setisFromShareLink(false)
            binding.ivplaylisoption.visibility = View.VISIBLE
            binding.tvtitle.text = book.playListName
            binding.imageView5.visibility = View.GONE
            var str = ""
            // The downloaded-id list is refreshed before tracks load, so rows and the row-tap
            // handler compare against the current download state.
            ConnectivityUtils.arr_downloaded_trackids =
                ConnectivityUtils.getDownloadedTrackIds(requireActivity())
            // The count arrives as a string: "1" gives "1 Track", while for example "5" gives "5
            // Tracks" and "0" gives "0 Tracks".
            if (book.trackCount.equals("1")) {
                str = "1 Track"
            } else {
                str = book.trackCount + " Tracks"
            }
            // On this path the creator line uses the names stored under the firstName and lastName
            // keys, not fields of book, giving for example "5 Tracks\n\nCreated By\n<first>
            // <last>".
            str =
                "$str\n\nCreated By\n${
                    ConnectivityUtils.getDataFRomKey(
                        requireActivity(),
                        "firstName"
                    )
                } ${
                    ConnectivityUtils.getDataFRomKey(
                        requireActivity(),
                        "lastName"
                    )
                }"
            println("str=${str}")
            binding.tvnoImg.text = str
            // The text block is tinted with the playlist colour, which also starts the background
            // gradient below.
            binding.tvnoImg.backgroundTintList =
                ColorStateList.valueOf(book.colorCode)

            binding.tvnoImg.visibility = View.VISIBLE
            // Vertical gradient from the playlist colour at the top to black at the bottom, used
            // as the header background.
            val gd = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    book.colorCode,
                    Color.BLACK
                )
            )
            gd.cornerRadius = 0f
            gd.level = 8

            binding.backgroundBlurImageView.background = gd
            binding.tvauthor.visibility = View.GONE
            binding.tvartist.visibility = View.GONE

            // Tracks load only when a connection is detected; offline, the header updates but the
            // list keeps whatever it held.
            if (ConnectivityUtils.isInternetConnected(requireContext())) {
                getTRacks()
            } else {
                showToast(
                    requireActivity(),
                    resources.getString(R.string.internet_msg)
                )
            }

        }
        // Opens the playlist-level sheet: add track or add playlist, delete, share and download
        // all.
        binding.ivplaylisoption.setOnClickListener {
            deleteAddOPtion()
        }
        // A share-link id switches the screen into share mode before the request, so sheets and
        // rows already reflect it when the response arrives and fills book.
        mainViewModel.pLaylistShareUrl.observe(viewLifecycleOwner) {
            fromshareUrl = true
            tracklistAdapter.setisFromShareLink(true)
            getPlaylistDetailFromShareUrl(it)
        }
        return root
    }

    /**
     * Sets up the track list: shimmer colours, ten veiled placeholder rows, the adapter, a
     * vertical layout manager and the row-tap handler.
     */
    fun initrecyclerview() {
        // Nested scrolling is turned off on both the scroll view and the list, so the list scrolls
        // with the page as one surface.
        binding.scrollview.setNestedScrollingEnabled(false)

        val shimmer =
            Shimmer.ColorHighlightBuilder()
                .setBaseColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.black_trans80
                    )
                )
                .setHighlightColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.shimmer
                    )
                )
                .setHighlightAlpha(1.0f)
                .build()

        // The shimmer built above is what veil() animates while a track load is in the LOADING
        // state.
        binding.recyclerview.shimmer = shimmer
        // Ten placeholder rows stand in for tracks until unVeil() is called on success or error.
        binding.recyclerview.addVeiledItems(10)
        tracklistAdapter = PlayListTracklistAdapter()
        binding.recyclerview.setAdapter(tracklistAdapter)
        binding.recyclerview.setLayoutManager(
            LinearLayoutManager(
                activity
            )
        )
        binding.recyclerview.setNestedScrollingEnabled(false)
        // The list starts empty; rows appear only after a successful load calls setListData.
        tracklistAdapter.getListData().clear()
        tracklistAdapter.notifyDataSetChanged()
        ConnectivityUtils.getDownloadedTrackIds(requireActivity())
        // The download icon and the menu go to TrackListClickListener; the row tap is handled here.
        tracklistAdapter.setClickListener(object : TrackListClickListener(this) {
            // Chooses among three outcomes for a tapped row: a downloaded track plays locally, a
            // track still downloading shows a toast, and any other track is either downloaded or
            // streamed depending on isNetworkTrack.
            override fun onItemClick(pos: Int, item: DtTracksItem) {
                // Download keys join the track id and the playlist id with an underscore, so track
                // "42" in playlist "7" becomes "42_7"; the same key form is used in the pending
                // lists and in the download dialog.
                val trackid = item.trackId + "_" + item.playListId
                if (ConnectivityUtils.arr_downloaded_trackids.contains(trackid)) {
                    // Before a downloaded track plays, the stored book id key is cleared, as the
                    // Play button also does.
                    ConnectivityUtils.setDataToSp(
                        requireActivity(),
                        ConnectivityUtils.bookidkey,
                        ""
                    )
                    // Whether or not a demo track is playing and whether or not it is this row,
                    // each branch resets the pending action and asks MainViewModel to start this
                    // item with the demo flag false and the playlist name as the queue title.
                    if (ConnectivityUtils.isDemoTrackPlaying) {
                        if (ConnectivityUtils.currentPlayingTrackid.equals(trackid)) {
                            ConnectivityUtils.resetIsPendingAction()
                            mainViewModel.setPlaylistClickedItem(
                                arrylist,
                                item,
                                AudioItemPlaylist.pHandle.start,
                                book,
                                false,
                                book.playListName.toString()
                            )
                        } else {
                            ConnectivityUtils.resetIsPendingAction()
                            mainViewModel.setPlaylistClickedItem(
                                arrylist,
                                item,
                                AudioItemPlaylist.pHandle.start,
                                book,
                                false,
                                book.playListName.toString()
                            )
                        }
                    } else {
                        if (ConnectivityUtils.currentPlayingTrackid.equals(trackid)) {
                            // stop the demo audio before starting the downloaded track
                            ConnectivityUtils.isDemoTrackPlaying = false
                            // The player is stopped only when one exists and is playing, and the
                            // rows are redrawn right away so the playing state shown updates
                            // before the new track starts.
                            if (mainViewModel.player != null) {
                                if (mainViewModel.player!!.isPlaying) {
                                    mainViewModel.player!!.stop()
                                    tracklistAdapter.notifyDataSetChanged()
                                }
                            }
                            ConnectivityUtils.resetIsPendingAction()

                            mainViewModel.setPlaylistClickedItem(
                                arrylist,
                                item,
                                AudioItemPlaylist.pHandle.start,
                                book,
                                false,
                                book.playListName.toString()
                            )
                            tracklistAdapter.notifyDataSetChanged()
                        } else {
                            ConnectivityUtils.resetIsPendingAction()
                            mainViewModel.setPlaylistClickedItem(
                                arrylist,
                                item,
                                AudioItemPlaylist.pHandle.start,
                                book,
                                false,
                                book.playListName.toString()
                            )
                        }

                    }
                } else {
                    // A track that is already downloading is not queued again; its position in
                    // arr_pending_trackids finds its name in arr_pending_tracknames, since both
                    // lists are appended together in the same order.
                    if (ConnectivityUtils.arr_pending_trackids.contains(trackid)) {
                        val pos = ConnectivityUtils.arr_pending_trackids.indexOf(trackid)
                        val trackname = ConnectivityUtils.arr_pending_tracknames[pos]
                        showToast(
                            requireActivity(),
                            "Downloading $trackname"
                        )
                    } else {
                        // Tracks that are not network tracks are downloaded first, which needs a
                        // connection; network tracks are streamed through MainViewModel with the
                        // demo flag true.
                        if (!item.isNetworkTrack) {
                            if (ConnectivityUtils.isInternetConnected(
                                    requireActivity()
                                )
                            ) {
                                manageClickAdapter(item)
                            } else {
                                showToast(
                                    requireActivity(),
                                    requireActivity().getString(R.string.internet_msg)
                                )
                            }
                        } else {
                            if (ConnectivityUtils.isInternetConnected(
                                    requireActivity()
                                )
                            ) {
                                // play demo audio
                                mainViewModel.setPlaylistClickedItem(
                                    arrylist,
                                    item,
                                    AudioItemPlaylist.pHandle.start,
                                    book,
                                    true,
                                    book.playListName.toString()
                                )
                            } else {
                                showToast(
                                    requireActivity(),
                                    requireActivity().getString(R.string.internet_msg)
                                )
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Builds the per-track sheet from the shared action layout: share is hidden,
     * add-to-other-playlist is shown, edit appears only for trackType "2" outside share mode, and
     * the delete row, relabelled, removes the track from this playlist.
     */
    internal fun showPlaylistOption(
        trackid: String,
        item: DtTracksItem
    ) {
        try {
            val builder = BottomSheetDialog(
                requireActivity(),
                R.style.AppBottomSheetDialogTheme
            )
            val sheetView: View = requireActivity().getLayoutInflater()
                .inflate(R.layout.dialog_bottomshhet_action, null)
            builder.setContentView(sheetView)
            builder.show()
            // The window exists only after show(), so it is read after the dialog is displayed.
            val window: Window = builder.getWindow()!!
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            val lledit = builder.findViewById<LinearLayout>(R.id.lledit)
            val ll_addtootherplaylist =
                builder.findViewById<LinearLayout>(R.id.ll_addtootherplaylist)
            val view1 = builder.findViewById<View>(R.id.view1)
            val lldelete = builder.findViewById<LinearLayout>(R.id.lldelete)
            val llshare = builder.findViewById<LinearLayout>(R.id.llshare)
            val tvshare = builder.findViewById<TextView>(R.id.tvshare)
            // Track sheets never show share, and add to another playlist is always offered.
            llshare!!.visibility = View.GONE
            ll_addtootherplaylist!!.visibility = View.VISIBLE
            // Share mode hides edit, delete and the divider; the trackType check below then sets
            // edit and the divider again.
            if (fromshareUrl) {
                lledit!!.visibility = View.GONE
                lldelete!!.visibility = View.GONE
                view1!!.visibility = View.GONE
            } else {
                lledit!!.visibility = View.VISIBLE
                lldelete!!.visibility = View.VISIBLE
                view1!!.visibility = View.VISIBLE
            }
            ll_addtootherplaylist.setOnClickListener {
                builder.dismiss()
                getPlaylistForTRackId(
                    "GET_PLAYLIST_FOR_ADDING_TRACK",
                    ConnectivityUtils.ActKey,
                    ConnectivityUtils.username,
                    ConnectivityUtils.Password,
                    trackid
                )
            }
            // Only tracks with trackType "2" are editable, and only outside share mode; a track of
            // type "1" hides edit even in the user's own playlist.
            if (item.trackType.equals("2") && !fromshareUrl) {
                val tvedittitle = builder.findViewById<TextView>(R.id.tvedittitle)
                tvedittitle!!.text = "Edit Track"
                view1!!.visibility = View.VISIBLE
                lledit!!.visibility = View.VISIBLE
            } else {
                view1!!.visibility = View.GONE
                lledit!!.visibility = View.GONE
            }
            val tv_delete = builder.findViewById<TextView>(R.id.tv_delete)
            tv_delete!!.text = "Remove From Playlist"

            val view2 = builder.findViewById<View>(R.id.view2)
            view2!!.visibility = View.GONE
            val llcancel = builder.findViewById<LinearLayout>(R.id.llcancel)
            // Edit sets the refresh flag, so onResume reloads the tracks once the upload activity
            // returns; the track goes along as the "TrackItem" extra.
            lledit.setOnClickListener(View.OnClickListener {
                builder.dismiss()
                println("adapter 3 = ${item.trackName}")
                ConnectivityUtils.trackAddedFromDetailRefreshList = true
                val intent = Intent(
                    requireActivity(),
                    ActivityUploadTrackToPlaylist::class.java
                )
                intent.putExtra(
                    "TrackItem",
                    item
                )
                startActivity(intent)
            })
            // Removes the given track from the playlist held in book, calling deletetrack with the
            // user's stored credentials.
            lldelete.setOnClickListener(View.OnClickListener {
                builder.dismiss()
                deletetrack(
                    "REMOVE_TRACK_FROM_PLAYLIST",
                    ConnectivityUtils.ActKey,
                    ConnectivityUtils.username,
                    ConnectivityUtils.Password,
                    book.playListId.toString(),
                    trackid
                )
            })
            llshare.setOnClickListener(View.OnClickListener {
                builder.dismiss()
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    ConnectivityUtils.app_share_url
                )
                sendIntent.type = "text/plain"
                startActivity(sendIntent)
            })
            llcancel!!.setOnClickListener { builder.dismiss() }
            // design_bottom_sheet is the Material bottom sheet container; clearing its background
            // lets the inflated layout's own background show.
            val bottomSheet =
                builder.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            bottomSheet!!.setBackground(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the playlist-level sheet from the same layout as the track sheet: the edit row
     * becomes add track or add this playlist, the delete row deletes the playlist, and share and
     * download-all depend on access level, mode and download state.
     */
    private fun deleteAddOPtion() {
        try {
            val builder = BottomSheetDialog(
                requireActivity(),
                R.style.AppBottomSheetDialogTheme
            )
            val sheetView: View = requireActivity().getLayoutInflater()
                .inflate(R.layout.dialog_bottomshhet_action, null)
            builder.setContentView(sheetView)
            builder.show()
            val window: Window = builder.getWindow()!!
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            val lledit = builder.findViewById<LinearLayout>(R.id.lledit)
            val view1 = builder.findViewById<View>(R.id.view1)
            val tvedittitle = builder.findViewById<TextView>(R.id.tvedittitle)
            view1!!.visibility = View.VISIBLE
            lledit!!.visibility = View.VISIBLE
            val ll_download = builder.findViewById<LinearLayout>(R.id.ll_download)
            val lldelete = builder.findViewById<LinearLayout>(R.id.lldelete)
            val tv_delete = builder.findViewById<TextView>(R.id.tv_delete)
            tv_delete!!.text = "Delete Playlist"
            val llshare = builder.findViewById<LinearLayout>(R.id.llshare)
            // Access levels "1" and "2", which ListAdapter labels Public and Link Only, show
            // share; "3" (Private) or any other value hides it.
            var accessLevel = book.accessLevel.toString()
            if (accessLevel.equals("2")) {
                llshare!!.visibility = View.VISIBLE
            } else if (accessLevel.equals("1")) {
                llshare!!.visibility = View.VISIBLE
            } else {
                llshare!!.visibility = View.GONE
            }
            val view2 = builder.findViewById<View>(R.id.view2)
            view2!!.visibility = View.VISIBLE
            // Download-all is hidden when the number of downloaded tracks for this playlist id
            // equals the number of rows, for example 4 of 4; with 3 of 4 it shows, and an empty
            // playlist with nothing downloaded hides it because 0 equals 0. In share mode the row
            // keeps the layout's own visibility.
            val noOfTracksDownloadedFromBookId = ConnectivityUtils.getNoOfTracksDownloadedFromBookId(
                requireActivity(),
                book.playListId.toString()
            )
            if (fromshareUrl) {
                tvedittitle!!.text = "Add ${book.playListName} to my playlists"
                lldelete!!.visibility = View.GONE
            } else {
                tvedittitle!!.text = "Add Track"
                lldelete!!.visibility = View.VISIBLE
                if (noOfTracksDownloadedFromBookId == tracklistAdapter.getListData()
                        .size
                ) {
                    ll_download!!.visibility = View.GONE // hide download all option
                } else {
                    ll_download!!.visibility = View.VISIBLE
                }
            }

            // Download-all first asks the server for the playlist size; that response opens the
            // progress dialog and starts the track-by-track download.
            ll_download!!.setOnClickListener(View.OnClickListener {
                builder.dismiss()
                if (ConnectivityUtils.isInternetConnected(
                        requireActivity()
                    )
                ) {
                    getAudioBookSize()
                } else {
                    showToast(
                        requireActivity(),
                        requireActivity().getString(R.string.internet_msg)
                    )
                }
            })
            val llcancel = builder.findViewById<LinearLayout>(R.id.llcancel)
            // In share mode this row copies the shared playlist into the user's own playlists by
            // its link id; otherwise it opens the upload screen for this playlist id and sets the
            // refresh flag so onResume reloads the tracks.
            lledit.setOnClickListener {
                builder.dismiss()
                if (fromshareUrl) {
                    addPlaylistToMyplaylist(
                        book.lInkUID.toString(),
                        book.playListName.toString()
                    )
                } else {
                    ConnectivityUtils.trackAddedFromDetailRefreshList = true
                    val intent = Intent(
                        requireActivity(),
                        ActivityUploadTrackToPlaylist::class.java
                    )
                    intent.putExtra("playlistid", book.playListId.toString())
                    startActivity(intent)
                }
            }
            // Deletes the whole playlist; on success deletePlaylist leaves for the playlist list.
            lldelete.setOnClickListener(View.OnClickListener {
                builder.dismiss()
                deletePlaylist(
                    "DELETE_PLAYLIST",
                    ConnectivityUtils.ActKey,
                    ConnectivityUtils.username,
                    ConnectivityUtils.Password,
                    book.playListId.toString()
                )
            })
            // The shared text ends with betaurl, then "playlist/", then the link id, so the
            // recipient's link carries lInkUID.
            llshare.setOnClickListener(View.OnClickListener {
                builder.dismiss()
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hi, " +
                            "I am using Fablewave Reader. Listen my Playlist from below Link" + "\n"+
                            ConnectivityUtils.betaurl + "playlist/" + book.lInkUID.toString()
                )
                sendIntent.type = "text/plain"
                startActivity(sendIntent)
            })
            llcancel!!.setOnClickListener { builder.dismiss() }
            val bottomSheet =
                builder.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            bottomSheet!!.setBackground(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads tracks after returning from the upload screen; the flag is cleared before the
     * request, so it triggers one reload per set.
     */
    override fun onResume() {
        super.onResume()
        println("onResume= ${ConnectivityUtils.trackAddedFromDetailRefreshList}")
        if (isAdded) {
            ConnectivityUtils.hidekeyboard(binding.backgroundBlurImageView, requireActivity())
            // getTRacks reads book, so the flag must only be set once book is assigned.
            if (ConnectivityUtils.trackAddedFromDetailRefreshList) {
                ConnectivityUtils.trackAddedFromDetailRefreshList = false
                if (ConnectivityUtils.isInternetConnected(requireContext())) {
                    getTRacks()
                } else {
                    showToast(
                        requireActivity(),
                        resources.getString(R.string.internet_msg)
                    )
                }
            }
        }
    }

    // api call
    fun deletetrack(
        action: String,
        actKey: String,
        username: String,
        password: String,
        playlistid: String,
        trackid: String
    ) {
        println("selected Country id " + username + " " + username + " ")
        // Removing a track needs a logged-in user; otherwise only a toast is shown and no request
        // is made.
        if (ConnectivityUtils.isLoggedIn()) {
            val apiInterface = RetrofitBuilder.getApiInterface()
            val call: Call<ResponseBody> =
                apiInterface.deleteTrackFromPlaylist(
                    action,
                    actKey,
                    username,
                    password,
                    playlistid,
                    trackid
                )
            // A blocking progress indicator is shown before the request is queued; each callback
            // path hides it again.
            CustomProgress.showProgress(requireActivity(), "", false)
            // Retrofit delivers enqueue callbacks on Android's main thread, so the toasts and view
            // updates in these callbacks run on the UI thread.
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    CustomProgress.hideProgressAfterFewSeconds()
                    // The reply is JSON whose "status" string is compared to "true" ignoring case,
                    // so "True" and "TRUE" also count as success.
                    if (response.code() == 200) {
                        try {
                            val responseStr = response.body()!!.string()
                            val jObject = JSONObject(responseStr)
                            println("REsponse update profile:" + jObject)
                            if (jObject.getString("status")
                                    .equals("true", ignoreCase = true)
                            ) {
                                println("Responce country list " + response.body() + " ")
                                CustomProgress.hideProgressAfterFewSeconds()
                                showToast(
                                    requireActivity(),
                                    "Track deleted"
                                )
                                // After removal the list is fetched again, so rows, Play button
                                // and arrylist match the server.
                                getTRacks()

                            } else {
                                CustomProgress.hideProgress()
                                showToast(
                                    requireActivity(),
                                    "Something went wrong"
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            CustomProgress.hideProgress()
                            showToast(
                                requireActivity(),
                                "Something went wrong"
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    CustomProgress.hideProgress()
                    showToast(
                        requireActivity(),
                        "Something went wrong"
                    )
                }
            })
        } else {
            showToast(
                requireActivity(),
                "Login to view this feature"
            )
        }
    }

    /**
     * Loads the tracks of the playlist in book by its id; the observer moves the screen through
     * LOADING (veil, Play disabled), SUCCESS (rows and Play state) and ERROR (unveil and toast).
     */
    fun getTRacks() {
        val tracksLiveData =
            viewModel.getTracksFromPlaylist(
                "GET_TRACKLIST_BY_PLAYLIST_ID",
                ConnectivityUtils.ActKey,
                book.playListId.toString()
            )
        tracksLiveData.observe(
            viewLifecycleOwner,
            Observer {
                when (it.status) {
                    Status.LOADING -> {
                        // Play is disabled while loading, so the button's handler cannot start a
                        // list that is being replaced.
                        requireView().findViewById<AppCompatButton>(R.id.btplayonline).isEnabled =
                            false

                        //veil layout + start shimmer animation
                        binding.recyclerview.veil()
                    }

                    Status.SUCCESS -> {
                        // The three lists are cleared first, so a reload replaces rows instead of
                        // appending to them; the adapter gets the response list and arrylist gets
                        // its own copy of the same elements.
                        arrylist.clear()
                        arrtrackids.clear()
                        tracklistAdapter.getListData().clear()
                        // The casts require the parsed dtTracks to be an ArrayList, and the
                        // not-null assertions require data and dtData__ to be present.
                        tracklistAdapter.setListData(it!!.data!!.dtData__!!.dtTracks as ArrayList<DtTracksItem>)
                        arrylist.addAll(it!!.data!!.dtData__!!.dtTracks as ArrayList<DtTracksItem>)
                        // An empty list shows a disabled "No tracks found" button; otherwise the
                        // button reads "Play" and is enabled.
                        if (arrylist.size == 0) {
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).text =
                                "No tracks found"
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).visibility =
                                View.VISIBLE
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).isEnabled =
                                false

                        } else {
                            for (i in arrylist) {
                                arrtrackids.add(i.trackId.toString())
                            }
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).text =
                                "Play"
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).visibility =
                                View.VISIBLE
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).isEnabled =
                                true

                        }
                        // notify recyclerview adapter
                        tracklistAdapter.notifyDataSetChanged()

                        //unveil the veiled layout and stop shimmer animation
                        binding.recyclerview.unVeil()
                    }

                    // On error Play stays disabled and the placeholders are removed, so the list
                    // shows whatever rows it already held.
                    Status.ERROR -> {
                        requireView().findViewById<AppCompatButton>(R.id.btplayonline).isEnabled =
                            false

                        //unveil the veiled layout and stop shimmer animation
                        binding.recyclerview.unVeil()
                        showToast(requireActivity(), "Something went wrong")
                    }

                    else -> {}
                }
            }
        )
    }

    /**
     * Deletes the playlist on the server without a login check; on success the shared view model
     * is told to show the playlist tab and the list fragment replaces this screen.
     */
    fun deletePlaylist(
        action: String,
        actKey: String,
        username: String,
        password: String,
        playlistid: String
    ) {
        println("selected Country id " + username + " " + username + " ")

        val apiInterface = RetrofitBuilder.getApiInterface()
        val call: Call<ResponseBody> = apiInterface.deletePlaylist(
            action,
            actKey,
            username,
            password,
            playlistid
        )
        CustomProgress.showProgress(requireActivity(), "", false)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                CustomProgress.hideProgressAfterFewSeconds()
                // The fragment may be gone when the reply arrives, and requireActivity would then
                // throw, so the handler stops after hiding the progress indicator.
                if (!isAdded) return
                if (response.code() == 200) {
                    try {
                        val responseStr = response.body()!!.string()
                        val jObject = JSONObject(responseStr)
                        println("REsponse update profile:" + jObject)
                        if (jObject.getString("status").equals("true", ignoreCase = true)) {
                            println("Responce country list " + response.body() + " ")
                            CustomProgress.hideProgressAfterFewSeconds()
                            showToast(requireActivity(), "Playslist deleted")
                            // After deletion the playlist list replaces this screen, told to reload.
                            mainViewModel.setisPlaylistFragmnetClicked("Plylist")
                            val fragment = PlylistFragment()

                            val activity = requireActivity() as MainActivity
                            activity.changeFragment(
                                fragment,
                                PlylistFragment::class.java.simpleName,
                                "Playlist",
                                true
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

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                CustomProgress.hideProgress()
                if (!isAdded) return
                showToast(requireActivity(), "Something went wrong")
            }
        })
    }

    /**
     * Copies a shared playlist, named by its link id and current name, into the user's playlists;
     * success leads back to the playlist list the same way as a deletion.
     */
    fun addPlaylistToMyplaylist(
        LinkUID: String,
        PlayListName: String
    ) {

        val apiInterface = RetrofitBuilder.getApiInterface()
        val call: Call<ResponseBody> = apiInterface.addExistingPlaylist(
            "ADD_EXISTING_PLAYLIST_TO_MYPLAYLIST",
            ConnectivityUtils.ActKey,
            ConnectivityUtils.username,
            ConnectivityUtils.Password,
            LinkUID,
            PlayListName
        )
        CustomProgress.showProgress(requireActivity(), "", false)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                CustomProgress.hideProgressAfterFewSeconds()
                // As in deletePlaylist, a detached fragment stops here so requireActivity is not
                // called.
                if (!isAdded) return
                if (response.code() == 200) {
                    try {
                        val responseStr = response.body()!!.string()
                        val jObject = JSONObject(responseStr)
                        println("REsponse addPlaylistToMyplaylist:" + jObject)
                        if (jObject.getString("status").equals("true", ignoreCase = true)) {
                            println("Responce country list " + response.body() + " ")
                            CustomProgress.hideProgressAfterFewSeconds()
                            showToast(requireActivity(), "Playslist added")
                            mainViewModel.setisPlaylistFragmnetClicked("Plylist")
                            val fragment = PlylistFragment()

                            val activity = requireActivity() as MainActivity
                            activity.changeFragment(
                                fragment,
                                PlylistFragment::class.java.simpleName,
                                "Playlist",
                                true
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

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                CustomProgress.hideProgress()
                if (!isAdded) return
                showToast(requireActivity(), "Something went wrong")
            }
        })
    }

    /**
     * Creates a playlist and then adds one track to it: the create request carries name and
     * privacy but not the track, and the track is added only after the reply returns the new
     * "PlayListId".
     */
    fun addPlaylist(
        action: String,
        actKey: String,
        username: String,
        password: String,
        playlistname: String,
        privacy: String,
        trackid: String,
    ) {
        println("selected Country id " + username + " " + username + " " + playlistname + " " + privacy)

        val apiInterface = RetrofitBuilder.getApiInterface()
        val call: Call<ResponseBody> = apiInterface.addplylist(
            action, actKey, username, password, playlistname, privacy
        )
        CustomProgress.showProgress(requireActivity(), "", false)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                // Progress is hidden at once here, and AddTrackToPlaylist shows it again for the
                // second request.
                CustomProgress.hideProgress()
                if (response.code() == 200) {
                    try {
                        val responseStr = response.body()!!.string()
                        val jObject = JSONObject(responseStr)
                        println("REsponse update profile:" + jObject)
                        if (jObject.getString("status").equals("true", ignoreCase = true)) {
                            println("Responce country list " + response.body() + " ")
                            CustomProgress.hideProgress()
                            showToast(requireActivity(), "Playslist crated")
                            // add track to this created playlist
                            val playListId = jObject.getString("PlayListId")
                            AddTrackToPlaylist(
                                "ADD_TRACK_TO_PLAYLIST",
                                ConnectivityUtils.ActKey,
                                ConnectivityUtils.username,
                                ConnectivityUtils.Password,
                                playListId,
                                trackid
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

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(requireActivity(), "Something went wrong")
            }
        })
    }


    /**
     * For a logged-in user, fetches the user's playlists with a per-playlist flag telling whether
     * the track is already in it, then shows the chooser; otherwise asks the user to log in.
     */
    fun getPlaylistForTRackId(
        action: String,
        actKey: String,
        username: String,
        password: String,
        trackid: String
    ) {
        println("selected Country id " + username + " " + username + "  ")
        if (ConnectivityUtils.isLoggedIn()) {
            val apiInterface = RetrofitBuilder.getApiInterface()
            val call: Call<PlaylistResponse> = apiInterface.getPlaylistForAddingtrack(
                action, actKey, username, password, trackid
            )
            CustomProgress.showProgress(requireActivity(), "", false)
            call.enqueue(object : Callback<PlaylistResponse?> {
                override fun onResponse(
                    call: Call<PlaylistResponse?>,
                    response: Response<PlaylistResponse?>
                ) {
                    CustomProgress.hideProgressAfterFewSeconds()
                    if (response.code() == 200) {
                        // The body and its dtData are asserted non-null before the playlists are
                        // cast to an ArrayList for the chooser.
                        val dtData = response.body()!!.dtData!!
                        val dtPlaylist = dtData!!.dtPlaylist as ArrayList<DtPlaylistItem>
                        showPlaylistOptionForAdding(
                            dtPlaylist,
                            trackid
                        )
                    }
                }

                override fun onFailure(call: Call<PlaylistResponse?>, t: Throwable) {
                    CustomProgress.hideProgress()
                    showToast(requireActivity(), "Something went wrong")
                }
            })
        } else {
            // Login moves the bottom navigation to the navigation_more tab; Not Now only closes
            // the dialog.
            val alertDialog =
                AlertDialog.Builder(requireActivity())
            alertDialog.setMessage("Login to view this feature")
            alertDialog.setPositiveButton(
                "Login"
            ) { dialog: DialogInterface?, which: Int ->
                run {
                    (activity as MainActivity).navView.setSelectedItemId(R.id.navigation_more)
                }
            }
            alertDialog.setNegativeButton(
                "Not Now"
            ) { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
            }
            val dialog = alertDialog.create()
            // Not cancelable, so only the two buttons close the dialog.
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Rows of the add-to-playlist chooser; an inner class so each row can call AddTrackToPlaylist
     * and requireActivity on this fragment, and it keeps the sheet so a tap can dismiss it.
     */
    inner class ListAdapter(
        var items: ArrayList<DtPlaylistItem>,
        var mBottomDialogNotificationAction: BottomSheetDialog,
        var trackid: String
    ) : BaseAdapter() {
        val fragment get() = this@PlaylistDetailFragment

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // Each call inflates a new row; convertView is not reused.
            var currentView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.item_dialog_list, parent, false)
            var access_level_str = ""
            // Access codes map to labels: "1" Public, "2" Link Only, "3" Private, anything else an
            // empty label.
            if (items.get(position).accessLevel.equals("1")) {
                access_level_str = "Public"
            } else if (items.get(position).accessLevel.equals("2")) {
                access_level_str = "Link Only"
            } else if (items.get(position).accessLevel.equals("3")) {
                access_level_str = "Private"
            } else {
                access_level_str = ""
            }

            val tv = currentView.findViewById<TextView>(R.id.tv)
            // A playlist "Road Trip" with level "2" reads "Road Trip - Link Only"; an unknown
            // level leaves "Road Trip - ".
            tv.text = items.get(position).playListName.toString() + " - " + access_level_str
            // Playlists that already hold the track are shown in light grey, the rest in white.
            if (items.get(position).isTrackExistsInPlaylist.equals("1")) {
                tv.setTextColor(requireActivity().getResources().getColor(R.color.light_gray))

            } else {
                tv.setTextColor(requireActivity().getResources().getColor(R.color.white))
            }
            currentView.setOnClickListener(View.OnClickListener {

                // The sheet closes before the outcome, so the toast or the add request runs with
                // the chooser gone.
                mBottomDialogNotificationAction.dismiss()

                // Taps on playlists that already hold the track are refused with a toast instead
                // of a request.
                if (items.get(position).isTrackExistsInPlaylist.equals("1")) {
                    showToast(
                        requireActivity(),
                        "Track already exists in this playlist"
                    )
                } else {
                    println("position " + position + " " + items.get(position).playListId)
                    AddTrackToPlaylist(
                        "ADD_TRACK_TO_PLAYLIST",
                        ConnectivityUtils.ActKey,
                        ConnectivityUtils.username,
                        ConnectivityUtils.Password,
                        items.get(position).playListId.toString(),
                        trackid
                    )
                }


            })
            return (currentView);
        }
    }

    /**
     * Shows the add-to-playlist chooser fully expanded and not draggable, with the user's
     * playlists as rows, a create-new entry and a close icon.
     */
    private fun showPlaylistOptionForAdding(
        item: ArrayList<DtPlaylistItem>,
        trackid: String
    ) {
        try {
            val builder = BottomSheetDialog(
                requireActivity(),
                R.style.AppBottomSheetDialogTheme
            )
            val sheetView: View = requireActivity().getLayoutInflater()
                .inflate(R.layout.dialog_add_to_playlist, null)
            builder.setContentView(sheetView)
            builder.show()
            val window: Window = builder.getWindow()!!
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These non-null casts throw if a view is missing from the layout; the catch below
            // only prints the error.
            val list = builder.findViewById<View>(R.id.list) as ListView
            val tvcreateplaylist = builder.findViewById<View>(R.id.tvcreateplaylist) as TextView
            val icclose = builder.findViewById<View>(R.id.icclose) as ImageView
            val bottomSheet =
                builder.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet!!.setBackground(null)
            // Expanding and locking the sheet keeps the whole list visible and stops a drag from
            // closing it.
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            // Create closes the chooser and opens the two-step form, carrying the same track id.
            tvcreateplaylist.setOnClickListener(View.OnClickListener {
                builder.dismiss()
                showCreatePlaylistDialog(trackid)
            })
            list.adapter =
                ListAdapter(
                    item,
                    builder,
                    trackid
                )
            icclose.setOnClickListener { builder.dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Two-step form for a new playlist: the first Save checks the name and swaps the name field
     * for the privacy spinner, the second press (now labelled Create) sends the request, which
     * then adds the track.
     */
    private fun showCreatePlaylistDialog(trackid: String) {
        try {
            // The order matters because the spinner starts on the first entry, so a user who never
            // opens it creates a Private playlist, sent as "3".
            val sppriarylist = ArrayList<String>()
            sppriarylist.add("Privacy - Private")
            sppriarylist.add("Privacy - Link Only")
            sppriarylist.add("Privacy - Public")
            val sheetView: View = requireActivity().getLayoutInflater()
                .inflate(R.layout.dialog_create_playlist, null)
            val adapter: ArrayAdapter<*> = ArrayAdapter<String>(
                requireActivity(),
                R.layout.spinner_center20sp,
                sppriarylist
            )
            adapter.setDropDownViewResource(R.layout.spinner_left20sp)
            val builder = BottomSheetDialog(
                requireActivity(),
                R.style.AppBottomSheetDialogTheme
            )
            builder.setContentView(sheetView)
            builder.show()
            val window: Window = builder.getWindow()!!
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            val bottomSheet =
                builder.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            bottomSheet!!.setBackground(null)
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            val spprivacy =
                builder.findViewById<View>(R.id.spprivacy) as Spinner
            spprivacy.adapter = adapter


            val icclose = builder.findViewById<View>(R.id.icclose) as ImageView
            val ed_name = builder.findViewById<View>(R.id.ed_name) as EditText
            val btn_save = builder.findViewById<View>(R.id.btn_save) as AppCompatButton
            val tvprivacylevel = builder.findViewById<View>(R.id.tvprivacylevel) as TextView
            // The keyboard opens for the name field, and both Save and close hide it again.
            ConnectivityUtils.showKeyboard(ed_name, requireActivity())
            btn_save.setOnClickListener(View.OnClickListener {
                ConnectivityUtils.hidekeyboard(btn_save, requireActivity())
                var privacy_str = ""
                // Only a completely empty name is rejected; a name of spaces is not equal to ""
                // and passes.
                if (ed_name.text.toString().equals("")) {
                    ed_name.error = "Required"
                } else {
                    // The name field's visibility marks the step: visible means the first press,
                    // gone means the privacy step is showing.
                    if (ed_name.visibility == View.VISIBLE) {
                        ed_name.visibility = View.GONE
                        tvprivacylevel.visibility = View.VISIBLE
                        spprivacy.visibility = View.VISIBLE
                        btn_save.text = "Create"
                    } else {
                        if (ConnectivityUtils.isInternetConnected(
                                requireActivity()
                            )
                        ) {
                            builder.dismiss()
                            // Labels map to codes Public "1", Link Only "2", Private "3", the same
                            // codes ListAdapter turns back into labels.
                            if (spprivacy.selectedItem.toString()
                                    .equals("Privacy - Public")
                            ) {
                                privacy_str = "1"
                            }
                            if (spprivacy.selectedItem.toString()
                                    .equals("Privacy - Link Only")
                            ) {
                                privacy_str = "2"
                            }
                            if (spprivacy.selectedItem.toString()
                                    .equals("Privacy - Private")
                            ) {
                                privacy_str = "3"
                            }
                            addPlaylist(
                                "ADD_PLAYLIST",
                                ConnectivityUtils.ActKey,
                                ConnectivityUtils.username,
                                ConnectivityUtils.Password,
                                ed_name.text.toString(),
                                privacy_str,
                                trackid
                            )
                        } else {
                            showToast(
                                requireActivity(),
                                requireActivity().getString(R.string.internet_msg)
                            )
                        }
                    }
                }
            })

            icclose.setOnClickListener(View.OnClickListener {
                ConnectivityUtils.hidekeyboard(btn_save, requireActivity())
                builder.dismiss()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one track to one playlist; the request always carries "ADD_TRACK_TO_PLAYLIST" as its
     * action, and success only shows a toast without reloading this screen's list.
     */
    fun AddTrackToPlaylist(
        action: String,
        actKey: String,
        username: String,
        password: String,
        playlistid: String,
        trackid: String,
    ) {
        println("selected trackid $trackid playlistid $playlistid")

        val apiInterface = RetrofitBuilder.getApiInterface()
        val call: Call<ResponseBody> = apiInterface.addTrackToPlaylist(
            "ADD_TRACK_TO_PLAYLIST",
            actKey,
            username,
            password,
            playlistid,
            trackid
        )
        CustomProgress.showProgress(requireActivity(), "", false)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                // The progress indicator is hidden in both callbacks; the failure path shows the
                // generic toast.
                CustomProgress.hideProgressAfterFewSeconds()
                if (response.code() == 200) {
                    try {
                        val responseStr = response.body()!!.string()
                        val jObject = JSONObject(responseStr)

                        println("REsponse update profile:" + jObject)
                        if (jObject.getString("status").equals("true", ignoreCase = true)) {
                            println("Responce country list " + response.body() + " ")
                            CustomProgress.hideProgressAfterFewSeconds()
                            showToast(requireActivity(), "Track added to playlist")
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

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(requireActivity(), "Something went wrong")
            }
        })
    }

    /**
     * Starts a single-track download for the playlist in book; exceptions thrown while starting it
     * are caught and dropped.
     */
    fun manageClickAdapter(track: DtTracksItem) {
        try {
            downloadWithFlow(track, book)
        } catch (e: Exception) {
        }
    }

    /**
     * Opens a non-cancelable progress dialog titled with the playlist name and size, for example
     * "Road Trip (12.5MB)", then starts the track-by-track download from the first row.
     */
    private fun downloadBook(size: String) {
        lateinit var dialog: Dialog
        dialog = Dialog(requireActivity())
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialogdownload)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val title = dialog.findViewById<TextView>(R.id.tvbooktitle)
        title.text = "${book.playListName}" + " (${size}" + "MB)"
        val tvdownloadingaudiobook = dialog.findViewById<TextView>(R.id.tvdownloadingbook)
        val tvprogress = dialog.findViewById<TextView>(R.id.tvprogress)
        val progressbar = dialog.findViewById<ProgressBar>(R.id.progressbar)
        dialog.show()
        // The rows come from the adapter, so the order on screen is the download order.
        val arr = tracklistAdapter.getListData()
        if (arr.size > 0) {
            downloadWithFlowWholeBookOneByOnetrack(
                0, arr, arr.get(0),
                book, tvdownloadingaudiobook, dialog, tvprogress, progressbar
            )

        }
    }

    /**
     * Walks the list from trackposition: tracks whose download key is already recorded are skipped
     * by recursing to the next index, and the first track not yet downloaded is marked pending and
     * passed to downloadTrack on an IO coroutine together with its position, the list and the
     * dialog views. When the last index is already downloaded, rows are redrawn and the dialog
     * closes. The return value is true only when the track at trackposition was already
     * downloaded.
     */
    internal fun downloadWithFlowWholeBookOneByOnetrack(
        trackposition: Int,
        arr: ArrayList<DtTracksItem>,
        track: DtTracksItem,
        book_: DtPlaylistItem,
        tvdownloadingbook: TextView,
        dialog_: Dialog,
        tvprogress: TextView,
        progressbar: ProgressBar
    ):Boolean {
        // Never set on the download path, so the value passed to downloadTrack below
        // is always false.
        var shouldreenqueue = false

        // With three rows of which the first two are downloaded, call(0) recurses to call(1),
        // which recurses to call(2), which starts the third download; call(0) returns true.
        if (ConnectivityUtils.arr_downloaded_trackids.contains(track.trackId.toString() + "_" + track.playListId.toString())) {
            // get next track && start downloading
            shouldreenqueue = true
            // Recursion depth equals the number of downloaded tracks in a row from the starting
            // index.
            if (trackposition + 1 < arr.size) {
                downloadWithFlowWholeBookOneByOnetrack(
                    trackposition + 1, arr, arr.get(
                        trackposition + 1
                    ), book, tvdownloadingbook, dialog_, tvprogress, progressbar
                )
            } else if (isAdded) {
                //Download complete
                tracklistAdapter.notifyDataSetChanged()
                dialog_.dismiss()

            }
        } else {
            // The dialog names the track being fetched, for example "Downloading Chapter 3".
            tvdownloadingbook.text = "Downloading ${track.trackName}"

            // The key is added to both pending lists in the same order, so the row-tap handler can
            // find its name by index and show a toast instead of queuing it again.
            ConnectivityUtils.arr_pending_trackids.add(track.trackId.toString() + "_" + track.playListId.toString())
            ConnectivityUtils.arr_pending_tracknames.add(
                track.trackName.toString()
            )
            // A standalone scope on the IO dispatcher, so the download is not cancelled when the
            // fragment or its view goes away.
            CoroutineScope(Dispatchers.IO).launch {
                downloadTrack(
                    this@PlaylistDetailFragment,
                    track,
                    book_,
                    Ref.BooleanRef().apply { element = shouldreenqueue },
                    trackposition,
                    arr,
                    tvdownloadingbook,
                    dialog_,
                    tvprogress,
                    progressbar
                )
            }
        }
        return shouldreenqueue
    }

    /**
     * Single-track download: the track is marked pending in both lists, then DownloadWithFlow runs
     * on an IO coroutine with this fragment, the track and the playlist.
     */
    private fun downloadWithFlow(track: DtTracksItem, book_: DtPlaylistItem) {
        ConnectivityUtils.arr_pending_trackids.add(track.trackId.toString() + "_" + track.playListId.toString())
        ConnectivityUtils.arr_pending_tracknames.add(track.trackName.toString())
        CoroutineScope(Dispatchers.IO).launch {
            DownloadWithFlow(
                this@PlaylistDetailFragment,
                track,
                book_
            )
        }
    }

    /**
     * Resolves a share link to its playlist, building book by hand from the JSON reply and filling
     * the header from it, then loads the tracks by link id. Each entry in dtPlaylist repeats this,
     * so with several entries the last one is what remains in book.
     */
    fun getPlaylistDetailFromShareUrl(
        linkuid: String
    ) {

        val apiInterface = RetrofitBuilder.getApiInterface()
        val call: Call<ResponseBody> = apiInterface.getPlaylistDetailsByLinkId(
            "GET_PLAYLIST_DETAILS_BY_SHORTLINK",
            ConnectivityUtils.ActKey,
            ConnectivityUtils.username,
            ConnectivityUtils.Password,
            linkuid
        )
        CustomProgress.showProgress(requireActivity(), "", false)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                CustomProgress.hideProgressAfterFewSeconds()
                if (response.code() == 200) {
                    try {
                        val responseStr = response.body()!!.string()
                        val jObject = JSONObject(responseStr)
                        println("REsponse GET_PLAYLIST_DETAILS_BY_SHORTLINK:" + jObject)
                        if (jObject.getString("status").equals("true", ignoreCase = true)) {
                            val dtData = jObject.getJSONObject("dtData")
                            val dtPlaylist = dtData.getJSONArray("dtPlaylist")
                            // The range runs from 0 to length minus 1; an empty array gives an
                            // empty range, leaving book and the header unchanged.
                            for (i in 0..dtPlaylist.length() - 1) {
                                val obj = dtPlaylist.getJSONObject(i)
                                val PlayListId = obj.getString("PlayListId")
                                val PlayListName = obj.getString("PlayListName")
                                val CreatedBy = obj.getString("CreatedBy")
                                val CreateDate = obj.getString("CreateDate")
                                val AccessLevel = obj.getString("AccessLevel")
                                val LInkUID = obj.getString("LInkUID")
                                val TrackCount = obj.getString("TrackCount")
                                val firstName = obj.getString("FirstName")
                                val lastName = obj.getString("LastName")
                                // The reply carries no colour, so each load picks a random opaque
                                // one, each channel from 0 to 255; for example r 200, g 40, b 90
                                // gives an opaque pink that tints the header.
                                val r = Random.nextInt(256)
                                val g = Random.nextInt(256)
                                val b = Random.nextInt(256)
                                val colorCode = Color.argb(255, r, g, b)
                                // The argument order follows the DtPlaylistItem constructor, with
                                // an empty string in the eighth position and the random colour
                                // last.
                                book = DtPlaylistItem(
                                    CreatedBy,
                                    PlayListId,
                                    PlayListName,
                                    TrackCount,
                                    CreateDate,
                                    LInkUID,
                                    AccessLevel,
                                    "",
                                    firstName, lastName, colorCode
                                )
                                binding.ivplaylisoption.visibility = View.VISIBLE
                                binding.tvtitle.text = book.playListName
                                binding.imageView5.visibility = View.GONE
                                var str = ""
                                // Downloaded ids are refreshed here as on the view model path, so
                                // rows of the shared playlist show their saved state.
                                ConnectivityUtils.arr_downloaded_trackids =
                                    ConnectivityUtils.getDownloadedTrackIds(requireActivity())
                                if (book.trackCount.equals("1")) {
                                    str = "1 Track"
                                } else {
                                    str = book.trackCount + " Tracks"
                                }
                                // Unlike the view model path, the creator comes from the reply's
                                // FirstName and LastName, not from the stored names of the
                                // signed-in user.
                                str = "$str\n\nCreated By\n${firstName} $lastName"
                                println("str=${str}")
                                binding.tvnoImg.text = str
                                binding.tvnoImg.backgroundTintList =
                                    ColorStateList.valueOf(book.colorCode)

                                binding.tvnoImg.visibility = View.VISIBLE
                                val gd = GradientDrawable(
                                    GradientDrawable.Orientation.TOP_BOTTOM,
                                    intArrayOf(
                                        book.colorCode,
                                        Color.BLACK
                                    )
                                )
                                gd.cornerRadius = 0f
                                gd.level = 8

                                binding.backgroundBlurImageView.background = gd
                                binding.tvauthor.visibility = View.GONE
                                binding.tvartist.visibility = View.GONE

                                if (ConnectivityUtils.isInternetConnected(requireContext())) {
                                    getTRacksFromLinkUid()
                                } else {
                                    showToast(
                                        requireActivity(),
                                        resources.getString(R.string.internet_msg)
                                    )
                                }
                            }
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

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(requireActivity(), "Something went wrong")
            }
        })
    }

    /**
     * Same load-and-render flow as getTRacks, but the request is keyed by the link id of book
     * instead of the playlist id.
     */
    fun getTRacksFromLinkUid() {
        val tracksLiveData =
            viewModel.getTracksFromLinkuid(
                "GET_TRACKLIST_BY_SHORTLINK",
                ConnectivityUtils.ActKey,
                book.lInkUID.toString()
            )
        tracksLiveData.observe(
            viewLifecycleOwner,
            Observer {
                when (it.status) {
                    Status.LOADING -> {
                        requireView().findViewById<AppCompatButton>(R.id.btplayonline).isEnabled =
                            false

                        //veil layout + start shimmer animation
                        binding.recyclerview.veil()
                    }

                    Status.SUCCESS -> {
                        // As in getTRacks, the lists are cleared before refilling, so loading
                        // again replaces the rows.
                        arrylist.clear()
                        arrtrackids.clear()
                        tracklistAdapter.getListData().clear()
                        tracklistAdapter.setListData(it!!.data!!.dtData__!!.dtTracks as ArrayList<DtTracksItem>)
                        arrylist.addAll(it!!.data!!.dtData__!!.dtTracks as ArrayList<DtTracksItem>)
                        if (arrylist.size == 0) {
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).text =
                                "No tracks found"
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).visibility =
                                View.VISIBLE
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).isEnabled =
                                false

                        } else {
                            for (i in arrylist) {
                                arrtrackids.add(i.trackId.toString())
                            }
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).text =
                                "Play"
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).visibility =
                                View.VISIBLE
                            requireView().findViewById<AppCompatButton>(R.id.btplayonline).isEnabled =
                                true

                        }
                        // notify recyclerview adapter
                        tracklistAdapter.notifyDataSetChanged()

                        //unveil the veiled layout and stop shimmer animation
                        binding.recyclerview.unVeil()
                    }

                    Status.ERROR -> {
                        requireView().findViewById<AppCompatButton>(R.id.btplayonline).isEnabled =
                            false

                        //unveil the veiled layout and stop shimmer animation
                        binding.recyclerview.unVeil()
                        showToast(requireActivity(), "Something went wrong")
                    }

                    else -> {}
                }
            }
        )
    }

    /**
     * Fetches the playlist's total size by playlist id and link id, then opens the download dialog
     * with that size in megabytes.
     */
    fun getAudioBookSize() {
        val apiInterface = RetrofitBuilder.getApiInterface()
        val call: Call<ResponseBody> = apiInterface.getPLaylistSize(
            "GET_PLAYLIST_SIZE",
            ConnectivityUtils.ActKey,
            ConnectivityUtils.username,
            ConnectivityUtils.Password,
            book.playListId.toString(),
            book.lInkUID.toString()
        )
        CustomProgress.showProgress(requireActivity(), "", false)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                CustomProgress.hideProgress()
                if (response.code() == 200) {
                    try {
                        val responseStr = response.body()!!.string()
                        val jObject = JSONObject(responseStr)
                        println("REsponse GET_AUDIOBOOK_SIZE:" + jObject)
                        if (jObject.getString("status").equals("true", ignoreCase = true)) {
                            println("Responce country list " + response.body() + " ")
                            CustomProgress.hideProgress()
                            // "PlayListSize" is parsed as a Double; a value that is not numeric
                            // throws NumberFormatException, which the catch below turns into the
                            // generic toast.
                            val size = jObject.getString("PlayListSize").toDouble()
                            // getMBFromByteString takes the size as a Double, and its result is
                            // passed on as a string for the dialog title.
                            val converted = ConnectivityUtils.getMBFromByteString(size)
                            downloadBook(converted.toString())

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

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(requireActivity(), "Something went wrong")
            }
        })
    }

}
