/*
 * Adds to Base the Attendee object read from the data key, starting empty so getAttendee is
 * non-null when that key is missing.
 */
package com.dormetro.istudy.model.attendeeresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;

public class AttendResponse extends Base {
    @SerializedName("data")
    public Attendee attendee = new Attendee();

    public void setAttendee(Attendee attendee) {
        this.attendee = attendee;
    }

    public Attendee getAttendee() {
        return attendee;
    }
}
