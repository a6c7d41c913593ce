/*
 * Builds a two-pane tab view. On the left is a scrolling vertical RadioGroup of text-only tabs,
 * then a 1dp black divider, and on the right a FrameLayout showing one page. setPages adds one
 * RadioButton per page, titled from the page's tag, with an id equal to the page's index. Checking
 * a button calls onCheckedChanged with that id, and setSelectTab treats it as a page index and
 * swaps the frame's only child. addTab, addToPage and commitPage build a page step by step through
 * currentPage and pageContent.
 */
package com.zalrezo.mobileanjian.ipc.uip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.zalrezo.mqsdk.R;

import java.util.ArrayList;
import java.util.List;

public final class PageTabs extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    /**
     * Caps the number of tab ids available and sets the initial capacity of pages.
     */
    private static final int MAX_TABS=7;
    /**
     * 10dp in pixels, used for tab spacing and the content frame's side padding.
     */
    int tabPadding;
    /**
     * Page being built by addTab; commitPage appends it to pages.
     */
    ScrollView currentPage;
    /**
     * Vertical container inside currentPage that addToPage appends to.
     */
    LinearLayout pageContent;
    private FrameLayout contentFrame;
    RadioGroup tabGroup;
    /**
     * Pages in tab order; setPages replaces the list with the caller's.
     */
    List<ScrollView> pages;
    /**
     * Index of the next page built through addTab; it picks the tab id and is advanced by
     * commitPage.
     */
    int pageCount;
    private int currentIndex;
    /**
     * Filled with 0 to MAX_TABS - 1 in the static block, so each tab's id equals its page index.
     */
    static final int[] tabIds=new int[MAX_TABS];

    private PageTabs(final Context context, final char c) {
        super(context, null, 0);
        this.pageCount = 0;
        this.tabPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, context.getResources().getDisplayMetrics());
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(HORIZONTAL);
        final LinearLayout linearLayout = new LinearLayout(context);
        final TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // The tab column and the content frame both use width 0 with weights, so the space left
        // after the divider is split 7.5 to 2.5 between them.
        layoutParams.weight = 7.5f;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(VERTICAL);
        final ScrollView scrollView = new ScrollView(context);
        (this.tabGroup = new RadioGroup(context)).setOrientation(VERTICAL);
        this.tabGroup.setPadding(this.tabPadding, 0, 0, -this.tabPadding);
        scrollView.addView(this.tabGroup);
        linearLayout.addView(scrollView);
        this.addView(linearLayout);
        final View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, context.getResources().getDisplayMetrics()), LayoutParams.MATCH_PARENT));
        divider.setBackgroundColor(Color.BLACK);
        this.addView(divider);
        (this.contentFrame = new FrameLayout(context)).setLayoutParams(new TableLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
        this.contentFrame.setPadding(this.tabPadding, 0, this.tabPadding, 0);
        ((TableLayout.LayoutParams)this.contentFrame.getLayoutParams()).weight = 2.5f;
        this.addView(this.contentFrame);
        this.pages = new ArrayList<ScrollView>(MAX_TABS);
        this.tabGroup.setOnCheckedChangeListener(this);
    }

    public PageTabs(final Context context) {
        this(context, (byte)0);
    }

    private PageTabs(final Context context, final byte b) {
        this(context, '\0');
    }

    public final List<ScrollView> getScrollViewList() {
        return this.pages;
    }

    private void addTab(final String title) {
        final RadioButton radioButton = new RadioButton(this.getContext());
        // The id comes from pageCount, so addTab and then commitPage must run once per page for
        // the ids to match page positions.
        radioButton.setId(PageTabs.tabIds[this.pageCount]);
        radioButton.setPadding(0, 0, 0, this.tabPadding);
        // A drawable over a null bitmap hides the radio circle, leaving only the text, coloured by
        // the tab selector.
        radioButton.setButtonDrawable(new BitmapDrawable((Bitmap)null));
        radioButton.setTextColor(this.getResources().getColorStateList(R.color.selector_tab));
        radioButton.setText(title);
        radioButton.setLines(1);
        radioButton.setEllipsize(TextUtils.TruncateAt.END);
        this.tabGroup.addView(radioButton);
        (this.currentPage = new ScrollView(this.getContext())).setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        this.currentPage.setFocusable(true);
        this.currentPage.setFocusableInTouchMode(true);
        // Taking focus on touch and then returning false lets the ScrollView still handle the
        // scroll.
        this.currentPage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(final View view, final MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        });
        // The title is stored as the tag; setPages reads it back as the tab text.
        this.currentPage.setTag(title);
        this.currentPage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        (this.pageContent = new LinearLayout(this.getContext())).setOrientation(VERTICAL);
        this.pageContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.currentPage.addView(this.pageContent);
    }

    /**
     * addTab must have run first, because pageContent is only assigned there.
     */
    public final void addToPage(final View view) {
        this.pageContent.addView(view);
    }

    private void commitPage() {
        this.pages.add(this.currentPage);
        ++this.pageCount;
    }

    private LinearLayout createPageLayout() {
        final LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return linearLayout;
    }

    /**
     * Adds one tab per page. More than MAX_TABS pages would index past tabIds.
     */
    public final void setPages(final List<ScrollView> pages) {
        this.pages = pages;
        for (int size = pages.size(), i = 0; i < size; ++i) {
            final ScrollView scrollView = pages.get(i);
            final RadioButton radioButton = new RadioButton(this.getContext());
            radioButton.setId(PageTabs.tabIds[i]);
            radioButton.setPadding(0, 0, 0, this.tabPadding);
            radioButton.setButtonDrawable(new BitmapDrawable((Bitmap)null));
            radioButton.setTextColor(this.getResources().getColorStateList(R.color.selector_tab));
            // The tag must be a String or null, or this cast throws.
            radioButton.setText((String)scrollView.getTag());
            radioButton.setLines(1);
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
            this.tabGroup.addView(radioButton);
        }
    }

    public final int getCurrentItem() {
        return this.currentIndex;
    }

    /**
     * Does nothing when there are no pages. An out-of-range index falls back to page 0.
     */
    public final void setSelectTab(int index) {
    	if(pages.size()==0)return;
        if (index < 0 || index >= pages.size()) {
            index = 0;
        }
        this.currentIndex = index;
        // Because button ids equal page indices, checking the button can come back here through
        // onCheckedChanged with the same index.
        this.tabGroup.check(index);
        // Clearing first keeps only the selected page in the frame and detaches it, so re-adding
        // the same page does not fail.
        this.contentFrame.removeAllViews();
        this.contentFrame.addView(this.pages.get(index));
    }

    @Override
	public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        this.setSelectTab(checkedId);
    }

    static {
        // Identity mapping from tab position to RadioButton id.
        for (int i = 0; i < MAX_TABS; ++i) {
            PageTabs.tabIds[i] = i;
        }
    }
}
