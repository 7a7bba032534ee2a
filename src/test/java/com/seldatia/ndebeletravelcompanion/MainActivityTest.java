/*
 * Checks that the package's launch intent names MainActivity, then clicks the four menu buttons in
 * turn. Each click must start the screen at the same index of ScreenHelper.SCREENS, so the order
 * of entries must follow that array.
 */
package com.seldatia.ndebeletravelcompanion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheMenuOfTheFourPhraseScreens() {
        // Reads the activity the manifest marks as launcher. Without one this gives null and the
        // next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.seldatia.ndebeletravelcompanion");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        int[] entries = {R.id.directions_Button, R.id.emergencies_Button, R.id.places_Button,
                R.id.romance_Button};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // click just made.
            assertEquals(ScreenHelper.SCREENS[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
