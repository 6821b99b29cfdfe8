/*
 * Overrides two notification control actions. Stop only logs and reports the action as handled
 * without touching the player. Previous jumps to the start of the preceding window when one
 * exists.
 */
package com.calrovex.bookgangaaudioreader.ui.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Log

class NotificationControlDispatcher : DefaultControlDispatcher() {
    override fun dispatchStop(player: Player, reset: Boolean): Boolean {
        Log.e("AudioPlayerService", "Notification stop button clicked")
        return true
    }
    override fun dispatchPrevious(player: Player): Boolean {

        val prevWinIndex = player.previousWindowIndex;
        if (prevWinIndex != C.INDEX_UNSET) {
            player.seekToDefaultPosition(prevWinIndex);
        }
        return true
    }


}
