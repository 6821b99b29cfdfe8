/*
 * Holds the LiveData that screens share to pass player input, detail-screen data, UI flags and the
 * current track. Each setter uses postValue, so it can be called from any thread, and observers
 * receive the value on the main thread; if several values are posted before delivery, only the
 * latest arrives. Each getter returns the same MutableLiveData for observing.
 * setPlaylistClickedItem is the one method with logic: it chooses between playing a tapped
 * playlist track from downloaded files or streaming it, and posts to one of two player streams.
 * The player property looks up the running playback service every time it is read.
 */
package com.calrovex.bookgangaaudioreader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem
import com.calrovex.bookgangaaudioreader.model.playlist.DtPlaylistItem
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemFree
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemFreeDownloaded
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemPlaylist
import com.calrovex.bookgangaaudioreader.ui.player.PlayerFragment3Service
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.google.android.exoplayer2.SimpleExoPlayer

class MainViewModel : ViewModel() {
    /**
     * Each field is a public var and is also returned by a getter, and both give the same object.
     * Reassigning a field leaves observers that already subscribed attached to the old instance.
     */
    var recyclerList: MutableLiveData<AudioItemFree> = MutableLiveData<AudioItemFree>()
    var playlistDataForPLayer: MutableLiveData<AudioItemPlaylist> = MutableLiveData<AudioItemPlaylist>()
    var slidingPanelOffset:MutableLiveData<Float> = MutableLiveData<Float>()
    var dataForBookDetail:MutableLiveData<DtBooksItem> = MutableLiveData<DtBooksItem>()
    var dataForPlaylistDetail:MutableLiveData<DtPlaylistItem> = MutableLiveData<DtPlaylistItem>()
    var isDownlodsFragmnetClicked:MutableLiveData<String> = MutableLiveData<String>()
    var isPlaylistFragmnetClicked:MutableLiveData<String> = MutableLiveData<String>()
    var currentPlayingTrackId:MutableLiveData<String> = MutableLiveData<String>()
    var isLoggedIn:MutableLiveData<String> = MutableLiveData<String>()
    var playlistShareurl:MutableLiveData<String> = MutableLiveData<String>()
//    this ia for dowanloaded tracks
    var donloadedtracksForBookData: MutableLiveData<ArrayList<DtTracksItem>> = MutableLiveData<ArrayList<DtTracksItem>>()
    /**
     * Player input built from downloaded files; setPlaylistClickedItem posts here when the tapped
     * track is found among a playlist's downloads.
     */
    var offlinedataForPlayer: MutableLiveData<AudioItemFreeDownloaded> = MutableLiveData<AudioItemFreeDownloaded>()

    /** The playback service's player, null while no service runs. */
    val player: SimpleExoPlayer?
        get() = PlayerFragment3Service.getInstance()?.getplayerInstance()

    val recyclerListObervable: MutableLiveData<AudioItemFree> get() {
        return recyclerList
    }

    fun setData(audioItem: AudioItemFree) {
        recyclerList.postValue(audioItem)
    }

    val audioItemPlaylist: MutableLiveData<AudioItemPlaylist> get() {
        return playlistDataForPLayer
    }

    fun setAudioItemPlaylist(audioItem: AudioItemPlaylist) {
        playlistDataForPLayer.postValue(audioItem)
    }

