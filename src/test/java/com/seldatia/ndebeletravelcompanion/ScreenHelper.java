/*
 * Test helpers shared by the screen tests. SCREENS and LISTS are parallel arrays from each phrase
 * screen to its list id. recordPlayers hooks ShadowMediaPlayer so every MediaPlayer the app
 * creates lands in one static list, which lastClip and lastPlayer read. The tap and click methods
 * imitate touches through performItemClick and the screen's popup menu. Because the list is static
 * and outlives a test, each test must call recordPlayers first.
 */
package com.seldatia.ndebeletravelcompanion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Taps and clicks on the phrase screens, as a user makes them. */
final class ScreenHelper {
    /** The four phrase screens and the ids of their lists. */
    static final Class<?>[] SCREENS = {DirectionActivity.class, EmergencysActivity.class,
            PlaceActivity.class, RomancesActivity.class};
    /**
     * LISTS[i] is the list id of SCREENS[i]; list() depends on that order.
     */
    static final int[] LISTS = {R.id.directionsElv, R.id.emergencyElv, R.id.placesElv,
            R.id.romanticChatElv};

    private static final List<MediaPlayer> players = new ArrayList<>();

    private ScreenHelper() {
    }

    /** Lets MediaPlayer.create succeed and records every player that the app creates. */
    static void recordPlayers() {
        players.clear();
        // Gives every data source a duration of 200 ms and no preparation delay, so
        // MediaPlayer.create finds media info and does not fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The raw resource of the clip played last, or 0 when none was played. */
    static int lastClip() {
        // getSourceResId is the raw id the app passed to MediaPlayer.create.
        return players.isEmpty() ? 0 : shadowOf(lastPlayer()).getSourceResId();
    }

    static MediaPlayer lastPlayer() {
        // Throws IndexOutOfBoundsException while no player has been recorded.
        return players.get(players.size() - 1);
    }

    static ExpandableListView list(Activity screen) {
        for (int i = 0; i < SCREENS.length; i++) {
            // Compares exact classes, so a subclass of a screen is not found and falls through to
            // the exception.
            if (SCREENS[i] == screen.getClass()) {
                return (ExpandableListView) screen.findViewById(LISTS[i]);
            }
        }
        throw new IllegalArgumentException(screen.toString());
    }

    /** Taps the header of a group, which expands or collapses it. */
    static void tapHeader(ExpandableListView list, int group) {
        // A fresh group view from the adapter is enough, since performItemClick only passes it to
        // listeners. The id passed is the group index, which is the adapter's group id.
        View header = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        // A packed group position is turned into the list's flat row position, which counts the
        // visible children of expanded groups above it.
        list.performItemClick(header, list.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(group)), group);
    }

    /** Taps the first child of an expanded group and returns the view tapped. */
    static View tapChild(ExpandableListView list, int group) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Always taps child 0 and passes 0 as its id, which is that child's id in the adapter.
        View child = adapter.getChildView(group, 0, true, null, list);
        list.performItemClick(child, list.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        return child;
    }

    /** Opens the screen's menu view and clicks the popup's item with the given id. */
    static void clickMenuItem(Activity screen, int itemId) {
        screen.findViewById(R.id.aView).performClick();
        // Lets the popup that the click opened show, before it is read.
        ShadowLooper.idleMainLooper();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        ListAdapter items = menu.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                menu.performItemClick(items.getView(i, null, menu), i, items.getItemId(i));
                // Runs the item's posted work, such as showing a dialog or starting an activity,
                // before the caller checks the result.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached when no item in the popup has that id.
        throw new AssertionError("no menu item " + itemId);
    }
}
