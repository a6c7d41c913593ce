/*
 * Drives the script UI widgets inside a Robolectric activity: FlowLayout's line wrapping, gravity,
 * padding and stretched children, PageTabs and PageAdapter with their pages, NoSelectEditText's
 * refusal of selection and clipboard actions, and StringSpinnerAdapter's views. Every test builds
 * its views on the one activity field; show() attaches a view and runs the main looper so layout
 * and posted work are done before asserting, and pages() supplies ScrollViews tagged with their
 * titles.
 */
package com.zalrezo.mobileanjian.ipc.uip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScriptUiControlsTest {

    /**
     * Built and set up once per test instance, so each test gets a resumed activity to host and
     * theme its views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void show(View view) {
        activity.setContentView(view);
        // Idling runs the layout passes and runnables queued on the main looper, so the view is
        // attached and measured before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ScrollView> pages(String... titles) {
        List<ScrollView> pages = new ArrayList<>();
        for (String title : titles) {
            ScrollView page = new ScrollView(activity);
            // The tag is the only title a page carries; PageTabs' third tab is read back as Shop
            // from it.
            page.setTag(title);
            pages.add(page);
        }
        return pages;
    }

    @Test
    public void flowLayoutWrapsLinesWithGravityFromAttributes() {
        // Widget.Button's style carries android:gravity="center_vertical|center_horizontal"; as a
        // theme it is where FlowLayout's styled attributes come from.
        FlowLayout flow = new FlowLayout(new ContextThemeWrapper(activity, android.R.style.Widget_Button));
        View a = new View(activity);
        View b = new View(activity);
        View c = new View(activity);
        flow.addView(a, new FlowLayout.LayoutParams(120, 50));
        // b's size and gravity come through generateLayoutParams from an attribute set, the path
        // used for XML, while a and c use the size constructor.
        flow.addView(b, flow.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "120px")
                .addAttribute(android.R.attr.layout_height, "30px")
                .addAttribute(android.R.attr.layout_gravity, "bottom").build()));
        flow.addView(c, new FlowLayout.LayoutParams(120, 50));

        // a and b fill 240 of the 300; adding c would make 360, so c opens a second line. Centring
        // gives (300-240)/2 = 30 for a and 30+120 = 150 for b, (300-120)/2 = 90 for c; two 50 high
        // lines make 100, placed at (200-100)/2 = 50, so c's line starts at 100 and b at 50+50-30
        // = 70.
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, 300, 200);

        // Lines [a b] (240 wide) and [c] (120), each centred in 300; the 100 high content is
        // centred in 200; b sits at the bottom of its 50 high line.
        assertArrayEquals(new int[] {30, 150, 90}, new int[] {a.getLeft(), b.getLeft(), c.getLeft()});
        assertArrayEquals(new int[] {50, 70, 100}, new int[] {a.getTop(), b.getTop(), c.getTop()});
    }

    @Test
    public void flowLayoutKeepsItsPaddingInMeasureAndLayout() {
        FlowLayout flow = new FlowLayout(activity);
        flow.setPadding(10, 0, 10, 0);
        View a = new View(activity);
        View b = new View(activity);
        flow.addView(a, new FlowLayout.LayoutParams(120, 50));
        flow.addView(b, new FlowLayout.LayoutParams(170, 50));

        // With an unspecified height the measured height comes from the lines alone: two lines of
        // 50 give 100, while the exact width stays 300.
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());

        // a and b (290) do not fit in the 280 inside the padding, so b starts the second line.
        assertArrayEquals(new int[] {300, 100}, new int[] {flow.getMeasuredWidth(), flow.getMeasuredHeight()});
        assertArrayEquals(new int[] {10, 50}, new int[] {b.getLeft(), b.getTop()});
    }

    @Test
    public void flowLayoutStretchesAFullHeightChildOnAnEarlierLineAtItsOwnWidth() {
        FlowLayout flow = new FlowLayout(activity);
        View a = new View(activity);
        a.setMinimumHeight(40);
        // -1 is MATCH_PARENT in both directions, so a takes the whole 300 width and the 100 wide
        // view goes to the next line; a ends 40 high, its minimum height.
        flow.addView(a, new FlowLayout.LayoutParams(-1, -1));
        flow.addView(new View(activity), new FlowLayout.LayoutParams(100, 30));

        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 300, flow.getMeasuredHeight());

        assertArrayEquals(new int[] {300, 40}, new int[] {a.getWidth(), a.getHeight()});
    }

    @Test
    public void pageTabsShowTheCheckedTabsPage() {
        PageTabs tabs = new PageTabs(activity);
        List<ScrollView> pages = pages("Base", "Fight", "Shop");
        tabs.setPages(pages);
        // Tab 0 starts checked, so the click below moves from the first page to the third.
        tabs.setSelectTab(0);
        show(tabs);

        RadioButton base = (RadioButton) tabs.tabGroup.getChildAt(0);
        RadioButton shop = (RadioButton) tabs.tabGroup.getChildAt(2);
        assertEquals("Shop", shop.getText().toString());
        shop.performClick();

        assertEquals(2, tabs.getCurrentItem());
        // The page sits two levels below the tabs view, in a container held by it, while the first
        // page, two away from the current one, is detached.
        assertSame(tabs, pages.get(2).getParent().getParent());
        assertNull(pages.get(0).getParent());
        // Checked and unchecked tabs must differ in text colour.
        assertNotEquals(base.getCurrentTextColor(), shop.getCurrentTextColor());
    }

    @Test
    public void pageAdapterGivesViewPagerItsPagesAndTitles() {
        List<ScrollView> pages = pages("p1", "p2", "p3");
        List<String> titles = Arrays.asList("One", "Two", "Three");
        ViewPager pager = new ViewPager(activity);
        PageAdapter adapter = new PageAdapter(pages, titles);
        pager.setAdapter(adapter);
        show(pager);
        assertSame(pager, pages.get(0).getParent());

        // false jumps without animation, so no scroll has to run before the assertions.
        pager.setCurrentItem(2, false);

        assertSame(pager, pages.get(2).getParent());
        // A ViewPager keeps one page on each side of the current one by default, so page 0 is
        // removed when item 2 is current.
        assertNull(pages.get(0).getParent());
        assertEquals(3, adapter.getCount());
        assertEquals("Three", adapter.getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void noSelectEditTextRefusesSelectionCopyCutAndPaste() {
        NoSelectEditText edit = new NoSelectEditText(activity);
        show(edit);
        edit.setText("hello");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("clip", "PASTE"));

        // selectAll through the context menu must leave no selection, and the widget offers
        // neither a long click nor an action mode.
        edit.onTextContextMenuItem(android.R.id.selectAll);
        assertFalse(edit.hasSelection());
        assertFalse(edit.isLongClickable());
        assertNull(edit.startActionMode(edit.getCustomSelectionActionModeCallback(), ActionMode.TYPE_FLOATING));

        // A selection set in code covers all of hello; copy would replace the clipboard's PASTE,
        // cut would empty the text and paste would put PASTE in it, so unchanged text and
        // clipboard show all three were refused.
        edit.setSelection(0, 5);
        for (int id : new int[] {android.R.id.copy, android.R.id.cut, android.R.id.paste}) {
            edit.onTextContextMenuItem(id);
        }
        assertEquals("hello", edit.getText().toString());
        assertEquals("PASTE", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void stringSpinnerAdapterShowsTheStrings() {
        Spinner spinner = new Spinner(activity);
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(activity, Arrays.asList("Easy", "Normal", "Hard"));
        spinner.setAdapter(adapter);
        show(spinner);

        spinner.setSelection(2);
        // Idling lets the spinner lay out its selected view before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Hard", ((TextView) spinner.getSelectedView()).getText().toString());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getDropDownView with a null convertView must create a TextView for each position, in
            // list order.
            shown.add(((TextView) adapter.getDropDownView(i, null, spinner)).getText().toString());
        }
        assertEquals(Arrays.asList("Easy", "Normal", "Hard"), shown);
    }
}