    /**
     * Plays the playlist from item: streamed when demo is true, otherwise from the playlist's
     * downloaded files, streaming still when item has none.
     */
    fun setPlaylistClickedItem(
        tracks: ArrayList<com.calrovex.bookgangaaudioreader.model.playlist.DtTracksItem>,
        item: com.calrovex.bookgangaaudioreader.model.playlist.DtTracksItem,
        handle: AudioItemPlaylist.pHandle,
        playlist: DtPlaylistItem,
        demo: Boolean,
        playlistName: String
    ) {
        // The shared flag is written on every call, so a non-demo tap clears a flag left set by an
        // earlier demo.
        ConnectivityUtils.isDemoTrackPlaying = demo
        // A demo skips the download lookup, so demo tracks always stream. Downloads are keyed by
        // the playlist id as a string, and a missing key gives null.
        val downloaded = if (demo) null else ConnectivityUtils.getDownloadedHashMap(
            MyApplication.applicationContext()
        )[playlist.playListId.toString()]
        // The match compares trackID against trackId and gives -1 when there is no download entry,
        // no tracks, or no match. Example: downloaded tracks [A, B, C] and tapped item B give
        // position 1, which indexes the downloaded list, not tracks.
        val position = downloaded?.tracks?.indexOfFirst { it.trackID == item.trackId } ?: -1
        if (position < 0) {
            // The start index comes from indexOf, which uses equals and gives -1 if item is not in
            // tracks.
            setAudioItemPlaylist(AudioItemPlaylist(playlist, tracks, true, tracks.indexOf(item)))
        } else {
            // downloaded cannot be null here, because a non-negative position comes only from a
            // found entry.
            setofflineplayerdata(AudioItemFreeDownloaded(downloaded!!.freebookitem, downloaded.tracks, true, position))
        }
    }

    fun setSlidingOffset(currentvalue: Float){
        slidingPanelOffset.postValue(currentvalue)
    }

    val slidingOffsetObserver: MutableLiveData<Float> get() {
        return slidingPanelOffset
    }

    fun setdataForBookDetailFragmnet(dtBooksItem: DtBooksItem){
        dataForBookDetail.postValue(dtBooksItem)
    }

     val dataForBookDetailFragment: MutableLiveData<DtBooksItem> get() {
        return dataForBookDetail
    }

    fun setdataForPlaylistDetailFragmnet(dtBooksItem: DtPlaylistItem){
        dataForPlaylistDetail.postValue(dtBooksItem)
    }

     fun getdataForPlaylistDetailFragment(): MutableLiveData<DtPlaylistItem>{
        return dataForPlaylistDetail
    }

    fun setisDownlodsFragmnetClicked(str: String){
        isDownlodsFragmnetClicked.postValue(str)
    }

    fun getisDownlodsFragmnetClicked(): MutableLiveData<String>{
        return isDownlodsFragmnetClicked
    }

    fun setisPlaylistFragmnetClicked(str: String){
        isPlaylistFragmnetClicked.postValue(str)
    }

    fun getisPlaylistFragmnetClicked(): MutableLiveData<String>{
        return isPlaylistFragmnetClicked
    }

    fun setisLoggedIn(str: String){
        isLoggedIn.postValue(str)
    }

    fun getisLoggedIn(): MutableLiveData<String>{
        return isLoggedIn
    }

    fun setPlaylistShareUrl(str: String){
        playlistShareurl.postValue(str)
    }

    val pLaylistShareUrl: MutableLiveData<String> get() {
        return playlistShareurl
    }

    fun setCurrentPLayingSong(str: String){
        currentPlayingTrackId.postValue(str)
    }

    val currentPlayingSong: MutableLiveData<String> get() {
        return currentPlayingTrackId
    }

    // this is for doanloaded Tracks data

     val downloadedTracksForBookObservable: MutableLiveData<ArrayList<DtTracksItem>> get() {
         return donloadedtracksForBookData
     }

    fun setDonloadedtracksForBookData(audioItem: ArrayList<DtTracksItem>) {
        donloadedtracksForBookData.postValue(audioItem)
    }




     /**
      * This is the stream that setPlaylistClickedItem feeds when offline playback is chosen.
      */
     fun getofflineplayerdata(): MutableLiveData<AudioItemFreeDownloaded> {
         return offlinedataForPlayer
     }

    fun setofflineplayerdata(audioItem: AudioItemFreeDownloaded) {
        offlinedataForPlayer.postValue(audioItem)
    }
}
