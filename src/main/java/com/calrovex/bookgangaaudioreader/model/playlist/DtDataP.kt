/*
 * Carries the same nullable playlist-item list as DtData, but Gson binds it from the JSON key
 * "Playlist" while the property keeps the name dtPlaylist; its Parcel form uses the same
 * presence-flag layout.
 */
package com.calrovex.bookgangaaudioreader.model.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DtDataP(

	@SerializedName("Playlist")
	val dtPlaylist: List<DtPlaylistItem?>? = null
) : Parcelable {
	constructor(parcel: Parcel) : this(
		// presence flag, then the count, then a presence flag before each item
		if (parcel.readInt() != 0) {
			val size = parcel.readInt()
			// The capacity comes straight from the parcel, so reading must start exactly where
			// writeToParcel began or this count is misread.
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
			parcel.writeInt(playlist.size)
			for (item in playlist) {
				if (item != null) {
					parcel.writeInt(1)
					// Items are written inline with no class name, so reading them back depends on
					// DtPlaylistItem.CREATOR using the same field order.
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

	companion object CREATOR : Parcelable.Creator<DtDataP> {
		override fun createFromParcel(parcel: Parcel): DtDataP {
			return DtDataP(parcel)
		}

		override fun newArray(size: Int): Array<DtDataP?> {
			return arrayOfNulls(size)
		}
	}
}
