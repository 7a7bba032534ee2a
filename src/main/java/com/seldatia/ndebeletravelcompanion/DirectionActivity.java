/*
 * Builds a phrase list from two parallel string-array resources, shows it in an ExpandableListView
 * and plays a raw audio clip when a phrase is tapped. onCreate wires the views and loads a banner
 * ad. It then calls prepareDataList before initActivity, because the adapter is built from the
 * header list and map that prepareDataList fills. onResume runs initActivity again, which rebuilds
 * the adapter and re-reads the sound preference. playSounds and onDestroy share the one
 * mediaPlayer field, and each new clip releases the player before it.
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
import android.view.View.OnClickListener;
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
 * Shows direction phrases as an expandable list with one child per header, and plays a recorded
 * clip for the tapped phrase. The group position is the index into sounds, so the header, child
 * and clip arrays must stay in the same order.
 */
public class DirectionActivity extends Activity implements ExpandableListView.OnChildClickListener {
    /**
     * Groups are the headers; its adapter and listeners are replaced on every initActivity call.
     */
    private ExpandableListView directionsElv;
    /**
     * Declared as EveryDayConversationsAdapter but built as EverydayConversationsSubClass in
     * initActivity; the expand listener reads its group count.
     */
    private EveryDayConversationsAdapter adapter;
    /**
     * Headers in resource order; index n here is the group position n that the click handlers pass
     * to playSounds.
     */
    private List<String> dataListHeader;
    /**
     * Maps each header string to a one-element list holding its phrase; it is keyed by text, so if
     * two headers were equal the later put would replace the earlier list.
     */
    private HashMap<String, List<String>> childListData;

    /**
     * Player for the current clip; playSounds replaces it on each call and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Tapping it opens the system search UI through onSearchRequested.
     */
    private RelativeLayout search_Dialog;
    private RelativeLayout backView, menu_View;

