/*
 * Drives the four phrase screens through ScreenHelper. For each screen, the last phrase's header,
 * translation and clip must line up, opening one group must close the others, and destroying the
 * screen must release the player of a clip it is playing. Clips are seen only through the players
 * recorded in setUp.
 */
package com.seldatia.ndebeletravelcompanion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PhraseScreensTest {

    @Before
    public void setUp() {
        ScreenHelper.recordPlayers();
    }

    @Test
    public void directionsPlayTheClipOfEachTranslation() {
        // 23 phrases, so the last group has index 22, and its translation must play d22.
        checkLastPhrase(DirectionActivity.class, R.array.zvekufambaArray, 23, R.raw.d22);
    }

    @Test
    public void emergenciesPlayTheClipOfEachTranslation() {
        checkLastPhrase(EmergencysActivity.class, R.array.kuminamaArray, 38, R.raw.e37);
    }

    @Test
    public void placesPlayTheClipOfEachTranslation() {
        checkLastPhrase(PlaceActivity.class, R.array.nzvimboArray, 29, R.raw.p28);
    }

    @Test
    public void romancePlaysTheClipOfEachTranslation() {
        checkLastPhrase(RomancesActivity.class, R.array.zverudoArray, 23, R.raw.r21__);
    }

    @Test
    public void expandingAGroupCollapsesTheOthers() {
        for (Class<?> screen : ScreenHelper.SCREENS) {
            ExpandableListView list = ScreenHelper.list(start(screen));
            ScreenHelper.tapHeader(list, 0);
            // Group 0 is open when group 5 is tapped, and afterwards only group 5 may stay open.
            ScreenHelper.tapHeader(list, 5);
            assertFalse(screen.getSimpleName(), list.isGroupExpanded(0));
            assertTrue(screen.getSimpleName(), list.isGroupExpanded(5));
        }
    }

    @Test
    public void leavingAScreenWhileAClipPlaysReleasesItsPlayer() {
        for (Class<?> screen : ScreenHelper.SCREENS) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            ExpandableListView list = ScreenHelper.list(controller.get());
            ScreenHelper.tapHeader(list, 0);
            // Tapping the translation under group 0 creates a player for its clip.
            ScreenHelper.tapChild(list, 0);
            controller.pause().stop().destroy();
            // END is the MediaPlayer state after release(), so the screen must release the player
            // while going away.
            assertEquals(screen.getSimpleName(), ShadowMediaPlayer.State.END,
                    shadowOf(ScreenHelper.lastPlayer()).getState());
        }
    }

    /** The last phrase, which shows whether headers, translations and clips line up. */
    private void checkLastPhrase(Class<?> screenClass, int translationArray, int phrases, int clip) {
        Activity screen = start(screenClass);
        ExpandableListView list = ScreenHelper.list(screen);
        String[] translations = screen.getResources().getStringArray(translationArray);
        // The adapter's group count and the translation array must both equal the phrase count. A
        // header array and a translation array of different lengths fail here, before any tap.
        assertEquals(phrases, list.getExpandableListAdapter().getGroupCount());
        assertEquals(phrases, translations.length);

        int last = phrases - 1;
        ScreenHelper.tapHeader(list, last);
        assertTrue(list.isGroupExpanded(last));
        // Expanding a header plays nothing while the sound preference is unset.
        assertEquals(0, ScreenHelper.lastClip());

        TextView translation = (TextView) ScreenHelper.tapChild(list, last);
        assertEquals(translations[last], translation.getText().toString());
        // Tapping the translation must play the clip even with sound off.
        assertEquals(clip, ScreenHelper.lastClip());

        // The ad stand-in shows its banner once the screen has loaded a request.
        assertEquals("Advertisement", ((TextView) screen.findViewById(R.id.adView)).getText());
    }

    private static Activity start(Class<?> screen) {
        // setup leaves the screen resumed, with its layout and listeners in place.
        return (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
    }
}
