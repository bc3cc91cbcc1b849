/*
 * Resets the history fragment's arrow image to the arrow_top_down drawable whenever the attached
 * popup window is dismissed.
 */
package com.caltadex.shop.fragment;

import android.widget.PopupWindow;

import com.caltadex.shop.R;

class HistoryOrderDismissListener implements PopupWindow.OnDismissListener
{
    final HistoryOrderFragment fragment;

    HistoryOrderDismissListener(HistoryOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss()
    {
        fragment.arrowImage.setImageResource(R.drawable.arrow_top_down);
    }
}
