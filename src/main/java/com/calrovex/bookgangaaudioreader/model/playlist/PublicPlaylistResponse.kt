/*
 * Wraps the public-playlist reply, whose payload arrives under JSON key data rather than dtData
 * yet is stored in a property named dtData of type DtDataP; status is a plain string.
 */
package com.calrovex.bookgangaaudioreader.model.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PublicPlaylistResponse(

	@field:SerializedName("data")
	val dtData: DtDataP? = null,

	@field:SerializedName("status")
	val status: String? = null
	):Parcelable
{
	// Mirrors writeToParcel: a 0 flag means no DtDataP bytes follow, so status is read straight
	// after it.
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) DtDataP.CREATOR.createFromParcel(parcel) else null,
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
		parcel.writeString(status)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<PublicPlaylistResponse> {
		override fun createFromParcel(parcel: Parcel): PublicPlaylistResponse {
			return PublicPlaylistResponse(parcel)
		}

		override fun newArray(size: Int): Array<PublicPlaylistResponse?> {
			return arrayOfNulls(size)
		}
	}

}
