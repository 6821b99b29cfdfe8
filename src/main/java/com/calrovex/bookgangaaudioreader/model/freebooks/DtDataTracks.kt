/*
 * Holds a book's track list and two base path strings under the names Gson expects, and copies
 * them through a Parcel. Fields are written as original path, list, then sample path, and the
 * creator must read them in that same order or every later value shifts.
 */
package com.calrovex.bookgangaaudioreader.model.freebooks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DtDataTracks(

	@field:SerializedName("OriginalTrackBasePath")
	val originalTrackBasePath: String? = null,

	@field:SerializedName("dtTracks")
	val dtTracks: List<DtTracksItem>? = null,

	@field:SerializedName("SampleTrackBasePath")
	val sampleTrackBasePath: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(originalTrackBasePath)
		if(dtTracks != null) {
			dest.writeInt(1)
			dest.writeInt(dtTracks.size)
			// Unlike DtData, entries get no per-item null flag, because the list type does not
			// allow nulls. Each item writes its fields inline.
			for(item in dtTracks) {
				item.writeToParcel(dest, 0)
			}
		} else {
			dest.writeInt(0)
		}
		dest.writeString(sampleTrackBasePath)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DtDataTracks> = object : Parcelable.Creator<DtDataTracks> {

			override fun createFromParcel(source: Parcel): DtDataTracks {
				return DtDataTracks(
						source.readString(),
						if (source.readInt() != 0) {
							val size = source.readInt()
							val b = ArrayList<DtTracksItem>(size)
							for(i in 0 until size) {
								val item = DtTracksItem.CREATOR.createFromParcel(source)
								b += item
							}
							b
						} else {
							null
						},
						source.readString()
				)
			}

			override fun newArray(size: Int): Array<DtDataTracks?> {
				return arrayOfNulls(size)
			}
		}
	}
}
