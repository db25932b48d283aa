/*
 * Holds an event entry linked to a child, extending Base with an id, an event id, an event name
 * and a picture path.
 */
package com.dormetro.istudy.model.childresponse;

import com.dormetro.istudy.model.Base;

public class ChildEvents extends Base {
    public int id;
    public int eventsId;
    public String eventsName = "";
    public String profile_pics = "";


    public void setId(int id) {
        this.id = id;
    }

    public void setEventsId(int eventsId) {
        this.eventsId = eventsId;
    }

    public void setEventsName(String eventsName) {
        this.eventsName = eventsName;
    }

    public void setProfile_pics(String profile_pics) {
        this.profile_pics = profile_pics;
    }

    public int getId() {
        return id;
    }

    public int getEventsId() {
        return eventsId;
    }

    public String getEventsName() {
        return eventsName;
    }

    public String getProfile_pics() {
        return profile_pics;
    }
}
