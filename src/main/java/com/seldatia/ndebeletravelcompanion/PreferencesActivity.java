/*
 * Shows the preference screen from the preferences XML inside a custom layout, with a back area
 * that acts like the system back key.
 */
package com.seldatia.ndebeletravelcompanion;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

/**
 * This class builds the preference activity
 */
public class PreferencesActivity extends PreferenceActivity{
	private RelativeLayout back_View;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Kept ahead of super.onCreate and setContentView, because the window feature can't be
		// requested after content exists.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferences);
		// Values changed here are stored in the default shared preferences, where the list screens
		// read soundSetting.
		addPreferencesFromResource(R.xml.preferences);

		//instantiate
		back_View = (RelativeLayout) findViewById(R.id.back_View);
		//onClick listener
		back_View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Finishes this screen and returns to the one that opened it, whose onResume then
				// rebuilds its list listeners.
				onBackPressed();

			}
		});

	}

}
