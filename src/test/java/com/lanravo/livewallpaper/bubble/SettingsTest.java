/*
 * Tests the Settings screen against the shared preferences named "settings". It checks the default
 * of every row, the saving of an edit, and the two image rows that pick an image and store its uri
 * with an orientation. A stub content provider supplies the orientation. The widget test checks
 * that each placed widget's button opens the same screen.
 */
package com.lanravo.livewallpaper.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** An image provider that gives each image's orientation as 90 degrees. */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Builds a one-row cursor over whatever columns were asked for; Settings asks for one, so
         * the row holds 90 under it.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {90});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * This is the same file name that Settings gives its preference manager, so the test reads
     * exactly what the screen writes.
     */
    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @Test
    public void editsEveryWallpaperPreferenceWithItsDefaults() {
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        PreferenceScreen preferences = screen.getPreferenceScreen();
        // Each pair is a list key and the value it must hold by default.
        String[][] lists = {{"theme", "Blue"}, {"color", "White"}, {"speed", "1"}, {"total", "12"},
                {"counter_offset", "0"}, {"droid_type", "1"}, {"fps", "60"}};
        for (String[] list : lists)
            assertEquals(list[0], list[1], ((ListPreference) preferences.findPreference(list[0])).getValue());
        String[] on = {"accelerate", "burst_top", "bubble_burst", "bursting_effect", "counter", "droid", "smooth"};
        String[] off = {"reverse", "counter3", "custom_background", "custom"};
        for (String key : on) assertTrue(key, ((CheckBoxPreference) preferences.findPreference(key)).isChecked());
        for (String key : off) assertTrue(key, !((CheckBoxPreference) preferences.findPreference(key)).isChecked());
        // The extra two are the image-picking rows, which none of the lists above cover.
        assertEquals(lists.length + on.length + off.length + 2, preferences.getPreferenceCount());
        assertTrue(Arrays.asList(((ListPreference) preferences.findPreference("fps")).getEntryValues()).containsAll(Arrays.asList("40", "60")));

        ((ListPreference) preferences.findPreference("theme")).setValue("Green");
        assertEquals("Green", settings().getString("theme", null));
    }

    @Test
    public void imageRowsPickAnImageAndStoreItsUriAndOrientation() {
        Robolectric.setupContentProvider(Images.class, "images");
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        Intent pick = null;
        for (String key : new String[] {"custom_background_uri", "image_uri"}) {
            screen.getPreferenceScreen().findPreference(key).getOnPreferenceClickListener()
                    .onPreferenceClick(screen.getPreferenceScreen().findPreference(key));
            pick = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            // A cancelled pick must write nothing, so the "-1" default comes back.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
            assertEquals("-1", settings().getString(key, "-1"));
            // The result returns to the request that started pick, whose code is the key's index.
            // So the uri lands under this key, and the stub's 90 lands under the key plus
            // "_orientation".
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images/" + key)));
            assertEquals("content://images/" + key, settings().getString(key, "-1"));
            assertEquals(90, settings().getInt(key + "_orientation", 0));
        }
        // pick still holds the image_uri request, and a file uri is not served by the stub, so the
        // orientation falls back to 0.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        assertEquals(0, settings().getInt("image_uri_orientation", -1));
    }

    @Test
    public void widgetButtonOpensTheSettingsScreen() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Places two widgets with the widget layout; each one's button must start Settings.
        int[] ids = shadowOf(widgets).createWidgets(SettingWidget.class, R.layout.widget, 2);
        for (int id : ids) {
            shadowOf(widgets).getViewFor(id).findViewById(R.id.imageButton).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Settings.class.getName(), started.getComponent().getClassName());
        }
    }
}
