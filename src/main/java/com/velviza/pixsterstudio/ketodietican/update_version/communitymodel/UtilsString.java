package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The signed-in member's uid, kept in preferences by the community host (setUserAccount) and the home feed (setUser).
 * Both name the same account; before either has run, the signed-in Firebase user's uid is given.
 */
public class UtilsString {

    private static final String FILE = "UtilsString";
    private static final String KEY_USER = "user_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setUser(Context context, String uid) {
        prefs(context).edit().putString(KEY_USER, uid).apply();
    }

    public static void setUserAccount(Context context, String uid) {
        setUser(context, uid);
    }

    public static String getUser(Context context) {
        String uid = prefs(context).getString(KEY_USER, "");
        if (uid.isEmpty()) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) uid = user.getUid();
        }
        return uid;
    }

    public static String getUserAccount(Context context) {
        return getUser(context);
    }
}
