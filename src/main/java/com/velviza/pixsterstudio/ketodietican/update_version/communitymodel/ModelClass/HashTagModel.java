/*
 * Holds a hashtag name and a title and makes them Parcelable. Unlike the other models, its fields
 * have no defaults, so both start null.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

public class HashTagModel implements Parcelable {
    String hastag_name ;
    String title ;


    /**
     * Reads the name and then the title, the order writeToParcel uses; a null string that was
     * written comes back null.
     */
    public HashTagModel(Parcel in) {
        hastag_name = in.readString();
        title = in.readString();
    }

    public HashTagModel(){

    }

    public String getHastag_name() {
        return hastag_name;
    }

    public void setHastag_name(String hastag_name) {
        this.hastag_name = hastag_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hastag_name);
        dest.writeString(title);
    }

    /**
     * Lets Android rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<HashTagModel> CREATOR = new Creator<HashTagModel>() {
        @Override
        public HashTagModel createFromParcel(Parcel in) {
            return new HashTagModel(in);
        }

        @Override
        public HashTagModel[] newArray(int size) {
            return new HashTagModel[size];
        }
    };
}
