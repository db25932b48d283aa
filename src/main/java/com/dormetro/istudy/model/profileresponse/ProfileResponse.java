/*
 * Gson model that maps the reply's "data" object to one Profile; the field starts as an empty
 * Profile, so it stays non-null when "data" is absent.
 */
package com.dormetro.istudy.model.profileresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;

public class ProfileResponse extends Base {

    @SerializedName("data")
    public Profile profile =new Profile();

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
