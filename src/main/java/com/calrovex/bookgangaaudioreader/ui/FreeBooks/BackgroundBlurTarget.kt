/*
 * Glide target that stores the loaded bitmap in a mutable box the caller also holds, then draws a
 * blurred copy into the fragment's background image view and shows it. If the load fails, a
 * bundled drawable is decoded instead and blurred the same way, so the background is filled either
 * way.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calrovex.bookgangaaudioreader.R

import jp.wasabeef.blurry.Blurry

import kotlin.jvm.internal.Ref

class BackgroundBlurTarget(
    private val fragment: BookDetailFragment,
    private val bitmap: Ref.ObjectRef<Bitmap>
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Written into the shared box so the caller can reuse the same bitmap after the load.
        bitmap.element = resource
        Blurry.with(fragment.context).from(bitmap.element)
            .into(fragment.binding.backgroundBlurImageView)
        fragment.binding.backgroundBlurImageView.setVisibility(View.VISIBLE)
    }

    /**
     * Left empty, so the blurred background stays as it is when Glide clears this target.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        bitmap.element = BitmapFactory.decodeResource(fragment.context!!.resources, R.drawable.def_movie)
        Blurry.with(fragment.context).from(bitmap.element)
            .into(fragment.binding.backgroundBlurImageView)
        fragment.binding.backgroundBlurImageView.setVisibility(View.VISIBLE)
    }
}
