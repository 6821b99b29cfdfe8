/*
 * Shows DtBooksItem rows in a RecyclerView, each with a cover image or a coloured initial letter,
 * plus the title and author name. Callers fill the shared items list with setListData or
 * clearListData and then notify the adapter themselves, except for addDummyItem, which notifies on
 * its own. Each view holder loads its cover with Glide using the adapter's shared requestOptions.
 * A tap is passed to the ClickListener registered with setiemClickListener, which must be set
 * before any row is tapped. onBindViewHolder hides the final two rows.
 */
package com.calrovex.bookgangaaudioreader.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.databinding.FreebookItemBinding
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils

class FreeBookAdapter : RecyclerView.Adapter<FreeBookAdapter.MyViewHolder>() {
    private var clickListener : ClickListener? = null
    var items:ArrayList<DtBooksItem> = ArrayList()
        /**
         * Built once in init, so every row shares the same placeholder and error drawable while
         * Glide loads or when it fails.
         */
        val requestOptions: RequestOptions

    init {
        requestOptions = RequestOptions()
        requestOptions.placeholder(R.drawable.def_movie)
        requestOptions.error(R.drawable.def_movie)
    }

    /**
     * Returns the live items list, not a copy, so changes made through it alter what the adapter
     * shows.
     */
    val listData: ArrayList<DtBooksItem> get() {
        return items
    }

    /**
     * Appends to the current rows rather than replacing them and does not notify, so the caller
     * must call a notify method before the list redraws.
     */
    fun setListData(itemsarr: ArrayList<DtBooksItem>) {
        items.addAll(itemsarr)
    }

    fun clearListData() {
        items.clear()
    }

    /**
     * Repeats the last item twice and then notifies; on an empty list the index items.size-1 is -1
     * and the lookup throws.
     */
    fun addDummyItem(){
        var item = items[items.size-1]
        items.add(item)
        items.add(item)
        notifyDataSetChanged()
    }

    fun setiemClickListener(clickListener: ClickListener) {
        this.clickListener  = clickListener
    }

    fun interface ClickListener {
        fun onItemClick(position: Int, dtBooksItem: DtBooksItem)
    }

        inner class MyViewHolder(var binding: FreebookItemBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {
            fun bind(dtBooksItem: DtBooksItem, position: Int) {
                // The image path is joined to the fixed base URL from ConnectivityUtils, and it is
                // used only when smallImageURL is not empty.
                var imgurl = ConnectivityUtils.ImgUrl + dtBooksItem.smallImageURL
                println("imgurl adapter= $imgurl")
                // A colorCode of 1 marks an item that has no colour yet; it is replaced by a
                // random opaque colour, e.g. argb(255, 40, 200, 90), and written back to the item,
                // so that item keeps the same colour on later binds.
                if(dtBooksItem.colorCode==1) {
                    dtBooksItem.colorCode = Color.argb(255, (0..255).random(), (0..255).random(), (0..255).random())
                }

                // With no cover, the row shows the title's first character on a circle tinted with
                // colorCode, or 'A' when the title is empty; e.g. a title of "river" shows "R".
                if (dtBooksItem.smallImageURL==""){
                    var text = dtBooksItem.nativeBookTitle.toString()
                    var firstch = 'A'
                    if (text!=""){
                        firstch = text[0]
                    }
                    binding.tvnoImg.text = firstch.toString().capitalize()
                    binding.tvnoImg.backgroundTintList = ColorStateList.valueOf(dtBooksItem.colorCode)
                    binding.ivbook.visibility = View.INVISIBLE
                    binding.tvnoImg.visibility = View.VISIBLE
                }else{
                    Glide.with(context)
                        .load(imgurl)
                        .apply(requestOptions)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivbook)
                    // Visibility is set both ways in each branch because a recycled holder may
                    // still carry the other branch's state.
                    binding.tvnoImg.visibility = View.INVISIBLE
                    binding.ivbook.visibility = View.VISIBLE
                }


                binding.tvauthor.text = dtBooksItem.nativeBookTitle
                binding.tvvoice.text = dtBooksItem.nativeAuthorName

                if (dtBooksItem.nativeAuthorName=="" ){

                }
                if (dtBooksItem.nativeArtistName=="" ){

                }

                // The position is captured at bind time, and clickListener must already be set or
                // the !! throws.
                binding.root.setOnClickListener {
                    clickListener!!.onItemClick(position,dtBooksItem)
                }
            }
    }

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val freeBookBinding: FreebookItemBinding = FreebookItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return MyViewHolder(
            freeBookBinding, parent.context)
    }

    /**
     * Both branches set visibility, so a recycled holder that was hidden is shown again when it
     * moves to a normal position.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(items[position], position)

        // The last two rows are the placeholder copies added by addDummyItem
        if (position==items.size-1 || position==items.size-2) {
            holder.binding.root.visibility = View.INVISIBLE
        }else{
            holder.binding.root.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
