/*
 * Gson fills stateId and stateName from the StateId and StateName keys; with only getters, values
 * come from the reply, and toString prints both fields.
 */
package com.calrovex.bookgangaaudioreader.model.stateData;

import com.google.gson.annotations.SerializedName;

/**
 * One state of a country, as GET_STATES sends it.
 */
public class DtStatesItem{

	@SerializedName("StateId")
	private String stateId;

	@SerializedName("StateName")
	private String stateName;

	public String getStateId(){
		return stateId;
	}

	public String getStateName(){
		return stateName;
	}

	@Override
 	public String toString(){
		return 
			"DtStatesItem{" + 
			"stateId = '" + stateId + '\'' + 
			",stateName = '" + stateName + '\'' + 
			"}";
		}
}
