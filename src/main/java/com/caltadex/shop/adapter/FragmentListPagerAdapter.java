/*
 * Serves a caller-owned list of fragments as pager pages, with the page index equal to the list
 * index. getItem and getCount read that list directly.
 */
package com.caltadex.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	
	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		this.fragmentManager = fm;
	}

	// fragment shown at the given page
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	// number of pages
	@Override
	public int getCount() {
		return fragments.size();
	}
}
