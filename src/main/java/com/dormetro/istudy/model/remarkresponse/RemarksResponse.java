/*
 * Gson model whose "data" array becomes a list of Remarks; the list starts empty, so a reply
 * without "data" gives no remarks instead of null.
 */
package com.dormetro.istudy.model.remarkresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;

import java.util.ArrayList;

public class RemarksResponse extends Base {

    @SerializedName("data")
    public ArrayList<Remarks> remarksList = new ArrayList<>();

    public void setRemarksList(ArrayList<Remarks> remarksList) {
        this.remarksList = remarksList;
    }

    public ArrayList<Remarks> getRemarksList() {
        return remarksList;
    }
}
