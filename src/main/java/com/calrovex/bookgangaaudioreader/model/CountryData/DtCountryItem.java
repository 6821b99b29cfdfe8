/*
 * One country entry from the "dtCountry" array, binding capitalised JSON keys such as "CountryId",
 * "ISDCode" and "CurrencySign" onto String fields. Every value, including numeric-looking ones
 * such as the display sequence and mobile number length, is stored as text, so callers parse it
 * before doing arithmetic or ordering. Instances come either from Gson parsing a response or from
 * the eleven-argument constructor, and both paths fill the same fields.
 */
package com.calrovex.bookgangaaudioreader.model.CountryData;

import com.google.gson.annotations.SerializedName;

public class DtCountryItem {

    @SerializedName("CountryId")
    private String countryId;

    /**
     * The field name starts with a lower-case i while the JSON key is "ISDCode"; the
     * SerializedName annotation is what links the two, so renaming the field does not break
     * parsing.
     */
    @SerializedName("ISDCode")
    private String iSDCode;

    @SerializedName("CurrencyShortName")
    private String currencyShortName;

    @SerializedName("CountryShortName")
    private String countryShortName;

    @SerializedName("CountryName")
    private String countryName;

    /**
     * Kept as a String, so sorting on it compares text: "10" sorts before "9" unless the value is
     * parsed into a number first.
     */
    @SerializedName("DisplaySequence")
    private String displaySequence;

    @SerializedName("CurrencySign")
    private String currencySign;

    @SerializedName("CountryCode")
    private String countryCode;

    @SerializedName("CurrencyId")
    private String currencyId;

    /**
     * Also text; converting it with Integer.parseInt throws NumberFormatException if the server
     * sends an empty or non-numeric value.
     */
    @SerializedName("MobileNumberLength")
    private String mobileNumberLength;

    @SerializedName("CurrencyName")
    private String currencyName;

    /**
     * All eleven parameters are Strings, so swapping two arguments still compiles and silently
     * stores values in the wrong fields; the order here matches the field declarations. The
     * parameter isDCode fills the iSDCode field. Gson does not rely on this constructor when
     * parsing, because it takes arguments; it creates the object without it and sets the fields
     * directly from JSON.
     */
    public DtCountryItem(String countryId, String isDCode, String currencyShortName, String countryShortName, String countryName, String displaySequence, String currencySign, String countryCode, String currencyId, String mobileNumberLength, String currencyName) {
        this.countryId = countryId;
        this.iSDCode = isDCode;
        this.currencyShortName = currencyShortName;
        this.countryShortName = countryShortName;
        this.countryName = countryName;
        this.displaySequence = displaySequence;
        this.currencySign = currencySign;
        this.countryCode = countryCode;
        this.currencyId = currencyId;
        this.mobileNumberLength = mobileNumberLength;
        this.currencyName = currencyName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    /**
     * Accessor names use the upper-case ISD form even though the field itself begins with a
     * lower-case i.
     */
    public String getISDCode() {
        return iSDCode;
    }

    public void setISDCode(String iSDCode) {
        this.iSDCode = iSDCode;
    }

    public String getCurrencyShortName() {
        return currencyShortName;
    }

    public void setCurrencyShortName(String currencyShortName) {
        this.currencyShortName = currencyShortName;
    }

    public String getCountryShortName() {
        return countryShortName;
    }

    public void setCountryShortName(String countryShortName) {
        this.countryShortName = countryShortName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getDisplaySequence() {
        return displaySequence;
    }

    public void setDisplaySequence(String displaySequence) {
        this.displaySequence = displaySequence;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getMobileNumberLength() {
        return mobileNumberLength;
    }

    public void setMobileNumberLength(String mobileNumberLength) {
        this.mobileNumberLength = mobileNumberLength;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * Lists all eleven fields in declaration order, each quoted, with nulls printed as the word
     * null.
     */
    @Override
    public String toString() {
        return
                "DtCountryItem{" +
                        "countryId = '" + countryId + '\'' +
                        ",iSDCode = '" + iSDCode + '\'' +
                        ",currencyShortName = '" + currencyShortName + '\'' +
                        ",countryShortName = '" + countryShortName + '\'' +
                        ",countryName = '" + countryName + '\'' +
                        ",displaySequence = '" + displaySequence + '\'' +
                        ",currencySign = '" + currencySign + '\'' +
                        ",countryCode = '" + countryCode + '\'' +
                        ",currencyId = '" + currencyId + '\'' +
                        ",mobileNumberLength = '" + mobileNumberLength + '\'' +
                        ",currencyName = '" + currencyName + '\'' +
                        "}";
    }
}
