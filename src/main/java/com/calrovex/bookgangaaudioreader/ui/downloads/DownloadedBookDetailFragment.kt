/*
 * Shows one downloaded book and its downloaded tracks, and lets the user play them or delete
 * single tracks or the whole book. All data arrives through LiveData on the activity-scoped
 * MainViewModel. One observer fills the header and stores `book`. Another sorts the track list and
 * feeds both `arrTracks` and the adapter. A third redraws rows when the playing song changes. The
 * Play button and row taps hand `book` plus `arrTracks` to the view model's offline player. `book`
 * is lateinit, so Play, row taps and the delete icon need the book observer to have fired first.
 * The adapter must exist before any observer runs.
 */
package com.calrovex.bookgangaaudioreader.ui.downloads

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.Shimmer
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.MainViewModel
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.adapter.TracklistAdapter
import com.calrovex.bookgangaaudioreader.databinding.BookDetailFragmentBinding
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemFreeDownloaded
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.showToast
import io.ktor.client.HttpClient
import jp.wasabeef.blurry.Blurry
import org.koin.android.ext.android.inject

class DownloadedBookDetailFragment : Fragment() {
 
    /**
     * `_binding` is assigned in onCreateView, and `binding` unwraps it with `!!`, so any access
     * while it is null throws NullPointerException.
     */
    private var _binding: BookDetailFragmentBinding? = null
    private val binding get() = _binding!!
    lateinit var tracklistAdapter: TracklistAdapter
    /**
     * Assigned only by the dataForBookDetailFragment observer; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var book: DtBooksItem
    val requestOptions = RequestOptions()
    /**
     * The track list handed to the player; the tracks observer and the per-track delete keep it in
     * step with the adapter's listData, so a row position indexes the same track here.
     */
    var arrTracks: ArrayList<DtTracksItem> = ArrayList()

    private lateinit var mainViewModel: MainViewModel
    val ktor: HttpClient by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BookDetailFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        println("OnCreate DownloadedBookDetailFragment")

        // The def_movie drawable shows in imageView5 while the cover loads and when it fails.
        requestOptions.placeholder(R.drawable.def_movie)
        requestOptions.error(R.drawable.def_movie)

