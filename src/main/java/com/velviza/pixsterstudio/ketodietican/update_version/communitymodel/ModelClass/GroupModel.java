/*
 * Describes a community group and makes it Parcelable. It holds identity, description, admin and
 * request status, four timestamps, a member count, privacy and deletion flags, and a list of
 * MembersModel entries. writeToParcel writes eight strings, then the timestamps in the order last
 * active, creation, update, join. It then writes the count, two booleans as bytes and the member
 * list, and the Parcel constructor reads the same sequence. The timestamp order differs from the
 * declaration order, so a new field must be added at the same position on both sides.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;

public class GroupModel implements Parcelable {

    String group_id = "";
    String group_name = "";
    String group_type = "";
    String group_icon = "";
    String group_request_status = "";
    String group_desc = "";
    String group_admin_type = "";
    String group_created_user_id = "";
    /**
     * The four timestamps default to the moment the object is built.
     */
    Timestamp group_join_datetime = new Timestamp(new Date());
    Timestamp group_last_activeDate = new Timestamp(new Date());
    Timestamp group_creation_date = new Timestamp(new Date());
    Timestamp group_update_date = new Timestamp(new Date());
    /**
     * memberCount is a separate stored value; nothing in this class ties it to the size of
     * Members.
     */
    int memberCount = 0;
    /**
     * Both flags default to false when not set.
     */
    boolean group_isPrivate;
    boolean isDeleted;


    /**
     * getMembers returns this list itself and setMembers stores the given list, so changes made
     * through either reference show up here.
     */
    private ArrayList<MembersModel> Members = new ArrayList<MembersModel>();

    public GroupModel() {
    }

    /**
     * Must consume exactly what writeToParcel produced, including the nested member list, or later
     * reads from the same Parcel go out of step.
     */
    public GroupModel(Parcel in) {
        group_id = in.readString();
        group_name = in.readString();
        group_type = in.readString();
        group_icon = in.readString();
        group_request_status = in.readString();
        group_desc = in.readString();
        group_admin_type = in.readString();
        group_created_user_id = in.readString();
        // Timestamps are read as last active, creation, update, join to mirror writeToParcel, not
        // in field order.
        group_last_activeDate = in.readParcelable(Timestamp.class.getClassLoader());
        group_creation_date = in.readParcelable(Timestamp.class.getClassLoader());
        group_update_date = in.readParcelable(Timestamp.class.getClassLoader());
        group_join_datetime = in.readParcelable(Timestamp.class.getClassLoader());
        memberCount = in.readInt();
        // Booleans travel as one byte each: 1 for true, 0 for false; any nonzero byte reads back
        // as true.
        group_isPrivate = in.readByte() != 0;
        isDeleted = in.readByte() != 0;
        // Rebuilds the list with MembersModel.CREATOR; if a null list was written, this yields
        // null rather than an empty list.
        Members = in.createTypedArrayList(MembersModel.CREATOR);
    }

    public String getGroup_admin_type() {
        return group_admin_type;
    }

    public void setGroup_admin_type(String group_admin_type) {
        this.group_admin_type = group_admin_type;
    }

    public String getGroup_created_user_id() {
        return group_created_user_id;
    }

    public void setGroup_created_user_id(String group_created_user_id) {
        this.group_created_user_id = group_created_user_id;
    }

    public Timestamp getGroup_creation_date() {
        return group_creation_date;
    }

    public void setGroup_creation_date(Timestamp group_creation_date) {
        this.group_creation_date = group_creation_date;
    }

    public Timestamp getGroup_update_date() {
        return group_update_date;
    }

    public void setGroup_update_date(Timestamp group_update_date) {
        this.group_update_date = group_update_date;
    }

    public boolean isGroup_isPrivate() {
        return group_isPrivate;
    }

    public void setGroup_isPrivate(boolean group_isPrivate) {
        this.group_isPrivate = group_isPrivate;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getGroup_desc() {
        return group_desc;
    }

    public void setGroup_desc(String group_desc) {
        this.group_desc = group_desc;
    }

    public ArrayList<MembersModel> getMembers() {
        return Members;
    }

    /**
     * A null list may be stored here; writeToParcel then writes it as a null list.
     */
    public void setMembers(ArrayList<MembersModel> members) {
        Members = members;
    }

    public Timestamp getGroup_last_activeDate() {
        return group_last_activeDate;
    }

    public void setGroup_last_activeDate(Timestamp group_last_activeDate) {
        this.group_last_activeDate = group_last_activeDate;
    }

    public String getGroup_request_status() {
        return group_request_status;
    }

    public void setGroup_request_status(String group_request_status) {
        this.group_request_status = group_request_status;
    }

    public Timestamp getGroup_join_datetime() {
        return group_join_datetime;
    }

    public void setGroup_join_datetime(Timestamp group_join_datetime) {
        this.group_join_datetime = group_join_datetime;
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

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getGroup_icon() {
        return group_icon;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_id);
        dest.writeString(group_name);
        dest.writeString(group_type);
        dest.writeString(group_icon);
        dest.writeString(group_request_status);
        dest.writeString(group_desc);
        dest.writeString(group_admin_type);
        dest.writeString(group_created_user_id);
        dest.writeParcelable(group_last_activeDate, flags);
        dest.writeParcelable(group_creation_date, flags);
        dest.writeParcelable(group_update_date, flags);
        dest.writeParcelable(group_join_datetime, flags);
        dest.writeInt(memberCount);
        dest.writeByte((byte) (group_isPrivate ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        // Each member is written through MembersModel.writeToParcel, so the member format is
        // shared with that class.
        dest.writeTypedList(Members);
    }

    /**
     * Lets Android rebuild groups and group arrays from a Parcel.
     */
    public static final Creator<GroupModel> CREATOR = new Creator<GroupModel>() {
        @Override
        public GroupModel createFromParcel(Parcel in) {
            return new GroupModel(in);
        }

        @Override
        public GroupModel[] newArray(int size) {
            return new GroupModel[size];
        }
    };
}
