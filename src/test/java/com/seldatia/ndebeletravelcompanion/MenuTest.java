/*
 * Exercises what each phrase screen offers through its menu view and back view: settings, the two
 * about dialogs, the support email, the sound preference, and the way back to the menu. Every test
 * runs over all four ScreenHelper.SCREENS. setUp clears the recorded players first, because that
 * list is static and shared by every test.
 */
package com.seldatia.ndebeletravelcompanion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() {
        ScreenHelper.recordPlayers();
    }

    @Test
    public void settingsOpenThePreferencesScreenWhoseBackViewGoesBack() {
        // Holds the last screen's intent afterwards, so the preferences screen below is built from
        // an intent that a phrase screen really sent.
        Intent settings = null;
        for (Class<?> screen : ScreenHelper.SCREENS) {
            Activity activity = start(screen).get();
            ScreenHelper.clickMenuItem(activity, R.id.action_settings);
            settings = shadowOf(activity).getNextStartedActivity();
            assertEquals(PreferencesActivity.class.getName(), settings.getComponent().getClassName());
        }

        PreferencesActivity preferences = Robolectric
                .buildActivity(PreferencesActivity.class, settings).setup().get();
        CheckBoxPreference sound = (CheckBoxPreference) preferences.findPreference("soundSetting");
        // With nothing stored yet, the sound preference must show unchecked.
        assertFalse(sound.isChecked());
        preferences.findViewById(R.id.back_View).performClick();
        // Runs whatever the click posted to the main looper before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(preferences.isFinishing());
    }

    @Test
    public void aboutItemsShowTheirDialogsUntilCancelled() {
        for (Class<?> screen : ScreenHelper.SCREENS) {
            Activity activity = start(screen).get();
            checkDialog(activity, R.id.action_about_app, R.string.about_app_title,
                    R.string.about_app_message);
            checkDialog(activity, R.id.action_about_ndebele, R.string.about_shona_title,
                    R.string.about_shona_message);
        }
    }

    @Test
    public void supportSendsAnEmailOnlyWhenAnEmailAppIsThere() {
        for (Class<?> screen : ScreenHelper.SCREENS) {
            Activity activity = start(screen).get();
            ScreenHelper.clickMenuItem(activity, R.id.action_support);
            // No installed activity handles mailto yet, so the support item must start nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        // Implicit intents only resolve to filters that carry CATEGORY_DEFAULT, so the filter
        // needs it for startActivity to find the app.
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        // Registers an activity of another package with that filter, so a SENDTO mailto intent now
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(mailApp, mailto);
        for (Class<?> screen : ScreenHelper.SCREENS) {
            Activity activity = start(screen).get();
            ScreenHelper.clickMenuItem(activity, R.id.action_support);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, sent.getAction());
            assertEquals("mailto", sent.getData().getScheme());
        }
    }

    @Test
    public void soundSettingPlaysTheHeaderClipOnceTheScreenResumes() {
        // Raw ids of the clip each screen plays for header 0, in SCREENS order.
        int[] firstClips = {R.raw.d0, R.raw.e0__, R.raw.p0, R.raw.r0};
        for (int i = 0; i < firstClips.length; i++) {
            ActivityController<? extends Activity> controller = start(ScreenHelper.SCREENS[i]);
            ExpandableListView list = ScreenHelper.list(controller.get());
            ScreenHelper.tapHeader(list, 0);
            // With sound off, tapping the header creates no player, so lastClip gives 0.
            assertEquals(0, ScreenHelper.lastClip());

            PreferenceManager.getDefaultSharedPreferences(controller.get()).edit()
                    .putBoolean("soundSetting", true).commit();
            // The test expects the screen to read the preference when it resumes, so a pause and
            // resume must come before the second tap.
            controller.pause().resume();
            ScreenHelper.tapHeader(list, 0);
            assertEquals(firstClips[i], ScreenHelper.lastClip());

            // Clears the preference and the recorded players, so the next screen starts silent.
            // Otherwise lastClip could still report this screen's clip.
            PreferenceManager.getDefaultSharedPreferences(controller.get()).edit().clear().commit();
            ScreenHelper.recordPlayers();
        }
    }

    @Test
    public void backViewReturnsToTheMenuScreen() {
        for (Class<?> screen : ScreenHelper.SCREENS) {
            Activity activity = start(screen).get();
            activity.findViewById(R.id.back_View).performClick();
            Intent back = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity by finishing the
            // activities above it, instead of stacking a new menu.
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    private static void checkDialog(Activity activity, int item, int title, int message) {
        ScreenHelper.clickMenuItem(activity, item);
        // Takes the newest dialog Robolectric has seen, which is the one the menu item just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title),
                ((TextView) dialog.findViewById(R.id.txt_dialog_title)).getText().toString());
        assertEquals(activity.getString(message),
                ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString());
        // Cancel must dismiss the dialog, so the next checkDialog reads a new one.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    private static ActivityController<? extends Activity> start(Class<?> screen) {
        // asSubclass throws ClassCastException for a class that is not an Activity. setup takes
        // the screen through create, start and resume.
        return Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
    }
}
