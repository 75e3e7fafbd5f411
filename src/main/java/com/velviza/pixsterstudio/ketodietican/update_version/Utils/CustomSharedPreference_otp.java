/*
 * Offers a subset of CustomSharedPreference's typed accessors over the very same "mypref" file.
 * Values written through either class are therefore visible to the other, and clearpref here wipes
 * both. Each setter commits at once through the editor opened in the constructor, and getters fall
 * back to fixed defaults for absent keys.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Set;

public class CustomSharedPreference_otp {
    private SharedPreferences sp;
    private SharedPreferences.Editor spe;
    /**
     * This is separate from CustomSharedPreference.p and points at the latest instance of this
     * class.
     */
    public static CustomSharedPreference_otp p;

    public CustomSharedPreference_otp(Context ctx) {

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

    public void setIntkeyvalue(String key, int value) {
        spe.putInt(key,value);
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

    public int getintkeyvalue(String key) {

        // Defaults to 0 for a missing key.
        int value = sp.getInt(key,0);
        return value;
    }

    public int getIntkeyvalue(String key) {

        // Defaults to 1 here, versus 0 in getintkeyvalue, though both read the same stored int.
        int value = sp.getInt(key,1);
        return value;
    }

    /**
     * The caller supplies the default set returned when the key is absent.
     */
    public Set<String> getArraykeyvalue(String key,Set<String> value) {

        return sp.getStringSet(key,value);
    }


    /**
     * Replaces the shared reader and editor before removing the key, and later setters reuse this
     * new editor.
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
        // Falls back to the device's default language code when no value is stored.
        String value = sp.getString(key, Locale.getDefault().getLanguage());
        return value;
    }

    public void clearpref() {
        // Clears the whole mypref file, including entries written by CustomSharedPreference.
        spe.clear();
        spe.commit();
    }
}
