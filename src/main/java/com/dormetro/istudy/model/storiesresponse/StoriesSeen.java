/*
 * Gson model for one entry of a story's "story_seens" array, pairing a stories_id with a user_id;
 * user_id is a long, so values beyond the int range still parse, while the other two are ints.
 */
package com.dormetro.istudy.model.storiesresponse;

import com.google.gson.annotations.SerializedName;

public class StoriesSeen {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStories_id() {
        return stories_id;
    }

    public void setStories_id(int stories_id) {
        this.stories_id = stories_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    @SerializedName("id")
    public int id;
    @SerializedName("stories_id")
    public int stories_id;
    @SerializedName("user_id")
    public long user_id;

}
