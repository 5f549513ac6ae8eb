/*
 * Pages through the child fragments held in the search fragment's mFragments list, which it
 * reaches through searchTabsLoadCallback. Pages are shown when instantiated and hidden rather than
 * detached when dropped, and both steps go through the search fragment's child FragmentManager.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

class ChildFragmentPagerAdapter extends FragmentPagerAdapter {
  final SearchTabsLoadCallback searchTabsLoadCallback;

  ChildFragmentPagerAdapter(final SearchTabsLoadCallback searchTabsLoadCallback, final FragmentManager fm) {
    super(fm);
    this.searchTabsLoadCallback = searchTabsLoadCallback;
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged, so
    // pages are instantiated again against the current mFragments list.
    return POSITION_NONE;
  }

  @Override
  public Fragment getItem(int position) {
    return this.searchTabsLoadCallback.searchFragment.mFragments.get(position);
  }

  @Override
  @NonNull
  public Fragment instantiateItem(ViewGroup container, int position) {
    // The base class adds or reattaches the fragment, and the extra show undoes any hide done
    // earlier in destroyItem. commitAllowingStateLoss lets this run even after the host has saved
    // its state.
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    FragmentTransaction transaction = this.searchTabsLoadCallback.searchFragment.getChildFragmentManager().beginTransaction();
    transaction.show(fragment).commitAllowingStateLoss();
    return fragment;
  }

  @Override
  public int getCount() {
    return this.searchTabsLoadCallback.searchFragment.mFragments.size();
  }

  // Hides the page instead of destroying it, so the child fragment keeps its state.
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Out-of-range positions are ignored. super.destroyItem is never called, so the fragment stays
    // attached, and while isSearching is true the page is also left visible.
    if (position > -1 && position < this.searchTabsLoadCallback.searchFragment.mFragments.size()) {
      Fragment fragment = this.searchTabsLoadCallback.searchFragment.mFragments.get(position);
      if (!this.searchTabsLoadCallback.searchFragment.isSearching) {
        FragmentTransaction transaction = this.searchTabsLoadCallback.searchFragment.getChildFragmentManager().beginTransaction();
        transaction.hide(fragment).commitAllowingStateLoss();
      }
    }
  }

}
