/*
 * A plain data holder for one book row: a constructor fills 25 String fields in a fixed order, and
 * a getter/setter pair reads or replaces each field. The class does no parsing, validation or
 * computation, so numbers, flags and URLs stay as the text they were given, and null or empty
 * values are kept unchanged. Each object is self-contained. Callers build it once through the
 * constructor and may later change single fields, such as the cart flag, through setters.
 */
package com.calrovex.bookgangaaudioreader.buybooks;

/**
 * The class has no equals or hashCode, so two instances with the same values count as different
 * objects in collections.
 */
public class BuyList {

    /**
     * The fields have package access, so code in this package can read or write them directly,
     * bypassing the setters.
     */
    String RowNum;
    String BookId;
    String BookTitle;
    String NativeBookTitle;
    String ThumbnailURL;
    String SmallImageURL;
    String NormalImageURL;
    String NativeAuthorName;
    String NativePublicationName;
    String PublicationName;
    /**
     * The prices are held as strings, so any arithmetic or comparison needs a parse by the caller,
     * and a non-numeric value is accepted here without error.
     */
    String INReBookPrice;
    String USDeBookPrice;
    /**
     * This flag is a string rather than a boolean, so its true and false spellings are whatever
     * the supplier uses; the class does not interpret them.
     */
    String IsFreeDownload;
    String NativeCategoryName;
    String LanguageName;
    String NativeLanguageName;
    String CategoryName;
    String AuthorName;
    String FolderSize;
    String ArtistName;
    String NativeArtistName;
    String INROriginalPrice;
    String INRPrice;
    String USDPrice;
    /**
     * The cart flag, also a string, is the only field whose accessors appear first in the class;
     * it behaves like every other field.
     */
    String IsAddedInToCart;

    /**
     * The arguments are positional and all are String, so two swapped arguments still compile and
     * end up stored in the wrong fields; keep the order in step with the field list when adding or
     * removing one.
     */
    public BuyList(String rowNum, String bookId, String bookTitle, String nativeBookTitle, String thumbnailURL, String smallImageURL, String normalImageURL, String nativeAuthorName, String nativePublicationName, String publicationName, String INReBookPrice, String USDeBookPrice, String isFreeDownload, String nativeCategoryName, String languageName, String nativeLanguageName, String categoryName, String authorName, String folderSize, String artistName, String nativeArtistName, String INROriginalPrice, String INRPrice, String USDPrice, String isAddedInToCart) {
        RowNum = rowNum;
        BookId = bookId;
        BookTitle = bookTitle;
        NativeBookTitle = nativeBookTitle;
        ThumbnailURL = thumbnailURL;
        SmallImageURL = smallImageURL;
        NormalImageURL = normalImageURL;
        NativeAuthorName = nativeAuthorName;
        NativePublicationName = nativePublicationName;
        PublicationName = publicationName;
        // Here the parameter has exactly the field's name and shadows it, so "this." is required;
        // without it the parameter would be assigned to itself and the field would stay null.
        this.INReBookPrice = INReBookPrice;
        this.USDeBookPrice = USDeBookPrice;
        IsFreeDownload = isFreeDownload;
        NativeCategoryName = nativeCategoryName;
        LanguageName = languageName;
        NativeLanguageName = nativeLanguageName;
        CategoryName = categoryName;
        AuthorName = authorName;
        FolderSize = folderSize;
        ArtistName = artistName;
        NativeArtistName = nativeArtistName;
        // The same shadowing applies to these three price parameters, which is why each assignment
        // is qualified with "this.".
        this.INROriginalPrice = INROriginalPrice;
        this.INRPrice = INRPrice;
        this.USDPrice = USDPrice;
        IsAddedInToCart = isAddedInToCart;
    }

    public String getIsAddedInToCart() {
        return IsAddedInToCart;
    }

    /**
     * The object is changed in place, so every holder of a reference to this instance sees the new
     * cart flag.
     */
    public void setIsAddedInToCart(String isAddedInToCart) {
        IsAddedInToCart = isAddedInToCart;
    }

    public String getRowNum() {
        return RowNum;
    }

    public void setRowNum(String rowNum) {
        RowNum = rowNum;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getBookTitle() {
        return BookTitle;
    }

    public void setBookTitle(String bookTitle) {
        BookTitle = bookTitle;
    }

    public String getNativeBookTitle() {
        return NativeBookTitle;
    }

    public void setNativeBookTitle(String nativeBookTitle) {
        NativeBookTitle = nativeBookTitle;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        ThumbnailURL = thumbnailURL;
    }

    public String getSmallImageURL() {
        return SmallImageURL;
    }

    public void setSmallImageURL(String smallImageURL) {
        SmallImageURL = smallImageURL;
    }

    public String getNormalImageURL() {
        return NormalImageURL;
    }

    public void setNormalImageURL(String normalImageURL) {
        NormalImageURL = normalImageURL;
    }

    public String getNativeAuthorName() {
        return NativeAuthorName;
    }

    public void setNativeAuthorName(String nativeAuthorName) {
        NativeAuthorName = nativeAuthorName;
    }

    public String getNativePublicationName() {
        return NativePublicationName;
    }

    public void setNativePublicationName(String nativePublicationName) {
        NativePublicationName = nativePublicationName;
    }

    public String getPublicationName() {
        return PublicationName;
    }

    public void setPublicationName(String publicationName) {
        PublicationName = publicationName;
    }

    public String getINReBookPrice() {
        return INReBookPrice;
    }

    /**
     * Each price field is set independently; changing one price leaves the other price fields
     * untouched.
     */
    public void setINReBookPrice(String INReBookPrice) {
        this.INReBookPrice = INReBookPrice;
    }

    public String getUSDeBookPrice() {
        return USDeBookPrice;
    }

    public void setUSDeBookPrice(String USDeBookPrice) {
        this.USDeBookPrice = USDeBookPrice;
    }

    public String getIsFreeDownload() {
        return IsFreeDownload;
    }

    public void setIsFreeDownload(String isFreeDownload) {
        IsFreeDownload = isFreeDownload;
    }

    public String getNativeCategoryName() {
        return NativeCategoryName;
    }

    public void setNativeCategoryName(String nativeCategoryName) {
        NativeCategoryName = nativeCategoryName;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public void setLanguageName(String languageName) {
        LanguageName = languageName;
    }

    public String getNativeLanguageName() {
        return NativeLanguageName;
    }

    public void setNativeLanguageName(String nativeLanguageName) {
        NativeLanguageName = nativeLanguageName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getFolderSize() {
        return FolderSize;
    }

    public void setFolderSize(String folderSize) {
        FolderSize = folderSize;
    }

    public String getArtistName() {
        return ArtistName;
    }

    public void setArtistName(String artistName) {
        ArtistName = artistName;
    }

    public String getNativeArtistName() {
        return NativeArtistName;
    }

    public void setNativeArtistName(String nativeArtistName) {
        NativeArtistName = nativeArtistName;
    }

    public String getINROriginalPrice() {
        return INROriginalPrice;
    }

    public void setINROriginalPrice(String INROriginalPrice) {
        this.INROriginalPrice = INROriginalPrice;
    }

    public String getINRPrice() {
        return INRPrice;
    }

    public void setINRPrice(String INRPrice) {
        this.INRPrice = INRPrice;
    }

    public String getUSDPrice() {
        return USDPrice;
    }

    /**
     * No setter checks its argument, so a null passed here is stored and later returned as null by
     * the matching getter.
     */
    public void setUSDPrice(String USDPrice) {
        this.USDPrice = USDPrice;
    }

}
