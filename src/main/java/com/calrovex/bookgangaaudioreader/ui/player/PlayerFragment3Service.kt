/*
 * Runs an ExoPlayer instance inside a service and ties its lifetime to a media notification.
 * startPlayer creates the player and notification manager lazily, either from onStartCommand or
 * from getplayerInstance called through the LocalBinder. onCreate stores a static reference in
 * ConnectivityUtils and onDestroy clears it, so other code can reach the running service. Posting
 * the notification promotes the service to the foreground. Cancelling the notification or removing
 * the task stops the service, and onDestroy then releases the player.
 */
package com.calrovex.bookgangaaudioreader.ui.player

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.Log
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils

class PlayerFragment3Service : Service() {

    private var player: SimpleExoPlayer? = null
    private var playerNotificationManager: PlayerNotificationManager? = null
    private val mBinder: IBinder = LocalBinder()
    lateinit var playbackStateListener : PlaybackStateListener
    /**
     * Updated with the id of each notification the manager posts or cancels.
     */
    var notiicationidToStopForeground : Int = 0



    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    companion object {
        /**
         * Returns null before onCreate and after onDestroy.
         */
        fun getInstance(): PlayerFragment3Service? =  ConnectivityUtils.mInstance
    }

    inner class LocalBinder : Binder() {
        fun getService(): PlayerFragment3Service? {
            // Return this instance so clients can call public methods
            return this@PlayerFragment3Service
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        println("SERVICE$$ PlayerFragment3Service= onStartCommand")
        // The null check keeps repeated start commands from building a second player.
        if (player == null) {
            startPlayer()
        }
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again and rebuilds the player through the check above.
        return START_STICKY
    }
    override fun onCreate() {
        println("SERVICE$$ PlayerFragment3Service= onCreate")
        super.onCreate()
        ConnectivityUtils.mInstance =  this
    }


    override fun onDestroy() {
        println("on destroy service")
        releasePlayer()
        ConnectivityUtils.mInstance =  null
        super.onDestroy()
    }


    private fun releasePlayer() {
        if(player != null) {
            // The notification manager is detached first so it stops reading from a player that is
            // about to be released.
            playerNotificationManager!!.setPlayer(null)
            player!!.release()
            player = null
        }
    }

    /**
     * Lets a bound client get the player even before any start command has arrived, creating it on
     * the first call.
     */
    fun getplayerInstance() : SimpleExoPlayer?{
        if(player == null)
            startPlayer()
        return player
    }

    private fun startPlayer() {
        val context = this

         player =  SimpleExoPlayer.Builder(context).build()

        // Playback stops at the end of the queue instead of looping.
        player!!.setRepeatMode(Player.REPEAT_MODE_OFF)



        playerNotificationManager = PlayerNotificationManager.createWithNotificationChannel(
            context,
            ConnectivityUtils.PLAYBACK_CHANNEL_ID,
            R.string.playback_channel_name,
            ConnectivityUtils.PLAYBACK_NOTIFICATION_ID,
            NotificationDescriptionAdapter(
                context
            ),
            object : PlayerNotificationManager.NotificationListener {
                override fun onNotificationPosted(notificationId: Int,notification: Notification, isOngoingNotification : Boolean
                ) {
                    notiicationidToStopForeground =  notificationId
                    // Promoting the service with the notification's own id keeps the notification
                    // and the foreground state in step.
                    startForeground(notificationId, notification)
                }

                override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                    notiicationidToStopForeground =  notificationId
                    // Dismissing or cancelling the notification ends the service, and onDestroy
                    // then releases the player.
                    stopSelf()


                }
            }
        )

        playerNotificationManager!!.setPlayer(player)
        playbackStateListener = PlaybackStateListener()
        playerNotificationManager!!.setUseStopAction(true)
        // Notification buttons go through NotificationControlDispatcher, so the stop button does
        // not stop playback.
        playerNotificationManager!!.setControlDispatcher(NotificationControlDispatcher())
        player!!.addListener(playbackStateListener)


    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Swiping the app away from recents also stops the service.
        stopSelf()
    }





    inner class PlaybackStateListener : Player.EventListener {

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int){
            super.onMediaItemTransition(mediaItem, reason)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            println("onIsPlayingChanged= "+isPlaying)
        }



        /**
         * Logs a message chosen from both playWhenReady and the new state, then the state's name;
         * STATE_ENDED falls into the else branch of the when.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {

            if (player!!.playWhenReady && playbackState == Player.STATE_READY) {
                // media actually playing
                println("@@@@ media actually playing")
            } else if (player!!.playWhenReady) {
                // might be idle (plays after prepare()), buffering (plays when data available) or ended (plays when seek away from end)
                println("@@@@ might be idle (plays after prepare() buffering (plays when data available)  or ended (plays when seek away from end)");
            } else {
                // player paused in any state
                println("@@@@ player paused in any state")
            }

            val stateString: String
            when (playbackState) {
                Player.STATE_IDLE -> stateString = "ExoPlayer.STATE_IDLE      -"
                Player.STATE_BUFFERING -> stateString = "ExoPlayer.STATE_BUFFERING -"
                Player.STATE_READY -> stateString = "ExoPlayer.STATE_READY     -"
                else -> stateString = "UNKNOWN_STATE             -"
            }
            Log.d("exoplayer", "changed state to " + stateString)
        }
    }

    inner class customAction : PlayerNotificationManager.CustomActionReceiver {
        override fun createCustomActions(
            context: Context,
            instanceId: Int
        ): MutableMap<String, NotificationCompat.Action> {
            // The icon is looked up by resource name at runtime; getIdentifier returns 0 when no
            // drawable with that name exists.
            val clearIconAction = NotificationCompat.Action(
                context.resources.getIdentifier("music_clear", "drawable", context.packageName),
                "closeBar",
                null
            )
            // The key "closeBar" must match the name returned by getCustomActions for the action
            // to be shown.
            var actionMap: MutableMap<String, NotificationCompat.Action> = HashMap()
            actionMap.put("closeBar", clearIconAction)



            return actionMap
        }

        override fun getCustomActions(player: Player): MutableList<String> {
            val custActList: MutableList<String> = ArrayList()
            custActList.add("closeBar")
            return custActList
        }

        /**
         * Only logs the action name; nothing changes in playback.
         */
        override fun onCustomAction(player: Player, action: String, intent: Intent) {
            Log.e("onCustomAction", "action: $action")

        }
    }

}
