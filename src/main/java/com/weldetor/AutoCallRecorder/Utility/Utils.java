package com.weldetor.AutoCallRecorder.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static SharedPreferences sharedPreferences;
    public static final String KEY_MOBILE_NUMBER="key_mobile_number";
    public static final String KEY_MOBILE_NUMBER_WHATSAPP="key_mobile_number_whatsapp";

    public static void setDataToSharedPref(Context context, String keyName, String value) {

        try {
            // Reassigning the shared static on every call keeps it bound to the most recent
            // context's default preferences.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(keyName, value);
            editor.apply();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDataFromSharedPref(Context context, String keyName) {
        String value = "";
        try {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Returns "" both when the key is absent and when reading fails, so callers cannot
            // tell those apart.
            value=sharedPreferences.getString(keyName, value);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    public static Thread getThreadByName(String threadName) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Returns the first live thread with that name; names are not unique, so which of
            // several matches wins depends on map iteration order.
            if (t.getName().equals(threadName)) return t;
        }
        return null;
    }

    public static String convertDate(long date){
        Date dt = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(dt);
        return  format;
    }

    public static String getSubString(String text, String beginMark, String endMark) {
        try {
            String target = "";
            if (text != null && text.length() > 0) {
                // Only the character right after the first beginMark match is skipped, so
                // beginMark works as one character. If it is absent, indexOf gives -1 and the
                // whole text is kept. For "a[bc]d" with "[" and "]", target is "bc".
                target = text.substring(text.indexOf(beginMark) + 1);
                // When endMark is not found, substring(0, -1) throws and the method returns "".
                target = target.substring(0, target.indexOf(endMark));
            }
            return target;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
