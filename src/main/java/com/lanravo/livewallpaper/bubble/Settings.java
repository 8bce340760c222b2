package com.lanravo.livewallpaper.bubble;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;

/**
 * Edits the preferences named "settings" that the wallpaper reads. The two image rows open the
 * image picker; the picked uri is stored under the row's key and its orientation in degrees under
 * the key plus "_orientation".
 */
public class Settings extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    /**
     * A pick's request code is its key's index here.
     */
    static final String[] IMAGE_KEYS = {"custom_background_uri", "image_uri"};

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.settings);
        for (String key : IMAGE_KEYS)
            findPreference(key).setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, preference.getKey().equals(IMAGE_KEYS[0]) ? 0 : 1);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Uri uri = data.getData();
        getPreferenceManager().getSharedPreferences().edit()
                .putString(IMAGE_KEYS[requestCode], uri.toString())
                .putInt(IMAGE_KEYS[requestCode] + "_orientation", orientation(uri))
                .commit();
    }

    /**
     * The orientation that the image's provider gives, else 0.
     */
    private int orientation(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri,
                new String[] {MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
