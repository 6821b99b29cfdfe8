package com.calrovex.bookgangaaudioreader.model.freebooks

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DtBooksItem(

	val NativeArtistName: String? = null,

	val NativeCategoryName: String? = null,

	val ThumbnailURL: String? = null,

	val AuthorName: String? = null,

	val SmallImageURL: String? = null,

	val ArtistName: String? = null,

	val PublicationName: String? = null,

	val RowNum: String? = null,

	val USDPrice: String? = null,

	val BookTitle: String? = null,

	val NativeAuthorName: String? = null,

	val eBookPageCount: String? = null,

	val IsFreeDownload: String? = null,

	val NativePublicationName: String? = null,

	val INROriginalPrice: String? = null,

	val BookId: String? = null,

	val NormalImageURL: String? = null,

	val NativeLanguageName: String? = null,

	val INRPrice: String? = null,

	val CategoryName: String? = null,

	val FolderSize: String? = null,

	val LanguageName: String? = null,

	val NativeBookTitle: String? = null,

	var isFreeBook:Boolean=false,

	var colorCode:Int=1
) : Parcelable
