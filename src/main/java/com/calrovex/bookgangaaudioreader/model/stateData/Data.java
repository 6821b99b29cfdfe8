package com.calrovex.bookgangaaudioreader.model.stateData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the list under "States". It stays null when the key is absent from the reply.
 */
public class Data{

	@SerializedName("States")
	private List<DtStatesItem> states;

	public List<DtStatesItem> getStates(){
		return states;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"states = '" + states + '\'' + 
			"}";
		}
}
