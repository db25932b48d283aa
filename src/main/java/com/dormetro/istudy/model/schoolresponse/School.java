/*
 * A school's contact details, read by Gson from a reply's data object; every field starts as empty
 * text, so a key missing from the reply reads as "" rather than null.
 */
package com.dormetro.istudy.model.schoolresponse;

import com.google.gson.annotations.SerializedName;

public class School {
    @SerializedName("email")
    public String email = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("address")
    public String address = "";
    @SerializedName("phone_number")
    public String phone_number = "";

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone_number() {
        return phone_number;
    }
}
