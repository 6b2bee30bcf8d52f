/*
 * Stores Serializable objects in a private SharedPreferences file. It Java-serializes each object
 * and saves the bytes as a Base64 string, then reads them back the reverse way. One process-wide
 * instance is created lazily and bound to the application context.
 */
package com.zaldadex.jiafutong.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PreferenceUtil {

    private static PreferenceUtil instance;
    private final SharedPreferences prefs;

    private PreferenceUtil(Context context) {
        // Using the application context keeps the singleton from holding on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences("preference_objects", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Only the first
     * caller's context is ever used.
     */
    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) instance = new PreferenceUtil(context);
        return instance;
    }

    public void putObject(String key, Serializable value) {
        // A null value removes the key, so getObject then returns null.
        if (value == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the stored string on one line and matches the flag getObject decodes
            // with.
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A failed serialization leaves any earlier value for the key in place.
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a missing key or for data that cannot be decoded or deserialized. The
     * caller casts the result.
     */
    public Object getObject(String key) {
        String value = prefs.getString(key, null);
        if (value == null) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
