/*
 * Gson model for one story: its own and school ids, a title, an image address and the StoriesSeen
 * records nested under "story_seens". The list and strings start empty, so keys absent from the
 * JSON leave empty values rather than nulls.
 */
package com.dormetro.istudy.model.storiesresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Stories {

    @SerializedName("id")
    public int id;
    @SerializedName("school_id")
    public int school_id;
    @SerializedName("story_seens")
    public ArrayList<StoriesSeen> story_seens = new ArrayList<>();
    @SerializedName("title")
    public String title ="";
    /**
     * The JSON key "image_url" fills this field, so getProfile_pics and setProfile_pics read and
     * write the story's image address.
     */
    @SerializedName("image_url")
    public String profile_pics ="";

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public void setProfile_pics(String profile_pics) {
        this.profile_pics = profile_pics;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSchool_id() {
        return school_id;
    }

    public String getProfile_pics() {
        return profile_pics;
    }

    public ArrayList<StoriesSeen> getStory_seens() {
        return story_seens;
    }

    public void setStory_seens(ArrayList<StoriesSeen> story_seens) {
        this.story_seens = story_seens;
    }
}
