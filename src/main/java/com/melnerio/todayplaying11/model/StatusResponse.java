/*
 * Reads just the status string and message of a JSON reply, exposes only the status, and lets Gson
 * skip any other keys.
 */
package com.melnerio.todayplaying11.model;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String msg;

    public String getStatus() { return status; }
}
