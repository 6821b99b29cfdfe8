/*
 * Shows playlists as list rows, each with an upper-cased first letter, the playlist name and a
 * track count, and passes row taps and menu-icon taps to a ClickListener. The owner fills `items`
 * through setListData and clearListData, and only addDummyItem refreshes the list by itself.
 * onBindViewHolder always hides the last two positions, so addDummyItem should run after loading
 * or the last two real playlists stay hidden. setiemClickListener must run before any tap, because
 * the click handlers dereference the listener with `!!`.
 */
package com.calrovex.bookgangaaudioreader.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.databinding.PlaylistItemBinding
import com.calrovex.bookgangaaudioreader.model.playlist.DtPlaylistItem

import kotlin.random.Random

class PlaylistAdapter : RecyclerView.Adapter<PlaylistAdapter.MyViewHolder>() {
    var items = ArrayList<DtPlaylistItem>()
    private var clickListener: ClickListener? = null
    val requestOptions: RequestOptions = RequestOptions()

    init {
        requestOptions.placeholder(R.drawable.def_movie)
        requestOptions.error(R.drawable.def_movie)
    }

    val listData: ArrayList<DtPlaylistItem>
        get() = items

    /**
     * Appends rather than replaces and does not notify the adapter, so the caller must refresh the
     * list afterwards.
     */
    fun setListData(itemsarr: ArrayList<DtPlaylistItem>) {
        items.addAll(itemsarr)
    }

    fun clearListData() {
        items.clear()
    }

    // Appends two copies of the last item; the last two rows are rendered invisible
    fun addDummyItem() {
        // Throws IndexOutOfBoundsException on an empty list. For example, [A, B] becomes [A, B, B,
        // B], and rows 2 and 3 are hidden.
        val dm = items[items.size - 1]
        items.add(dm)
        items.add(dm)
        notifyDataSetChanged()
    }

    fun setiemClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = PlaylistItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding, parent.context)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.bind(items.get(position),position)

        // The else branch is needed because recycled holders keep the visibility from an earlier
        // bind. With only one item, position 0 is the last position and is hidden.
        if (position == (items.size - 1) || position == (items.size - 2)) {
            holder.binding.root.visibility = View.INVISIBLE
        } else {
            holder.binding.root.visibility = View.VISIBLE
        }


    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MyViewHolder(var binding: PlaylistItemBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(playlistItem: DtPlaylistItem,position : Int) {
            // Generate a random color
            // A new color is picked on every bind, so a row's color changes when it is rebound,
            // and the item's colorCode is overwritten.
            val color = Color.argb(
                255,
                Random.nextInt(256),
                Random.nextInt(256),
                Random.nextInt(256)
            )

            playlistItem.colorCode = color;

            val name = playlistItem.playListName.toString()
            // An empty name falls back to 'P'.
            val letter = if (name != "") name[0] else 'P'
            binding.tvletter.text = letter.toString().replaceFirstChar { it.uppercase() }
            binding.tvplaylistname.text = playlistItem.playListName
            // Compares the text form of trackCount, so 1 gives "1 Track" and 3 gives "3 Tracks".
            if(playlistItem.trackCount.toString() == "1")
                binding.tvtrackcount.text = playlistItem.trackCount.toString() + " Track"
            else
                binding.tvtrackcount.text = playlistItem.trackCount.toString() + " Tracks"

            // For accessLevel "2", the count text gets the share suffix with lInkUID, for example
            // "3 Tracks • Share with X".
            if(playlistItem.accessLevel == "2")
                binding.tvtrackcount.text = binding.tvtrackcount.text.toString() + " • Share with " + playlistItem.lInkUID.toString()

            // The position is captured at bind time, so it stays out of date if rows move without
            // a rebind.
            binding.imageView6.setOnClickListener(object:View.OnClickListener{
                override fun onClick(view: View?) {
                    clickListener!!.onMenuItemClick(position,playlistItem)
                }
            })

            binding.root.setOnClickListener(object:View.OnClickListener{
                override fun onClick(view: View?) {
                    clickListener!!.onItemClick(position,playlistItem)
                }
            })

        }






    }

    interface ClickListener {
        fun onItemClick(position: Int, playlistItem: DtPlaylistItem)
        fun onMenuItemClick(position: Int, playlistItem: DtPlaylistItem)
    }
}
