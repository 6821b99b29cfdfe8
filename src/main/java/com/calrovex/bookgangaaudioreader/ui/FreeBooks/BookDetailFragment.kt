/*
 * Shows one book's detail screen: a track list, a play button, per-track and whole-book downloads,
 * and adding a track to an existing or new playlist. onCreateView inflates the binding, sets up
 * the view models and list, and registers observers. The book and dtDataTracks fields are
 * lateinit, so they must be assigned before any handler that reads them runs. Playlist work goes
 * from getPlaylistForTRackId to showPlaylistOption, then either a ListAdapter row calls
 * AddTrackToPlaylist, or showCreatePlaylistDialog calls addPlaylist, which then calls
 * AddTrackToPlaylist. Downloads share global pending and downloaded track-id lists in
 * ConnectivityUtils.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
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
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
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
import com.calrovex.bookgangaaudioreader.adapter.TracklistAdapter
import com.calrovex.bookgangaaudioreader.databinding.BookDetailFragmentBinding
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.freebooks.DtDataTracks
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem
import com.calrovex.bookgangaaudioreader.model.playlist.DtPlaylistItem
import com.calrovex.bookgangaaudioreader.model.playlist.PlaylistResponse
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemFree
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.showToast

import io.ktor.client.HttpClient

import org.json.JSONObject

import org.koin.android.ext.android.inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * The view binding is reached through binding, which throws if it is read before onCreateView has
 * assigned _binding.
 */
@Suppress("DEPRECATION")
class BookDetailFragment : Fragment() {


    lateinit var viewModel: BookDetailViewModel
     /**
      * Defaults to true. It picks the back-button destination and is passed to TracklistAdapter
      * when initrecyclerview builds it, so it must be set before onCreateView runs for the adapter
      * to see the new value.
      */
     var fromFreeBooks=true

    /**
     * Read by the play handlers, the download paths and getAudioBookSize; reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var book: DtBooksItem
    /**
     * Passed whole to AudioItemFree on every play action, along with a track position into it.
     */
    lateinit var dtDataTracks: DtDataTracks
    private var _binding: BookDetailFragmentBinding? = null
    /**
     * The non-null assertion throws if this is used before onCreateView.
     */
    val binding get() = _binding!!
    /**
     * Created in initrecyclerview. Its listData is also the track list that the whole-book
     * download walks, in order, from index 0.
     */
    lateinit var tracklistAdapter: TracklistAdapter
    /**
     * A single instance is set up in onCreateView with a placeholder, an error image and a
     * center-crop plus rounded-corner transform.
     */
    val requestOptions = RequestOptions()

    /**
     * Scoped to the activity, so setData and the observed LiveData are shared with the activity
     * and any other fragment that uses the same provider.
     */
    private lateinit var mainViewModel: MainViewModel

    /**
     * Koin resolves this lazily on first access, not when the fragment is built.
     */
    val ktor: HttpClient by inject()


