/*
 * Parcelable Gson response wrapper pairing a status string with track data; absent JSON keys leave
 * fields null.
 */
package com.calrovex.bookgangaaudioreader.model.freebooks

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookTracks(

	@field:SerializedName("dtData")
	val dtData: DtDataTracks? = null,

	@field:SerializedName("status")
	val status: String? = null
) :Parcelable
