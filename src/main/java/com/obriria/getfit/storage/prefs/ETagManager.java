/*
 * Stores and reads string values by key in a private SharedPreferences file of its own, acting as
 * the ETagRepository.
 */
package com.obriria.getfit.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obriria.getfit.domain.repository.ETagRepository;

public class ETagManager implements ETagRepository {

    private static final String PREF_FILENAME = "getfit-etag-store";

    private SharedPreferences mSharedPreferences;

    public ETagManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE);
    }

    @Override
    public void insert(String key, String value) {
        // apply updates memory at once and writes to disk in the background; a null value removes
        // the key.
        if (mSharedPreferences !=null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    @Override
    public String getByKey(String key) {
        // Returns null when nothing was ever stored under the key.
        return mSharedPreferences.getString(key, null);
    }
}
