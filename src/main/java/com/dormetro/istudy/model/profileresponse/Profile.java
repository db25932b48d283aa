package com.dormetro.istudy.model.profileresponse;

import com.google.gson.annotations.SerializedName;

public class Profile {
    /**
     * Read as text, so a numeric JSON id comes back as its digits.
     */
    @SerializedName("id")
    public String id = "";
    @SerializedName("first_name")
    public String first_name = "";
    @SerializedName("last_name")
    public String last_name = "";

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }
}
