/*
 * Holds one book record that Gson fills from the JSON keys named in the annotations, and that
 * moves between Android components through the generated Parcelable code. Every mapped field is a
 * nullable String defaulting to null, including prices, row number and folder size, so callers
 * must parse numbers themselves and handle missing values.
 */
package com.calrovex.bookgangaaudioreader.model.freebooks

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * eBookPageCount has no SerializedName, so Gson matches it by its Kotlin name. isFreeBook and
 * colorCode are mutable local flags with no JSON key, starting as false and 1. Because every
 * parameter has a default, Kotlin emits a no-argument constructor.
 */
@Parcelize
data class DtBooksItem(

	@field:SerializedName("NativeArtistName")
	val nativeArtistName: String? = null,

	@field:SerializedName("NativeCategoryName")
	val nativeCategoryName: String? = null,

	@field:SerializedName("ThumbnailURL")
	val thumbnailURL: String? = null,

	@field:SerializedName("AuthorName")
	val authorName: String? = null,

	@field:SerializedName("SmallImageURL")
	val smallImageURL: String? = null,

	@field:SerializedName("ArtistName")
	val artistName: String? = null,

	@field:SerializedName("PublicationName")
	val publicationName: String? = null,

	@field:SerializedName("RowNum")
	val rowNum: String? = null,

	@field:SerializedName("USDPrice")
	val uSDPrice: String? = null,

	@field:SerializedName("BookTitle")
	val bookTitle: String? = null,

	@field:SerializedName("NativeAuthorName")
	val nativeAuthorName: String? = null,

	val eBookPageCount: String? = null,

	@field:SerializedName("IsFreeDownload")
	val isFreeDownload: String? = null,

	@field:SerializedName("NativePublicationName")
	val nativePublicationName: String? = null,

	@field:SerializedName("INROriginalPrice")
	val iNROriginalPrice: String? = null,

	@field:SerializedName("BookId")
	val bookId: String? = null,

	@field:SerializedName("NormalImageURL")
	val normalImageURL: String? = null,

	@field:SerializedName("NativeLanguageName")
	val nativeLanguageName: String? = null,

	@field:SerializedName("INRPrice")
	val iNRPrice: String? = null,

	@field:SerializedName("CategoryName")
	val categoryName: String? = null,

	@field:SerializedName("FolderSize")
	val folderSize: String? = null,

	@field:SerializedName("LanguageName")
	val languageName: String? = null,

	@field:SerializedName("NativeBookTitle")
	val nativeBookTitle: String? = null,

	var isFreeBook:Boolean=false,

	var colorCode:Int=1
) : Parcelable
