/*
 * Supplies a ViewPager-style PagerAdapter with a prebuilt list of ScrollView pages and a parallel
 * list of titles. instantiateItem adds the page itself to the container and returns it as the key,
 * so isViewFromObject is an identity check. destroyItem removes the same page by position. The
 * titles list needs at least as many entries as there are pages.
 */
package com.zalrezo.mobileanjian.ipc.uip;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.List;

public final class PageAdapter extends PagerAdapter {

    private List<String> titles;
    private List<ScrollView> pages;

    public PageAdapter(final List<ScrollView> pages, final List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int position) {
        // Each position always maps to the same ScrollView, so the page must be removed by
        // destroyItem before it can be added to a container again.
        final View view = this.pages.get(position);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
        viewGroup.removeView(this.pages.get(position));
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        return this.titles.get(position);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
