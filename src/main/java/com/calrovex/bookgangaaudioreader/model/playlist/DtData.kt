/*
 * Holds the nullable list of nullable playlist items that Gson fills from the "dtPlaylist" key,
 * and moves it through an Android Parcel. writeToParcel and the Parcel constructor must write and
 * read the same ints in the same order.
 */
package com.calrovex.bookgangaaudioreader.model.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DtData(

	@SerializedName("dtPlaylist")
	val dtPlaylist: List<DtPlaylistItem?>? = null
) : Parcelable {
	constructor(parcel: Parcel) : this(
		// presence flag, then the count, then a presence flag before each item
		if (parcel.readInt() != 0) {
			val size = parcel.readInt()
			val list = ArrayList<DtPlaylistItem?>(size)
			repeat(size) {
				list.add(if (parcel.readInt() != 0) DtPlaylistItem.CREATOR.createFromParcel(parcel) else null)
			}
			list
		} else null
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val playlist = dtPlaylist
		if (playlist != null) {
			parcel.writeInt(1)
			// For example, a list [a, null] writes 1, 2, 1, then a's fields, then 0; an empty list
			// writes 1, 0, so it reads back as an empty list rather than null.
			parcel.writeInt(playlist.size)
			for (item in playlist) {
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

	companion object CREATOR : Parcelable.Creator<DtData> {
		override fun createFromParcel(parcel: Parcel): DtData {
			return DtData(parcel)
		}

		override fun newArray(size: Int): Array<DtData?> {
			return arrayOfNulls(size)
		}
	}
}
