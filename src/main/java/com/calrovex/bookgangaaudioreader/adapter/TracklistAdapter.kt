/*
 * Binds a list of DtTracksItem entries to track rows in a RecyclerView, showing name, artist, a
 * playlist or delete icon, a download icon and a now-playing marker. Two constructor flags,
 * isOnlineList and isFreeBooklist, plus isNotPaidBooks, decide which icons show and which callback
 * a tap fires. Download and playing state come from shared fields on ConnectivityUtils, read each
 * time a row is bound, so rows reflect changes there only after a rebind. Callers fill rows with
 * setListData and register an OnClickListener with setClickListener before any row is tapped,
 * since every handler dereferences it.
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
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils

class TracklistAdapter(var isOnlineList: Boolean, var isFreeBooklist: Boolean) :
    RecyclerView.Adapter<TracklistAdapter.ViewHolder>() {
    /**
     * Backing list, also returned as-is by listData, so changes made through that property alter
     * the rows too.
     */
    var items = ArrayList<DtTracksItem>()
    var isNotPaidBooks = false
    /**
     * Appends rather than replaces, so a second call keeps earlier tracks; it does not notify the
     * adapter, so the caller must trigger a notify afterwards.
     */
    fun setListData(arr: ArrayList<DtTracksItem>) {
        items.addAll(arr)
    }

    /**
     * Alias for isNotPaidBooks: reading or writing either one changes the same flag.
     */
    var ispaid: Boolean
        get() = isNotPaidBooks
        set(isPaid) {
        isNotPaidBooks = isPaid
    }

    val listData: ArrayList<DtTracksItem> get() {
        return items
    }

    var onclickListener: OnClickListener? = null

    fun setClickListener(onclickListener: OnClickListener) {
        this.onclickListener = onclickListener
    }

    /**
     * Each callback receives the position captured when the row was bound, along with the item at
     * that position.
     */
    interface OnClickListener {
        fun onPlaylistClick(pos: Int, item: DtTracksItem)
        fun onDownloadClick(pos: Int, item: DtTracksItem)
        fun onDeleteDownloadClick(pos: Int, item: DtTracksItem)
        fun onItemClick(pos: Int, item: DtTracksItem)
    }


    inner class ViewHolder(var binding: ItemTracksBinding, context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        val context = context

        /**
         * Every branch sets visibility explicitly because rows are recycled, and a reused row
         * would otherwise keep the previous track's icon state.
         */
        fun bind(pos: Int) {

            binding.view.visibility = View.VISIBLE


            binding.tvtrackname.text = items[pos].trackName
            binding.tvvoice.text = items[pos].artistName
            println("position ViewHolder = " + pos + " no of downloads= " + ConnectivityUtils.arr_downloaded_trackids.size)

            // Dims the download icon to 0.2 alpha when this track ID is already in the shared
            // downloaded list, and restores full opacity otherwise.
            if (ConnectivityUtils.arr_downloaded_trackids.contains(items[pos].trackID)) {
                binding.imageView7.alpha = 0.2f
            } else {
                binding.imageView7.alpha = 1f
            }

            println("isFreeBooklist= " + isFreeBooklist + " isOnlineList=" + isOnlineList + " isNotPaidBooks=" + isNotPaidBooks)
            // Free books get a heart icon shown only when isNotPaidBooks is true. Offline lists
            // always show a delete icon. Online paid lists keep the layout's drawable and show it
            // only when isNotPaidBooks is true. For example, isFreeBooklist=false with
            // isOnlineList=false gives a visible delete icon.
            if (isFreeBooklist) {
                binding.ivplaylist.setImageDrawable(
                    context.getDrawable(
                        R.drawable.heart
                    )
                )
                if (isNotPaidBooks) {
                    binding.ivplaylist.visibility = View.VISIBLE
                } else {
                    binding.ivplaylist.visibility = View.INVISIBLE
                }
            } else {
                if (!isOnlineList) {
                    binding.ivplaylist.setImageDrawable(
                        context.getDrawable(
                            R.drawable.ic_outline_delete_24
                        )
                    )

                    binding.ivplaylist.visibility = View.VISIBLE
                } else {
                    if (isNotPaidBooks) {
                        binding.ivplaylist.visibility = View.VISIBLE
                    } else {
                        binding.ivplaylist.visibility = View.INVISIBLE
                    }
                }
            }




            // The download icon appears only in online lists; offline rows hide it and also
            // disable it.
            if (!isOnlineList) {
                binding.imageView7.visibility = View.GONE
                binding.imageView7.isEnabled = false
            } else {
                binding.imageView7.visibility = View.VISIBLE
            }
            binding.ivplaylist.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {

                        // Mirrors the drawable choice above: this icon deletes in offline lists
                        // and adds to a playlist in online ones.
                        if (!isOnlineList) {
                            onclickListener!!.onDeleteDownloadClick(pos, items[pos])
                        } else {
                            onclickListener!!.onPlaylistClick(pos, items[pos])
                        }

                    }
                }
            )





            binding.imageView7.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    println("position onclick = " + pos)
                    // Taps on an already-downloaded track do nothing; otherwise the icon dims at
                    // once, before the shared downloaded list includes the track.
                    if (!ConnectivityUtils.arr_downloaded_trackids.contains(items[pos].trackID)) {
                        onclickListener!!.onDownloadClick(pos, items[pos])
                        binding.imageView7.alpha = 0.2f
                    }

                }

            })

            // A case-sensitive match against the shared current-playing ID decides whether the
            // playing marker shows.
            if (items[pos].trackID.equals(ConnectivityUtils.currentPlayingTrackid, ignoreCase = false)) {
                binding.ivplaying.visibility = View.VISIBLE
            } else {
                binding.ivplaying.visibility = View.INVISIBLE
            }

            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    onclickListener!!.onItemClick(pos, items[pos])
                }

            })
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TracklistAdapter.ViewHolder {
        val binding = ItemTracksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The parent's context is kept so that bind can load drawables.
        return ViewHolder(binding, parent.context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base implementation forwards to the two-argument onBindViewHolder, so a payload
        // update still runs a full bind.
        super.onBindViewHolder(holder, position, payloads)
        val bundle = payloads.firstOrNull() as Bundle?
        if (bundle != null) {
            bundle?.let { bundle1 ->
                val progress = bundle1.getInt("progress")
            }
        }


    }

    override fun getItemCount() = items.size

    /**
     * Matches by trackID rather than by object identity and returns null when no item matches.
     */
    private fun findTrack(track: DtTracksItem) = items.firstOrNull { track.trackID == it.trackID }

}
