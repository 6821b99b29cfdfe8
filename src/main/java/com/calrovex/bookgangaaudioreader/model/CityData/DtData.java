/*
 * Holds the "dtStates" array that CityDataObj reaches through its "dtData" object; the list stays
 * null when the key is absent, because the field has no default value.
 */
package com.calrovex.bookgangaaudioreader.model.CityData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData{

	@SerializedName("dtStates")
	private List<DtStatesItem> dtStates;

	public List<DtStatesItem> getDtStates(){
		return dtStates;
	}

	public void setDtStates(List<DtStatesItem> dtStates){
		this.dtStates = dtStates;
	}

	@Override
 	public String toString(){
		return 
			"DtData{" + 
			"dtStates = '" + dtStates + '\'' + 
			"}";
		}
}
