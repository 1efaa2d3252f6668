/*
 * Wraps three private SharedPreferences files by name. "answerdata" and "ansdata" each hold string
 * entries that can be saved, read in bulk and cleared. "userdata" holds the user's string and
 * boolean settings, including the "removeAds" and "interstitial" keys that the ad code reads.
 * Every method looks its file up again on each call, and writes go through apply, so readers see a
 * new value at once while the disk write finishes in the background.
 */
package com.norvilin.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class PreferencesManager {

    /**
     * Clears only "answerdata"; the separate "ansdata" file is cleared by delAllAnsData.
     */
    public static void delAllAnswerData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("answerdata",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear().apply();
    }

    public static void saveAnswerData(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences("answerdata",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static Map<String, ?> getAllAnswerData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("answerdata",
                Context.MODE_PRIVATE);
        // The map holds every stored entry with the type it was saved as, and is empty when the
        // file has nothing.
        return sharedPref.getAll();
    }

    public static String getAnswerData(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("answerdata",
                Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return sharedPref.getString(key, "");
    }




    public static void savePrefData(Context context, String key, String value) {

        SharedPreferences sharedPref = context.getSharedPreferences("userdata",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();

    }

    public static String getPrefData(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("userdata",
                Context.MODE_PRIVATE);
        // Each read of "removeAds" logs its current value before returning it.
        if (key.equals("removeAds")) {
            Log.e("hata", "REMOVE ADSS: " + sharedPref.getString(key, ""));
        }
        // Missing keys read as an empty string, which callers compare with equals without a null
        // check.
        return sharedPref.getString(key, "");
    }


    public static Boolean getBoolPrefData(Context context, String key, Boolean defval) {
        SharedPreferences sharedPref = context.getSharedPreferences("userdata",
                Context.MODE_PRIVATE);
        // defval comes back when the key has never been stored.
        return sharedPref.getBoolean(key, defval);
    }

    public static void saveBoolPrefData(Context context, String key, Boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences("userdata",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public static Map<String, ?> getAllAnsData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("ansdata",
                Context.MODE_PRIVATE);
        return sharedPref.getAll();
    }

    public static void delAllAnsData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("ansdata",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear().apply();
    }

    public static void saveAnsData(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences("ansdata",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void exitAppData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("userdata",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Clears all of "userdata", so every setting read through getPrefData and getBoolPrefData
        // reverts to its default, including "removeAds".
        editor.clear().apply();
    }
}
