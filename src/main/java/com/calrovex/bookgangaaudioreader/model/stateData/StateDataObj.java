/*
 * Gson fills data and status from the reply's top-level keys. The states are reached through
 * getData().getStates(), and getData() returns null when the data key is absent, so check it
 * first.
 */
package com.calrovex.bookgangaaudioreader.model.stateData;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level reply of GET_STATES: the states sit under data.States.
 */
public class StateDataObj {

    @SerializedName("data")
    private Data data;

    @SerializedName("status")
    private String status;

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "StateDataObj{" +
                        "data = '" + data + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
