/*
 * Holds one playlist row from the server: ten nullable strings bound by Gson to the listed JSON
 * keys, plus colorCode, which defaults to 0. All fields are var, so callers can change them after
 * parsing. The Parcel form is the ten strings followed by one int, read back in the same
 * positional order.
 */
package com.calrovex.bookgangaaudioreader.model.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DtPlaylistItem(

	@SerializedName("CreatedBy")
	var createdBy: String? = null,

	@SerializedName("PlayListId")
	var playListId: String? = null,

	@SerializedName("PlayListName")
	var playListName: String? = null,

	@SerializedName("TrackCount")
	var trackCount: String? = null,

	@SerializedName("CreateDate")
	var createDate: String? = null,

	@SerializedName("LInkUID")
	var lInkUID: String? = null,

	@SerializedName("AccessLevel")
	var accessLevel: String? = null,

    @SerializedName("IsTrackExistsInPlaylist")
    var isTrackExistsInPlaylist: String? = null,

	@SerializedName("FirstName")
	var firstName: String? = null,

	@SerializedName("LastName")
	var lastName: String? = null,

	var colorCode : Int = 0
) : Parcelable {
	/**
	 * Reads are positional and must match writeToParcel exactly; since all ten values are strings,
	 * swapping two readString calls would silently swap field values.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(createdBy)
		parcel.writeString(playListId)
		parcel.writeString(playListName)
		parcel.writeString(trackCount)
		parcel.writeString(createDate)
		parcel.writeString(lInkUID)
		parcel.writeString(accessLevel)
        parcel.writeString(isTrackExistsInPlaylist)
		parcel.writeString(firstName)
		parcel.writeString(lastName)
		// colorCode is written last as an int, matching the final readInt in the Parcel
		// constructor.
		parcel.writeInt(colorCode)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DtPlaylistItem> {
		override fun createFromParcel(parcel: Parcel): DtPlaylistItem {
			return DtPlaylistItem(parcel)
		}

		override fun newArray(size: Int): Array<DtPlaylistItem?> {
			return arrayOfNulls(size)
		}
	}
}