        // Scoped to the activity, so this fragment shares one MainViewModel instance with the
        // activity and any other fragment that requests it the same way.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Must run before the observers below, because each of them dereferences tracklistAdapter.
        initrecyclerview()
        binding.btplayonline.visibility = View.VISIBLE
        binding.btplayonline.text = "Play"
        binding.ivback.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                (requireActivity() as MainActivity).changeFragment(DownloadFragment(), DownloadFragment::class.java.simpleName, "Downloads", true)
            }

        })
        binding.btplayonline.setOnClickListener {
            // Writes an empty string under bookidkey, then starts playback; Play passes false and
            // position 0, while a row tap passes true and the tapped position.
            ConnectivityUtils.setDataToSp(requireActivity(), ConnectivityUtils.bookidkey, "")
            mainViewModel.setofflineplayerdata(AudioItemFreeDownloaded(book,arrTracks, false, 0))
        }

        // Observing with viewLifecycleOwner delivers the latest value once the view is started and
        // drops the observer when the view is destroyed.
        mainViewModel.dataForBookDetailFragment.observe(viewLifecycleOwner, object :
            Observer<DtBooksItem> {
            override fun onChanged(it: DtBooksItem) {
                book = it
                binding.ivplaylisoption.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_outline_delete_24))
                binding.ivplaylisoption.visibility=View.VISIBLE
                binding.tvtitle.text = it.nativeBookTitle

                tracklistAdapter.ispaid=false
                var simgurl=ConnectivityUtils.ImgUrl + it.smallImageURL

                // An empty author or publication hides its TextView; the text is still assigned
                // below.
                if(it.nativeAuthorName.equals("")){
                    binding.tvauthor.visibility=View.GONE
                }
                if(it.nativePublicationName.equals("")){
                    binding.tvartist.visibility=View.GONE
                }
                binding.tvauthor.text = it.nativeAuthorName
                binding.tvartist.text = it.nativePublicationName

                var bitmap: Bitmap? = null
                // Kept invisible until either the gradient or the blurred cover has been applied.
                binding.backgroundBlurImageView.visibility = View.INVISIBLE
                if (it.smallImageURL.toString() == "") {
                    // No cover image: show the title on a colour gradient instead
                    binding.backgroundBlurImageView.setImageDrawable(null)
                    binding.imageView5.visibility = View.GONE
                    binding.tvnoImg.text = it.nativeBookTitle
                    binding.tvnoImg.backgroundTintList = ColorStateList.valueOf(it.colorCode)
                    binding.tvnoImg.visibility = View.VISIBLE

                    // A vertical gradient from the book's colorCode at the top to black at the
                    // bottom stands in for the missing cover.
                    var gd = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(
                            it.colorCode,
                            Color.BLACK
                        )
                    )

                    gd.cornerRadius = 0f
                    gd.level = 8
                    binding.backgroundBlurImageView.background = gd
                    binding.backgroundBlurImageView.visibility = View.VISIBLE

                } else {
                    binding.tvnoImg.visibility = View.GONE
                    binding.imageView5.visibility = View.VISIBLE

                    // Two separate Glide requests load the same URL: this one decodes a Bitmap for
                    // blurring, and the one below displays the cover with the placeholder options.
                    Glide.with(requireActivity())
                        .asBitmap()
                        .load(simgurl)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                bitmap = resource
                                // Blurry draws a blurred copy of the loaded bitmap into the
                                // background view.
                                Blurry.with(context)
                                    .from(bitmap)
                                    .into(binding.backgroundBlurImageView)
                                binding.backgroundBlurImageView.visibility = View.VISIBLE
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                // On failure the bundled def_movie image is decoded and blurred
                                // instead, so the background is still shown; `context!!` throws if
                                // the fragment has detached by then.
                                bitmap = BitmapFactory.decodeResource(context!!.resources,
                                    R.drawable.def_movie )
                                Blurry.with(context)
                                    .from(bitmap)
                                    .into(binding.backgroundBlurImageView)
                                binding.backgroundBlurImageView.visibility = View.VISIBLE
                            }
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })

                    Glide.with(requireActivity()).load(simgurl).apply(requestOptions)
                        .into(binding.imageView5)
                }


            }
        })

        mainViewModel.downloadedTracksForBookObservable.observe(viewLifecycleOwner, object :
            Observer<ArrayList<DtTracksItem>> {
            override fun onChanged(it: ArrayList<DtTracksItem>) {
                // veil shows the shimmer placeholders while the list is rebuilt, and unVeil at the
                // end reveals the rows.
                binding.recyclerview.veil()

                arrTracks.clear()
                println("arrTracks size = ${arrTracks.size} it size= ${it.size}" )
                // Sorts the observed list in place, so arrTracks and the adapter receive the same
                // order, for example displaySequence 10, 2, 1 becomes 1, 2, 10.
                sort(it)
                arrTracks.addAll(it)
                tracklistAdapter.listData.clear()
                tracklistAdapter.setListData(it)
                tracklistAdapter.notifyDataSetChanged()

                binding.recyclerview.unVeil()
            }

        })
        mainViewModel.currentPlayingSong.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(it: String) {
                // Skips the update when the fragment is not added or the list is empty; otherwise
                // it stores the id in ConnectivityUtils.currentPlayingTrackid and redraws every
                // row.
                if (isAdded) {
                    if (tracklistAdapter.listData.size > 0) {
                        ConnectivityUtils.currentPlayingTrackid = it
                        tracklistAdapter.notifyDataSetChanged()
                    }
                }
            }

        })
        binding.ivplaylisoption.setOnClickListener {
            // The whole-book dialog is built with android.app.AlertDialog, and the per-track
            // dialog with the androidx one.
            val alertDialog = android.app.AlertDialog.Builder(requireActivity())
            alertDialog.setTitle(book.nativeBookTitle)
            alertDialog.setMessage("Are you sure to delete this downloaded album?")
            alertDialog.setPositiveButton(
                "Yes",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog!!.dismiss()
                        // Passes the book id as a string, then returns to DownloadFragment, so
                        // this screen closes after a whole-book delete.
                        ConnectivityUtils.deleteBookIfNotracksIndownloads(requireActivity(),book.bookId.toString())
                        (requireActivity() as MainActivity).changeFragment(DownloadFragment(), DownloadFragment::class.java.simpleName, "Downloads", true)
                    }

                })

            alertDialog.setNegativeButton("Not Now", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }

            })

            val dialog = alertDialog.create()
            dialog.show()
        }
        return root
    }
    /**
     * Configures the shimmer, adds 10 veiled placeholder rows that stay until the first unVeil,
     * and attaches a TracklistAdapter built with (false, false) and a vertical
     * LinearLayoutManager.
     */
    fun initrecyclerview() {
        binding.scrollview.isNestedScrollingEnabled=false
        val shimmer = Shimmer.ColorHighlightBuilder()
            .setBaseColor((ContextCompat.getColor(requireActivity(), R.color.black_trans80)))
            .setHighlightColor(ContextCompat.getColor(requireActivity(), R.color.shimmer))
            .setHighlightAlpha(1f)
            .build()
        binding.recyclerview.shimmer = shimmer
        binding.recyclerview.addVeiledItems(10)
        tracklistAdapter = TracklistAdapter(false, false)
        binding.recyclerview.setAdapter(tracklistAdapter)
        binding.recyclerview.setLayoutManager(LinearLayoutManager(activity))
        binding.recyclerview.isNestedScrollingEnabled = false

        tracklistAdapter.setClickListener(object : TracklistAdapter.OnClickListener {
            override fun onItemClick(pos: Int, item: DtTracksItem) {

                ConnectivityUtils.setDataToSp(requireActivity(), ConnectivityUtils.bookidkey, "")

                // pos comes from the adapter, and it matches arrTracks because both lists are
                // filled from the same sorted list and both lose the same item on delete.
                mainViewModel.setofflineplayerdata(AudioItemFreeDownloaded(book,arrTracks, true, pos))

            }

            override fun onDownloadClick(pos: Int, item: DtTracksItem) {

            }
            override fun onDeleteDownloadClick(pos: Int, item: DtTracksItem) {

                var alertDialog = AlertDialog.Builder(requireActivity())
                // The message names the track being deleted on a second line.
                alertDialog.setMessage("Are you sure to delete \n"+item.trackName)

                alertDialog.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog!!.dismiss()
                        // Steps run in this order: update the stored download data, drop the row
                        // and the track that Play and the taps index, clear the track id, and only
                        // then check for an empty list.
                        ConnectivityUtils.changeDataDeleteDownload(requireActivity(),book, item)
                        tracklistAdapter.listData.remove(item)
                        arrTracks.remove(item)
                        showToast(requireActivity(),"Tack deleted")
                        // indexOf returns -1 when the track id is not in the shared list, and in
                        // that case the removal call is skipped.
                        var index= ConnectivityUtils.arr_downloaded_trackids.indexOf(item!!.trackID)
                        if(index!=-1){
                            ConnectivityUtils.removeDoloadedTRackId(context!!,item!!.trackID.toString())
                        }
                        println("ConnectivityUtils.arr_downloaded_trackids.size= ${ConnectivityUtils.arr_downloaded_trackids.size}")
                        // When the last track is removed, the book itself goes through
                        // deleteBookIfNotracksIndownloads, but the fragment stays open with an
                        // empty list.
                        if (tracklistAdapter.listData.size==0){
                            ConnectivityUtils.deleteBookIfNotracksIndownloads(requireActivity(),book.bookId.toString())
                        }
                        println("index= ${index} no of downloads= ${ConnectivityUtils.arr_downloaded_trackids.size}")
                        tracklistAdapter.notifyDataSetChanged()
                    }

                })
                alertDialog.setNegativeButton("Not", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }

                })

                val dialog = alertDialog.create()
                // Not cancelable, so Back or a tap outside the dialog does nothing; the user must
                // choose Yes or Not.
                dialog.setCancelable(false)
                dialog.show()
            }

            override fun onPlaylistClick(pos: Int, item: DtTracksItem) {

            }

        })
    }
    // Orders tracks by their numeric display sequence
    fun sort(list: ArrayList<DtTracksItem>) {
        list.sortWith(object : Comparator<DtTracksItem> {
            override fun compare(o1: DtTracksItem, o2: DtTracksItem): Int {
                // Each displaySequence goes through toString().toInt(), so any value whose text is
                // not an integer, including a null that becomes "null", throws
                // NumberFormatException and aborts the sort.
                var v1 = o1.displaySequence.toString().toInt()
                var v2 = o2.displaySequence.toString().toInt()
                return v1.compareTo(v2)
            }
        })
    }
}