    /**
     * Backs the ListView in the add-to-playlist bottom sheet. Each row is one playlist, and
     * tapping a row adds trackid to that playlist and closes the sheet passed in.
     */
    inner class ListAdapter(
        var items: ArrayList<DtPlaylistItem>,
        var mBottomDialogNotificationAction: BottomSheetDialog,
        var trackid: String) :
        BaseAdapter() {

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Every call inflates a fresh row, so the recycled convertView handed in is replaced
            // rather than reused.
            var convertView: View? = convertView
            val layoutInflater = LayoutInflater.from(requireActivity())
            convertView = layoutInflater.inflate(R.layout.item_dialog_list, parent, false)
            // Stays empty when accessLevel is none of "1", "2" or "3". For example, a playlist
            // named "Road" with level "9" shows as "Road - ".
            var privacyText = ""

            if (items.get(position).accessLevel.equals("1")) {
                privacyText = "Public"
            }
            if (items.get(position).accessLevel.equals("2")) {
                privacyText = "Link Only"
            }
            if (items.get(position).accessLevel.equals("3")) {
                privacyText = "Private"
            }
            val tv = convertView.findViewById<TextView>(R.id.tv)
            tv.setText(items[position].playListName + " - " + privacyText)
            // Playlists that already contain the track ("1") are drawn light gray and all others
            // white. Gray rows still get the click listener below.
            if (items[position].isTrackExistsInPlaylist.equals("1")) {
                tv.setTextColor(requireActivity().resources.getColor(R.color.light_gray))

            } else {
                tv.setTextColor(requireActivity().resources.getColor(R.color.white))
            }




            // The row's position is captured here, so the tapped playlist's id is what gets sent.
            convertView!!.setOnClickListener {

                AddTrackToPlaylist(
                    "ADD_TRACK_TO_PLAYLIST",
                    ConnectivityUtils.ActKey,
                    ConnectivityUtils.username,
                    ConnectivityUtils.Password,
                    items.get(position).playListId.toString(),
                    trackid
                )
                // The sheet closes as soon as the request is queued. Success or failure is
                // reported later by the toasts in AddTrackToPlaylist's callback.
                mBottomDialogNotificationAction.dismiss()
            }
            return convertView
        }

        override fun getCount(): Int {
            // The row count follows the playlist list the server returned, so an empty list shows
            // no rows.
            return items!!.size
        }

