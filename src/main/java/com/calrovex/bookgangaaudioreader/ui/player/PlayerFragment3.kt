/*
 * The fragment drives a media player that lives in a bound service. It binds in onStart and
 * unbinds in onStop. Once connected, it attaches the service's player to two player views and a
 * control view and registers a listener. Three ViewModel LiveData sources each rebuild the
 * player's queue from a book or a playlist, seek to the chosen track, prepare and play, start the
 * service in the foreground and show the sliding panel. Each track's metadata description packs
 * "id:#:size:#:imageUrl", which later code splits to find the playing track's id and cover.
 * setDataToUi fills the titles, lyrics and cover or colour placeholder after a load, a reconnect
 * to a ready player and each track change.
 */
package com.calrovex.bookgangaaudioreader.ui.player

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.util.Util
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.MainViewModel
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.databinding.FragmentPlayerBinding
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils

/**
 * Needs a MainActivity host: several handlers cast requireActivity() to it and throw
 * ClassCastException under any other activity.
 */
class PlayerFragment3 : Fragment(){
    /**
     * Holds the service Intent that onStart passes to bindService; each load observer also
     * reassigns it before starting the service in the foreground.
     */
    private var intent: Intent? = null
    /**
     * Throws NullPointerException while _binding is null; valid once onCreateView has assigned it.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentPlayerBinding? = null
    /**
     * Queue index the listener last rendered. Each queue rebuild resets it to 0, so the next
     * transition refreshes the UI only if it lands on a different index.
     */
    var lastWindowIndex = 0
    /**
     * Listener this fragment has on the service's player; initializePlayer checks isInitialized
     * before removing the old one.
     */
    lateinit var plybacklistenr: PlaybackStateListener
    private lateinit var mainViewModel:MainViewModel
    /**
     * Assigned in onServiceConnected. The three load observers do nothing while it is null. It
     * stays assigned after onStop and onServiceDisconnected, which clear only mBound.
     */
    private var mService: PlayerFragment3Service? = null
    private var mServiceInstance: PlayerFragment3Service? = null
    /**
     * True from onServiceConnected until onStop or onServiceDisconnected; initializePlayer does
     * nothing while it is false.
     */
    private var mBound: Boolean = false
    var audioManager: AudioManager? = null
    /**
     * Lyrics size in raw pixels (COMPLEX_UNIT_PX), starting at 30; minTextSize is the lower bound
     * the decrease button clamps to.
     */
    var textsize = 30
    var minTextSize = 15
    lateinit var runnable: Runnable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlayerBinding.inflate(inflater, container, false)
        // Scoped to the activity, so this fragment shares the MainViewModel instance that other
        // screens of the activity post to.
        mainViewModel=ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Built here because onStart, which always follows onCreateView, binds with it.
        intent= Intent(requireActivity(), PlayerFragment3Service::class.java)
        // The time bar inside the mini player view; only its buffered colour is set below.
        val progressbar=binding.playerview2.findViewById<View>(R.id.exo_progress) as DefaultTimeBar

