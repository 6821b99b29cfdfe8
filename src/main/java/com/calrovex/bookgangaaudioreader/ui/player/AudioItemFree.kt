/*
 * Bundles a free book, its track data, whether a single track was tapped, and a track position, so
 * that all four can travel together as one Parcelable. writeToParcel writes the four fields in a
 * fixed order, and the Parcel constructor reads them back in the same order, so the two must
 * always change together.
 */
package com.calrovex.bookgangaaudioreader.ui.player

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.model.freebooks.DtDataTracks

data class AudioItemFree(
    var freebookitem: DtBooksItem,
    var tracks: DtDataTracks,
    var isSingleTrackclick:Boolean,
    var trackposition:Int
    ) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcelableCreator<DtBooksItem>().createFromParcel(parcel),
        DtDataTracks.CREATOR.createFromParcel(parcel),
        parcel.readInt()!=0,
        parcel.readInt()
    ) {
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

            // The nested objects are written with no length or type marker. Reading back depends
            // on each creator consuming exactly what its own writeToParcel produced.
            freebookitem.writeToParcel(parcel,0);
            tracks.writeToParcel(parcel,0);
            // The flag is stored as 1 or 0; on reading, any non-zero int becomes true.
            parcel.writeInt(if(isSingleTrackclick) 1 else 0);
            parcel.writeInt(trackposition);

    }
    companion object CREATOR : Parcelable.Creator<AudioItemFree> {
        override fun createFromParcel(parcel: Parcel): AudioItemFree {
            return AudioItemFree(parcel);
        }

        override fun newArray(size: Int): Array<AudioItemFree?> {
            return arrayOfNulls(size)
        }
    }

}
