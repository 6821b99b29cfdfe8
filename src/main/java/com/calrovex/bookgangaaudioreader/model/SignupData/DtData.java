/*
 * Holds the "dtProfile" array from a SignupObj response's "dtData" object as DtProfileItem
 * entries; the list stays null when the key is absent from the JSON.
 */
package com.calrovex.bookgangaaudioreader.model.SignupData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData{

	@SerializedName("dtProfile")
	private List<DtProfileItem> dtProfile;

	public List<DtProfileItem> getDtProfile(){
		return dtProfile;
	}

	public void setDtProfile(List<DtProfileItem> dtProfile){
		this.dtProfile = dtProfile;
	}

	@Override
 	public String toString(){
		return 
			"DtData{" + 
			"dtProfile = '" + dtProfile + '\'' + 
			"}";
		}
}
