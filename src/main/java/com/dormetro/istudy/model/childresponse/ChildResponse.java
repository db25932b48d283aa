/*
 * Adds to Base the list of Child entries that Gson reads from the data key; the list starts empty,
 * so it is non-null when that key is absent.
 */
package com.dormetro.istudy.model.childresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;

import java.util.ArrayList;

public class ChildResponse extends Base {
    @SerializedName("data")
    public ArrayList<Child> childList = new ArrayList<>();

    public void setChildList(ArrayList<Child> childList) {
        this.childList = childList;
    }

    public ArrayList<Child> getChildList() {
        return childList;
    }
}
