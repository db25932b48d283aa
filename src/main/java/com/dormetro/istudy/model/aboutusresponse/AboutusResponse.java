/*
 * Adds to Base the Aboutus object that Gson reads from the data key; the preset instance stays
 * when data is absent.
 */
package com.dormetro.istudy.model.aboutusresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;

public class AboutusResponse extends Base {
    @SerializedName("data")
    public Aboutus aboutus = new Aboutus();

    public void setAboutus(Aboutus aboutus) {
        this.aboutus = aboutus;
    }

    public Aboutus getAboutus() {
        return aboutus;
    }
}
