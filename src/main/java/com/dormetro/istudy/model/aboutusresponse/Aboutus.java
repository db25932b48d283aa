/*
 * Holds the site contact details that Gson fills from the JSON object under the response's data
 * key. Each field is bound by its @SerializedName key, and the getters and setters only read and
 * write those public fields.
 */
package com.dormetro.istudy.model.aboutusresponse;

import com.google.gson.annotations.SerializedName;

public class Aboutus {

    @SerializedName("site_title")
    public String site_title;
    @SerializedName("site_address")
    public String site_address;
    /**
     * Email and phone start as empty strings, so a response that omits these keys leaves them
     * non-null; title and address have no initializer and stay null when their keys are absent.
     */
    @SerializedName("site_email")
    public String site_email = "";
    @SerializedName("site_phone")
    public String site_phone = "";
    /**
     * These preset links stay in place when the JSON has no website or facebook key.
     */
    @SerializedName("website")
    public String website = "http://www.schoolportal.example";
    @SerializedName("facebook")
    public String facebook = "http://www.facebook.com/schoolportal";


    public void setSite_title(String site_title) {
        this.site_title = site_title;
    }

    public void setSite_address(String site_address) {
        this.site_address = site_address;
    }

    public void setSite_email(String site_email) {
        this.site_email = site_email;
    }

    public void setSite_phone(String site_phone) {
        this.site_phone = site_phone;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getSite_title() {
        return site_title;
    }

    public String getSite_address() {
        return site_address;
    }

    public String getSite_email() {
        return site_email;
    }

    public String getSite_phone() {
        return site_phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getFacebook() {
        return facebook;
    }
}
