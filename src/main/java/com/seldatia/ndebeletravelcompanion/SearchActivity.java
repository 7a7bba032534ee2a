/*
 * Serves ACTION_SEARCH intents. It reads the query extra and scans each screen's header and
 * translation string arrays for a case-insensitive substring. Each match becomes a group whose
 * single child is its translation. prepareDataList fills the two fields that the adapter is then
 * built over, so it must run before setAdapter.
 */
package com.seldatia.ndebeletravelcompanion;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Answers the phrase screens' search: lists every phrase of the four screens whose English or
 * Ndebele text holds the query, ignoring case, each header opening to its translation.
 */
public class SearchActivity extends Activity {
    private ExpandableListView searchElv;
    private List<String> dataListHeader;
    private HashMap<String, List<String>> childListData;

    /**
     * Each phrase screen's header array and its translation array.
     */
    private int[][] phraseArrays = {
            {R.array.generalTravelArray, R.array.zvekufambaArray},
            {R.array.emergencyArray, R.array.kuminamaArray},
            {R.array.placesArray, R.array.nzvimboArray},
            {R.array.romanceArray, R.array.zverudoArray}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);

        searchElv = (ExpandableListView) findViewById(R.id.searchElv);
        // Shown in place of the list while it holds no phrase.
        searchElv.setEmptyView(findViewById(R.id.search_empty));

        Intent intent = getIntent();
        // Any other action leaves the list without an adapter, so only the empty view shows.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // The query extra must be present: getStringExtra gives null without it, and
            // toLowerCase would then throw.
            prepareDataList(intent.getStringExtra(SearchManager.QUERY));
            searchElv.setAdapter(new EverydayConversationsSubClass(SearchActivity.this,
                    dataListHeader, childListData));
        }
    }

    /**
     * Pairs each matching header with its translation, in the order of the screens and their
     * arrays.
     */
    public void prepareDataList(String query) {
        dataListHeader = new ArrayList<String>();
        childListData = new HashMap<String, List<String>>();
        // Locale.ROOT makes the lowercasing independent of the device language. For example, "BUS"
        // becomes "bus" and matches "Where is the bus station?". An empty query is contained in
        // every string, so it lists all phrases.
        String match = query.toLowerCase(Locale.ROOT);

        for (int[] arrays : phraseArrays) {
            String[] dataList = getResources().getStringArray(arrays[0]);
            String[] childDataList = getResources().getStringArray(arrays[1]);

            // Index n reads both arrays, so each translation array needs at least as many entries
            // as its header array. Otherwise this throws ArrayIndexOutOfBoundsException.
            for (int n = 0; n < dataList.length; n++) {
                if (dataList[n].toLowerCase(Locale.ROOT).contains(match)
                        || childDataList[n].toLowerCase(Locale.ROOT).contains(match)) {
                    dataListHeader.add(dataList[n]);

                    List<String> phraseItem = new ArrayList<String>();
                    phraseItem.add(childDataList[n]);
                    // If the same header text matches twice, the list holds it twice, but put
                    // keeps only the later translation, so both groups show that one.
                    childListData.put(dataList[n], phraseItem);
                }
            }
        }
    }
}
