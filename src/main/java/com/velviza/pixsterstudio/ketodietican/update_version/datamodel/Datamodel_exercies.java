/*
 * Describes one exercise: a name with a MET value and an optional emoji and type, plus, once
 * logged, its intensity, duration, calories, date and id. Catalog entries come from the two- or
 * three-argument constructors. The no-argument one leaves every field null for the setters to
 * fill.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

public class Datamodel_exercies {

    String id,mets, E_type;

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji( String emoji ) {
        this.emoji = emoji;
    }

    String emoji;

    public String getE_type() {
        return E_type;
    }

    public void setE_type( String e_type ) {
        E_type = e_type;
    }

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    /**
     * Sets id and returns this cast to T so a chain keeps a subclass type; the cast is unchecked,
     * so choosing a T the object is not an instance of fails with ClassCastException at the
     * caller.
     */
    public <T extends Datamodel_exercies> T withId( final String id){
        this.id = id;
        return (T) this;
    }

    public String getMets() {
        return mets;
    }
    String intensity;
    String duration, activity_calories;

    public String getIntensity() {
        return intensity;
    }

    public void setIntensity( String intensity ) {
        this.intensity = intensity;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration( String duration ) {
        this.duration = duration;
    }

    public String getActivity_calories() {
        return activity_calories;
    }

    public void setActivity_calories( String activity_calories ) {
        this.activity_calories = activity_calories;
    }


    public String getDate() {
        return date;
    }

    public void setDate( String date ) {
        this.date = date;
    }

    String date;

    public void setMets( String mets ) {
        this.mets = mets;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    String name;

    public Datamodel_exercies(String nem , String mets){
        this.name = nem;
        this.mets = mets;
    }

    /**
     * Argument order is name, mets, then emoji; every other field stays null.
     */
    public Datamodel_exercies(String nem , String mets,String emoji){
        this.emoji = emoji;
        this.name = nem;
        this.mets = mets;
    }
    public Datamodel_exercies(){

    }


}