        override fun getItem(position: Int): Any {
            return items!!.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }


    }

    /**
     * Sets up the veiled track list: a shimmer built from a dark base color and a highlight color,
     * with ten placeholder rows shown until real data arrives. It also wires every track-row
     * callback and the whole-book download button.
     */
    fun initrecyclerview() {
        // Nested scrolling is turned off on both the outer scroll view and the list, so the list
        // scrolls with the page instead of on its own.
        binding.scrollview.isNestedScrollingEnabled = false
        val sharedHighlightColor: Int =
            ContextCompat.getColor(requireActivity(), R.color.black_trans80)
        val highlightBuilder = Shimmer.ColorHighlightBuilder()
            .setBaseColor(sharedHighlightColor)
            .setHighlightColor(ContextCompat.getColor(requireActivity(), R.color.shimmer))
            .setHighlightAlpha(1f)
        binding.recyclerview.shimmer = highlightBuilder.build()
        binding.recyclerview.addVeiledItems(10)
        tracklistAdapter = TracklistAdapter(true, fromFreeBooks)
        binding.recyclerview.setAdapter(tracklistAdapter)
        binding.recyclerview.setLayoutManager(LinearLayoutManager(activity))
        binding.recyclerview.isNestedScrollingEnabled = false


        // The list starts empty. Until listData is filled, the play button does nothing and a
        // whole-book download ends in the failure toast.
        tracklistAdapter.listData.clear()
        tracklistAdapter.notifyDataSetChanged()

        tracklistAdapter.setClickListener(object : TracklistAdapter.OnClickListener {
            override fun onItemClick(pos: Int, item: DtTracksItem) {
                // A row tap plays from that row: isSingleTrackclick is true and trackposition is
                // the tapped index. For example, tapping the third row sends trackposition 2.
                val audioItem = AudioItemFree(
                    freebookitem = book,
                    tracks = dtDataTracks,
                    isSingleTrackclick = true,
                    trackposition = pos
                )
                mainViewModel.setData(audioItem)
             
            } override fun onPlaylistClick(pos: Int, item: DtTracksItem) {
                // The connectivity check comes first, so offline taps only show a toast and never
                // reach the login check or the network call.
                if (ConnectivityUtils.isInternetConnected(requireActivity())) {
                    getPlaylistForTRackId(
                        "GET_PLAYLIST_FOR_ADDING_TRACK",
                        ConnectivityUtils.ActKey,
                        ConnectivityUtils.username,
                        ConnectivityUtils.Password,
                        item.trackID.toString()
                    )
                } else {
                    requireActivity().showToast(getString(R.string.internet_msg))
                }
            }

            override fun onDownloadClick(pos: Int, item: DtTracksItem) {
                // Per-track download goes through manageClickAdapter, which wraps the launch in a
                // try block.
                manageClickAdapter(item)

            }

            override fun onDeleteDownloadClick(pos: Int, item: DtTracksItem) {

            }
        })

        // This button starts a whole-book download. It first asks the server for the book's size,
        // and that size is then shown in the download dialog.
        binding.ivplaylisoption.setOnClickListener {
            if (ConnectivityUtils.isInternetConnected(requireActivity())) {

                getAudioBookSize()

            } else {
                requireActivity().showToast(getString(R.string.internet_msg))
            }


        }

    }

    /**
     * Exceptions are caught only while the track is added to the pending lists and the coroutine
     * is launched. The coroutine body runs later on an IO thread, outside this try block.
     */
    fun manageClickAdapter(track: DtTracksItem) {
        try {
            downloadWithFlow(track, book)
        } catch (e: Exception) {

        }


    }


    private fun downloadWithFlow(track: DtTracksItem, book: DtBooksItem) {
        // The track is marked pending before the coroutine starts, so the global lists already
        // hold its id and name when downloadSingleTrack runs.
        ConnectivityUtils.arr_pending_trackids.add(track!!.trackID.toString())
        ConnectivityUtils.arr_pending_tracknames.add(track!!.trackName.toString())
        // A new scope is built for each download, so the job is not cancelled when this fragment
        // or its view goes away.
        CoroutineScope(Dispatchers.IO).launch {
            downloadSingleTrack(this@BookDetailFragment, track, book)
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun downloadBook(size: String) {
        // The dialog cannot be dismissed by the user and has no title bar or background. It is
        // closed only by the code that drives the download.
        val dialog = requireActivity()?.let { Dialog(it) }
        dialog!!.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialogdownload)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val tvbooktitle = dialog.findViewById<TextView>(R.id.tvbooktitle)
        // Shows the title with the size in megabytes. For example, "Emma" with size "12.5" reads
        // "Emma (12.5MB)".
        tvbooktitle.text = book.bookTitle + " (" + size + "MB)"
        val tvdownloadingbook = dialog.findViewById<TextView>(R.id.tvdownloadingbook)
        val tvprogress = dialog.findViewById<TextView>(R.id.tvprogress)
        val progressbar = dialog.findViewById<ProgressBar>(R.id.progressbar)
        dialog.show()
        // This is the adapter's own list object, not a copy, so changes to listData during the
        // download are seen by the recursive walk.
        val arr: ArrayList<DtTracksItem> = tracklistAdapter.listData
        // The download always starts from the first track of the adapter's current list. If the
        // list is empty, nothing is started and the dialog closes with the failure toast.
        if (arr.size > 0) {
            val trackposition: Int = 0
            // The whole-book button is disabled and dimmed to 20% opacity once a download starts.
            binding.ivplaylisoption.isEnabled = false
            binding.ivplaylisoption.alpha = 0.2f
            val firstTrack: DtTracksItem = arr.get(0)
            downloadWithFlowWholeBookOneByOnetrack(trackposition, arr, firstTrack, book, tvdownloadingbook,dialog,tvprogress,progressbar)

        } else {
            dialog.dismiss()
            requireActivity().showToast("Something went wrong")
        }

    }

    /**
     * Downloads the whole book one track at a time, starting at trackposition. Tracks whose id is
     * already in arr_downloaded_trackids are skipped by recursing with the next index, one stack
     * frame per consecutive downloaded track. It returns true only when the track at trackposition
     * was already downloaded. Otherwise it returns false right away, because the download runs in
     * a coroutine that has not set the flag yet.
     */
    fun downloadWithFlowWholeBookOneByOnetrack(
        trackposition: Int,
        arr: ArrayList<DtTracksItem>,
        track: DtTracksItem,
        book: DtBooksItem,
        tvdownloadingbook: TextView,
        dialog: Dialog,
        tvprogress:TextView,
        progressbar: ProgressBar
    ): Boolean {
        // Track already downloaded: move on to the next one
        if (ConnectivityUtils.arr_downloaded_trackids.contains(track!!.trackID.toString())) {
            // Example: with three tracks where the first two are already downloaded, the call for
            // index 0 recurses to 1 and then to 2. Index 2 launches a download and returns false,
            // and the two outer calls return true.
            val nextPosition:Int= trackposition + 1
            if (nextPosition< arr.size) {
                val nextTrack: DtTracksItem = arr.get(nextPosition)
                // The recursive call passes the fragment's book field. downloadBook also passes
                // that same field in as book, so the two match on this path.
                downloadWithFlowWholeBookOneByOnetrack(
                    nextPosition,
                    arr,
                    nextTrack,
                    this.book,
                    tvdownloadingbook,dialog,tvprogress,progressbar
                 
                )

            } else {
                // Reached when the last track in the list is already downloaded. The rows are
                // redrawn and the progress dialog closes.
                tracklistAdapter.notifyDataSetChanged()
                dialog.dismiss()

            }
            return true
        } else {

            // A mutable boolean box that starts as false and is shared with the coroutine. The
            // value returned below is read before the coroutine can change it.
            val downloaded = Ref.BooleanRef()
            tvdownloadingbook.setText("Downloading " + track.trackName)
            // The track is added to the pending lists before the coroutine is launched, so the
            // lists already hold it when downloadWholeBookTrack starts.
            ConnectivityUtils.arr_pending_trackids.add(track!!.trackID.toString())
            ConnectivityUtils.arr_pending_tracknames.add(track!!.trackName.toString())
            // The coroutine gets the index, the list and the dialog views. This method does not
            // move past a track that still needs downloading.
            CoroutineScope(Dispatchers.IO).launch {
                downloadWholeBookTrack(
                    this@BookDetailFragment,
                    track,
                    book,
                    downloaded,
                    trackposition,
                    arr,tvdownloadingbook,dialog,tvprogress,progressbar
                
                )
            }

            return downloaded.element
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated first, because every later step, including initrecyclerview,
        // reads it through the asserting getter.
        _binding = BookDetailFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        System.out.println("OnCreate BookDetailFragment")
        // The return values are discarded, so these calls rely on RequestOptions being changed in
        // place.
        requestOptions.placeholder(R.drawable.def_movie)
        requestOptions.error(R.drawable.def_movie)

        requestOptions.transform(CenterCrop(), RoundedCorners(8))

        // Scoped to this fragment, unlike mainViewModel below, which lives as long as the
        // activity.
        viewModel = ViewModelProvider(this).get(BookDetailViewModel::class.java)

        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // This must come after mainViewModel is assigned. The row callbacks it registers call
        // mainViewModel.setData.
        initrecyclerview()

        binding.ivback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
              // The back button replaces this screen with the free or the purchased book list,
              // based on fromFreeBooks, and passes the matching title.
              if(fromFreeBooks){
                  (requireActivity() as MainActivity).changeFragment(FreeBooksFragment(), FreeBooksFragment::class.java.simpleName, "Free Books", true)
              } else {
                  (requireActivity() as MainActivity).changeFragment(PurchasedBooksFragment(), PurchasedBooksFragment::class.java.simpleName, "Paid Books", true)
              }
            }
        })


        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Each new track
        // id is stored globally, and every row is redrawn.
        mainViewModel.currentPlayingSong.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(trackid: String) {
                // Skips the update when the fragment is no longer attached to its activity.
                if (this@BookDetailFragment.isAdded()) {
                    ConnectivityUtils.currentPlayingTrackid = trackid
                    tracklistAdapter.notifyDataSetChanged()
                }

            }
        })

        binding.btplayonline.setOnClickListener {
            // Does nothing while the track list is empty.
            if (tracklistAdapter.listData.isNotEmpty()) {
                // Saves the book id in shared preferences under bookidkey before playback is
                // requested.
                ConnectivityUtils.setDataToSp(
                    requireActivity(),
                    ConnectivityUtils.bookidkey,
                    book.bookId.toString()
                )
                // Whole-book playback starts at track 0 with isSingleTrackclick set to false,
                // unlike a row tap.
                val audioItem = AudioItemFree(
                    freebookitem = book,
                    tracks = dtDataTracks,
                    isSingleTrackclick = false,
                    trackposition = 0
                )
                mainViewModel.setData(audioItem)
            }
        }



        // The observer is given this fragment and is tied to the view's lifecycle, like the
        // current-song observer above.
        mainViewModel.dataForBookDetailFragment.observe(
            viewLifecycleOwner,
            DataForBookDetailObserver(this@BookDetailFragment)

        )
        return root
    }



    /**
     * Fetches the user's playlists, each marked with whether it already contains trackid, and
     * opens the picker sheet. When logged out, it shows a login prompt instead and makes no
     * request.
     */
    fun getPlaylistForTRackId(
        action: String,
        actKey: String,
        username: String,
        password: String,
        trackid: String
    ) {
        System.out.println("selected Country id " + username + " " + username + "  ")
        if (!ConnectivityUtils.isLoggedIn()) {
            // The prompt cannot be cancelled. Login switches MainActivity's bottom navigation to
            // the navigation_more tab, and "Not Now" uses NotNowClickListener.
            val builder: AlertDialog.Builder = requireActivity()?.let { AlertDialog.Builder(it) }!!
            builder.setMessage("Login to view this feature")
            builder.setPositiveButton(
                "Login",
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        (activity as MainActivity?)!!.navView.setSelectedItemId(R.id.navigation_more)

                    }
                })
            builder.setNegativeButton("Not Now", NotNowClickListener())
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()
        } else {
            val call: Call<PlaylistResponse> =
                RetrofitBuilder.getApiInterface().getPlaylistForAddingtrack(
                    action,
                    actKey,
                    username,
                    password,
                    trackid
                )
            // A non-cancelable progress indicator is shown. The success path clears it with
            // hideProgressAfterFewSeconds and the failure path with hideProgress.
            CustomProgress.showProgress(requireActivity(), "", false)
            call.enqueue(object : Callback<PlaylistResponse> {
                override fun onResponse(
                    call: Call<PlaylistResponse>,
                    response: Response<PlaylistResponse>
                ) {
                    CustomProgress.hideProgressAfterFewSeconds()
                    // Any status other than 200 only clears the progress indicator, with no toast
                    // and no sheet.
                    if (response.code() == 200) {
                        val item: ArrayList<DtPlaylistItem> =
                            response.body()!!.dtData!!.dtPlaylist as ArrayList<DtPlaylistItem>
                        showPlaylistOption(item, trackid)
                    }
                }

                override fun onFailure(call: Call<PlaylistResponse>, t: Throwable) {
                    CustomProgress.hideProgress()
                    requireActivity()?.showToast("Something went wrong")
                }
            })


        }
    }

    /**
     * Sends one add-track request and reports the result as a toast. It is called from a playlist
     * row tap and after addPlaylist creates a playlist.
     */
    fun AddTrackToPlaylist(
        action: String,
        actKey: String,
        username: String,
        password: String,
        playlistid: String,
        trackid: String
    ) {
        System.out.println("selected Country id " + username + " " + username + " ")
        val call: Call<ResponseBody> =
            RetrofitBuilder.getApiInterface().addTrackToPlaylist(
                "ADD_TRACK_TO_PLAYLIST",
                actKey,
                username,
                password,
                playlistid,
                trackid
            )
        CustomProgress.showProgress(requireActivity(), "", false)


        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                CustomProgress.hideProgressAfterFewSeconds()
                // A status other than 200 clears the progress indicator but shows no message.
                if (response.code() == 200) {
                    try {
                        val responseStr: String = response.body()!!.string()
                        val jobj: JSONObject = JSONObject(responseStr)
                        System.out.println("REsponse update profile:" + jobj)

                        // Success means the JSON field "status" equals "true" in any letter case.
                        // A missing field throws JSONException, which the catch below turns into
                        // the failure toast.
                        if (jobj.getString("status")
                                .equals("true", ignoreCase = true)
                        ) {
                            System.out.println("Responce country list " + response.body() + " ")
                            CustomProgress.hideProgressAfterFewSeconds()

                            requireActivity()?.showToast("Track added to playlist")
                        } else {
                            CustomProgress.hideProgress()
                            requireActivity()?.showToast("Something went wrong")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CustomProgress.hideProgress()
                        requireActivity()?.showToast("Something went wrong")
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CustomProgress.hideProgress()
                requireActivity()?.showToast("Something went wrong")
            }
        })
    }

    /**
     * Shows the playlist picker as a bottom sheet. Any exception while building it, such as a
     * missing view in the layout, is caught and printed, and no sheet content is wired.
     */
    @SuppressLint("ResourceAsColor")
    private fun showPlaylistOption(item: ArrayList<DtPlaylistItem>, trackid: String) {


        try {

            val view: View =
                requireActivity()!!.getLayoutInflater().inflate(R.layout.dialog_add_to_playlist, null)
            val mBottomDialogNotificationAction =
                BottomSheetDialog(requireActivity()!!, R.style.AppBottomSheetDialogTheme)
            mBottomDialogNotificationAction!!.setContentView(view)

            // The sheet is shown before its views are looked up. The design_bottom_sheet frame
            // comes from the BottomSheetDialog itself, not from dialog_add_to_playlist.
            mBottomDialogNotificationAction!!.show()

            mBottomDialogNotificationAction!!.getWindow()!!.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )

            val list = mBottomDialogNotificationAction.findViewById<ListView>(R.id.list) as ListView
            val create_playlist = mBottomDialogNotificationAction.findViewById<TextView>(R.id.tvcreateplaylist) as TextView
            val closedialog = mBottomDialogNotificationAction.findViewById<ImageView>(R.id.icclose) as ImageView
            val bottomSheet: FrameLayout =
                mBottomDialogNotificationAction.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
            // The sheet's own background is removed, and it is forced fully open and made
            // non-draggable, so only the close icon or an action dismisses it.
            bottomSheet.background = null
            val sheetBehavior: BottomSheetBehavior<*> =
                BottomSheetBehavior.from<FrameLayout>(bottomSheet)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehavior.isDraggable = false

            // Creating a playlist closes this sheet first and then opens the create dialog for the
            // same track.
            create_playlist.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mBottomDialogNotificationAction.dismiss()
                    showCreatePlaylistDialog(
                        trackid
                    )
                }
            })

            list.setAdapter(ListAdapter(item,mBottomDialogNotificationAction,trackid))
            closedialog.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    mBottomDialogNotificationAction.dismiss()
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Shows a bottom sheet for creating a playlist. Its save button works in two steps: enter a
     * name, then choose a privacy level, after which the new playlist is made and the track is
     * added to it.
     */
    @SuppressLint("ResourceAsColor")
    private fun showCreatePlaylistDialog(trackid: String) {


        try {

            var privacyLevel = ArrayList<String>()
            // Order matters: the Spinner starts on position 0, so "Privacy - Private" is selected
            // unless the user changes it.
            privacyLevel.add("Privacy - Private")
            privacyLevel.add("Privacy - Link Only")
            privacyLevel.add("Privacy - Public")





            val view: View =
                requireActivity()!!.getLayoutInflater().inflate(R.layout.dialog_create_playlist, null)
            val adapter = ArrayAdapter(
                requireActivity(),
                R.layout.spinner_center20sp, privacyLevel
            )
            adapter.setDropDownViewResource(R.layout.spinner_left20sp)

            val mBottomDialogNotificationAction =
                BottomSheetDialog(requireActivity()!!, R.style.AppBottomSheetDialogTheme)
            mBottomDialogNotificationAction!!.setContentView(view)
            mBottomDialogNotificationAction!!.show()
            mBottomDialogNotificationAction!!.getWindow()!!.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )

            val bottomSheet: FrameLayout =
                mBottomDialogNotificationAction.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheet.background = null
            val sheetBehavior: BottomSheetBehavior<*> =
                BottomSheetBehavior.from<FrameLayout>(bottomSheet)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehavior.isDraggable = false

            var spprivacy = mBottomDialogNotificationAction.findViewById<Spinner>(R.id.spprivacy) as Spinner
            spprivacy.adapter= adapter

            var closedialog = mBottomDialogNotificationAction.findViewById<ImageView>(R.id.icclose) as ImageView
            var ed_name = mBottomDialogNotificationAction.findViewById<EditText>(R.id.ed_name) as EditText
            var btn_save = mBottomDialogNotificationAction.findViewById<AppCompatButton>(R.id.btn_save) as AppCompatButton
            var tvprivacylevel = mBottomDialogNotificationAction.findViewById<TextView>(R.id.tvprivacylevel) as TextView
            // The keyboard opens at once for the name field.
            ConnectivityUtils.showKeyboard(ed_name,requireActivity())

            // First tap asks for the name, second tap picks the privacy level and creates the playlist
            btn_save.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ConnectivityUtils.hidekeyboard(btn_save,requireActivity())
                    // The empty check runs on both taps. Hiding ed_name with GONE keeps its text,
                    // so the name is still available on the second tap.
                    if(ed_name.text.toString().equals("")){
                        ed_name.setError("Required")
                    } else if(ed_name.getVisibility()==View.VISIBLE){
                        ed_name.setVisibility(View.GONE)
                        tvprivacylevel.setVisibility(View.VISIBLE)
                        spprivacy.setVisibility(View.VISIBLE)
                        btn_save.setText("Create")

                    } else {
                        // When offline, the sheet stays open and only a toast is shown, so the
                        // user can tap Create again.
                        if (ConnectivityUtils.isInternetConnected(requireActivity())) {
                            mBottomDialogNotificationAction.dismiss()
                            var levels = ""
                            // Each label maps to the same codes that ListAdapter reads back.
                            // Public is "1", Link Only is "2" and Private is "3", so the default
                            // "Privacy - Private" sends "3".
                            if(spprivacy.selectedItem.toString().equals("Privacy - Public")){
                                levels="1"
                            }
                            if(spprivacy.selectedItem.toString().equals("Privacy - Link Only")){
                                levels="2"
                            }
                            if(spprivacy.selectedItem.toString().equals("Privacy - Private")){
                                levels="3"
                            }
                            addPlaylist(
                                "ADD_PLAYLIST",
                                ConnectivityUtils.ActKey,
                                ConnectivityUtils.username,
                                ConnectivityUtils.Password,
                                ed_name.text.toString(), levels, trackid
                            )
                        } else {
                            requireActivity()?.showToast(getString(R.string.internet_msg))
                        }
                    }
                }
            })

            closedialog.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ConnectivityUtils.hidekeyboard(btn_save,requireActivity())
                    mBottomDialogNotificationAction.dismiss()

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Creates a playlist with the given name and privacy code. trackid is not sent with this
     * request; on success it is added by a second call to AddTrackToPlaylist.
     */
    fun addPlaylist(
        action: String,
        actKey: String,
        username: String,
        password: String,
        playlistname: String,
        privacy: String,
        trackid: String
    ) {
        System.out.println("selected Country id " + username + " " + username + " " + playlistname + " " + privacy)

        val call: Call<ResponseBody> =
            RetrofitBuilder.getApiInterface().addplylist(
                action,
                actKey,
                username,
                password,
                playlistname, privacy
            )
        CustomProgress.showProgress(requireActivity(), "", false)


        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // The progress indicator is cleared right away. The chained AddTrackToPlaylist
                // call shows its own indicator.
                CustomProgress.hideProgress()
                if (response.code() == 200) {

                    try {
                        val responseStr: String = response.body()!!.string()
                        val jobj: JSONObject = JSONObject(responseStr)
                        System.out.println("REsponse update profile:" + jobj)

                        if (jobj.getString("status")
                                .equals("true", ignoreCase = true)
                        ) {
                            System.out.println("Responce country list " + response.body() + " ")
                            CustomProgress.hideProgress()
                            requireActivity()?.showToast("Playslist crated")
                            // A success response without "PlayListId" throws JSONException after
                            // the "created" toast, so the user then also sees "Something went
                            // wrong" and the track is not added.
                            val playlistid=jobj.getString("PlayListId")
                            AddTrackToPlaylist(
                                "ADD_TRACK_TO_PLAYLIST",
                                ConnectivityUtils.ActKey,
                                ConnectivityUtils.username,
                                ConnectivityUtils.Password,
                                playlistid, trackid)
                        } else {
                            CustomProgress.hideProgress()
                            requireActivity()?.showToast("Something went wrong")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CustomProgress.hideProgress()
                        requireActivity()?.showToast("Something went wrong")
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CustomProgress.hideProgress()
                requireActivity()?.showToast("Something went wrong")
            }
        })
    }

    /**
     * Asks the server for the book's total size and starts the whole-book download dialog with it.
     * Any failure ends with a toast and no dialog.
     */
    fun getAudioBookSize() {
        val call: Call<ResponseBody> =
            RetrofitBuilder.getApiInterface().getAudioBookSize(

                "GET_AUDIOBOOK_SIZE",
                ConnectivityUtils.ActKey,
                ConnectivityUtils.username,
                ConnectivityUtils.Password,
                book.bookId.toString()
            )
        CustomProgress.showProgress(requireActivity(), "", false)


        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // The progress indicator is cleared before the isAdded check, so it goes away even
                // if the fragment has been detached.
                CustomProgress.hideProgress()
                if (!isAdded) return
                if (response.code() == 200) {
                    try {
                        val responseStr: String = response.body()!!.string()
                        val jobj: JSONObject = JSONObject(responseStr)
                        System.out.println("REsponse GET_AUDIOBOOK_SIZE:" + jobj)

                        if (jobj.getString("status")
                                .equals("true", ignoreCase = true)
                        ) {
                            System.out.println("Responce country list " + response.body() + " ")
                            CustomProgress.hideProgress()
                            // A value that is not a number throws NumberFormatException, and the
                            // catch below shows the failure toast. The byte count becomes
                            // megabytes through getMBFromByteString before it is shown.
                            val size=jobj.getString("AudioBookSize").toDouble()
                            val sizeInMB=ConnectivityUtils.getMBFromByteString(size)

                            downloadBook(sizeInMB.toString())



                        } else {
                            CustomProgress.hideProgress()
                            requireActivity()?.showToast("Something went wrong")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CustomProgress.hideProgress()
                        requireActivity()?.showToast("Something went wrong")
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CustomProgress.hideProgress()
                // The attachment check comes before requireActivity, which would throw if the
                // fragment had been detached by the time the request failed.
                if (!isAdded) return
                requireActivity()?.showToast("Something went wrong")
            }
        })
    }


}