        binding.tvlyrics.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize.toFloat())
        binding.tvincreasefont.setOnClickListener {
            // The increase button has no upper bound; each tap adds one pixel.
            textsize++
            binding.tvlyrics.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize.toFloat());

        }
        binding.tvlargeview.setOnClickListener {
            // A local intent, so that the field keeps the service intent that onStart binds.
            val lyricsIntent= Intent(requireActivity(), ActivityLyrics::class.java)
            lyricsIntent.putExtra("trackname",binding.tvtrackname.text.toString())
            lyricsIntent.putExtra("lyrics",binding.tvlyrics.text.toString())
            requireActivity().startActivity(lyricsIntent)

        }
        binding.tvdescresefont.setOnClickListener {
            // The counter drops first and the view is resized only if it stays above minTextSize.
            // From 17 the view goes to 16px. From 16 the counter hits 15, fails the check and is
            // pinned at 15, while the view keeps 16px.
            textsize--
            if (textsize>minTextSize)
            { binding.tvlyrics.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize.toFloat());}
            else{
                textsize=minTextSize
            }
        }
        binding.seekFontsize.progress=30
        // The lyrics start at 30px, the size the counter starts from.
        binding.tvlyrics.setTextSize(TypedValue.COMPLEX_UNIT_PX,binding.seekFontsize.progress.toFloat());

        // Tapping the mini player asks the host activity to expand the panel.
        binding.playerview2.setOnClickListener {
            (requireActivity() as MainActivity).ExpandedPanel()
        }
        binding.imageView8.setOnClickListener {
            (requireActivity() as MainActivity).showSlidingPanel()

        }

        // The shutter is made transparent and then detached from its parent, so the full player
        // view no longer draws it over its content.
        val shutter: View =
            binding.playerview.findViewById(R.id.exo_shutter)
        shutter.setBackgroundColor(ContextCompat.getColor(requireActivity(), android.R.color.transparent))
        val parent: ViewParent =
            shutter.getParent()
        (parent as ViewGroup).removeView(shutter)
        val volumeseekBar=binding.controls.findViewById<View>(R.id.volumeseekbar) as SeekBar
        // The slider maps directly onto the STREAM_MUSIC volume: range 0..max stream volume,
        // starting at the current level.
        audioManager=requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        volumeseekBar.max=audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        volumeseekBar.progress=audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)

        volumeseekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // This fires for both user and programmatic changes, since fromUser is not checked.
            // Flags 0 change the volume without showing system UI. If mService is null, the !!
            // throws and the catch applies the same volume, so the slider works before binding.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                try
                {
                    mService!!.getplayerInstance()
                    audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                }
                catch (e:Exception){
                    e.printStackTrace()
                    audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // Overrides the previous button. previousWindowIndex is INDEX_UNSET when there is no
        // earlier item. With REPEAT_MODE_ALL from initializePlayer it wraps from the first track
        // to the last. seekToDefaultPosition starts that item from its default position. A tap
        // before binding throws on mService!!.
        val imgbtn_prevoius= binding.playerview.findViewById<View>(R.id.exo_prev) as ImageButton
        imgbtn_prevoius.setOnClickListener {
            val player=mService!!.getplayerInstance()
            val previousWindowIndex = player!!.previousWindowIndex
            if (previousWindowIndex != C.INDEX_UNSET) {
                player!!.seekToDefaultPosition(previousWindowIndex)
            }
        }
        // Translucent white in ARGB for the buffered part of the mini time bar.
        progressbar.setBufferedColor(0x33FFFFFF)
        // Registers the slide-offset observer against this view's lifecycle.
        setSlidingPanelOffset()


        // Default cover shown until setDataToUi loads a track image.
        val bitmap = BitmapFactory.decodeResource(requireContext().resources, R.drawable.def_movie)
        binding.imageView4.setImageBitmap(bitmap)
        // Controllers are configured before any service connects; each load observer calls this
        // again.
        setupplayer()
        // A value replayed to a new view before the service is bound is skipped: the player still
        // holds it, and initializePlayer shows its current track once bound.
        mainViewModel.getofflineplayerdata().observe(viewLifecycleOwner, Observer {
            // Offline load. Each track's URI is its own downloadpath, and the cover is ImgUrl plus
            // the book's smallImageURL. it.tracks.get(it.trackposition) throws
            // IndexOutOfBoundsException when the position is outside the list.
            if (isAdded && mService != null)
            {val player=mService!!.getplayerInstance()
                 mServiceInstance = PlayerFragment3Service.getInstance()

                // Reset before the queue changes so the transition listener compares against index
                // 0.
                lastWindowIndex=0
                System.out.println("player!!.mediaItemCount b4 delete= "+player!!.mediaItemCount)
                // removeMediaItems(0, count) empties the whole queue; the guard skips the call
                // when it is already empty.
                if (player!!.mediaItemCount>0){
                        player!!.removeMediaItems(0, player!!.mediaItemCount)
                }
                System.out.println("player!!.mediaItemCount after delete= "+player!!.mediaItemCount)
                val tracklist=ArrayList<DtTracksItem>()
                tracklist.addAll(ArrayList(it.tracks))
                for (i in tracklist){
                    // Field mapping read back by setDataToUi's callers: albumArtist holds lyrics
                    // text and subtitle holds the colour code. The description
                    // "trackID:#:trackSize:#:coverUrl" is split by onMediaItemTransition. For
                    // example, "42:#:900:#:img/a.jpg" yields track id "42" and cover "img/a.jpg".
                    val metadata=
                        MediaMetadata.Builder()
                            .setTitle(i.trackName)
                            .setArtist(i.artistName)
                            .setAlbumArtist(i.trackText)
                            .setAlbumTitle(it.freebookitem.bookTitle)
                            .setDescription("${i.trackID}:#:${i.trackSize}:#:${ConnectivityUtils.ImgUrl}${it.freebookitem.smallImageURL}")
                            .setSubtitle("${it.freebookitem.colorCode}")
                            .build()


                    val uri= (Uri.parse(i.downloadpath))
                    System.out.println("player url = "+uri)
                    // Every item gets mime type "text" and media id "0", so items cannot be told
                    // apart by media id.
                    val mediaItem =
                        MediaItem.Builder()
                            .setMediaMetadata(metadata)
                            .setMimeType("text")

                            .setUri(uri).setMediaId("0")
                            .build()
                    player.addMediaItem(mediaItem)
                }
                // stop, then seek to the chosen index, so prepare below starts the new queue at
                // the clicked track.
                player!!.stop()
                player!!.seekToDefaultPosition(it.trackposition)
                val imgurl ="${ConnectivityUtils.ImgUrl}${it.freebookitem.smallImageURL}"
                // The UI is filled here directly because a load that starts on index 0 produces no
                // index change for the listener to react to.
                setDataToUi(imgurl,
                    "${it.tracks.get(it.trackposition).trackName}",
                    "${it.tracks.get(it.trackposition).artistName}",
                    "${it.tracks.get(it.trackposition).trackText}",
                    "${it.freebookitem.colorCode}","")
                player.prepare()
                player.playWhenReady=true
                (requireActivity() as MainActivity).showSlidingPanel()

                // Counts loads; in this fragment it is only read in a log.
                ConnectivityUtils.firstime += 1
                intent= Intent(requireActivity(), PlayerFragment3Service::class.java)
                // Starting the service in the foreground keeps it running after onStop unbinds, so
                // playback continues while the fragment is stopped.
                Util.startForegroundService(requireActivity(),intent!!)
                setupplayer()

            }

        })
        // Playlist load. It follows the offline path, but the URI is built from
        // betaurlForTrackPlay, bookID and fileName, and the cover part of every description is the
        // literal "noimage".
        mainViewModel.audioItemPlaylist.observe(viewLifecycleOwner, Observer {
            if (isAdded && mService != null)
            {
                val player=mService!!.getplayerInstance()
                mServiceInstance = PlayerFragment3Service.getInstance()

                lastWindowIndex=0
                System.out.println("player!!.mediaItemCount b4 delete= "+player!!.mediaItemCount)
                if (player!!.mediaItemCount>0){
                        player!!.removeMediaItems(0, player!!.mediaItemCount)
                }
                System.out.println("player!!.mediaItemCount after delete= "+player!!.mediaItemCount)
                // A distinct DtTracksItem type from the playlist model, not the imported free-book
                // one.
                val tracklist=ArrayList<com.calrovex.bookgangaaudioreader.model.playlist.DtTracksItem>()
                tracklist.addAll(ArrayList(it.tracks))
                val playlistname="${it.freebookitem.playListName}"
                var displaytitle='P'
                // The display title is the playlist's first character, or 'P' for an empty name.
                // "morning" gives "M" after capitalize. A null name passes through the template as
                // "null" and gives "N".
                if (playlistname!=""){displaytitle=playlistname[0]}


                for (i in tracklist){
                    val metadata=
                        MediaMetadata.Builder()
                            .setTitle(i.trackName)
                            .setArtist(i.artistName)
                            .setAlbumArtist(i.trackText)
                            .setSubtitle("${it.freebookitem.colorCode}")
                            .setDisplayTitle("$displaytitle".capitalize())
                            .setAlbumTitle(i.trackName)
                            .setDescription("${i.trackId}:#:${i.trackSize}:#:noimage")
                            .build()


                    val uri= (Uri.parse(ConnectivityUtils.betaurlForTrackPlay+i.bookID+"/"+i.fileName));
                    System.out.println("player url = "+uri)
                    val mediaItem =
                        MediaItem.Builder()
                            .setMediaMetadata(metadata)
                            .setMimeType("text")

                            .setUri(uri).setMediaId("0")
                            .build()
                    player.addMediaItem(mediaItem)
                }
                // Same order as the offline path: stop, seek to the chosen track, fill the UI,
                // then prepare and play.
                player!!.stop()
                player!!.seekToDefaultPosition(it.trackposition)
                setDataToUi("noimage",
                    "${it.tracks.get(it.trackposition).trackName}",
                    "${it.tracks.get(it.trackposition).artistName}",
                    "${it.tracks.get(it.trackposition).trackText}",
                    "${it.freebookitem.colorCode}","$displaytitle".capitalize())
                player.prepare()
                player.playWhenReady=true
                (requireActivity() as MainActivity).showSlidingPanel()

                ConnectivityUtils.firstime += 1
                intent= Intent(requireActivity(), PlayerFragment3Service::class.java)
                Util.startForegroundService(requireActivity(),intent!!)
                setupplayer()

            }

        })
        // Book click. A whole-book click always rebuilds the queue. A single-track click compares
        // the book id with the one saved under bookidkey. The same non-empty id with a non-empty
        // queue only seeks to the track; an empty queue or a different book rebuilds. Only the
        // single-track branch saves the new id.
        mainViewModel.recyclerListObervable.observe(viewLifecycleOwner, Observer {
            if (isAdded && mService != null)
            {
                val player=mService!!.getplayerInstance()
                mServiceInstance = PlayerFragment3Service.getInstance()
                if (!it.isSingleTrackclick){
                    setBookToPlayer(it,player!!)
                }else{
                   val data=ConnectivityUtils.getDataFromSp(requireActivity(),ConnectivityUtils.bookidkey)
                    if (it.freebookitem.bookId!="" && it.freebookitem.bookId==data){
                        System.out.println("player@@ direct seek ")
                        if (player!!.mediaItemCount==0){
                            setBookToPlayer(it,player!!)
                        }else{
                            player!!.seekToDefaultPosition(it.trackposition)
                        }

                    }else{
                        System.out.println("player@@ set data ")
                        setBookToPlayer(it,player!!)
                    }
                    ConnectivityUtils.setDataToSp(requireActivity(),ConnectivityUtils.bookidkey,"${it.freebookitem.bookId}")

                }
                // Runs after either branch, so a plain seek within the same book also resumes
                // playback.
                player!!.prepare()
                player.playWhenReady=true
                (requireActivity() as MainActivity).showSlidingPanel()

                ConnectivityUtils.firstime += 1
                intent= Intent(requireActivity(), PlayerFragment3Service::class.java)
                Util.startForegroundService(requireActivity(),intent!!)
                setupplayer()

            }

        })



        return binding.root
    }

    /** Defines callbacks for service binding, passed to bindService() */
    private val mConnection = object : ServiceConnection {

        // The service must return PlayerFragment3Service.LocalBinder, or the cast throws. Setting
        // mService here is what lets the load observers start acting. initializePlayer then
        // attaches the player to the views.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Bound to the service: cast the IBinder and get the service instance
            System.out.println("SERVICE$$ onServiceConnected")
            val binder = service as PlayerFragment3Service.LocalBinder
            mService = binder.getService()

            mBound = true
            initializePlayer()

        }

        // Android calls this only when the connection is lost unexpectedly, not on unbindService.
        // mService is left assigned.
        override fun onServiceDisconnected(arg0: ComponentName) {
            System.out.println("SERVICE$$ onServiceDisconnected")
            mBound = false
        }
    }
    /**
     * Attaches the service's player to the two player views and the control view and sets it to
     * repeat the whole queue. If the player is already READY, as when the app reopens while the
     * service kept playing, it shows the panel and rebuilds the UI from the current item.
     */
    private  fun initializePlayer() {
        if (mBound) {
            val player=mService!!.getplayerInstance()


            binding.playerview.player = player
            binding.playerview2.player = player
            binding.controls.player=player
            player!!.repeatMode = Player.REPEAT_MODE_ALL

            // Each reconnect replaces this fragment's listener, so listeners do not pile up.
            if (::plybacklistenr.isInitialized) player.removeListener(plybacklistenr)
            plybacklistenr = PlaybackStateListener(player)
            player.addListener(plybacklistenr)

            // In IDLE, BUFFERING or ENDED the views keep their defaults until a track transition
            // or a new load fills them.
            if (player.playbackState== Player.STATE_READY )
            {
                (requireActivity() as MainActivity).showSlidingPanel()
                setDataForFirstItemAfterReopeningApp(player)
            }

        }
    }
    override fun onStart() {
        super.onStart()
        // BIND_AUTO_CREATE creates the service if it is not running. onServiceConnected arrives
        // later on the main thread, so the direct call below proceeds only if mBound is already
        // true.
        requireActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        initializePlayer()


    }



    override fun onStop() {
            println("!!!! on stop")
        // Pairs with the bind in onStart. A service started in the foreground by a load observer
        // keeps playing after this.
        requireActivity().unbindService(mConnection)
            mBound = false


        super.onStop()
    }
    fun setSlidingPanelOffset() {
        // Cross-fades the toolbar and the child layout by the panel offset. At 0.25 the toolbar
        // alpha is 0.75, the child alpha is 0.25, and slideUp runs. At 0.8 slideDown runs instead.
        // The track name is selected in both cases so its marquee can scroll.
        mainViewModel.slidingOffsetObserver.observe(viewLifecycleOwner, Observer {
            println("ConnectivityUtils.firstime="+ConnectivityUtils.firstime+"alpha== "+it)
            println("alpha== "+it)
            binding.musicPlayerToolBar.alpha=1-it
            binding.llchild.alpha=it
            if (it>0.5){
                binding.tvtrackname.isSelected=true
                (requireActivity() as MainActivity).slideDown()
            } else{
                binding.tvtrackname.isSelected=true
                (requireActivity() as MainActivity).slideUp()
            }

        })

    }

    /**
     * Both views keep their controllers permanently visible: shown immediately, auto-shown and not
     * hidden by touch. The 10-second seek increments apply only to the full-size view.
     */
    fun setupplayer(){

        binding.playerview.setUseController(true)
        binding.playerview.showController()
        binding.playerview.setControllerAutoShow(true)
        binding.playerview.setControllerHideOnTouch(false)

        binding.playerview2.setUseController(true)
        binding.playerview2.showController()
        binding.playerview2.setControllerAutoShow(true)
        binding.playerview2.setControllerHideOnTouch(false)
        binding.playerview.setFastForwardIncrementMs(10000)
        binding.playerview.setRewindIncrementMs(10000)

    }
    /**
     * Fills the UI for the track at clickposition after setBookToPlayer builds a queue. The cover
     * is ImgUrl plus the book's smallImageURL, and the playlist title is empty. A null dtTracks
     * list throws on the !!.
     */
    fun setDataForFirstItem(item:AudioItemFree,clickposition: Int){
        System.out.println("TRackposition= "+clickposition)
            if (isAdded){
                setDataToUi(ConnectivityUtils.ImgUrl+ item.freebookitem.smallImageURL,
                    "${item.tracks.dtTracks?.get(clickposition)!!.trackName}",
                    "${item.tracks.dtTracks?.get(clickposition)!!.artistName}",
                    "${item.tracks.dtTracks?.get(clickposition)!!.trackText}",
                    "${item.freebookitem.colorCode}","")
                System.out.println("@#$")

            }

    }
    /**
     * Rebuilds the UI from the player's current item rather than from ViewModel data.
     */
    fun setDataForFirstItemAfterReopeningApp(player: ExoPlayer){

        if (isAdded){
            if (player.currentMediaItem!! != null){

                // the image url is the last ":#:" separated part of the description
                val description="${player.currentMediaItem!!.mediaMetadata.description}"
                // The cover is whatever follows the last ":#:". For a playlist item that is
                // "noimage". A description without the separator gives lastIndexOf -1, so the
                // substring starts at index 2: "abcd" gives "cd".
                val imgurl=description.substring(description.lastIndexOf(":#:")+3,description.length)
                System.out.println("glide setDataForFirstItemAfterReopeningApp= "+imgurl)
            // The fields map back as the load paths stored them: albumArtist holds lyrics,
            // subtitle holds the colour code and displayTitle holds the playlist initial.
            setDataToUi(imgurl,"${player.currentMediaItem!!.mediaMetadata.title}","${player.currentMediaItem!!.mediaMetadata.artist}",
                "${player.currentMediaItem!!.mediaMetadata.albumArtist}",
                "${player.currentMediaItem!!.mediaMetadata.subtitle}","${player.currentMediaItem!!.mediaMetadata.displayTitle}")
        }


        }

    }
    /**
     * Book queue builder used by the book-click observer. It clears the queue, adds one item per
     * dtTracks entry with URI originalTrackBasePath + "/" + fileName, stops, seeks to
     * trackposition and fills the UI. The caller prepares and starts playback. A base of "base/7"
     * and file "ch1.mp3" give "base/7/ch1.mp3".
     */
    fun setBookToPlayer(it: AudioItemFree,player: ExoPlayer){
        lastWindowIndex=0
        System.out.println("player!!.mediaItemCount b4 delete= "+player!!.mediaItemCount)
        if (player!!.mediaItemCount>0){
                player!!.removeMediaItems(0, player!!.mediaItemCount)
        }
        System.out.println("player!!.mediaItemCount after delete= "+player!!.mediaItemCount)
        val tracklist=ArrayList<DtTracksItem>()
        tracklist.addAll(ArrayList(it.tracks.dtTracks))
        for (i in tracklist){
            // description holds trackId:#:trackSize:#:imageUrl
            val metadata=
                MediaMetadata.Builder()
                    .setTitle(i.trackName)
                    .setArtist(i.artistName)
                    .setAlbumArtist(i.trackText)
                    .setAlbumTitle(it.freebookitem.bookTitle)
                    .setDescription("${i.trackID}:#:${i.trackSize}:#:${ConnectivityUtils.ImgUrl}${it.freebookitem.smallImageURL}")
                    .setSubtitle("${it.freebookitem.colorCode}")
                    .build()


            val uri= (Uri.parse(it.tracks.originalTrackBasePath+"/"+i.fileName));
            System.out.println("player url = "+uri)
            val mediaItem =
                MediaItem.Builder()
                    .setMediaMetadata(metadata)
                    .setMimeType("text")

                    .setUri(uri).setMediaId("0")
                    .build()
            player.addMediaItem(mediaItem)
        }
        // Left stopped so the caller's prepare starts fresh at the seeked track.
        player!!.stop()
        player!!.seekToDefaultPosition(it.trackposition)
        setDataForFirstItem(it,it.trackposition)
    }

    /**
     * Resets the views to image mode and starts an asynchronous Glide load, then sets texts and
     * the lyrics toggle synchronously. The callbacks later change visibility again. An empty
     * lyrics string hides the lyrics and font-size row. Non-empty lyrics hide the cover and the
     * no-image view so the lyrics take that space.
     */
    fun setDataToUi(
        imgurl: String,
        tracktitle: String,
        artist: String,
        lyrics: String,
        colorCode: String,
        playlistname: String
    ) {
        var bitmap: Bitmap? = null
        println("tracktitle= "+tracktitle+" colorCode= "+colorCode+" playlistname= "+playlistname)
        binding.tvNoImg.visibility=GONE
        binding.imageView4.visibility= View.VISIBLE
        binding.playerview2.findViewById<ImageView>(R.id.tvnoImg).visibility= GONE
        binding.playerview2.findViewById<ImageView>(R.id.ivminiplayer).visibility= View.VISIBLE
        binding.llsc.setBackgroundColor(requireActivity().resources.getColor(android.R.color.transparent))

        val options =RequestOptions()
        // The placeholder and error image is def_movie, center-cropped and then rounded by 8
        // pixels.
        options.placeholder(R.drawable.def_movie)
            .error(R.drawable.def_movie)
            .transform(CenterCrop(), RoundedCorners(8));



        System.out.println("isNullOrEmpty")


        // The load is tied to the activity's lifecycle, not this fragment's view, so callbacks can
        // arrive after the view is rebuilt.
        Glide.with(requireActivity())
            .asBitmap()
            .apply(options)
            .load(imgurl)
            .placeholder(R.drawable.def_movie)
            .into(object : CustomTarget<Bitmap>(){
                // Success shows the bitmap in both the large cover and the mini player. The lyrics
                // toggle is repeated because the image-mode reset just above would otherwise leave
                // the cover visible over present lyrics.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bitmap=resource
                    binding.imageView4.setImageBitmap(bitmap)
                    binding.playerview2.findViewById<ImageView>(R.id.ivminiplayer).setImageBitmap(bitmap)

                        binding.tvNoImg.visibility=GONE
                        binding.imageView4.visibility= View.VISIBLE
                        binding.playerview2.findViewById<ImageView>(R.id.tvnoImg).visibility= GONE
                        binding.playerview2.findViewById<ImageView>(R.id.ivminiplayer).visibility= View.VISIBLE
                        binding.llsc.setBackgroundColor(requireActivity().resources.getColor(android.R.color.transparent))
                        if (lyrics==""){
                            binding.llfontsize.visibility= GONE
                            binding.tvlyrics.visibility= GONE
                        }else{
                            binding.llfontsize.visibility= View.VISIBLE
                            binding.tvlyrics.visibility= View.VISIBLE
                            binding.tvNoImg.visibility=GONE
                            binding.imageView4.visibility=GONE
                        }

                }

                // Failure replaces both covers with a flat placeholder in the track's colour and
                // paints llsc with a gradient from that colour to black.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // context!! throws if the fragment has detached before the load fails.
                    bitmap = BitmapFactory.decodeResource(context!!.resources, R.drawable.def_movie)
                    binding.imageView4.setImageDrawable(requireActivity().resources.getDrawable(R.drawable.def_movie))
                    binding.playerview2.findViewById<ImageView>(R.id.ivminiplayer).setImageBitmap(bitmap)
                    binding.imageView4.visibility= GONE
                    // colorCode must be a decimal integer or toInt throws NumberFormatException;
                    // for example "-16776961" is opaque blue as an ARGB int.
                    val color=colorCode.toInt()
                    System.out.println("color= "+color)
                    binding.tvNoImg.backgroundTintList= ColorStateList.valueOf(color)
                    binding.tvNoImg.visibility= View.VISIBLE

                        binding.playerview2.findViewById<ImageView>(R.id.ivminiplayer).visibility= GONE
                        println("color= "+color)
                        binding.playerview2.findViewById<ImageView>(R.id.tvnoImg).backgroundTintList= ColorStateList.valueOf(color)
                        binding.playerview2.findViewById<ImageView>(R.id.tvnoImg).visibility= View.VISIBLE
                    binding.llchild.background=null;
                    val gd = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(color, Color.BLACK))
                    gd.cornerRadius = 0f;
                    binding.llsc.background = gd;
                        if (lyrics==""){
                            binding.llfontsize.visibility= GONE
                            binding.tvlyrics.visibility= GONE
                        }else{
                            binding.llfontsize.visibility= View.VISIBLE
                            binding.tvlyrics.visibility= View.VISIBLE
                            binding.tvNoImg.visibility=GONE
                            binding.imageView4.visibility=GONE
                        }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        // Applied at once so the layout is right before the Glide callback runs.
        if (lyrics==""){
            binding.llfontsize.visibility= GONE
            binding.tvlyrics.visibility= GONE
        }else{
            binding.llfontsize.visibility= View.VISIBLE
            binding.tvlyrics.visibility= View.VISIBLE
            binding.tvNoImg.visibility=GONE
            binding.imageView4.visibility=GONE
        }
        binding.tvtrackname.setText(tracktitle)
        binding.tvauthor.setText(artist)

        binding.playerview2.findViewById<TextView>(R.id.tvminiplayertracktitle).isSelected=true
        binding.playerview2.findViewById<TextView>(R.id.tvminiplayertracktitle).setText(tracktitle)
        binding.playerview2.findViewById<TextView>(R.id.tvminiplayerartist).setText(artist)
        // Lyrics are rendered as HTML, so markup in trackText is formatted rather than shown
        // literally.
        binding.tvlyrics.text=Html.fromHtml(lyrics)

    }


    /**
     * Inner class, so it reads this fragment's binding, lastWindowIndex and mainViewModel. Only
     * onMediaItemTransition does anything.
     */
    inner class PlaybackStateListener(var player: SimpleExoPlayer) :Player.EventListener {


        fun onTimelineChanged(timeline: Timeline?, manifest: Any?) = Unit
        override fun onPlayerError(error: ExoPlaybackException) {

        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        }

        override fun onLoadingChanged(isLoading: Boolean) {

        }

        override fun onPositionDiscontinuity(reason: Int) {

        }

        /**
         * On each transition it reports the new track id to the ViewModel, then refreshes the UI
         * only if the player's window index differs from lastWindowIndex. With REPEAT_MODE_ALL and
         * three tracks, wrapping from index 2 to 0 gives 0 != 2, so the UI refreshes.
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            if (isAdded)
            {
                if (mediaItem!=null){
                    val description=mediaItem!!.mediaMetadata.description!!
                    // The id is everything before the first ":#:". A description without the
                    // separator makes indexOf return -1, and subSequence(0, -1) throws.
                    val trackid =description.subSequence(0,description.indexOf(":#:")).toString()
                    System.out.println("onMediaItemTransition = "+description+"       trackid= "+trackid)
                    mainViewModel.setCurrentPLayingSong(trackid)
                }
                // The index comes from the player, not from the mediaItem argument.
                val index = player.currentWindowIndex

                if (index!=lastWindowIndex)
                {

                    lastWindowIndex =index

                    System.out.println("lastWindowIndex!!= "+lastWindowIndex)
                    // The cover is read from the item at the new index, while the texts below come
                    // from the mediaItem argument.
                    val desciiption=player.getMediaItemAt(lastWindowIndex).mediaMetadata.description!!
                    val imgurl=desciiption.subSequence(desciiption.lastIndexOf(":#:")+3, desciiption.length).toString()

                    setDataToUi(imgurl,"${mediaItem!!.mediaMetadata.title}","${mediaItem!!.mediaMetadata.artist}","${mediaItem!!.mediaMetadata.albumArtist}",
                        "${mediaItem!!.mediaMetadata.subtitle}","${mediaItem!!.mediaMetadata.displayTitle}")
                }
            }


        }
    }




}
