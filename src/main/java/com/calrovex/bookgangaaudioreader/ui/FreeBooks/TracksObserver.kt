/*
 * Applies each state of a book's track-list request to the detail fragment, which it reaches
 * through the owning DataForBookDetailObserver. Loading disables play and veils the list. Success
 * stores the tracks, refills the adapter, unveils the list, re-enables play and sets the state of
 * the download option. An error unveils the list, keeps play disabled and shows a toast.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.view.View
import androidx.lifecycle.Observer
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.model.freebooks.BookTracks
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.Resource
import com.calrovex.bookgangaaudioreader.utils.Status
import com.calrovex.bookgangaaudioreader.utils.showToast

class TracksObserver(private val owner : DataForBookDetailObserver) : Observer<Resource<BookTracks>> {

    override fun onChanged(it: Resource<BookTracks>) {
        when (it.status) {
            //on loading
            Status.LOADING -> {
                owner.f.binding.btplayonline.isEnabled = false
                owner.f.binding.recyclerview.veil()
            }
            //on sucess
            Status.SUCCESS -> {
                // Success requires both data and dtData to be non-null; otherwise this throws.
                owner.f.dtDataTracks = it.data!!.dtData!!

                owner.f.tracklistAdapter.listData.clear()
                // dtTracks is cast to ArrayList, so any other list type throws ClassCastException.
                owner.f.tracklistAdapter.setListData(it.data!!.dtData!!.dtTracks as ArrayList<DtTracksItem>)
                owner.f.tracklistAdapter.notifyDataSetChanged()

                owner.f.binding.recyclerview.unVeil()
                owner.f.binding.btplayonline.isEnabled = true

                owner.f.binding.ivplaylisoption.setImageDrawable(owner.f.requireActivity().getDrawable(R.drawable.ic_download))


                owner.f.binding.ivplaylisoption.visibility = View.VISIBLE
                // The option is dimmed when every listed track of this book is already downloaded.
                // For example, 5 of 5 downloaded gives disabled at alpha 0.2, while 3 of 5 gives
                // enabled at full alpha.
                if(ConnectivityUtils.getNoOfTracksDownloadedFromBookId(owner.f.requireActivity(), owner.f.book.bookId.toString()) == owner.f.tracklistAdapter.listData.size){
                    owner.f.binding.ivplaylisoption.isEnabled = false
                    owner.f.binding.ivplaylisoption.alpha = 0.2f
                }else{
                    owner.f.binding.ivplaylisoption.isEnabled = true
                    owner.f.binding.ivplaylisoption.alpha = 1.0f
                }
            }            //on failure
            Status.ERROR -> {
                // Play stays disabled after a failure until a later success enables it.
                owner.f.binding.btplayonline.isEnabled = false

                owner.f.binding.recyclerview.unVeil()
                showToast(owner.f.requireActivity(), "Something went wrong")
            }
        }
    }

}
