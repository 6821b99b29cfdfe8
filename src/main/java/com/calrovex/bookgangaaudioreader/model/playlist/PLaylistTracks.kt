/*
 * Wraps a playlist-tracks reply: an optional DtData__ payload read from JSON key dtData and a
 * status string, passed between components as a Parcelable.
 */
package com.calrovex.bookgangaaudioreader.model.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PLaylistTracks(

	@field:SerializedName("dtData")
	val dtData__: DtData__? = null,

	@field:SerializedName("status")
	val status: String? = null
):Parcelable
{
	// Reads the int flag first; any nonzero value means DtData__.CREATOR parses the nested fields
	// next, while zero yields null and status is the next string.
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) DtData__.CREATOR.createFromParcel(parcel) else null,
		parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// presence flag, then the nested object's own fields
		val dtData__ = this.dtData__
		if (dtData__ != null) {
			parcel.writeInt(1)
			dtData__.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(status)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<PLaylistTracks> {
		override fun createFromParcel(parcel: Parcel): PLaylistTracks {
			return PLaylistTracks(parcel)
		}

		override fun newArray(size: Int): Array<PLaylistTracks?> {
			return arrayOfNulls(size)
		}
	}
}
