/*
 * Supplies pager pages from FragmentHolder entries. Each entry holds a fragment class, its
 * arguments, and a strong or weak reference to a created instance. getItem returns the held
 * fragment, revives it from the weak reference if the fragment is still alive, or creates it by
 * reflection with the stored arguments. gcFragments moves fragments more than two positions from a
 * given page to weak references so they can be collected.
 */
package com.tortavio.tv.module.main.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class MainFragmentPageAdapter extends FragmentStatePagerAdapter {

	private List<FragmentHolder> fragments;
	private FragmentManager fragmentManager;

	public MainFragmentPageAdapter(FragmentManager fm, List<FragmentHolder> fragments) {
		// Only the current page is resumed; the other pages are held at STARTED.
		super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.fragments = fragments;
		this.fragmentManager = fm;
	}

	public MainFragmentPageAdapter(FragmentManager fm, int behavior, List<FragmentHolder> fragments) {
		super(fm, behavior);
		this.fragments = fragments;
		this.fragmentManager = fm;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment ret = null;
		// An out-of-range position returns null instead of throwing.
		if (position < 0 || position >= fragments.size()) {
			return null;
		}
		FragmentHolder holder = fragments.get(position);
		if (holder.fragment == null) {
			if (holder.weakFragment != null) {
				ret = holder.weakFragment.get();
				if (ret != null) {
					holder.fragment = ret;
				}
				// The weak reference is dropped after one lookup, whether or not it still held a
				// fragment.
				holder.weakFragment = null;
			}
			if (ret == null) {
				try {
					// newInstance needs an accessible no-argument constructor. If reflection
					// fails, the exception is printed, holder.fragment stays null, and null is
					// returned.
					holder.fragment = (Fragment) holder.fragmentClass.newInstance();
					holder.fragment.setArguments(holder.args);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
			}
		}
		return holder.fragment;
	}

	private void gcFragments(int position) {
		int size = fragments.size();
		for (int i = 0; i < size; i++) {
			int pos = Math.abs(i - position);

			// For position 5, entries 0 to 2 and entries from 8 onward are downgraded, while
			// entries 3 to 7 stay strong.
			if (pos > 2) {
				FragmentHolder holder = fragments.get(i);
				if (holder.fragment != null) {
					holder.weakFragment = new WeakReference<Fragment>(holder.fragment);
					holder.fragment = null;				}
			}
		}
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	/**
	 * fragmentClass and args must be set before getItem has to create the fragment.
	 */
	public static class FragmentHolder {
		public Fragment fragment;
		public WeakReference<Fragment> weakFragment;
		public Class fragmentClass;
		public Bundle args;
	}
}
