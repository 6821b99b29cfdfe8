/*
 * Carries a playlist item, its track list, a single-track flag and a track position between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must agree on one
 * field order: the item, the track count, each track, the flag as an int, then the position. The
 * companion CREATOR exposes Creator to the platform.
 */
package com.calrovex.bookgangaaudioreader.ui.player

import android.os.Parcel
import android.os.Parcelable

import com.calrovex.bookgangaaudioreader.model.playlist.DtPlaylistItem
import com.calrovex.bookgangaaudioreader.model.playlist.DtTracksItem

import java.util.ArrayList

data class AudioItemPlaylist(
    var freebookitem : DtPlaylistItem,
    var tracks : ArrayList<DtTracksItem>,
    var isSingleTrackclick : Boolean,
    var trackposition : Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        freebookitem.writeToParcel(parcel, 0)
        // The count goes before the tracks so the reader knows how many records to read back;
        // three tracks write 3 followed by three track records.
        parcel.writeInt(tracks.size)
        for(track in tracks){
            track.writeToParcel(parcel, 0)
        }
        parcel.writeInt(if (isSingleTrackclick) 1 else 0)
        parcel.writeInt(trackposition)
    }
    class Creator : Parcelable.Creator<AudioItemPlaylist> {
        override fun createFromParcel(parcel: Parcel): AudioItemPlaylist {
            val freebookitem = DtPlaylistItem.CREATOR.createFromParcel(parcel)
            val tracksSize = parcel.readInt()
            val tracksList = ArrayList<DtTracksItem>(tracksSize).apply {
                // The range 1..tracksSize is empty when the count is 0, so an empty list reads
                // back with no track records.
                for (i in 1..tracksSize) {
                    add(DtTracksItem.CREATOR.createFromParcel(parcel))
                }
            }
            val singleTrackIndicator = parcel.readInt() != 0
            val tracknumber = parcel.readInt()
            return AudioItemPlaylist(freebookitem, tracksList, singleTrackIndicator,tracknumber)
        }
        override fun newArray(size: Int): Array<AudioItemPlaylist?>  = arrayOfNulls(size)
    }

    /** What a playlist click asks of the player. */
    enum class pHandle { start }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioItemPlaylist> = Creator()
    }
}
