/*
 * Wraps a playlist reply holding an optional DtData under JSON key dtData and a status string, and
 * carries it through a Parcel as flag, then payload, then status.
 */
package com.calrovex.bookgangaaudioreader.model.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlaylistResponse(

	@field:SerializedName("dtData")
	val dtData: DtData? = null,

	@field:SerializedName("status")
	val status: String? = null
	):Parcelable
{
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) DtData.CREATOR.createFromParcel(parcel) else null,
		parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// presence flag, then the nested object's own fields
		val dtData = this.dtData
		if (dtData != null) {
			parcel.writeInt(1)
			dtData.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
		// Status goes last whether or not the payload was written, so the constructor can always
		// read it after the flag branch.
		parcel.writeString(status)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<PlaylistResponse> {
		override fun createFromParcel(parcel: Parcel): PlaylistResponse {
			return PlaylistResponse(parcel)
		}

		override fun newArray(size: Int): Array<PlaylistResponse?> {
			return arrayOfNulls(size)
		}
	}

}
