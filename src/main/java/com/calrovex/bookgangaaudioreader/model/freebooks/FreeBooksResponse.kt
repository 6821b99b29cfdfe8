/*
 * Top-level response with a status string and an optional DtData. It is parcelled as a presence
 * flag, then the nested data when the flag is 1, then the status.
 */
package com.calrovex.bookgangaaudioreader.model.freebooks

import android.os.Parcel
import android.os.Parcelable

data class FreeBooksResponse(
	val dtData: DtData? = null,
	val status: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if(dtData != null) {
			dest.writeInt(1)
			dtData.writeToParcel(dest, 0)
		} else {
			dest.writeInt(0)
		}
		dest.writeString(status)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FreeBooksResponse> = object : Parcelable.Creator<FreeBooksResponse> {

			override fun createFromParcel(source: Parcel): FreeBooksResponse {
				return FreeBooksResponse(
						if (source.readInt() != 0) {
							DtData.CREATOR.createFromParcel(source)
						} else {
							null
						},
						source.readString()
				)
			}

			override fun newArray(size: Int): Array<FreeBooksResponse?> {
				return arrayOfNulls(size)
			}
		}
	}
}
