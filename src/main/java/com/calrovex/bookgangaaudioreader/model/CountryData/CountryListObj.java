/*
 * Top-level Gson target for a country list response: "dtData" binds to CountryData.DtData, whose
 * "dtCountry" array yields DtCountryItem rows, while "status" stays an uninterpreted string.
 */
package com.calrovex.bookgangaaudioreader.model.CountryData;

import com.google.gson.annotations.SerializedName;

public class CountryListObj {

    @SerializedName("dtData")
    private DtData dtData;

    @SerializedName("status")
    private String status;

    public DtData getDtData() {
        return dtData;
    }

    public void setDtData(DtData dtData) {
        this.dtData = dtData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The nested country list prints through DtData's and each DtCountryItem's toString, so output
     * grows with the list.
     */
    @Override
    public String toString() {
        return
                "CountryListObj{" +
                        "dtData = '" + dtData + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
