/*
 * Top-level Gson target for a template reply: the "dtData" object binds to StaticTemplate.DtData
 * and from there to its "dtHTM" list, while "status" is left as a raw string for callers to check.
 */
package com.calrovex.bookgangaaudioreader.model.StaticTemplate;

import com.google.gson.annotations.SerializedName;

public class StaticTemplateObj {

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
     * Nested content prints in full through the toString methods of DtData and DtHTMItem.
     */
    @Override
    public String toString() {
        return
                "StaticTemplateObj{" +
                        "dtData = '" + dtData + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
