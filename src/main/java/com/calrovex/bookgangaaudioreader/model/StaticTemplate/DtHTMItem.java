/*
 * A single entry of the "dtHTM" array, binding the capitalised "HTMData" key to a String field
 * that the getter and setter pass through unchanged.
 */
package com.calrovex.bookgangaaudioreader.model.StaticTemplate;

import com.google.gson.annotations.SerializedName;

public class DtHTMItem {

    @SerializedName("HTMData")
    private String hTMData;

    public String getHTMData() {
        return hTMData;
    }

    public void setHTMData(String hTMData) {
        this.hTMData = hTMData;
    }

    /**
     * Embeds the whole stored string, so long content makes the printed form just as long.
     */
    @Override
    public String toString() {
        return
                "DtHTMItem{" +
                        "hTMData = '" + hTMData + '\'' +
                        "}";
    }
}
