/*
 * Holds one community post: its text, media links, group fields, hashtag and like lists, report
 * data and nested subcomments. All of it is flattened into an Android Parcel. writeToParcel writes
 * twenty-five strings, two Timestamps, two string lists, two ints, a byte and two typed lists, and
 * the Parcel constructor reads them back in that same sequence. The ReportPostModel and
 * SubCommentPostModel lists are parcelled through those classes' own CREATOR objects, so any
 * change to their layouts also changes this one. Getters return the stored objects themselves, not
 * copies.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;

public class PostModel implements Parcelable {
    /**
     * Every string starts empty rather than null. The Parcel constructor can still set any of them
     * to null if null was written.
     */
    private String post_id = "";
    private String post_text = "";
    private String post_type = "";
    private String post_userId = "";
    private String post_userName = "";
    private String post_image_url = "";
    /**
     * Before and after values are kept as plain strings, so this class does no parsing, unit
     * conversion or range checking on them.
     */
    private String post_after_date = "";
    private String post_after_image_url = "";
    private String post_after_lbs = "";
    private String post_before_date = "";
    private String post_before_image_url = "";
    private String post_before_lbs = "";
    private String group_id = "";
    private String group_name = "";
    private String group_profile_url = "";
    private String group_type = "";
    private String weight_unit = "";
    /**
     * This field and post_milestone_image_url further down are separate fields, each with its own
     * getter, setter and Parcel slot. Setting one leaves the other unchanged.
     */
    private String post_mile_stone_image_url = "";
    private String post_userImage_url = "";
    private String post_video_url = "";
    private String closeDate = "";
    /**
     * These two flags are stored as strings rather than booleans and are parcelled with
     * writeString like the other text fields.
     */
    private String is_close_comment = "";
    private String is_follow_user = "";
    private String post_milestone_image_url = "";
    private String creater_fcm_token = "";
    /**
     * Both timestamps default to the moment of construction. A model rebuilt from a Parcel keeps
     * the sender's values instead.
     */
    private Timestamp post_creation_date = new Timestamp(new Date());
    private Timestamp lastInterActionDate = new Timestamp(new Date());
    /**
     * The lists start empty, so getters on a new object return a usable list. The Parcel
     * constructor replaces them with freshly built lists, or with null if null was written.
     */
    private ArrayList<String> post_hashtag = new ArrayList<>();
    private ArrayList<String> like_counter = new ArrayList<>();
    /**
     * Defaults to 0. No code here derives it from likes or comments; it is only stored and
     * parcelled.
     */
    private int enagagementScore = 0;
    private int reportCount = 0;
    /**
     * No initializer, so it starts false. It is independent of reportCount, and nothing in this
     * class keeps the two consistent.
     */
    private boolean is_report;
    /**
     * The capitalised field name is used as it stands by its getter and setter. Each element is a
     * ReportPostModel parcelled through its CREATOR.
     */
    private ArrayList<ReportPostModel> ReportReason = new ArrayList<>();

    private ArrayList<SubCommentPostModel> Subcomment = new ArrayList<>();

    /**
     * Leaves every field at its declared default, with both timestamps set to the current time.
     */
    public PostModel() {
    }

    /**
     * Reads in the same sequence writeToParcel uses. If one side gains, loses or moves a field,
     * every later read lands on the wrong data and may throw or yield wrong values.
     */
    public PostModel(Parcel in) {
        post_id = in.readString();
        post_text = in.readString();
        post_type = in.readString();
        post_userId = in.readString();
        post_userName = in.readString();
        post_image_url = in.readString();
        post_after_date = in.readString();
        post_after_image_url = in.readString();
        post_after_lbs = in.readString();
        post_before_date = in.readString();
        post_before_image_url = in.readString();
        post_before_lbs = in.readString();
        group_id = in.readString();
        group_name = in.readString();
        group_profile_url = in.readString();
        group_type = in.readString();
        weight_unit = in.readString();
        post_mile_stone_image_url = in.readString();
        post_userImage_url = in.readString();
        post_video_url = in.readString();
        closeDate = in.readString();
        is_close_comment = in.readString();
        is_follow_user = in.readString();
        post_milestone_image_url = in.readString();
        creater_fcm_token = in.readString();
        // The class loader lets readParcelable resolve the Timestamp class named in the stream.
        post_creation_date = in.readParcelable(Timestamp.class.getClassLoader());
        lastInterActionDate = in.readParcelable(Timestamp.class.getClassLoader());
        // createStringArrayList builds a new ArrayList from the length and strings that
        // writeStringList wrote. It returns null when a null list was written.
        post_hashtag = in.createStringArrayList();
        like_counter = in.createStringArrayList();
        enagagementScore = in.readInt();
        reportCount = in.readInt();
        // Reads the byte written as 1 or 0 by writeToParcel; any nonzero byte counts as true.
        is_report = in.readByte() != 0;
        // createTypedArrayList needs the element CREATOR because writeTypedList stores no class
        // names, only each element's own fields. A null list reads back as null.
        ReportReason = in.createTypedArrayList(ReportPostModel.CREATOR);
        Subcomment = in.createTypedArrayList(SubCommentPostModel.CREATOR);
    }

    /**
     * The platform uses this to rebuild a PostModel, or an array of them, from a Parcel.
     */
    public static final Creator<PostModel> CREATOR = new Creator<PostModel>() {
        @Override
        public PostModel createFromParcel(Parcel in) {
            return new PostModel(in);
        }

        @Override
        public PostModel[] newArray(int size) {
            return new PostModel[size];
        }
    };

    public Timestamp getLastInterActionDate() {
        return lastInterActionDate;
    }

    public void setLastInterActionDate(Timestamp lastInterActionDate) {
        this.lastInterActionDate = lastInterActionDate;
    }

    public String getIs_close_comment() {
        return is_close_comment;
    }

    public void setIs_close_comment(String is_close_comment) {
        this.is_close_comment = is_close_comment;
    }

    public String getIs_follow_user() {
        return is_follow_user;
    }

    public void setIs_follow_user(String is_follow_user) {
        this.is_follow_user = is_follow_user;
    }

    public String getPost_milestone_image_url() {
        return post_milestone_image_url;
    }

    public void setPost_milestone_image_url(String post_milestone_image_url) {
        this.post_milestone_image_url = post_milestone_image_url;
    }

    public String getCreater_fcm_token() {
        return creater_fcm_token;
    }

    public void setCreater_fcm_token(String creater_fcm_token) {
        this.creater_fcm_token = creater_fcm_token;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_text() {
        return post_text;
    }

    public void setPost_text(String post_text) {
        this.post_text = post_text;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_userId() {
        return post_userId;
    }

    public void setPost_userId(String post_userId) {
        this.post_userId = post_userId;
    }

    public String getPost_userName() {
        return post_userName;
    }

    public void setPost_userName(String post_userName) {
        this.post_userName = post_userName;
    }

    public String getPost_image_url() {
        return post_image_url;
    }

    public void setPost_image_url(String post_image_url) {
        this.post_image_url = post_image_url;
    }

    public String getPost_after_date() {
        return post_after_date;
    }

    public void setPost_after_date(String post_after_date) {
        this.post_after_date = post_after_date;
    }

    public String getPost_after_image_url() {
        return post_after_image_url;
    }

    public void setPost_after_image_url(String post_after_image_url) {
        this.post_after_image_url = post_after_image_url;
    }

    public String getPost_after_lbs() {
        return post_after_lbs;
    }

    public void setPost_after_lbs(String post_after_lbs) {
        this.post_after_lbs = post_after_lbs;
    }

    public String getPost_before_date() {
        return post_before_date;
    }

    public void setPost_before_date(String post_before_date) {
        this.post_before_date = post_before_date;
    }

    public String getPost_before_image_url() {
        return post_before_image_url;
    }

    public void setPost_before_image_url(String post_before_image_url) {
        this.post_before_image_url = post_before_image_url;
    }

    public String getPost_before_lbs() {
        return post_before_lbs;
    }

    public void setPost_before_lbs(String post_before_lbs) {
        this.post_before_lbs = post_before_lbs;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_profile_url() {
        return group_profile_url;
    }

    public void setGroup_profile_url(String group_profile_url) {
        this.group_profile_url = group_profile_url;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(String weight_unit) {
        this.weight_unit = weight_unit;
    }

    public String getPost_mile_stone_image_url() {
        return post_mile_stone_image_url;
    }

    public void setPost_mile_stone_image_url(String post_mile_stone_image_url) {
        this.post_mile_stone_image_url = post_mile_stone_image_url;
    }

    public String getPost_userImage_url() {
        return post_userImage_url;
    }

    public void setPost_userImage_url(String post_userImage_url) {
        this.post_userImage_url = post_userImage_url;
    }

    public String getPost_video_url() {
        return post_video_url;
    }

    public void setPost_video_url(String post_video_url) {
        this.post_video_url = post_video_url;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public Timestamp getPost_creation_date() {
        return post_creation_date;
    }

    public void setPost_creation_date(Timestamp post_creation_date) {
        this.post_creation_date = post_creation_date;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes tags changes this model
     * directly.
     */
    public ArrayList<String> getPost_hashtag() {
        return post_hashtag;
    }

    public void setPost_hashtag(ArrayList<String> post_hashtag) {
        this.post_hashtag = post_hashtag;
    }

    public ArrayList<String> getLike_counter() {
        return like_counter;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * in this model.
     */
    public void setLike_counter(ArrayList<String> like_counter) {
        this.like_counter = like_counter;
    }

    public int getEnagagementScore() {
        return enagagementScore;
    }

    public void setEnagagementScore(int enagagementScore) {
        this.enagagementScore = enagagementScore;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public boolean isIs_report() {
        return is_report;
    }

    public void setIs_report(boolean is_report) {
        this.is_report = is_report;
    }

    /**
     * Returns the live list, so callers that add report reasons modify this model without going
     * through the setter.
     */
    public ArrayList<ReportPostModel> getReportReason() {
        return ReportReason;
    }

    public void setReportReason(ArrayList<ReportPostModel> reportReason) {
        ReportReason = reportReason;
    }

    /**
     * Also returns the live list, so comments added by a caller appear here and are included the
     * next time the post is parcelled.
     */
    public ArrayList<SubCommentPostModel> getSubcomment() {
        return Subcomment;
    }

    public void setSubcomment(ArrayList<SubCommentPostModel> subcomment) {
        Subcomment = subcomment;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(post_id);
        dest.writeString(post_text);
        dest.writeString(post_type);
        dest.writeString(post_userId);
        dest.writeString(post_userName);
        dest.writeString(post_image_url);
        dest.writeString(post_after_date);
        dest.writeString(post_after_image_url);
        dest.writeString(post_after_lbs);
        dest.writeString(post_before_date);
        dest.writeString(post_before_image_url);
        dest.writeString(post_before_lbs);
        dest.writeString(group_id);
        dest.writeString(group_name);
        dest.writeString(group_profile_url);
        dest.writeString(group_type);
        dest.writeString(weight_unit);
        dest.writeString(post_mile_stone_image_url);
        dest.writeString(post_userImage_url);
        dest.writeString(post_video_url);
        dest.writeString(closeDate);
        dest.writeString(is_close_comment);
        dest.writeString(is_follow_user);
        dest.writeString(post_milestone_image_url);
        dest.writeString(creater_fcm_token);
        // writeParcelable stores the class name before the Timestamp's own data, which is why the
        // reader needs a class loader.
        dest.writeParcelable(post_creation_date, flags);
        dest.writeParcelable(lastInterActionDate, flags);
        // writeStringList writes a length followed by each string. A null list is written as a -1
        // length and reads back as null.
        dest.writeStringList(post_hashtag);
        dest.writeStringList(like_counter);
        dest.writeInt(enagagementScore);
        dest.writeInt(reportCount);
        dest.writeByte((byte) (is_report ? 1 : 0));
        // Each element writes itself through its own writeToParcel, in list order. This nests the
        // ReportPostModel and SubCommentPostModel layouts inside this one.
        dest.writeTypedList(ReportReason);
        dest.writeTypedList(Subcomment);
    }
}
