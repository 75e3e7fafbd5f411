/*
 * Bean for one logged activity entry. A document mapper can build it with the no-argument
 * constructor and fill it through the setters, or code can create it in one step with the
 * ten-value constructor. The document id is not one of the stored values: no constructor sets it,
 * so it is attached afterwards through withId or setId. duration_min, met and nf_calories are kept
 * exactly as given; nothing here computes calories from the minutes and the MET.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

import java.util.Date;

/** A tracked activity as stored in User/{uid}/Activity_track: name, minutes, MET, calories burned, emoji and kind. */
public class Datamodel_exercies_firebase {
    /**
     * Stays null until withId or setId runs.
     */
    private String id;
    private String type;
    private String tag_id;
    private String name;
    private String intensity;
    private String photo_thumb;
    private double duration_min;
    private double met;
    private double nf_calories;
    private Date date;
    private String emoji;

    public Datamodel_exercies_firebase() {
    }

    public Datamodel_exercies_firebase(String type, String tag_id, String name, String intensity, String photo_thumb,
                                       double duration_min, double met, double nf_calories, Date date, String emoji) {
        this.type = type;
        this.tag_id = tag_id;
        this.name = name;
        this.intensity = intensity;
        this.photo_thumb = photo_thumb;
        this.duration_min = duration_min;
        this.met = met;
        this.nf_calories = nf_calories;
        this.date = date;
        this.emoji = emoji;
    }

    /**
     * Sets the id and returns the same object cast to whatever type the caller asks for, so a
     * subclass instance can keep chaining after the id is set. The cast is unchecked: asking for a
     * subclass the object is not fails at the call site with ClassCastException.
     */
    public <T extends Datamodel_exercies_firebase> T withId(final String id) {
        this.id = id;
        return (T) this;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTag_id() { return tag_id; }
    public void setTag_id(String tag_id) { this.tag_id = tag_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIntensity() { return intensity; }
    public void setIntensity(String intensity) { this.intensity = intensity; }
    public String getPhoto_thumb() { return photo_thumb; }
    public void setPhoto_thumb(String photo_thumb) { this.photo_thumb = photo_thumb; }
    public double getDuration_min() { return duration_min; }
    public void setDuration_min(double duration_min) { this.duration_min = duration_min; }
    public double getMet() { return met; }
    public void setMet(double met) { this.met = met; }
    public double getNf_calories() { return nf_calories; }
    public void setNf_calories(double nf_calories) { this.nf_calories = nf_calories; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public String getEmoji() { return emoji; }
    public void setEmoji(String emoji) { this.emoji = emoji; }
}
