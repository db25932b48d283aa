/*
 * Adds to Base the list of DailyScheduleDetails that Gson reads from the data key, one entry per
 * schedule day. The list starts empty, so callers get an empty list rather than null when data is
 * absent.
 */
package com.dormetro.istudy.model.dailyscheduleresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;

import java.util.ArrayList;

public class DailyScheduleResponse extends Base {
    @SerializedName("data")
    public ArrayList<DailyScheduleDetails> dailyScheduleDetails = new ArrayList<>();

    public void setDailyScheduleDetails(ArrayList<DailyScheduleDetails> dailyScheduleDetails) {
        this.dailyScheduleDetails = dailyScheduleDetails;
    }

    public ArrayList<DailyScheduleDetails> getDailyScheduleDetails() {
        return dailyScheduleDetails;
    }
}
