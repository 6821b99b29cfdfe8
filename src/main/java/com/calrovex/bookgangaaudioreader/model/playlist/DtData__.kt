/*
 * Wraps a nullable list of nullable track items bound from the JSON key "dtTracks" and parcels it
 * with the same flag, count and per-item flag layout as the playlist wrappers; each present item
 * is handed to DtTracksItem's own parcel code.
 */
package com.calrovex.bookgangaaudioreader.model.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DtData__(

	@SerializedName("dtTracks")
	val dtTracks: List<DtTracksItem?>? = null
) : Parcelable {
	constructor(parcel: Parcel) : this(
		// presence flag, then the count, then a presence flag before each item
		if (parcel.readInt() != 0) {
			val size = parcel.readInt()
			val list = ArrayList<DtTracksItem?>(size)
			// A 0 flag yields a null slot without consuming any item data, so the next flag is
			// read right after it.
			repeat(size) {
				list.add(if (parcel.readInt() != 0) DtTracksItem.CREATOR.createFromParcel(parcel) else null)
			}
			list
		} else null
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val tracks = dtTracks
		if (tracks != null) {
			parcel.writeInt(1)
			parcel.writeInt(tracks.size)
			for (item in tracks) {
				if (item != null) {
					parcel.writeInt(1)
					item.writeToParcel(parcel, 0)
				} else {
					parcel.writeInt(0)
				}
			}
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DtData__> {
		override fun createFromParcel(parcel: Parcel): DtData__ {
			return DtData__(parcel)
		}

		override fun newArray(size: Int): Array<DtData__?> {
			return arrayOfNulls(size)
		}
	}
}
