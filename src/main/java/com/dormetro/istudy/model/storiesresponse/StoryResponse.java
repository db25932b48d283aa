/*
 * Gson model whose "data" array becomes the list of Stories; it starts as an empty ArrayList, so
 * callers get an empty list, not null, when "data" is missing.
 */
package com.dormetro.istudy.model.storiesresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;

import java.util.ArrayList;

public class StoryResponse extends Base {
    @SerializedName("data")
    public ArrayList<Stories> storiesList = new ArrayList<>();

    public void setStoriesList(ArrayList<Stories> storiesList) {
        this.storiesList = storiesList;
    }

    public ArrayList<Stories> getStoriesList() {
        return storiesList;
    }
}
