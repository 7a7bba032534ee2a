/*
 * Adapts a list of header strings and a map from each header to its child strings for an
 * expandable list. Group count and group text come from the header list, and a group's children
 * come from looking that header up in the map. Group and child rows are each a single TextView,
 * inflated from list_group or list_item, or reused when the list hands an old row back. The
 * constructor keeps references to the caller's list and map, so later changes to them show once
 * the list redraws.
 */
package com.seldatia.ndebeletravelcompanion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Shows each header as a group of an expandable list, and the strings that the map holds for that
 * header as its children.
 */
public class EveryDayConversationsAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> dataListHeader;
    /**
     * Every header in dataListHeader must be a key here, because getChildrenCount and getChild
     * call methods on the looked-up value and throw a NullPointerException for a missing key. Two
     * equal headers share one entry.
     */
    private HashMap<String, List<String>> childListData;

    public EveryDayConversationsAdapter(Context context, List<String> dataListHeader,
                                        HashMap<String, List<String>> childListData) {
        this.context = context;
        this.dataListHeader = dataListHeader;
        this.childListData = childListData;
    }

    @Override
    public int getGroupCount() {
        return dataListHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childListData.get(dataListHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataListHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childListData.get(dataListHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only unique within its group: child 0 of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so the list is told not to keep them across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        return rowView(R.layout.list_group, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        return rowView(R.layout.list_item, (String) getChild(groupPosition, childPosition),
                convertView, parent);
    }

    /**
     * Children are selectable, so that a tap on a translation reaches the list's child click
     * listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The layout's root must itself be a TextView, since the row is cast to one directly. A
     * recycled row is kept as it is, and only its text is replaced.
     */
    private View rowView(int layout, String text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list adds the row to itself. The parent is still
            // passed so the root's layout params are applied.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }
}
