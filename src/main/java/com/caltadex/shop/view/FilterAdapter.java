/*
 * Feeds the popup's filter labels to its ListView, one text row per label in array order. Clicks
 * are handled by position only, so getItem and getItemId return fixed values.
 */
package com.caltadex.shop.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltadex.shop.R;

class FilterAdapter extends BaseAdapter {
    final OrderFilterPopup popup;
    private String[] items;
    private LayoutInflater inflater;

    public FilterAdapter(OrderFilterPopup popup, String[] filterItems) {
        this.popup = popup;
        items = filterItems;
        // The inflater comes from the popup's context, so the popup must have stored it before
        // building this adapter.
        inflater = LayoutInflater.from(popup.context);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    /**
     * FilterItemClickListener uses only the position, so null and 0 are what the list gets back
     * here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced. A row count of zero means
        // getView is never called.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_order_filter, null);
        }
        TextView orderType = (TextView) convertView.findViewById(R.id.tv_filter);
        orderType.setText(items[position]);
        return convertView;
    }
}
