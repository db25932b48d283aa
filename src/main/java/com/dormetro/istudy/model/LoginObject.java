/*
 * A login reply: its message plus the access token, empty when the reply omits it.
 */
package com.dormetro.istudy.model;

import com.google.gson.annotations.SerializedName;

public class LoginObject extends Base {
    @SerializedName("access_token")
    public String access_token = "";

    public String getAccess_token() {
        return access_token;
    }
}
