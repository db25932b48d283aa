/*
 * Wraps the reply's "data" object as one Settings, created empty up front so it is non-null when
 * "data" is absent.
 */
package com.dormetro.istudy.model.settingsresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;

public class SettingsResponse extends Base {

    @SerializedName("data")
    public Settings settings=new Settings();

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        return settings;
    }

}
