/*
 * Gson model for one remark entry, filled from a reply by the @SerializedName keys. String fields
 * start as empty strings, so keys absent from the JSON read back as "" rather than null. Every
 * getter returns the stored value unchanged except the date getter, which reformats it.
 */
package com.dormetro.istudy.model.remarkresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.utils.Utils;

public class Remarks extends Base {


    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String remarksName ="";
    @SerializedName("details")
    public String remarksDesc ="";
    @SerializedName("created_at")
    public String remarksDate ="";
    @SerializedName("time")
    public String remarkstime ="";
    @SerializedName("image")
    public String image_url ="";



    public void setId(int id) {
        this.id = id;
    }

    public void setRemarksName(String remarksName) {
        this.remarksName = remarksName;
    }

    public void setRemarksDesc(String remarksDesc) {
        this.remarksDesc = remarksDesc;
    }

    public void setRemarksDate(String remarksDate) {
        this.remarksDate = remarksDate;
    }

    public void setRemarkstime(String remarkstime) {
        this.remarkstime = remarkstime;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
    public int getId() {
        return id;
    }

    public String getRemarksName() {
        return remarksName;
    }

    public String getRemarksDesc() {
        return remarksDesc;
    }

    public String getRemarksDate() {
        // The field keeps the created_at text exactly as received or as passed to setRemarksDate,
        // and Utils.setDateFormat1 runs on every read, so a value set here must be in a form that
        // helper accepts.
        return Utils.setDateFormat1(remarksDate);
    }

    public String getRemarkstime() {
        return remarkstime;
    }

    public String getImage_url() {
        return image_url;
    }
}
