/*
 * Checks the manifest wiring that sends a search to SearchActivity: default_searchable on the
 * application, searchable meta-data on the activity, and a filter for ACTION_SEARCH. It then
 * builds SearchActivity with search intents and compares the listed groups and children with
 * expected header and translation pairs. Expected pairs must follow the order of phraseArrays and
 * then of each array.
 */
package com.seldatia.ndebeletravelcompanion;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void theSearchOfThePhraseScreensReachesSearchActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        // The value is the relative class name, as written in the manifest meta-data.
        assertEquals(".SearchActivity", packages.getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable"));
        assertEquals(R.xml.searchable, packages.getActivityInfo(
                new ComponentName(app, SearchActivity.class), PackageManager.GET_META_DATA)
                .metaData.getInt("android.app.searchable"));
        // setPackage limits resolution to this app's own activities.
        Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName());
        assertEquals(SearchActivity.class.getName(),
                packages.resolveActivity(search, 0).activityInfo.name);
    }

    @Test
    public void aQueryListsTheMatchingPhrasesOfEveryScreen() {
        // English text, on the directions and the places screens, in another case.
        SearchActivity english = search("BUS");
        // Upper-case "BUS" still matches the lower-case text. The two directions phrases come
        // before the places phrase because the directions arrays are scanned first.
        assertPhrases(english, "Where is the bus station?", "Isiteshi samabhasi singaphi?",
                "When does the bus leave?", "Ibhasi isuka nini?",
                "Where is the bus stop?", "Isiteji sebhasi singaphi?");
        // With at least one group listed, the empty view stays hidden.
        assertEquals(View.GONE, english.findViewById(R.id.search_empty).getVisibility());

        // Ndebele text.
        assertPhrases(search("ngiyakuthanda"), "I love you.", "Ngiyakuthanda.");
    }

    @Test
    public void aQueryThatMatchesNothingSaysSo() {
        SearchActivity nothing = search("zebra");
        assertPhrases(nothing);
        assertEquals(View.VISIBLE, nothing.findViewById(R.id.search_empty).getVisibility());
    }

    private static SearchActivity search(String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Headers and translations, in turn, of every phrase listed. */
    private static void assertPhrases(SearchActivity activity, String... phrases) {
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.searchElv))
                .getExpandableListAdapter();
        // No adapter is set when the activity got no search, which counts as zero groups.
        int groups = adapter == null ? 0 : adapter.getGroupCount();
        // Phrases alternate header and translation, so six strings mean three groups, and none
        // means none.
        assertEquals(phrases.length / 2, groups);
        for (int n = 0; n < groups; n++) {
            assertEquals(phrases[2 * n], adapter.getGroup(n));
            // Only child 0 is checked, since each search group holds a single translation.
            assertEquals(phrases[2 * n + 1], adapter.getChild(n, 0));
        }
    }
}
