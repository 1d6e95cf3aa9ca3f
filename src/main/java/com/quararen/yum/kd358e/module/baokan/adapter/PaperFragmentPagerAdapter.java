/*
 * Pages through a replaceable list of fragments in a ViewPager. instantiateItem records the tag
 * under which FragmentPagerAdapter stores each page's fragment. appendList and setFragments use
 * those tags to remove the old fragments in one transaction, commit it and execute it at once,
 * then swap the list and notify. getItemPosition then forces the pager to rebuild every page.
 */
package com.quararen.yum.kd358e.module.baokan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PaperFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<>();

	private final FragmentManager fm;

	/**
	 * A tag is added each time a page is instantiated, so the list can hold duplicates. A
	 * duplicate just finds the same fragment again.
	 */
	private List<String> tagList = new ArrayList<>();

	public PaperFragmentPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
		fm = fragmentManager;
	}

	public void appendList(ArrayList<Fragment> list) {
		if (tagList.size() > 0) {
			FragmentTransaction ft = fm.beginTransaction();
			for (int i = 0; i < tagList.size(); i++) {
				Fragment f = fm.findFragmentByTag(tagList.get(i));
				if (f != null)
					ft.remove(f);
			}
			ft.commit();
			// The removals must finish now. Otherwise FragmentPagerAdapter would find an old
			// fragment under the same tag and reattach it instead of calling getItem for the new
			// list.
			fm.executePendingTransactions();
			tagList.clear();
		}
		fragments.clear();
		// After the clear, containsAll is true only for an empty list, so the test reduces to
		// "list is non-empty". The items are copied into this adapter's own list.
		if (!fragments.containsAll(list) && list.size()  >0)
			fragments.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		if (tagList.size() > 0) {
			FragmentTransaction ft = fm.beginTransaction();
			for (int i = 0; i < tagList.size(); i++) {
				Fragment f = fm.findFragmentByTag(tagList.get(i));
				ft.remove(f);
			}
			ft.commit();
			fm.executePendingTransactions();
			tagList.clear();
		}
		// Unlike appendList, this keeps the caller's list object itself, so later changes the
		// caller makes to it show through here.
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The tag uses the unwrapped position and getItemId, which is the position unless
		// overridden, matching how the base class names the fragment.
		tagList.add(makeFragmentName(container.getId(), getItemId(position)));
		// Positions at or past the end wrap around: with 3 fragments, position 3 maps to 0 and
		// position 4 maps to 1. With an empty list the modulo would divide by zero.
		return super.instantiateItem(container, 
				fragments.size() <= position ? position % fragments.size(): position);
	}

	/**
	 * Mirrors the tag format FragmentPagerAdapter uses for its fragments. If the two differ,
	 * appendList and setFragments find nothing to remove.
	 */
	private static String makeFragmentName(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every object as gone makes notifyDataSetChanged destroy and recreate all pages
		// instead of keeping the old fragments.
		return PagerAdapter.POSITION_NONE;
	}
}
