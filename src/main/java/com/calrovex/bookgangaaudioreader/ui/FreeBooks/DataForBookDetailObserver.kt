/*
 * Fills the book detail screen of a BookDetailFragment each time a book item arrives, then starts
 * loading that book's tracks. It copies the book and its free flag into the fragment and its track
 * adapter, and sets the title, author and publisher text. For the cover it either draws a
 * colour-coded placeholder or loads the image through Glide twice: once as a bitmap for the
 * blurred background and once into the cover view. Tracks are requested only when the device is
 * online, and the result is observed by a TracksObserver that keeps this observer so it can reach
 * the same fragment.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.showToast
import kotlin.jvm.internal.Ref

class DataForBookDetailObserver(val f: BookDetailFragment) :
    Observer<DtBooksItem?> {
    override fun onChanged(it: DtBooksItem?) {

        // A null item throws here, so the observed source must only emit non-null books.
        f.book = it!!
        f.fromFreeBooks = it.isFreeBook
        println("it.isFreeBook= " + it.isFreeBook)

        // The adapter's ispaid flag takes the free-book flag unchanged.
        f.tracklistAdapter.ispaid = it.isFreeBook
        f.binding.tvtitle.text = it.nativeBookTitle

        var imgurl = ConnectivityUtils.ImgUrl + it.smallImageURL
        // The downloaded track ids are reloaded from the activity on every emission, before the
        // track list is requested.
        ConnectivityUtils.arr_downloaded_trackids =
            ConnectivityUtils.getDownloadedTrackIds(f.requireActivity())

        println("ConnectivityUtils.arr_downloaded_trackids= " + ConnectivityUtils.arr_downloaded_trackids.size)

        // Only an exactly empty name hides the row; the text is still set below either way.
        if (it.nativeAuthorName.equals(""))
            f.binding.tvauthor.visibility = View.GONE

        if (it.nativePublicationName.equals(""))
            f.binding.tvartist.visibility = View.GONE

        f.binding.tvauthor.text = it.nativeAuthorName
        f.binding.tvartist.text = it.nativePublicationName

        // An empty holder handed to BackgroundBlurTarget along with the fragment.
        val bookCoverBitmap = Ref.ObjectRef<Bitmap>()
        // Hidden first; the no-image branch or BackgroundBlurTarget makes it visible again.
        f.binding.backgroundBlurImageView.visibility = View.INVISIBLE
        // With no cover path, the title text stands in for the cover, tinted with the book's
        // colour code.
        if (it.smallImageURL.toString() == "") {
            f.binding.backgroundBlurImageView.setImageDrawable(null)
            f.binding.imageView5.visibility = View.GONE

            f.binding.tvnoImg.text = it.nativeBookTitle

            f.binding.tvnoImg.backgroundTintList =
                ColorStateList.valueOf(
                    it.colorCode
                )
            f.binding.tvnoImg.visibility = View.VISIBLE

            // A vertical gradient from the book's colour down to black takes the place of the
            // blurred cover.
            val backgroundNormal = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    it.colorCode,
                    Color.BLACK
                )
            )
            backgroundNormal.cornerRadius = 0f
            backgroundNormal.level = 8
            f.binding.backgroundBlurImageView.background = backgroundNormal
            f.binding.backgroundBlurImageView.visibility = View.VISIBLE
        } else {
            f.binding.tvnoImg.visibility = View.GONE
            f.binding.imageView5.visibility = View.VISIBLE

            println("imgurl detail= " + imgurl)

            // The cover bitmap feeds the blurred background behind the page
            Glide.with(f.requireActivity()).asBitmap().load(imgurl)
                .into(BackgroundBlurTarget(f, bookCoverBitmap))


            Glide.with(f.requireActivity()).load(imgurl).apply(f.requestOptions)
                .into(f.binding.imageView5)
        }

        if (ConnectivityUtils.isInternetConnected(f.requireContext()))
            // The book id goes in as text with the fixed action name, key and credentials;
            // observing with viewLifecycleOwner stops updates once the fragment's view is
            // destroyed.
            f.viewModel.getBookTracks(
                "GET_TRACK_LIST_FOR_BOOK", ConnectivityUtils.ActKey, it.bookId.toString(),
                ConnectivityUtils.username, ConnectivityUtils.Password
            ).observe(f.viewLifecycleOwner, TracksObserver(this))
        else showToast(f.requireActivity(), f.resources.getString(R.string.internet_msg))

    }
}
