/*
 * Shows the menu screen without a title bar, and wires each of four buttons to start one phrase
 * screen. openOnClick keeps the target class in a final parameter so the anonymous listener can
 * use it.
 */
package com.seldatia.ndebeletravelcompanion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * The launcher: a menu with one entry for each phrase screen. The phrase screens' back views return
 * here.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which fixes the window's features. Calling it later
        // makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        openOnClick(R.id.directions_Button, DirectionActivity.class);
        openOnClick(R.id.emergencies_Button, EmergencysActivity.class);
        openOnClick(R.id.places_Button, PlaceActivity.class);
        openOnClick(R.id.romance_Button, RomancesActivity.class);
    }

    private void openOnClick(int buttonId, final Class<? extends Activity> screen) {
        // The layout must hold this id: findViewById gives null otherwise, and setOnClickListener
        // would then throw.
        Button button = (Button) findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new instance of the screen, and this menu stays beneath it
                // on the back stack.
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
