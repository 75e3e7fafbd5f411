/*
 * Holds a moderator's profile fields plus a moderator id. Unlike the other models, it is a plain
 * object with no Parcel support.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import com.google.firebase.Timestamp;

import java.util.Date;

public class ModeratorModel {
    String user_about = "";
    /**
     * Defaults to the time the object is built.
     */
    Timestamp user_creation_datetime = new Timestamp(new Date());
    String user_name ="";
    String user_profile_image_url = "";
    /**
     * Empty until set by the four-argument constructor or setModeratorId.
     */
    String moderatorId = "";

    /**
     * Leaves all strings empty and the creation time at construction.
     */
    public ModeratorModel(){

    }

    /**
     * The creation time is not a parameter, so it keeps its default of the moment of construction.
     */
    public ModeratorModel(String user_about, String user_name, String user_profile_image_url, String moderatorId) {
        this.user_about = user_about;
        this.user_name = user_name;
        this.user_profile_image_url = user_profile_image_url;
        this.moderatorId = moderatorId;
    }

    public String getUser_about() {
        return user_about;
    }

    public void setUser_about(String user_about) {
        this.user_about = user_about;
    }

    public Timestamp getUser_creation_datetime() {
        return user_creation_datetime;
    }

    public void setUser_creation_datetime(Timestamp user_creation_datetime) {
        this.user_creation_datetime = user_creation_datetime;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_profile_image_url() {
        return user_profile_image_url;
    }

    public void setUser_profile_image_url(String user_profile_image_url) {
        this.user_profile_image_url = user_profile_image_url;
    }

    public String getModeratorId() {
        return moderatorId;
    }

    public void setModeratorId(String moderatorId) {
        this.moderatorId = moderatorId;
    }
}
