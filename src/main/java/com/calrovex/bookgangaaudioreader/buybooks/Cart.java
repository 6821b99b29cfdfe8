/*
 * A small mutable holder for one book entry, made of eight String fields whose names match eight
 * of the fields in BuyList. It can be created empty and filled through setters, or filled at once
 * through the full constructor. There is no logic beyond storing and returning the values.
 */
package com.calrovex.bookgangaaudioreader.buybooks;

public class Cart {

    String BookId;
    String NativeBookTitle;
    String ThumbnailURL;
    String NativeAuthorName;
    String INROriginalPrice;
    String INRPrice;
    String USDPrice;
    String NativeArtistName;

    /**
     * Every field starts as null until its setter is called, so code that reads a field first must
     * handle null.
     */
    public Cart() {

    }

    /**
     * All eight parameters are String and positional, so swapped arguments compile silently.
     */
    public Cart(String bookId, String nativeBookTitle, String thumbnailURL, String nativeAuthorName, String INROriginalPrice, String INRPrice, String USDPrice, String nativeArtistName) {
        BookId = bookId;
        NativeBookTitle = nativeBookTitle;
        ThumbnailURL = thumbnailURL;
        NativeAuthorName = nativeAuthorName;
        // The "this." prefix is needed because these parameters shadow the fields of the same
        // name.
        this.INROriginalPrice = INROriginalPrice;
        this.INRPrice = INRPrice;
        this.USDPrice = USDPrice;
        NativeArtistName = nativeArtistName;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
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

    public String getNativeAuthorName() {
        return NativeAuthorName;
    }

    public void setNativeAuthorName(String nativeAuthorName) {
        NativeAuthorName = nativeAuthorName;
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

    public void setUSDPrice(String USDPrice) {
        this.USDPrice = USDPrice;
    }

    public String getNativeArtistName() {
        return NativeArtistName;
    }

    /**
     * This is the last field setter; like the others, it stores the value as given, with no
     * trimming or checks.
     */
    public void setNativeArtistName(String nativeArtistName) {
        NativeArtistName = nativeArtistName;
    }

}