    /**
     * 23 raw clip ids, indexes 0 to 22, which match the cases in playSounds; a group position of
     * 4, for example, plays d4__.
     */
    private int[] sounds = {R.raw.d0, R.raw.d1, R.raw.d2, R.raw.d3, R.raw.d4__,
            R.raw.d5, R.raw.d6, R.raw.d7, R.raw.d8__, R.raw.d9, R.raw.d10,
            R.raw.d11, R.raw.d12__, R.raw.d13, R.raw.d14, R.raw.d15, R.raw.d16,
            R.raw.d17, R.raw.d18__, R.raw.d19, R.raw.d20, R.raw.d21, R.raw.d22};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_direction);

        // Look up the AdView as a resource and load a request.
        AdView myAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        myAdView.loadAd(adRequest);

        // Lets the hardware volume keys change the media stream that the clips play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        backView = (RelativeLayout) findViewById(R.id.back_View);
        directionsElv = (ExpandableListView) findViewById(R.id.directionsElv);
        menu_View = (RelativeLayout) findViewById(R.id.aView);
        search_Dialog = (RelativeLayout) findViewById(R.id.search_Dialog);

        // Fills dataListHeader and childListData first; initActivity hands them to the adapter, so
        // swapping these two calls would give the adapter null lists.
        prepareDataList();
        initActivity();

        search_Dialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onSearchRequested();
            }
        });

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backIntent = new Intent(DirectionActivity.this,
                        MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
                // this one included, are cleared off the stack.
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);
            }
        });

        menu_View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A new menu is built on each tap, anchored to menu_View and inflated from
                // action_menu.
                PopupMenu pMenu = new PopupMenu(DirectionActivity.this,
                        menu_View);

                pMenu.inflate(R.menu.action_menu);

                pMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menu) {
                        // Each case handles one menu id; ids not listed fall through to the
                        // return.
                        switch (menu.getItemId()) {
                            case R.id.action_settings:
                                Intent intent = new Intent(DirectionActivity.this,
                                        PreferencesActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.action_about_app:
                                // About-app dialog: untitled window, custom_dialog layout, title
                                // and message from string resources, message in a condensed Roboto
                                // font from assets at size 15.
                                final Dialog mDialog_1 = new Dialog(
                                        DirectionActivity.this);

                                // Requested before setContentView, for the same reason as on the
                                // activity window.
                                mDialog_1.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                LayoutInflater inflater = (LayoutInflater)
                                        DirectionActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                View view = inflater.inflate(
                                        R.layout.custom_dialog, null, false);

                                // The findViewById calls below search this dialog's content, so
                                // they need setContentView first.
                                mDialog_1.setContentView(view);

                                // --- Set the Title texts ---
                                TextView titleText = (TextView) mDialog_1
                                        .findViewById(R.id.txt_dialog_title);

                                titleText.setText(getResources().getString(
                                        R.string.about_app_title));

                                // --- Set the body texts ---
                                TextView messageText = (TextView) mDialog_1
                                        .findViewById(R.id.txt_dialog_message);

                                messageText.setText(getResources().getString(
                                        R.string.about_app_message));

                                Typeface font1 = Typeface.createFromAsset(
                                        DirectionActivity.this.getBaseContext().getAssets(), "font/RobotoCondensed-Regular.ttf");

                                messageText.setTypeface(font1, Typeface.NORMAL);
                                // A bare number here is read as scaled pixels.
                                messageText.setTextSize(15);

                                Button cancelBtn = (Button) mDialog_1
                                        .findViewById(R.id.btn_cancel);

                                cancelBtn.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog_1.dismiss();
                                    }
                                });

                                mDialog_1.show();

                                break;
                            case R.id.action_about_ndebele:
                                // Same dialog layout and font as the about-app branch, filled with
                                // the about_shona title and message strings.
                                final Dialog mDialog_2 = new Dialog(
                                        DirectionActivity.this);

                                mDialog_2.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                LayoutInflater inflater2 = (LayoutInflater)
                                        DirectionActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                View view2 = inflater2.inflate(
                                        R.layout.custom_dialog, null, false);

                                mDialog_2.setContentView(view2);

                                // --- Set the Title texts ---
                                TextView titleText2 = (TextView) mDialog_2
                                        .findViewById(R.id.txt_dialog_title);

                                titleText2.setText(getResources().getString(
                                        R.string.about_shona_title));

                                // --- Set the body texts ---
                                TextView messageText2 = (TextView) mDialog_2
                                        .findViewById(R.id.txt_dialog_message);

                                messageText2.setText(getResources().getString(
                                        R.string.about_shona_message));

                                Typeface font2 = Typeface.createFromAsset(
                                        DirectionActivity.this.getBaseContext().getAssets(), "font/RobotoCondensed-Regular.ttf");

                                messageText2.setTypeface(font2, Typeface.NORMAL);
                                messageText2.setTextSize(15);

                                Button cancelBtn2 = (Button) mDialog_2
                                        .findViewById(R.id.btn_cancel);

                                cancelBtn2.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog_2.dismiss();
                                    }
                                });

                                mDialog_2.show();
                                break;

                            case R.id.action_support:
                                // ACTION_SENDTO with a mailto URI limits the choice to apps that
                                // handle email addresses.
                                Intent intent1 = new Intent(Intent.ACTION_SENDTO);

                                intent1.setData(Uri
                                        .parse("mailto:support@travelapps.example"));
                                intent1.putExtra(Intent.EXTRA_EMAIL, "Email");
                                intent1.putExtra(Intent.EXTRA_SUBJECT,
                                        "Subject: Support query for NTC");
                                // resolveActivity returns null when no installed app can take the
                                // intent; the check skips startActivity then, which would
                                // otherwise throw ActivityNotFoundException.
                                if (intent1.resolveActivity(getPackageManager()) != null)
                                    startActivity(intent1);

                                break;
                        }
                        // Returning false marks every item as not consumed by this listener.
                        return false;
                    }
                });
                pMenu.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuild the list adapter and listeners.
        initActivity();
    }

    /** Stops a clip that still plays when the screen closes, and frees its player. */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void initActivity() {
        // A new adapter on each call, over the same header list and map that prepareDataList
        // built.
        adapter = new EverydayConversationsSubClass(DirectionActivity.this, dataListHeader, childListData);

        directionsElv.setAdapter(adapter);
        directionsElv.setOnChildClickListener(this);

        // Keeps one group open: with group 2 open, expanding 5 collapses every other index, 2
        // included.
        directionsElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        directionsElv.collapseGroup(i);
                    }
                }
            }
        });

        directionsElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Field initialisers run when the listener is created, so the preference is read once
            // per initActivity call, not on each click.
            SharedPreferences sP = PreferenceManager
                    .getDefaultSharedPreferences(DirectionActivity.this
                            .getBaseContext());

            // Defaults to false: with no saved preference, tapping a header only expands it and
            // plays nothing.
            final boolean soundSetting = sP.getBoolean("soundSetting", false);

            @Override
            public boolean onGroupClick(ExpandableListView listView,
                                        View v, int groupPosition, long id) {
                if (soundSetting) {
                    playSounds(groupPosition);
                }
                // Returning false lets the list still expand or collapse the group after the clip
                // starts.
                return false;
            }
        });
    }

    /**
     * Pairs by index: header n gets childDataList[n] as its only child. The child array needs at
     * least as many entries as the header array, or the loop throws
     * ArrayIndexOutOfBoundsException; extra children are ignored.
     */
    public void prepareDataList() {
        dataListHeader = new ArrayList<String>();
        childListData = new HashMap<String, List<String>>();

        // Array resources for the expandable list view headers (lists).
        final String dataList[] = getResources().getStringArray(
                R.array.generalTravelArray);

        // Array resources for the expandable list view children (sublists).
        final String childDataList[] = getResources().getStringArray(
                R.array.zvekufambaArray);

        for (int n = 0; n < dataList.length; n++) {
            // Add header.
            dataListHeader.add(dataList[n]);

            // Initialise child list item.
            List<String> directionsItem = new ArrayList<String>();

            // Add the child item.
            directionsItem.add(childDataList[n]);

            // Now add the items in the HashMap.
            childListData.put(dataListHeader.get(n), directionsItem);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view,
                                int groupPosition, int childPosition, long id) {
        // The child position is ignored: each group has one child, so the group position alone
        // picks the clip.
        playSounds(groupPosition);

        // False reports the click as not handled here.
        return false;
    }

    /**
     * sound is a group position. Cases 0 to 22 pick sounds[sound], so group 12 plays d12__. Any
     * other value shows a toast and leaves childVoice at 0.
     */
    public void playSounds(int sound) {
        int childVoice = 0;

        switch (sound) {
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
            default:
                Toast.makeText(DirectionActivity.this, "Click to hear voice", Toast.LENGTH_SHORT).show();
                break;
        }

        // Releasing the previous player first means a new tap cuts off a clip still playing, and
        // only one player holds audio resources.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // MediaPlayer.create returns a player that is already prepared, so start can follow with
        // no prepare call.
        mediaPlayer = MediaPlayer.create(this, childVoice);
        mediaPlayer.start();
        // Frees each player's resources as soon as its clip ends, without waiting for the next
        // tap.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
}
