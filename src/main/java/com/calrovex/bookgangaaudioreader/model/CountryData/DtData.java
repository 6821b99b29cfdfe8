/*
 * Carries the "dtCountry" array inside a CountryListObj response; Gson builds one DtCountryItem
 * per array element, and the list is null rather than empty when the key is missing.
 */
package com.calrovex.bookgangaaudioreader.model.CountryData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData {

    @SerializedName("dtCountry")
    private List<DtCountryItem> dtCountry;

    public List<DtCountryItem> getDtCountry() {
        return dtCountry;
    }

    public void setDtCountry(List<DtCountryItem> dtCountry) {
        this.dtCountry = dtCountry;
    }

    @Override
    public String toString() {
        return
                "DtData{" +
                        "dtCountry = '" + dtCountry + '\'' +
                        "}";
    }
}
