/*
 * Holds one notification record as mutable fields with string defaults and a creation time, and
 * moves it between Android components through the Parcel mechanism. writeToParcel and the Parcel
 * constructor work as a pair. The constructor reads back the exact sequence of values that
 * writeToParcel wrote, so each field's position in one must match its position in the other.
 * CREATOR is the entry point the platform calls to rebuild single instances or arrays from a
 * Parcel. The getters and setters only read or replace single fields and enforce no rules.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.Date;

public class NotificationModel implements Parcelable {
    /**
     * String fields start as empty strings, so a model built with the no-argument constructor
     * returns non-null values from its getters. That lasts until a setter, or the Parcel
     * constructor, puts in null.
     */
    private String sender_name = "";
    private String sender_imageURL = "";
    private String sender_id = "";
    private String sender_dob = "";
    private String sender_about = "";
    private String recipient_id = "";
    private String post_id = "";
    private String notification_type = "";
    private String notification_text = "";
    private String notification_id = "";
    private String group_name = "";
    private String group_id = "";
    private String comment_id = "";
    /**
     * Boolean.FALSE is unboxed to the primitive false here, so the field can never hold null.
     */
    private boolean is_read = Boolean.FALSE;
    /**
     * No initializer, so it starts at 0 like any int field.
     */
    private int memberCount ;
    /**
     * Stamped with the current time when the object is built. The Parcel constructor replaces it
     * with the sent value, so a rebuilt model keeps the sender's time rather than the time it was
     * unparcelled.
     */
    private Timestamp notification_creation_datetime = new Timestamp(new Date());
    /**
     * Leaves every field at its declared default.
     */
    public NotificationModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: thirteen strings, one byte, one
     * int, then the Timestamp. Adding, removing or reordering a field in only one of the two
     * methods shifts every later read onto the wrong value.
     */
    public NotificationModel(Parcel in) {
        // A null string written on the other side comes back as null, overriding the empty-string
        // default.
        sender_name = in.readString();
        sender_imageURL = in.readString();
        sender_id = in.readString();
        sender_dob = in.readString();
        sender_about = in.readString();
        recipient_id = in.readString();
        post_id = in.readString();
        notification_type = in.readString();
        notification_text = in.readString();
        notification_id = in.readString();
        group_name = in.readString();
        group_id = in.readString();
        comment_id = in.readString();
        // The flag travels as a single byte. Any nonzero value reads as true, which matches the 1
        // or 0 that writeToParcel writes.
        is_read = in.readByte() != 0;
        memberCount = in.readInt();
        // The Timestamp class loader lets the Parcel resolve the class name that writeParcelable
        // stored. A null written there reads back as null.
        notification_creation_datetime = in.readParcelable(Timestamp.class.getClassLoader());
    }

    /**
     * The platform calls createFromParcel to rebuild one model and newArray to allocate a typed
     * array of the given length, with every slot null.
     */
    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_imageURL() {
        return sender_imageURL;
    }

    public void setSender_imageURL(String sender_imageURL) {
        this.sender_imageURL = sender_imageURL;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_dob() {
        return sender_dob;
    }

    public void setSender_dob(String sender_dob) {
        this.sender_dob = sender_dob;
    }

    public String getSender_about() {
        return sender_about;
    }

    public void setSender_about(String sender_about) {
        this.sender_about = sender_about;
    }

    public String getRecipient_id() {
        return recipient_id;
    }

    public void setRecipient_id(String recipient_id) {
        this.recipient_id = recipient_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public void setNotification_text(String notification_text) {
        this.notification_text = notification_text;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public Timestamp getNotification_creation_datetime() {
        return notification_creation_datetime;
    }

    public void setNotification_creation_datetime(Timestamp notification_creation_datetime) {
        this.notification_creation_datetime = notification_creation_datetime;
    }

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sender_name);
        parcel.writeString(sender_imageURL);
        parcel.writeString(sender_id);
        parcel.writeString(sender_dob);
        parcel.writeString(sender_about);
        parcel.writeString(recipient_id);
        parcel.writeString(post_id);
        parcel.writeString(notification_type);
        parcel.writeString(notification_text);
        parcel.writeString(notification_id);
        parcel.writeString(group_name);
        parcel.writeString(group_id);
        parcel.writeString(comment_id);
        parcel.writeByte((byte) (is_read ? 1 : 0));
        parcel.writeInt(memberCount);
        // The flags are passed through so the Timestamp writes itself under the same write mode as
        // this object.
        parcel.writeParcelable(notification_creation_datetime, i);
    }
}
