/*
 * Wraps the "dtHTM" array of a StaticTemplateObj reply as DtHTMItem entries, each carrying one
 * string; a missing key leaves the list null.
 */
package com.calrovex.bookgangaaudioreader.model.StaticTemplate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData {
	
	@SerializedName("dtHTM")
    private List<DtHTMItem> dtHTM;

    public List<DtHTMItem> getDtHTM() {
        return dtHTM;
    }

    public void setDtHTM(List<DtHTMItem> dtHTM) {
        this.dtHTM = dtHTM;
    }

    @Override
 	public String toString(){
		return 
			"DtData{" + 
			"dtHTM = '" + dtHTM + '\'' +
			"}";
		}
}
