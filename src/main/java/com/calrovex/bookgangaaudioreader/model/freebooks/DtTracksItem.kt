/*
 * Describes one audio track as Gson reads it, with every server field kept as a nullable string.
 * It also carries a local downloadpath that has no SerializedName and defaults to empty.
 * writeToParcel and the creator move all thirteen strings in one fixed order, so adding or
 * reordering a property means changing both together.
 */
package com.calrovex.bookgangaaudioreader.model.freebooks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DtTracksItem(

	@field:SerializedName("TagVerified")
	val tagVerified: String? = null,

	@field:SerializedName("BookID")
	val bookID: String? = null,

	@field:SerializedName("DisplaySequence")
	val displaySequence: String? = null,

	@field:SerializedName("SampleTrackFileName")
	val sampleTrackFileName: String? = null,

	@field:SerializedName("FileName")
	val fileName: String? = null,

	@field:SerializedName("ArtistName")
	val artistName: String? = null,

	@field:SerializedName("TrackName")
	val trackName: String? = null,

	@field:SerializedName("TrackText")
	val trackText: String? = null,

	@field:SerializedName("SampleTracksCount")
	val sampleTracksCount: String? = null,

	@field:SerializedName("LengthInMinutes")
	val lengthInMinutes: String? = null,

	@field:SerializedName("TrackSize")
	val trackSize: String? = null,

	@field:SerializedName("TrackID")
	val trackID: String? = null,

	var downloadpath: String = ""

): Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(tagVerified)
		dest.writeString(bookID)
		dest.writeString(displaySequence)
		dest.writeString(sampleTrackFileName)
		dest.writeString(fileName)
		dest.writeString(artistName)
		dest.writeString(trackName)
		dest.writeString(trackText)
		dest.writeString(sampleTracksCount)
		dest.writeString(lengthInMinutes)
		dest.writeString(trackSize)
		dest.writeString(trackID)
		// downloadpath goes last, so it is the final value the creator reads back.
		dest.writeString(downloadpath)
	}

	companion object {
		@JvmField
		val CREATOR : Parcelable.Creator<DtTracksItem> = object : Parcelable.Creator<DtTracksItem> {

			override fun createFromParcel(source: Parcel): DtTracksItem {
				// Arguments are positional, so each readString fills the next constructor
				// parameter in the order writeToParcel used. The last one falls back to an empty
				// string because readString returns a nullable String while downloadpath is
				// non-null.
				return DtTracksItem(
						source.readString(),
						source.readString(),
						source.readString(),
						source.readString(),
						source.readString(),
						source.readString(),
						source.readString(),
						source.readString(),
						source.readString(),
						source.readString(),
						source.readString(),
						source.readString(),
						source.readString() ?: ""
				)
			}

			override fun newArray(size: Int): Array<DtTracksItem?> {
				return arrayOfNulls(size)
			}
		}
	}
}
