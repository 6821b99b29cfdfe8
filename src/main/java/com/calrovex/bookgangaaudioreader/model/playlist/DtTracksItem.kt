/*
 * Holds one playlist track as parsed by Gson, with every server field kept as a nullable string,
 * plus a locally set download path that starts empty and can be reassigned. It also implements
 * Parcelable: writeToParcel writes the fourteen values in declaration order, the Parcel
 * constructor reads them back in that same order, and CREATOR is the entry Android uses to rebuild
 * items.
 */
package com.calrovex.bookgangaaudioreader.model.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DtTracksItem(

	@field:SerializedName("TrackSequence")
	val trackSequence: String? = null,

	@field:SerializedName("BookID")
	val bookID: String? = null,

	@field:SerializedName("AddedOn")
	val addedOn: String? = null,

	@field:SerializedName("FileName")
	val fileName: String? = null,

	@field:SerializedName("ArtistName")
	val artistName: String? = null,

	@field:SerializedName("PlayListId")
	val playListId: String? = null,

	@field:SerializedName("TrackName")
	val trackName: String? = null,

	@field:SerializedName("TrackText")
	val trackText: String? = null,

	@field:SerializedName("PlayListName")
	val playListName: String? = null,

	@field:SerializedName("LengthInMinutes")
	val lengthInMinutes: String? = null,

	@field:SerializedName("TrackSize")
	val trackSize: String? = null,

	@field:SerializedName("TrackId")
	val trackId: String? = null,

	@field:SerializedName("TrackType")
	val trackType: String? = null,
	var downloadpath:String = ""


):Parcelable
{
	/** True when the server holds the track's audio file, so the track can be streamed. */
	val isNetworkTrack: Boolean
		get() = !fileName.isNullOrEmpty()

	// Reads the strings in exactly the order writeToParcel wrote them; only the last one uses !!
	// because downloadpath is non-null, and writeToParcel always writes it as a string.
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
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()!!) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(trackSequence)
		parcel.writeString(bookID)
		parcel.writeString(addedOn)
		parcel.writeString(fileName)
		parcel.writeString(artistName)
		parcel.writeString(playListId)
		parcel.writeString(trackName)
		parcel.writeString(trackText)
		parcel.writeString(playListName)
		parcel.writeString(lengthInMinutes)
		parcel.writeString(trackSize)
		parcel.writeString(trackId)
		parcel.writeString(trackType)
		// Kept last to match the constructor; adding a field anywhere else would shift every later
		// read.
		parcel.writeString(downloadpath)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DtTracksItem> {
		override fun createFromParcel(parcel: Parcel): DtTracksItem {
			return DtTracksItem(parcel)
		}

		/**
		 * Returns a sized array of nulls for the framework to fill.
		 */
		override fun newArray(size: Int): Array<DtTracksItem?> {
			return arrayOfNulls(size)
		}
	}
}
