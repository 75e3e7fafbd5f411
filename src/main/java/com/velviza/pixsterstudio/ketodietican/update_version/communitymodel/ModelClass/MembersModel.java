/*
 * Holds one group member's record (who approved them, date of birth, about text, group id, role,
 * name, icon URL, user id and join time) and makes it Parcelable. GroupModel carries lists of
 * these, written and read through this class's writeToParcel and CREATOR. Any change to the field
 * order here therefore changes the group format too. The Parcel constructor and writeToParcel must
 * keep the same order: eight strings, then the timestamp.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.Date;

public class MembersModel implements Parcelable {

    String approved_by = "";
    /**
     * The date of birth is kept as a string; this class does not parse or check its format.
     */
    String member_DOB = "";
    String member_about = "";
    String member_groupId = "";
    String member_role = "";
    String member_userName = "";
    String member_userProfile_icon_url = "";
    String member_user_id = "";
    /**
     * Defaults to the construction time, so a member built without a setter looks as if they
     * joined now.
     */
    Timestamp member_join_datetime = new Timestamp(new Date());

    /**
     * Leaves every string empty and the join time at construction.
     */
    public MembersModel() {
    }

    /**
     * Strings are read in the order written below, with the timestamp last.
     */
    public MembersModel(Parcel in) {
        approved_by = in.readString();
        member_DOB = in.readString();
        member_about = in.readString();
        member_groupId = in.readString();
        member_role = in.readString();
        member_userName = in.readString();
        member_userProfile_icon_url = in.readString();
        member_user_id = in.readString();
        member_join_datetime = in.readParcelable(Timestamp.class.getClassLoader());
    }

    public String getApproved_by() {
        return approved_by;
    }

    public void setApproved_by(String approved_by) {
        this.approved_by = approved_by;
    }

    public String getMember_DOB() {
        return member_DOB;
    }

    public void setMember_DOB(String member_DOB) {
        this.member_DOB = member_DOB;
    }

    public String getMember_about() {
        return member_about;
    }

    public void setMember_about(String member_about) {
        this.member_about = member_about;
    }

    public String getMember_groupId() {
        return member_groupId;
    }

    public void setMember_groupId(String member_groupId) {
        this.member_groupId = member_groupId;
    }

    public String getMember_role() {
        return member_role;
    }

    public void setMember_role(String member_role) {
        this.member_role = member_role;
    }

    public String getMember_userName() {
        return member_userName;
    }

    public void setMember_userName(String member_userName) {
        this.member_userName = member_userName;
    }

    public String getMember_userProfile_icon_url() {
        return member_userProfile_icon_url;
    }

    public void setMember_userProfile_icon_url(String member_userProfile_icon_url) {
        this.member_userProfile_icon_url = member_userProfile_icon_url;
    }

    public String getMember_user_id() {
        return member_user_id;
    }

    public void setMember_user_id(String member_user_id) {
        this.member_user_id = member_user_id;
    }

    public Timestamp getMember_join_datetime() {
        return member_join_datetime;
    }

    public void setMember_join_datetime(Timestamp member_join_datetime) {
        this.member_join_datetime = member_join_datetime;
    }

    /**
     * Used by GroupModel's createTypedArrayList and by Android to rebuild members and member
     * arrays.
     */
    public static final Creator<MembersModel> CREATOR = new Creator<MembersModel>() {
        @Override
        public MembersModel createFromParcel(Parcel in) {
            return new MembersModel(in);
        }

        @Override
        public MembersModel[] newArray(int size) {
            return new MembersModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(approved_by);
        dest.writeString(member_DOB);
        dest.writeString(member_about);
        dest.writeString(member_groupId);
        dest.writeString(member_role);
        dest.writeString(member_userName);
        dest.writeString(member_userProfile_icon_url);
        dest.writeString(member_user_id);
        // The Timestamp goes last and gets the caller's flags.
        dest.writeParcelable(member_join_datetime, flags);
    }
}
