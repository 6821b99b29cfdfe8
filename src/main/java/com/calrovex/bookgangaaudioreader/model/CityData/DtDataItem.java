/*
 * One row of a location list, mapping capitalised JSON keys such as "CityId" and
 * "DistrictCountyName" onto camel-case fields through Gson's SerializedName. Every value,
 * identifiers included, is kept as a String, so numeric ids arrive unparsed and any key missing
 * from the JSON leaves its field null.
 */
package com.calrovex.bookgangaaudioreader.model.CityData;

import com.google.gson.annotations.SerializedName;

public class DtDataItem{

	@SerializedName("CityId")
	private String cityId;

	/**
	 * Bound under the JSON key's own name, with no conversion or interpretation in this class.
	 */
	@SerializedName("Column1")
	private String column1;

	@SerializedName("SubDistrictCountyName")
	private String subDistrictCountyName;

	@SerializedName("DistrictCountyId")
	private String districtCountyId;

	@SerializedName("DistrictCountyName")
	private String districtCountyName;


	public String getDistrictCountyName() {
		return districtCountyName;
	}

	public void setDistrictCountyName(String districtCountyName) {
		this.districtCountyName = districtCountyName;
	}

	/**
	 * Declared below the accessors but still bound by Gson, which finds fields by reflection
	 * regardless of where they sit in the class.
	 */
	@SerializedName("CityName")
	private String cityName;

	public String getCityId(){
		return cityId;
	}

	public void setCityId(String cityId){
		this.cityId = cityId;
	}

	public String getCityName(){
		return cityName;
	}

	public void setCityName(String cityName){
		this.cityName = cityName;
	}

	public String getSubDistrictCountyName() {
		return subDistrictCountyName;
	}

	public void setSubDistrictCountyName(String subDistrictCountyName) {
		this.subDistrictCountyName = subDistrictCountyName;
	}

	public String getDistrictCountyId(){
		return districtCountyId;
	}

	public void setDistrictCountyId(String districtCountyId){
		this.districtCountyId = districtCountyId;
	}

	public String getColumn1() {
		return column1;
	}

	public void setColumn1(String column1) {
		this.column1 = column1;
	}

	/**
	 * Prints districtCountyName first rather than in declaration order, and shows null fields as
	 * the word null inside quotes.
	 */
	@Override
 	public String toString(){
		return 
			"DtDataItem{" +
					"districtCountyName = '" + districtCountyName + '\'' +
					",cityId = '" + cityId + '\'' + 
					",cityName = '" + cityName + '\'' +
					",subDistrictCountyName = '" + subDistrictCountyName + '\'' +
					",districtCountyId = '" + districtCountyId + '\'' +
					",column1 = '" + column1 + '\'' +
					"}";
		}
}
