/*
 * Holds an optional list of book items and copies it through an Android Parcel by hand. Writing
 * and reading follow one layout: a presence flag, then the count, then for each entry either 1
 * followed by the item's own data or 0 for a null entry.
 */
package com.calrovex.bookgangaaudioreader.model.freebooks

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class DtData(
	val dtBooks: List<DtBooksItem?>? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if(dtBooks != null) {
			dest.writeInt(1)
			dest.writeInt(dtBooks.size)
			for(item in dtBooks) {
				if(item != null) {
					dest.writeInt(1)
					item.writeToParcel(dest, 0)
				} else {
					dest.writeInt(0)
				}
			}
		} else {
			dest.writeInt(0)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DtData> = object : Parcelable.Creator<DtData> {

			override fun createFromParcel(source: Parcel): DtData {
				// A leading 0 means the whole list was null. An empty list still writes 1 and then
				// a size of 0, so it comes back empty, not null.
				val  dtBooks = if (source.readInt() != 0) {
					val size = source.readInt()
					val b = ArrayList<DtBooksItem?>(size)
					for(i in 0 until size) {
						val item = if(source.readInt() != 0) {
							parcelableCreator<DtBooksItem>().createFromParcel(source)
						} else {
							null
						}
						b += item
					}
					b
				} else {
					null
				}
				return DtData(
						dtBooks
				)
			}

			override fun newArray(size: Int): Array<DtData?> {
				return arrayOfNulls(size)
			}
		}
	}
}
