package com.dormetro.istudy.model.attendeeresponse;

import com.google.gson.annotations.SerializedName;

/**
 * One student's mark on an attendance day: "1" exits, "2" absent, "3" half day, "4" holiday.
 */
public class AttendeeDetails {
    @SerializedName("status")
    public String status = "";

    public String getStatus() {
        return status;
    }
}
