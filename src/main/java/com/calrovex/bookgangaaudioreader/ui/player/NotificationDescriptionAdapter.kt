/*
 * Supplies the media notification with the title, text, tap intent and artwork of the player's
 * current item. Title and text come from the item's metadata, and the tap intent reopens
 * MainActivity. Glide fetches the artwork from a URL embedded in the metadata description. Each
 * method dereferences currentMediaItem with !!, so a current item must exist whenever the
 * notification asks for content.
 */
package com.calrovex.bookgangaaudioreader.ui.player

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils

class NotificationDescriptionAdapter(private val context:Context) :
    PlayerNotificationManager.MediaDescriptionAdapter {

    override fun getCurrentContentTitle(player: Player): String {

        println("player.contentPosition  getCurrentContentTitle = "+player.currentMediaItem!!.mediaId)

        // parseInt throws NumberFormatException unless mediaId is a decimal integer, so every item
        // given to the player needs a numeric media id.
        val pos =   Integer.parseInt( player.currentMediaItem!!.mediaId)
        println("player.contentPosition  getCurrentContentTitle = "+player.currentMediaItem!!.mediaId)


        // String templating turns a null title into the text "null" rather than failing.
        return "${player.currentMediaItem!!.mediaMetadata.title}"
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {

        println("player.contentPosition  createCurrentContentIntent = "+player.currentMediaItem!!.mediaId)

        val intent = Intent(context, MainActivity::class.java)
        val bundle = Bundle()
        intent.putExtra(ConnectivityUtils.BUNDLE_KEY, bundle)


        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
        // extras each time the notification refreshes.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override fun getCurrentContentText(player: Player): String {
        println("player.contentPosition  getCurrentContentText = "+player.currentMediaItem!!.mediaId)

        println("player.contentPosition  getCurrentContentText = "+player.currentMediaItem!!.mediaId)
        val pos =   Integer.parseInt( player.currentMediaItem!!.mediaId)
        println("player.contentPosition  getCurrentContentTitle = "+player.currentMediaItem!!.mediaId)


        return "${player.currentMediaItem!!.mediaMetadata.artist}"
    }

    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
        var bitmap : Bitmap? = null
          // With "Book:#:cover.jpg" the URL becomes "cover.jpg"; with no marker, lastIndexOf gives
          // -1 and the URL is everything from index 2 on.
          val str :String = "${player.currentMediaItem!!.mediaMetadata.description}"
        // the image url follows the last ":#:" marker in the description
        val url = str.substring(str.lastIndexOf(":#:")+3,str.length)

            val pos =   Integer.parseInt( player.currentMediaItem!!.mediaId)


            println("img url notificatione = "+url)
            Glide.with(context)
                .asBitmap()
                .load(url)
                    .into(object : CustomTarget<Bitmap>(){
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            println("img url notificatione img loaded on resorce rady")
                             bitmap = resource
                            // The artwork is scaled to a fixed 300 by 300 pixels, with filtering
                            // off, before it reaches the notification.
                            bitmap = Bitmap.createScaledBitmap(bitmap!!, 300, 300, false)
                            // The load finishes after this method has returned, so the artwork
                            // reaches the notification through the callback.
                            callback.onBitmap(bitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                    });


        // The result is whatever the target has set by the time into() returns; otherwise the
        // notification has no artwork until the callback fires.
        return bitmap
        }

}
