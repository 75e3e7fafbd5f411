/*
 * Wraps the private "mypref" shared-preferences file with typed getters and setters. The
 * constructor opens the file and one editor that every setter reuses. Each setter commits
 * immediately, so the write completes before the method returns. Getters return a fixed default
 * when a key is absent, and constructing an instance also publishes it through the static field p.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Set;

public class CustomSharedPreference {
    private SharedPreferences sp;
    private SharedPreferences.Editor spe;
    /**
     * Each constructor call overwrites this, so it refers to the most recently created instance.
     */
    public static CustomSharedPreference p;


    public CustomSharedPreference(Context ctx) {

        p = this;
        sp =ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        spe=sp.edit();
    }

    public void setkeyvalue(String key, String value) {
        spe.putString(key,value);
        spe.commit();
    }

    public void setintkeyvalue(String key, int value) {
        spe.putInt(key,value);
        spe.commit();
    }

    public void setbooleankey(String key, boolean value) {
        spe.putBoolean(key,value);
        spe.commit();
    }

    public void setIntkeyvalue(String key, int value) {
        spe.putInt(key,value);
        spe.commit();
    }

    public void setLongkeyvalue(String key, long value) {
        spe.putLong(key,value);
        spe.commit();
    }


    public void setArraykeyvalue(String key, Set<String> value) {
        spe.putStringSet(key,value);
        spe.commit();
    }

    public String getkeyvalue(String key) {

        String value = sp.getString(key,"");
        return value;
    }

    public boolean getbooleankey(String key) {

        boolean value = sp.getBoolean(key,false);
        return value;
    }

    public int getintkeyvalue(String key) {

        // Defaults to 0 when the key is missing, whereas getIntkeyvalue defaults to 1. Both read
        // the same int entry.
        int value = sp.getInt(key,0);
        return value;
    }

    public int getIntkeyvalue(String key) {

        // setintkeyvalue and setIntkeyvalue store values identically, so the only difference
        // between the two int getters is this default of 1.
        int value = sp.getInt(key,1);
        return value;
    }

    public long getLongKeyvalue(String key) {

        long value = sp.getLong(key,0);
        return value;
    }

    /**
     * The caller supplies the set to return when the key is absent.
     */
    public Set<String> getArraykeyvalue(String key,Set<String> value) {

        return sp.getStringSet(key,value);
    }


    /**
     * Reopens the file through the given context and replaces both sp and spe before removing the
     * key, so later setters use this new editor.
     */
    public void removepref(Context ctx,String key) {
        sp =ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        spe = sp.edit();
        spe.remove(key);
        spe.commit();
    }
    public void setfitnesskeyvalue(String key, String value) {
        spe.putString(key,value);
        spe.commit();
    }

    public String getfitnesskeyvalue(String key) {

        // Returns "C" when nothing was stored under the key.
        String value = sp.getString(key,"C");
        return value;
    }

    public void setLanguagekeyvalue(String key, String value) {
        spe.putString(key,value);
        spe.commit();
    }

    public String getLanguagekeyvalue(String key) {
        // With no stored value, this returns the device's current default language code, which
        // ExampleDataset then passes to Utils.setAppLocale.
        String value = sp.getString(key, Locale.getDefault().getLanguage());
        return value;
    }

    /**
     * Removes every key in the mypref file, not only the keys written through this instance.
     */
    public void clearpref() {
        spe.clear();
        spe.commit();
    }
}
