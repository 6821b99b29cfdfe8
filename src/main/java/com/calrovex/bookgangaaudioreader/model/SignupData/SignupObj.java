/*
 * Gson target for a reply that may carry either a lower-case "response" key or a capitalised
 * "Response" key; each is bound to its own field, so whichever one the server sends fills only
 * that field and the other stays null. The "dtData" object leads to the profile list, while
 * "status" and "isValidLogin" remain strings for callers to compare.
 */
package com.calrovex.bookgangaaudioreader.model.SignupData;

import com.google.gson.annotations.SerializedName;

public class SignupObj {

    @SerializedName("response")
    private String response;

    /**
     * Gson matches key names case-sensitively, so this mapping is separate from the "response"
     * mapping above it.
     */
    @SerializedName("Response")
    private String responseSignup;

    @SerializedName("dtData")
    private DtData dtData;

    @SerializedName("status")
    private String status;

    /**
     * Stored as a String, not a boolean, so a check compares text and a missing key leaves null.
     */
    @SerializedName("isValidLogin")
    private String isValidLogin;

    @Override
    public String toString() {
        return "SignupObj{" +
                "response='" + response + '\'' +
                ", responseSignup='" + responseSignup + '\'' +
                ", dtData=" + dtData +
                ", status='" + status + '\'' +
                ", isValidLogin='" + isValidLogin + '\'' +
                '}';
    }

    public String getResponseSignup() {
        return responseSignup;
    }

    public void setResponseSignup(String responseSignup) {
        this.responseSignup = responseSignup;
    }

    public String getIsValidLogin() {
        return isValidLogin;
    }

    public void setIsValidLogin(String isValidLogin) {
        this.isValidLogin = isValidLogin;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public DtData getDtData() {
        return dtData;
    }

    public void setDtData(DtData dtData) {
        this.dtData = dtData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
