/*
 * Builds a two-level list of place phrases from two parallel string-array resources and plays a
 * matching raw audio clip chosen by group position. Each phrase is a header whose only child is
 * its translation. onCreate loads a banner ad, binds the views, fills dataListHeader and
 * childListData through prepareDataList, then initActivity attaches an adapter and the list
 * listeners. onResume repeats initActivity, so the adapter and the stored sound setting are
 * rebuilt each time the screen returns. One MediaPlayer field is shared by playSounds and
 * onDestroy, and the popup menu opens settings, two info dialogs or a mail composer.
 */
package com.seldatia.ndebeletravelcompanion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the places phrases in an expandable list and plays their audio.
 */
public class PlaceActivity extends Activity implements
	ExpandableListView.OnChildClickListener{
	//list views
	private ExpandableListView placesElv;
	/**
	 * Header texts in resource order; a group's position in this list is also the index used to
	 * pick its audio clip.
	 */
	private List<String> dataListHeader;
	/**
	 * Maps each header text to a one-item list holding its translation; because it is keyed by
	 * text, two equal headers would share one entry and the later translation would replace the
	 * earlier.
	 */
	private HashMap<String, List<String>> childListData;

	//instance variables
	private MediaPlayer mediaPlayer;
	/**
	 * Tappable areas from the layout: back to MainActivity, the popup menu anchor, and the search
	 * trigger.
	 */
	private RelativeLayout backView;
	private RelativeLayout menu_View;
	private RelativeLayout search_Dialog;
	/**
	 * Replaced on every initActivity call; the expand listener reads this field, so it always
	 * counts the groups of the adapter currently set.
	 */
	private EveryDayConversationsAdapter adapter;
	//array to hold sound resources
	private int[]sounds = {R.raw.p0,R.raw.p1,R.raw.p2,R.raw.p3__,R.raw.p4,R.raw.p5__,R.raw.p6,R.raw.p7,R.raw.p8__,
			R.raw.p9__, R.raw.p10__, R.raw.p11__, R.raw.p12__, R.raw.p13__, R.raw.p14, R.raw.p15__, R.raw.p16__,
			R.raw.p17, R.raw.p18, R.raw.p19, R.raw.p20, R.raw.p21, R.raw.p22__, R.raw.p23, R.raw.p24, R.raw.p25__,
			R.raw.p26__, R.raw.p27, R.raw.p28};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature can't be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_place);

		//initialise ads
		AdView myAdView = (AdView) findViewById(R.id.adView);
		// A request with no extra parameters, loaded into the banner declared in the layout.
		AdRequest adRequest = new AdRequest.Builder().build();
		myAdView.loadAd(adRequest);

		//volume keys control the music stream used for the audio
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//instantiate
		backView = (RelativeLayout) findViewById(R.id.back_View);
		placesElv = (ExpandableListView) findViewById(R.id.placesElv);
		menu_View = (RelativeLayout) findViewById(R.id.aView);
		search_Dialog = (RelativeLayout) findViewById(R.id.search_Dialog);

		// Must run before initActivity, since the adapter is built from the two collections this
		// fills.
		prepareDataList();

		//set initial data for the list
		initActivity();

		//onclick listeners
		search_Dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hands the tap to the activity's framework search request.
				onSearchRequested();

			}
		});
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent backIntent = new Intent(PlaceActivity.this, MainActivity.class);
				// With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
				// this one included, are removed rather than a new copy being stacked on top.
				backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(backIntent);
			}
		});
		menu_View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A fresh popup is built on each tap and anchored to the menu button so it opens
				// next to it.
				PopupMenu pMenu = new PopupMenu(PlaceActivity.this, menu_View);
				pMenu.inflate(R.menu.action_menu);
				pMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem menu) {
						switch(menu.getItemId()){//get the item selected's id

							case R.id.action_settings:
								Intent intent = new Intent(PlaceActivity.this, PreferencesActivity.class);
								startActivity(intent);
								break;
							case R.id.action_about_ndebele:
								final Dialog mDialog_2 = new Dialog(PlaceActivity.this);//final so the anonymous listener can access it
								mDialog_2.requestWindowFeature(Window.FEATURE_NO_TITLE);
								LayoutInflater inflater2 = (LayoutInflater)
										getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View view2 = inflater2.inflate(R.layout.custom_dialog, null, false);
								mDialog_2.setContentView(view2);

								// Both info dialogs reuse custom_dialog and differ only in the
								// title and message strings set here.
								TextView title_txt2 = (TextView) mDialog_2.findViewById(R.id.txt_dialog_title);
								title_txt2.setText(getResources().getString(R.string.about_shona_title));
								TextView message_txt_2 = (TextView) mDialog_2.findViewById(R.id.txt_dialog_message);
								message_txt_2.setText(getResources().getString(R.string.about_shona_message));
								//sets the font on the message
								Typeface tf1 = Typeface.createFromAsset(getBaseContext().getAssets(),
										"font/RobotoCondensed-Regular.ttf");
								message_txt_2.setTypeface(tf1, Typeface.NORMAL);
								// setTextSize with a bare number uses scaled pixels, so 15 follows
								// the user's font size setting.
								message_txt_2.setTextSize(15);
								Button btn_cancel2 = (Button) mDialog_2.findViewById(R.id.btn_cancel);
								btn_cancel2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Closes only this dialog; the activity stays as it was.
										mDialog_2.dismiss();
									}
								});
								mDialog_2.show();
								break;
							case R.id.action_about_app:
								final Dialog mDialog_1 = new Dialog(PlaceActivity.this);
								mDialog_1.requestWindowFeature(Window.FEATURE_NO_TITLE);

								LayoutInflater inflater = (LayoutInflater)
										getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View view = inflater.inflate(R.layout.custom_dialog, null, false);
								mDialog_1.setContentView(view);

								TextView title_txt = (TextView) mDialog_1.findViewById(R.id.txt_dialog_title);
								title_txt.setText(getResources().getString(R.string.about_app_title));
								TextView message_txt = (TextView) mDialog_1.findViewById(R.id.txt_dialog_message);
								message_txt.setText(getResources().getString(R.string.about_app_message));
								//sets the font on the message
								Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(),
										"font/RobotoCondensed-Regular.ttf");
								message_txt.setTypeface(tf, Typeface.NORMAL);
								message_txt.setTextSize(15);

								Button btn_cancel = (Button) mDialog_1.findViewById(R.id.btn_cancel);
								btn_cancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mDialog_1.dismiss();
									}
								});
								mDialog_1.show();
								break;
							case R.id.action_support:
									// ACTION_SENDTO with a mailto URI limits handlers to mail
									// clients, and the extras prefill the message.
									Intent intent2 = new Intent(Intent.ACTION_SENDTO);
									intent2.setData(Uri.parse("mailto:support@apps.example"));// Only email apps handle this.
									intent2.putExtra(Intent.EXTRA_EMAIL, "Email");
									intent2.putExtra(Intent.EXTRA_SUBJECT, "Subject: Support query for NTC");
									// Without a handler startActivity would throw
									// ActivityNotFoundException, so when no mail app is installed
									// the tap does nothing.
									if (intent2.resolveActivity(getPackageManager()) != null) {
										startActivity(intent2);
									}

								break;

						}
						// Reports the item as not consumed; every case has already done its work
						// before this.
						return false;
					}
				});

				pMenu.show();

			}
		});
	}

	//user returns to this from the previous running instance
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate on first launch, so the adapter is built twice then;
		// after returning from PreferencesActivity it re-creates the group listener, so a changed
		// sound setting takes effect.
		initActivity();
	}

	//stop a clip still playing when the screen closes
	@Override
	protected void onDestroy() {
		// Null when nothing has played yet; set to null after release so later code never sees a
		// player released here.
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	//initial values for this activity
	public void initActivity(){
		// Built from the collections prepareDataList filled; each call replaces the previous
		// adapter and its listeners.
		adapter = new EverydayConversationsSubClass(PlaceActivity.this, dataListHeader, childListData);
		placesElv.setAdapter(adapter);
		placesElv.setOnChildClickListener(this);

		//collapse other groups when one is expanded.
		placesElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group so at most one stays open; for example, expanding
				// group 3 of 29 calls collapseGroup on 0 to 2 and 4 to 28.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (i != groupPosition) {
						placesElv.collapseGroup(i);
					}
				}
			}
		});

		//when expand group is clicked
		placesElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			//the sound setting is read once, when the listener is created
			SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			// Defaults to false when the key was never saved, so group taps stay silent until the
			// setting is turned on.
			final boolean soundSetting = sP.getBoolean("soundSetting", false);

			@Override
			public boolean onGroupClick(ExpandableListView listView, View v, int groupPosition, long id) {
				if (soundSetting) {
					playSounds(groupPosition);
				}
				// Leaving the click unconsumed lets the list still expand or collapse the group
				// after the sound starts.
				return false;
			}
		});
	}

	//prepare data lists used by initActivity(): each header maps to a list holding its translation
	public void prepareDataList(){
		//ArrayList instance to store the data lists
		dataListHeader = new ArrayList<String>();//parent list
		//HashMap instance to store the data lists
		childListData = new HashMap<String, List<String>>();//child list
		// Parallel arrays: entry n of the second is the translation of entry n of the first, so
		// the second must be at least as long as the first or indexing it fails.
		String[] dataList = getResources().getStringArray(R.array.placesArray); //set array from resource
		String[]childDataList = getResources().getStringArray(R.array.nzvimboArray);
		for(int n = 0; n < dataList.length; n++){
			dataListHeader.add(dataList[n]);

			//create a child list
			List<String> placesItem = new ArrayList<String>();
			// Each child list holds exactly one item, the translation at the same index.
			placesItem.add(childDataList[n]);//pass the current item's index of the array to here

			//populate the 'key value pair'
			childListData.put(dataListHeader.get(n), placesItem);
		}
	}

	/**
	 * Child taps play the clip whatever soundSetting says; the group position picks the clip,
	 * since each group has a single child.
	 */
	@Override
	public boolean onChildClick(ExpandableListView listView, View view,
								int groupPosition, int childPosition, long id) {
		//playSound
		playSounds(groupPosition);

		// Leaves the child click unconsumed so the list keeps its default handling.
		return false;
	}


	//start player
	public void playSounds(int sound){
		// Turns a group position into a raw resource id: each listed case selects the same index
		// in sounds, so position 5 plays sounds[5]; any other value shows a toast instead.
		int childVoice = 0 ;

		switch(sound){
			case 0:
				childVoice = sounds[0];
				break;
			case 1:
				childVoice = sounds[1];
				break;
			case 2:
				childVoice = sounds[2];
				break;
			case 3:
				childVoice = sounds[3];
				break;
			case 4:
				childVoice = sounds[4];
				break;
			case 5:
				childVoice = sounds[5];
				break;
			case 6:
				childVoice = sounds[6];
				break;
			case 7:
				childVoice = sounds[7];
				break;
			case 8:
				childVoice = sounds[8];
				break;
			case 9: 
				childVoice = sounds[9];
				break;
			case 10:
				childVoice = sounds[10];
				break;
			case 11:
				childVoice = sounds[11];
				break;
			case 12:
				childVoice = sounds[12];
				break;
			case 13:
				childVoice = sounds[13];
				break;
			case 14:
				childVoice = sounds[14];
				break;
			case 15:
				childVoice = sounds[15];
				break;
			case 16:
				childVoice = sounds[16];
				break;
			case 17:
				childVoice = sounds[17];
				break;
			case 18:
				childVoice = sounds[18];
				break;
			case 19:
				childVoice = sounds[19];
				break;
			case 20:
				childVoice = sounds[20];
				break;
			case 21:
				childVoice = sounds[21];
				break;
			case 22:
				childVoice = sounds[22];
				break;
			case 23:
				childVoice = sounds[23];
				break;
			case 24:
				childVoice = sounds[24];
				break;
			case 25:
				childVoice = sounds[25];
				break;
			case 26:
				childVoice = sounds[26];
				break;
			case 27:
				childVoice = sounds[27];
				break;
			case 28:
				childVoice = sounds[28];
				break;
			default: childVoice = 0;
				Toast.makeText(this, "Click to hear voice", Toast.LENGTH_SHORT).show();break;
		}
		//start mediaPlayer
		if(mediaPlayer != null){
			// Releasing before creating keeps one player alive and stops a clip still playing, so
			// a quick second tap cuts the first clip off.
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// MediaPlayer.create returns a prepared player, so start can follow at once.
		mediaPlayer = MediaPlayer.create(PlaceActivity.this, childVoice);
		mediaPlayer.start();

		//release resources after airing
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}
}
