/*
 * A Parcelable holder for one user's profile texts, creation time and relation lists (reported and
 * favourite ids, followers, following, groups, blocked and blocked-by entries), so the whole
 * profile can travel between Android components in a Parcel. writeToParcel and the Parcel
 * constructor handle the twelve fields in the same order, and CREATOR routes unparceling to that
 * constructor. Field initialisers give every fresh instance empty strings, empty lists and the
 * current time, so the no-arg and four-argument constructors never leave a list null. Getters hand
 * out the stored lists themselves and setters keep the caller's list reference, so the model and
 * its callers share the same list objects.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;

public class UserInfoModel implements Parcelable {
    String user_about="";
    /**
     * The default is the moment the instance is built, so an instance whose time is never set
     * carries its own creation time rather than null.
     */
    Timestamp user_creation_datetime=new Timestamp(new Date());
    String user_name="";
    String user_profile_image_url="";
    String user_langugae="";
    /**
     * All lists start empty, so a freshly built model can be iterated without null checks; the
     * Parcel constructor replaces each one with what was read.
     */
    private ArrayList<String> reported = new ArrayList<>();
    private ArrayList<String> favs = new ArrayList<>();
    private ArrayList<FollowersModel> followers = new ArrayList<>();
    private ArrayList<FollowingModel> following = new ArrayList<>();
    private ArrayList<GroupModel> groups = new ArrayList<>();
    private ArrayList<blockedUser> blocked = new ArrayList<>();
    private ArrayList<blockedByUser> blockedBy = new ArrayList<>();


    /**
     * Must read in exactly the order writeToParcel writes: strings, timestamp, two string lists,
     * then five typed lists. Adding or moving a field on one side only shifts every later value
     * into the wrong field. Each typed list is rebuilt with its element type's CREATOR.
     */
    public UserInfoModel(Parcel in) {
        user_about = in.readString();
        // The Timestamp class loader lets the Parcel find and instantiate the stored Parcelable
        // type.
        user_creation_datetime = in.readParcelable(Timestamp.class.getClassLoader());
        user_name = in.readString();
        user_profile_image_url = in.readString();
        user_langugae = in.readString();
        reported = in.createStringArrayList();
        favs = in.createStringArrayList();
        followers = in.createTypedArrayList(FollowersModel.CREATOR);
        following = in.createTypedArrayList(FollowingModel.CREATOR);
        groups = in.createTypedArrayList(GroupModel.CREATOR);
        blocked = in.createTypedArrayList(blockedUser.CREATOR);
        blockedBy = in.createTypedArrayList(blockedByUser.CREATOR);
    }

    public UserInfoModel() {
    }

    /**
     * Only these four fields are set; the language stays "" and all lists stay empty.
     */
    public UserInfoModel(String user_about, Timestamp user_creation_datetime, String user_name, String user_profile_image_url) {
        this.user_about = user_about;
        this.user_creation_datetime = user_creation_datetime;
        this.user_name = user_name;
        this.user_profile_image_url = user_profile_image_url;
    }

    /**
     * Required by Parcelable; newArray returns an array of the given size whose slots are all
     * null.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };

    public String getUser_langugae() {
        return user_langugae;
    }

    public void setUser_langugae(String user_langugae) {
        this.user_langugae = user_langugae;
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

    /**
     * Returns the stored list, not a copy, so adding to it changes this model directly.
     */
    public ArrayList<String> getReported() {
        return reported;
    }

    public void setReported(ArrayList<String> reported) {
        this.reported = reported;
    }

    public ArrayList<String> getFavs() {
        return favs;
    }

    public void setFavs(ArrayList<String> favs) {
        this.favs = favs;
    }

    public ArrayList<FollowersModel> getFollowers() {
        return followers;
    }

    public void setFollowers(ArrayList<FollowersModel> followers) {
        this.followers = followers;
    }

    public ArrayList<FollowingModel> getFollowing() {
        return following;
    }

    public void setFollowing(ArrayList<FollowingModel> following) {
        this.following = following;
    }

    public ArrayList<GroupModel> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<GroupModel> groups) {
        this.groups = groups;
    }

    public ArrayList<blockedUser> getBlocked() {
        return blocked;
    }

    public void setBlocked(ArrayList<blockedUser> blocked) {
        this.blocked = blocked;
    }

    public ArrayList<blockedByUser> getBlockedBy() {
        return blockedBy;
    }

    public void setBlockedBy(ArrayList<blockedByUser> blockedBy) {
        this.blockedBy = blockedBy;
    }


    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor; keep the two in step when fields change.
        dest.writeString(user_about);
        dest.writeParcelable(user_creation_datetime, flags);
        dest.writeString(user_name);
        dest.writeString(user_profile_image_url);
        dest.writeString(user_langugae);
        dest.writeStringList(reported);
        dest.writeStringList(favs);
        dest.writeTypedList(followers);
        dest.writeTypedList(following);
        dest.writeTypedList(groups);
        dest.writeTypedList(blocked);
        dest.writeTypedList(blockedBy);
    }
}
