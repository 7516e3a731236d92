/*
 * Shows each string of a list in the platform's one-line list row, reusing recycled rows.
 */
package com.brinotro.wallet.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Plain one-line rows for a list of strings.
 */
public class StringListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and asks for no items.
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is only given new text; a row is inflated only when none is handed in.
        if (convertView == null) {
            // Inflated with attachToRoot false, because the ListView adds the row itself.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
        return convertView;
    }
}
