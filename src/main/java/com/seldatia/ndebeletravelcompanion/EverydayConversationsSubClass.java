/*
 * Adds nothing of its own: the constructor hands the context, header list and header-to-children
 * map straight to EveryDayConversationsAdapter, so all behaviour is the parent's.
 */
package com.seldatia.ndebeletravelcompanion;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter that the phrase screens build over their header list and header-to-children map.
 */
public class EverydayConversationsSubClass extends EveryDayConversationsAdapter {

    public EverydayConversationsSubClass(Context context, List<String> dataListHeader,
                                         HashMap<String, List<String>> childListData) {
        super(context, dataListHeader, childListData);
    }
}
