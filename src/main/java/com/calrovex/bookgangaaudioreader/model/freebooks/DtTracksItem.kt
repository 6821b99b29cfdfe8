package com.calrovex.bookgangaaudioreader.model.freebooks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DtTracksItem(

	@field:SerializedName("TagVerified")
	val TagVerified: String? = null,

	@field:SerializedName("BookID")
	val BookID: String? = null,

	@field:SerializedName("DisplaySequence")
	val DisplaySequence: String? = null,

	@field:SerializedName("SampleTrackFileName")
	val SampleTrackFileName: String? = null,

	@field:SerializedName("FileName")
	val FileName: String? = null,

	@field:SerializedName("ArtistName")
	val ArtistName: String? = null,

	@field:SerializedName("TrackName")
	val TrackName: String? = null,

	@field:SerializedName("TrackText")
	val TrackText: String? = null,

	@field:SerializedName("SampleTracksCount")
	val SampleTracksCount: String? = null,

	@field:SerializedName("LengthInMinutes")
	val LengthInMinutes: String? = null,

	@field:SerializedName("TrackSize")
	val TrackSize: String? = null,

	@field:SerializedName("TrackID")
	val TrackID: String? = null,

	var downloadpath: String = ""

): Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(TagVerified)
		dest.writeString(BookID)
		dest.writeString(DisplaySequence)
		dest.writeString(SampleTrackFileName)
		dest.writeString(FileName)
		dest.writeString(ArtistName)
		dest.writeString(TrackName)
		dest.writeString(TrackText)
		dest.writeString(SampleTracksCount)
		dest.writeString(LengthInMinutes)
		dest.writeString(TrackSize)
		dest.writeString(TrackID)
		dest.writeString(downloadpath)
	}

	companion object {
		@JvmField
		val CREATOR : Parcelable.Creator<DtTracksItem> = object : Parcelable.Creator<DtTracksItem> {

			override fun createFromParcel(source: Parcel): DtTracksItem {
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
						source.readString()
				)
			}

			override fun newArray(size: Int): Array<DtTracksItem?> {
				return arrayOfNulls(size)
			}
		}
	}
}
