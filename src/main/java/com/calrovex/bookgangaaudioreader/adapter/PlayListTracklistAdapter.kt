/*
 * Lists the tracks of a playlist as rows with a name, artist, download icon, menu icon and a
 * now-playing marker. Tracks are appended with setListData. Each bind reads its row straight from
 * items by position and checks two values in ConnectivityUtils: the set of downloaded track keys
 * and the id of the track now playing. Taps on the row, the download icon and the menu icon all go
 * to the one OnClickListener set through setClickListener, which has to be set before a row is
 * tapped. setisFromShareLink hides the download icon on every row bound after it is set.
 */
package com.calrovex.bookgangaaudioreader.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.databinding.ItemTracksBinding
import com.calrovex.bookgangaaudioreader.model.playlist.DtTracksItem
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils

class PlayListTracklistAdapter : RecyclerView.Adapter<PlayListTracklistAdapter.ViewHolder>() {
    var onclickListener : OnClickListener? = null
    var items:ArrayList<DtTracksItem> = ArrayList()
    /**
     * When true, rows are bound without the download icon.
     */
    var fromShareLink  = false

    fun setisFromShareLink(isSharelink : Boolean){
        fromShareLink = isSharelink
    }

    /**
     * Appends without notifying, so callers must notify the adapter afterwards.
     */
    fun setListData(arr: ArrayList<DtTracksItem>) {
        items.addAll(arr)
    }

    /**
     * Returns the live list itself, so edits made through it change the rows without any notify.
     */
    fun getListData():ArrayList<DtTracksItem>{
        return items
    }

    fun setClickListener(onclickListener: OnClickListener){
        this.onclickListener = onclickListener
    }

    interface OnClickListener{
        fun onItemClick(pos:Int, item:DtTracksItem)
        fun onDownloadClick(pos:Int, item:DtTracksItem)
        fun onTrackMenuClick(pos:Int, item:DtTracksItem)
    }

    inner class ViewHolder(var binding: ItemTracksBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reads items[pos] at each use instead of holding the item, so the click handlers see
         * whatever sits at pos when they are tapped.
         */
        fun bind(pos: Int) {
            binding.view.visibility = View.VISIBLE
            binding.tvtrackname.text = items[pos].trackName
            binding.tvvoice.text = items[pos].artistName

            // An empty artist name sets the artist line to GONE, which removes it from the layout.
            if (items[pos].artistName == ""){
                binding.tvvoice.visibility = View.GONE
            }else{
                binding.tvvoice.visibility = View.VISIBLE
            }
            println("position ViewHolder = " + pos)
            binding.ivplaylist.setImageDrawable(context.resources.getDrawable(R.drawable.ic_download))

            if (fromShareLink){
                binding.ivplaylist.visibility = View.GONE
            }else{
                binding.ivplaylist.visibility = View.VISIBLE
            }

            // A track counts as downloaded when the key trackId + "_" + playListId is in the
            // shared set, e.g. track "12" in playlist "5" gives "12_5"; downloaded icons are
            // dimmed to 20% opacity.
            if (ConnectivityUtils.arr_downloaded_trackids.contains(items[pos].trackId+"_"+
                        items[pos].playListId)){
                binding.ivplaylist.alpha = .2f
            }else{
                binding.ivplaylist.alpha = 1f
            }

            binding.ivplaylist.setOnClickListener(object  : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // The same key is checked again at tap time, so a download is requested only
                    // for tracks not yet in the set; the icon is dimmed at once, and the set
                    // itself is left unchanged here.
                    if (!ConnectivityUtils.arr_downloaded_trackids.contains(binding.run {
                            items[pos].trackId+"_"+
                                    items[pos].playListId})){
                         binding.ivplaylist.alpha = .2f
                        onclickListener!!.onDownloadClick(pos,items[pos])
                        println("adapter1 = "+items[pos].trackName)
                    }
                }
            })

            binding.imageView7.setImageDrawable(context.resources.getDrawable(R.drawable.verticalmenu))
            binding.imageView7.visibility = View.VISIBLE

            binding.imageView7.setOnClickListener(object  : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // The menu tap always reaches the listener, whether or not the track is
                    // downloaded.
                    onclickListener!!.onTrackMenuClick(pos,items[pos])
                    println("adapter1 = "+items[pos].trackName)
                }
            })

            binding.root.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    onclickListener!!.onItemClick(pos,items[pos])
                }
            })

            // INVISIBLE keeps the marker's space, so the row layout does not shift whether or not
            // it shows.
            if (items[pos].trackId==ConnectivityUtils.currentPlayingTrackid){
                binding.ivplaying.visibility = View.VISIBLE
            }else{
                binding.ivplaying.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemTracksBinding = ItemTracksBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return ViewHolder(binding,parent.context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)

    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // super passes the call to the two-argument onBindViewHolder, so each payload update still
        // runs a full bind; the first payload, when present, is cast to Bundle, and any other type
        // throws ClassCastException.
        super.onBindViewHolder(holder, position, payloads)
        val payload = payloads.firstOrNull()
        payload?.let {
            holder.itemView.apply { (payload as Bundle).getInt("progress") }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
