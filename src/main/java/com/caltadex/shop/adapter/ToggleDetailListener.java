/*
 * Shows or hides a completed-order row's detail block, goods list, cost block and button together
 * on each tap, flipping the arrow to match.
 */
package com.caltadex.shop.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caltadex.shop.R;
import com.caltadex.shop.view.CustomListView;

class ToggleDetailListener implements View.OnClickListener {
	final OrderCompletedAdapter owner;
	final LinearLayout detailLayout;
	final CustomListView goodsListView;
	final LinearLayout controlLayout;
	final Button toggleButton;
	final ImageView arrowImage;
	ToggleDetailListener(OrderCompletedAdapter parent, LinearLayout detailLayout, CustomListView goodsListView, LinearLayout controlLayout, Button toggleButton, ImageView arrowImage) {
		this.owner = parent;
		this.detailLayout = detailLayout;
		this.goodsListView = goodsListView;
		this.controlLayout = controlLayout;
		this.toggleButton = toggleButton;
		this.arrowImage = arrowImage;
	}
	@Override
	public void onClick(View v) {
		// Branches on this row's own detail, so a tap on a collapsed row expands it whatever the
		// other rows show.
		if(detailLayout.getVisibility() != View.VISIBLE) {
			// The detail block alone decides the branch; the other three views and the arrow are
			// set to match it, so they expand and collapse as one.
			detailLayout.setVisibility(View.VISIBLE);
			goodsListView.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.VISIBLE);
			toggleButton.setVisibility(View.VISIBLE);
			arrowImage.setImageResource(R.drawable.arrow_up);
		} else {
			// GONE rather than INVISIBLE drops the four views from layout, so the collapsed row
			// shrinks instead of leaving blank space.
			detailLayout.setVisibility(View.GONE);
			goodsListView.setVisibility(View.GONE);
			controlLayout.setVisibility(View.GONE);
			toggleButton.setVisibility(View.GONE);
			arrowImage.setImageResource(R.drawable.arrow_down);
		}
	}
}
