/*
 * Gson maps each JSON key to the field whose SerializedName string matches it exactly, case
 * included. Apart from the public PINZip, the fields have only getters, so their values come from
 * deserialization. A key missing from the reply leaves its field null.
 */
package com.calrovex.bookgangaaudioreader.model.SignupData;

import com.google.gson.annotations.SerializedName;

/**
 * One profile row of PROFILE_DETAILS. Every value is a String as the reply sends it; Gender is
 * "false" or "true".
 */
public class DtProfileItem{

	/**
	 * The key ends in "Id" here but in "ID" for StateID, CountryID and CityID; each annotation
	 * must copy the reply's casing.
	 */
	@SerializedName("ProfileId")
	private String profileId;

	@SerializedName("FirstName")
	private String firstName;

	@SerializedName("MiddleName")
	private String middleName;

	@SerializedName("LastName")
	private String lastName;

	@SerializedName("EmailAddress")
	private String emailAddress;

	/**
	 * Being a String, it needs a text compare or a parse rather than a boolean test.
	 */
	@SerializedName("Gender")
	private String gender;

	@SerializedName("StateID")
	private String stateID;

	@SerializedName("StateName")
	private String stateName;

	@SerializedName("CityName")
	private String cityName;

	@SerializedName("Address1")
	private String address1;

	@SerializedName("Address2")
	private String address2;

	// Public under the JSON name, which callers read as item.PINZip.
	@SerializedName("PINZip")
	public String PINZip;

	@SerializedName("CountryID")
	private String countryID;

	/**
	 * Phone numbers stay as text, which keeps any leading zeros or plus sign that a numeric type
	 * would lose.
	 */
	@SerializedName("PhoneNumber")
	private String phoneNumber;

	@SerializedName("MobilePhoneNumber")
	private String mobilePhoneNumber;

	/**
	 * The key is CityID here, while the city list item reads CityId, so each class keeps its own
	 * reply's casing.
	 */
	@SerializedName("CityID")
	private String cityID;

	@SerializedName("Username")
	private String username;

	@SerializedName("CountryName")
	private String countryName;

	public String getProfileId(){
		return profileId;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getMiddleName(){
		return middleName;
	}

	public String getLastName(){
		return lastName;
	}

	public String getEmailAddress(){
		return emailAddress;
	}

	public String getGender(){
		return gender;
	}

	public String getStateID(){
		return stateID;
	}

	public String getStateName(){
		return stateName;
	}

	public String getCityName(){
		return cityName;
	}

	public String getAddress1(){
		return address1;
	}

	public String getAddress2(){
		return address2;
	}

	public String getCountryID(){
		return countryID;
	}

	public String getPhoneNumber(){
		return phoneNumber;
	}

	public String getMobilePhoneNumber(){
		return mobilePhoneNumber;
	}

	public String getCityID(){
		return cityID;
	}

	public String getUsername(){
		return username;
	}

	public String getCountryName(){
		return countryName;
	}

	/**
	 * Prints the eighteen fields in declaration order; a null field shows as the word null between
	 * the quotes.
	 */
	@Override
 	public String toString(){
		return 
			"DtProfileItem{" + 
			"profileId = '" + profileId + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",middleName = '" + middleName + '\'' + 
			",lastName = '" + lastName + '\'' + 
			",emailAddress = '" + emailAddress + '\'' + 
			",gender = '" + gender + '\'' + 
			",stateID = '" + stateID + '\'' + 
			",stateName = '" + stateName + '\'' + 
			",cityName = '" + cityName + '\'' + 
			",address1 = '" + address1 + '\'' + 
			",address2 = '" + address2 + '\'' + 
			",PINZip = '" + PINZip + '\'' + 
			",countryID = '" + countryID + '\'' + 
			",phoneNumber = '" + phoneNumber + '\'' + 
			",mobilePhoneNumber = '" + mobilePhoneNumber + '\'' + 
			",cityID = '" + cityID + '\'' + 
			",username = '" + username + '\'' + 
			",countryName = '" + countryName + '\'' + 
			"}";
		}
}
