/*
 * Checks, under Robolectric, that the preference rows in the ads package each show the message
 * from their own layout and open a link when clicked. It also checks that a click reports itself
 * unhandled when nothing can open the link. One activity, built once per test instance, is the
 * context for every row and records the intents they start.
 */
package com.lanravo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceLookoutTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Inflates the expected layout separately and compares its text with the row's own view. It
     * then requires the click listener to return true, and the next started intent to be a view
     * intent whose data contains the given query fragment.
     */
    void assertShowsAndOpens(Preference row, int layout, String link) {
        TextView message = (TextView) LayoutInflater.from(activity).inflate(layout, null);
        assertEquals(message.getText(), ((TextView) row.getView(null, new FrameLayout(activity))).getText());
        assertTrue(row.getOnPreferenceClickListener().onPreferenceClick(row));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().contains(link));
    }

    @Test
    public void aRowShowsItsMessageAndAClickOpensItsLink() {
        assertShowsAndOpens(new PreferenceLookoutSakura(activity, null), R.layout.preference_lookout_msg1,
                "aff_sub2=SakuraLW&aff_sub3=Lookout_Message_1");
        assertShowsAndOpens(new PreferenceLookoutStars(activity, null), R.layout.preference_lookout_msg2,
                "aff_sub2=StarsLW&aff_sub3=Lookout_Message_2");
    }

    @Test
    public void aClickIsNotHandledWhenNoAppCanOpenTheLink() {
        // With activity checking on, an intent that no app resolves cannot be started, so the
        // row's listener must return false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Preference row = new PreferenceLookoutNeonFlower(activity, null);
        assertFalse(row.getOnPreferenceClickListener().onPreferenceClick(row));
    }
}
