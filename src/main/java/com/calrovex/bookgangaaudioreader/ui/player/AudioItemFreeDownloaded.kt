/*
 * A Parcelable holder like AudioItemFree, but carrying a list of downloaded tracks. writeToParcel
 * emits the book, a track count, each track in turn, then the flag and position. The companion
 * CREATOR reads the same sequence back into a new ArrayList, so any change to one side must be
 * mirrored in the other.
 */
package com.calrovex.bookgangaaudioreader.ui.player

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.freebooks.DtTracksItem

data class AudioItemFreeDownloaded(
    var freebookitem: DtBooksItem,
    var tracks: ArrayList<DtTracksItem>,
    var isSingleTrackclick:Boolean,
    var trackposition:Int
    ) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

            freebookitem.writeToParcel(parcel,0);
            // The count prefix tells the reader how many track records follow. For two tracks, the
            // parcel holds the book, then 2, then two track records, then the flag and the
            // position.
            parcel.writeInt(tracks.size);
            for(track in tracks)
                track.writeToParcel(parcel,0)

            parcel.writeInt(if(isSingleTrackclick) 1 else 0);
            parcel.writeInt(trackposition);

    }
    companion object CREATOR : Parcelable.Creator<AudioItemFreeDownloaded> {
        override fun createFromParcel(parcel: Parcel): AudioItemFreeDownloaded {
            val freebookitem: DtBooksItem =parcelableCreator<DtBooksItem>().createFromParcel(parcel);
            var ar:ArrayList<DtTracksItem> =ArrayList<DtTracksItem>();
            var tracklistSize=parcel.readInt();
            // An empty list was written as count 0, so this loop runs zero times and the result
            // holds an empty list. Any count of zero or below skips the loop.
            for(i in 0 until tracklistSize)
            {
                ar.add(DtTracksItem.CREATOR.createFromParcel(parcel));
            }
            // These two reads must come after the whole track list, matching the order in
            // writeToParcel.
            val isSingleTrackclick=parcel.readInt()!=0;
            var trackposition=parcel.readInt();
            return AudioItemFreeDownloaded(
                freebookitem,ar,isSingleTrackclick,trackposition
            )
        }

        override fun newArray(size: Int): Array<AudioItemFreeDownloaded?> {
            return arrayOfNulls(size)
        }
    }

}
