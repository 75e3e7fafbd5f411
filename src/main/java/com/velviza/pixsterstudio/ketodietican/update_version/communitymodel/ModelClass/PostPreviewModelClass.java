/*
 * Carries four strings between Android components via Parcel: a URL, a label, a weight and a unit.
 * The four-argument constructor fills them directly, while the no-argument one leaves them null.
 * writeToParcel and the Parcel constructor move the values in the order url, Label, weight, unit.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

public class PostPreviewModelClass implements Parcelable {
    /**
     * Package-private fields with no defaults, so they stay null until set and the getters can
     * return null.
     */
    String url;
    String Label;
    String weight;
    String unit;

    public PostPreviewModelClass(String url, String label, String weight, String unit) {
        this.url = url;
        Label = label;
        this.weight = weight;
        this.unit = unit;
    }

    public PostPreviewModelClass() {
    }

    /**
     * Must read in the same order writeToParcel writes, or values land in the wrong fields. For
     * example, swapping weight and unit would show the unit text as the weight.
     */
    public PostPreviewModelClass(Parcel in) {
        url = in.readString();
        Label = in.readString();
        weight = in.readString();
        unit = in.readString();
    }

    /**
     * The platform calls this to rebuild instances, or arrays of them, from a Parcel.
     */
    public static final Creator<PostPreviewModelClass> CREATOR = new Creator<PostPreviewModelClass>() {
        @Override
        public PostPreviewModelClass createFromParcel(Parcel in) {
            return new PostPreviewModelClass(in);
        }

        @Override
        public PostPreviewModelClass[] newArray(int size) {
            return new PostPreviewModelClass[size];
        }
    };

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeString(Label);
        parcel.writeString(weight);
        parcel.writeString(unit);
    }
}
