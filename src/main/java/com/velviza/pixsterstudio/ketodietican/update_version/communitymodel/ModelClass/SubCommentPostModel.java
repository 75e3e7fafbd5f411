/*
 * Holds one subcomment on a post: its text, the sender's details, the post it belongs to, two
 * flags, and creation and edit times. It moves through an Android Parcel. writeToParcel puts the
 * two flag bytes first, then eight strings, then the two Timestamps, and the Parcel constructor
 * follows that same order. PostModel nests lists of these, so this layout is also part of
 * PostModel's parcel.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.Date;

public class SubCommentPostModel implements Parcelable {


    private String sc_about = "";
    private String sc_id = "";
    private String sc_postid = "";
    private String sc_sender_profileUrl = "";
    private String sc_sender_uid = "";
    private String sc_sender_username = "";
    /**
     * The only string field with no default, so getSc_text returns null on a new object until it
     * is set.
     */
    private String sc_text;
    private String user_fcm_token = "";
    /**
     * Both flags start false because they have no initializer.
     */
    private boolean isReported;
    private boolean is_follow;
    /**
     * Creation and edit times both default to construction time, so a new comment starts with two
     * separately created Timestamps at nearly the same moment. Nothing here updates the edit time
     * when setSc_text is called.
     */
    private Timestamp sc_creation_datetime = new Timestamp(new Date());
    private Timestamp sc_edit_datetime = new Timestamp(new Date());
    /**
     * Leaves every field at its declared default, with sc_text null.
     */
    public SubCommentPostModel() {
    }

    /**
     * Reads the two flag bytes before any string, mirroring writeToParcel. Moving either read
     * shifts every value that follows it.
     */
    public SubCommentPostModel(Parcel in) {
        // Any nonzero byte is true; writeToParcel only writes 1 or 0.
        isReported = in.readByte() != 0;
        is_follow = in.readByte() != 0;
        sc_about = in.readString();
        sc_id = in.readString();
        sc_postid = in.readString();
        sc_sender_profileUrl = in.readString();
        sc_sender_uid = in.readString();
        sc_sender_username = in.readString();
        // A null sc_text written on the other side reads back as null here.
        sc_text = in.readString();
        user_fcm_token = in.readString();
        // The class loader lets the Parcel resolve the stored Timestamp class. A null written
        // there comes back as null.
        sc_creation_datetime = in.readParcelable(Timestamp.class.getClassLoader());
        sc_edit_datetime = in.readParcelable(Timestamp.class.getClassLoader());
    }

    /**
     * Used by PostModel's createTypedArrayList, and by the platform, to rebuild instances from a
     * Parcel.
     */
    public static final Creator<SubCommentPostModel> CREATOR = new Creator<SubCommentPostModel>() {
        @Override
        public SubCommentPostModel createFromParcel(Parcel in) {
            return new SubCommentPostModel(in);
        }

        @Override
        public SubCommentPostModel[] newArray(int size) {
            return new SubCommentPostModel[size];
        }
    };

    public boolean isReported() {
        return isReported;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getSc_about() {
        return sc_about;
    }

    public void setSc_about(String sc_about) {
        this.sc_about = sc_about;
    }

    public String getSc_id() {
        return sc_id;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    public String getSc_postid() {
        return sc_postid;
    }

    public void setSc_postid(String sc_postid) {
        this.sc_postid = sc_postid;
    }

    public String getSc_sender_profileUrl() {
        return sc_sender_profileUrl;
    }

    public void setSc_sender_profileUrl(String sc_sender_profileUrl) {
        this.sc_sender_profileUrl = sc_sender_profileUrl;
    }

    public String getSc_sender_uid() {
        return sc_sender_uid;
    }

    public void setSc_sender_uid(String sc_sender_uid) {
        this.sc_sender_uid = sc_sender_uid;
    }

    public String getSc_sender_username() {
        return sc_sender_username;
    }

    public void setSc_sender_username(String sc_sender_username) {
        this.sc_sender_username = sc_sender_username;
    }

    public String getSc_text() {
        return sc_text;
    }

    public void setSc_text(String sc_text) {
        this.sc_text = sc_text;
    }

    public String getUser_fcm_token() {
        return user_fcm_token;
    }

    public void setUser_fcm_token(String user_fcm_token) {
        this.user_fcm_token = user_fcm_token;
    }

    public Timestamp getSc_creation_datetime() {
        return sc_creation_datetime;
    }

    public void setSc_creation_datetime(Timestamp sc_creation_datetime) {
        this.sc_creation_datetime = sc_creation_datetime;
    }

    public Timestamp getSc_edit_datetime() {
        return sc_edit_datetime;
    }

    public void setSc_edit_datetime(Timestamp sc_edit_datetime) {
        this.sc_edit_datetime = sc_edit_datetime;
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
        dest.writeByte((byte) (isReported ? 1 : 0));
        dest.writeByte((byte) (is_follow ? 1 : 0));
        dest.writeString(sc_about);
        dest.writeString(sc_id);
        dest.writeString(sc_postid);
        dest.writeString(sc_sender_profileUrl);
        dest.writeString(sc_sender_uid);
        dest.writeString(sc_sender_username);
        dest.writeString(sc_text);
        dest.writeString(user_fcm_token);
        dest.writeParcelable(sc_creation_datetime, flags);
        dest.writeParcelable(sc_edit_datetime, flags);
    }
}
