package com.caltadex.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ah;
import android.support.v4.app.v;

import java.util.List;

public class FragmentListPagerAdapter extends ah {

	private List<Fragment> fragments;
	private v fragmentManager;
	
	public FragmentListPagerAdapter(v fm, List<Fragment> fragments) {
		super(fm);
		// The list is held by reference, and its size is the page count.
		this.fragments = fragments;
		this.fragmentManager = fm;
	}

	// fragment shown at the given page
	@Override
	public Fragment a(int position) {
		// A position outside the list throws IndexOutOfBoundsException.
		return fragments.get(position);
	}

	// number of pages
	@Override
	public int b() {
		return fragments.size();
	}
}
