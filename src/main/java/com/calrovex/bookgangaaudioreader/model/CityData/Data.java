/*
 * Binds a response whose "dtData" key is a JSON array to a list of DtDataItem rows, unlike
 * CityDataObj, where the same key holds an object.
 */
package com.calrovex.bookgangaaudioreader.model.CityData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

	@SerializedName("dtData")
	private List<DtDataItem> dtData;

	public List<DtDataItem> getDtData(){
		return dtData;
	}

	public void setDtData(List<DtDataItem> dtData){
		this.dtData = dtData;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"dtData = '" + dtData + '\'' + 
			"}";
		}
}
