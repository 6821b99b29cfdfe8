package com.calrovex.bookgangaaudioreader.model.CityData;

import com.google.gson.annotations.SerializedName;

/**
 * One city of the city list, which the reply carries under "dtStates".
 */
public class DtStatesItem{

	@SerializedName("CityId")
	private String cityId;

	@SerializedName("CityName")
	private String cityName;

	public String getCityId(){
		return cityId;
	}

	public String getCityName(){
		return cityName;
	}

	@Override
 	public String toString(){
		return 
			"DtStatesItem{" + 
			"cityId = '" + cityId + '\'' + 
			",cityName = '" + cityName + '\'' + 
			"}";
		}
}
