/*
 * Stores the community user's profile values in a private SharedPreferences file named
 * "CommunityPreferences". Each setter writes one key and commits at once, and each getter returns
 * a fixed default when the key is absent: "" for strings, false for booleans and 7 for ints. The
 * editor is a static field shared by all instances and replaced by every constructor call. Because
 * every editor comes from the same file, writes land in that file whichever instance made them.
 * remove() clears the profile keys as a group.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class CommunityPreferences {

    /**
     * Static, so every instance uses the editor made by the most recent constructor call.
     */
    static SharedPreferences.Editor edt;
    SharedPreferences sp;
    public static final String CommunityPreferences = "CommunityPreferences";



    /**
     * Key names used by the typed setters, the getters and remove().
     */
    public static String user_name = "user_name", photo = "photo", dob = "dob", gender = "gender", about = "about", user_id = "user_id", is_block = "is_block",isfreshuser="isfreshuser",fcm_token="fcm_token";


    public CommunityPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        sp = context.getSharedPreferences(CommunityPreferences, context.MODE_PRIVATE);
        edt = sp.edit();
    }
    /**
     * Removes the nine named profile keys in one commit; "isreload" and keys written through
     * setkeyvalue or setintkeyvalue under other names stay.
     */
    public void remove() {
        edt.remove(user_name);
        edt.remove(photo);
        edt.remove(dob);
        edt.remove(gender);
        edt.remove(about);
        edt.remove(user_id);
        edt.remove(is_block);
        edt.remove(isfreshuser);
        edt.remove(fcm_token);
        // commit writes synchronously before returning, so a following read sees the change.
        edt.commit();
    }



    public void setReload(boolean value) {
        edt.putBoolean("isreload", value);
        edt.commit();
    }

    public boolean isReload() {
        return sp.getBoolean("isreload", false);
    }

    //set string values
    public void setkeyvalue(String keyname, String value) {
        edt.putString(keyname, value);
        edt.commit();
    }

    public String getkeyvalue(String keyname) {
        // Returns "" when the key has never been set.
        return sp.getString(keyname, "");
    }

    public void setintkeyvalue(String keyname, int value) {
        edt.putInt(keyname, value);
        edt.commit();
    }

    //get int values
    public int getintkeyvalue(String keyname) {
        // Returns 7 when the key is absent, so a stored 7 and a missing key read the same.
        return sp.getInt(keyname, 7);
    }


    //set key values
    public void setuser_name(String value) {
        edt.putString(user_name, value);
        edt.commit();
    }

    public void setphoto(String value) {
        edt.putString(photo, value);
        edt.commit();
    }


    public String getuser_name() {
        return sp.getString(user_name, "");
    }
    //get values

    public String getPhoto() {
        return sp.getString(photo,"");
    }

    public String getDob() {
        return sp.getString(dob,"");
    }

    public void setDob(String value) {
         edt.putString(dob, value);
         edt.commit();
    }

    public String getGender() {
        return  sp.getString(gender,"");
    }

    public void setGender(String value) {
       edt.putString(gender, value);
       edt.commit();
    }

    public String getAbout() {
        return sp.getString(about,"");
    }

    public void setAbout(String value) {
        edt.putString(about, value);
        edt.commit();
    }

    public String getUser_id() {
        return sp.getString(user_id,"");
    }

    public void setUser_id(String value) {
        edt.putString(user_id, value);
        edt.commit();
    }

    public String getFcm_token() {
        return sp.getString(fcm_token,"");
    }

    public void setFcm_token(String value) {
        edt.putString(fcm_token, value);
        edt.commit();
    }

    public boolean getIs_block() {
        // Returns false when the flag has never been set.
        return sp.getBoolean("is_block", false);
    }

    public void setIs_block(boolean value) {
        edt.putBoolean("is_block", value);
        edt.commit();
    }

    public boolean getIs_freshuser() {
        return sp.getBoolean("isfreshuser", false);
    }

    public void setIsfreshuser(boolean value) {
        edt.putBoolean("isfreshuser", value);
        edt.commit();
    }

}
