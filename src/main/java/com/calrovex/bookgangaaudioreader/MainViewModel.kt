package com.calrovex.bookgangaaudioreader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem
import com.calrovex.bookgangaaudioreader.model.playlist.DtPlaylistItem
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemFree
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemFreeDownloaded
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemPlaylist

/**
 * Screen state shared between fragments. Each field is a LiveData that keeps its latest value and
 * replays it to every new observer, so a value set once is delivered again when a screen
 * subscribes later.
 */
class MainViewModel : ViewModel() {
    var recyclerList: MutableLiveData<AudioItemFree> = MutableLiveData<AudioItemFree>()
    var playlistDataForPLayer: MutableLiveData<AudioItemPlaylist> = MutableLiveData<AudioItemPlaylist>()
    /**
     * Fed by setSlidingOffset as the panel moves. Because postValue merges pending posts,
     * observers may miss in-between offsets and see only the latest one.
     */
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
    var offlinedataForPlayer: MutableLiveData<AudioItemFreeDownloaded> = MutableLiveData<AudioItemFreeDownloaded>()

    /**
     * Returns the same mutable object as the public field, so callers can set values on it
     * directly without going through setData.
     */
    fun getRecyclerListObervable(): MutableLiveData<AudioItemFree> {
        return recyclerList
    }

    /**
     * postValue hands the value to the main thread later. It can be called from any thread, but
     * observers have not seen the value when this returns. If it is called twice before the main
     * thread runs, only the second value is delivered.
     */
    fun setData(audioItem: AudioItemFree) {
        recyclerList.postValue(audioItem)
    }

    fun getAudioItemPlaylist(): MutableLiveData<AudioItemPlaylist> {
        return playlistDataForPLayer
    }

    fun setAudioItemPlaylist(audioItem: AudioItemPlaylist) {
        playlistDataForPLayer.postValue(audioItem)
    }

    fun setSlidingOffset(currentvalue: Float){
        slidingPanelOffset.postValue(currentvalue)
    }

    fun getSlidingOffsetObserver(): MutableLiveData<Float>{
        return slidingPanelOffset
    }

    fun setdataForBookDetailFragmnet(dtBooksItem: DtBooksItem){
        dataForBookDetail.postValue(dtBooksItem)
    }

     fun getDataForBookDetailFragment(): MutableLiveData<DtBooksItem>{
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

    fun getPLaylistShareUrl(): MutableLiveData<String>{
        return playlistShareurl
    }

    fun setCurrentPLayingSong(str: String){
        currentPlayingTrackId.postValue(str)
    }

    fun getCurrentPlayingSong(): MutableLiveData<String>{
        return currentPlayingTrackId
    }

    // this is for doanloaded Tracks data

     fun getDonloadedtracksForBookData1(): MutableLiveData<ArrayList<DtTracksItem>> {
         return donloadedtracksForBookData
     }

    fun setDonloadedtracksForBookData(audioItem: ArrayList<DtTracksItem>) {
        donloadedtracksForBookData.postValue(audioItem)
    }




     fun getofflineplayerdata(): MutableLiveData<AudioItemFreeDownloaded> {
         return offlinedataForPlayer
     }

    fun setofflineplayerdata(audioItem: AudioItemFreeDownloaded) {
        offlinedataForPlayer.postValue(audioItem)
    }
}
