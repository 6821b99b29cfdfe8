/*
 * Gson-mapped wrapper for a city lookup response: the "dtData" object binds to this package's
 * DtData, which holds the "dtStates" list, while "status" stays a raw string that callers compare
 * themselves.
 */
package com.calrovex.bookgangaaudioreader.model.CityData;

import com.google.gson.annotations.SerializedName;

public class CityDataObj {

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
     * Nested values print through DtData's own toString, and a null field shows as the text null
     * inside quotes.
     */
    @Override
    public String toString() {
        return
                "CityDataObj{" +
                        "dtData = '" + dtData + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
