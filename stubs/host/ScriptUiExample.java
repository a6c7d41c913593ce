/*
 * Launcher, not a test: the example of the script-UI controls library (com.zalrezo.mobileanjian.ipc.uip).
 * Under Robolectric, the Android host's stand-in, it puts FlowLayout, PageTabs, a ViewPager with
 * PageAdapter, NoSelectEditText and a Spinner with StringSpinnerAdapter in one Activity, prints what
 * each does and saves a picture of the screen as script-ui.png in the build folder.
 * Run: mvn -B test -Dtest=ScriptUiExample -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrezo.mobileanjian.ipc.uip.FlowLayout;
import com.zalrezo.mobileanjian.ipc.uip.NoSelectEditText;
import com.zalrezo.mobileanjian.ipc.uip.PageAdapter;
import com.zalrezo.mobileanjian.ipc.uip.PageTabs;
import com.zalrezo.mobileanjian.ipc.uip.StringSpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScriptUiExample {

    private Activity activity;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.WHITE);

        // FlowLayout: word chips that wrap into centred lines.
        FlowLayout flow = new FlowLayout(activity);
        flow.setGravity(Gravity.CENTER_HORIZONTAL);
        for (String word : "auto fight,collect gold,daily quests,shop,arena,mail,guild war,rest".split(",")) {
            TextView chip = label(word);
            chip.setBackgroundColor(0xFFBBDEFB);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(-2, -2);
            params.setMargins(8, 8, 8, 8);
            flow.addView(chip, params);
        }
        screen.addView(flow, new LinearLayout.LayoutParams(-1, -2));

        // PageTabs: a tab per page, titled by the page's tag.
        PageTabs tabs = new PageTabs(activity);
        List<ScrollView> tabPages = pages("Base", "Fight", "Shop");
        tabs.setPages(tabPages);
        tabs.setSelectTab(0);
        screen.addView(tabs, new LinearLayout.LayoutParams(-1, 300));

        // ViewPager with PageAdapter; the tab strip shows the adapter's titles.
        List<String> titles = Arrays.asList("One", "Two", "Three");
        PageAdapter adapter = new PageAdapter(pages("p1", "p2", "p3"), titles);
        ViewPager pager = new ViewPager(activity);
        ViewPager.LayoutParams stripParams = new ViewPager.LayoutParams();
        stripParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stripParams.gravity = Gravity.TOP;
        pager.addView(new PagerTabStrip(activity), stripParams);
        pager.setAdapter(adapter);
        screen.addView(pager, new LinearLayout.LayoutParams(-1, 260));

        NoSelectEditText edit = new NoSelectEditText(activity);
        edit.setText("no select here");
        screen.addView(edit, new LinearLayout.LayoutParams(-1, -2));

        Spinner spinner = new Spinner(activity);
        StringSpinnerAdapter spinnerAdapter = new StringSpinnerAdapter(activity, Arrays.asList("Easy", "Normal", "Hard"));
        spinner.setAdapter(spinnerAdapter);
        screen.addView(spinner, new LinearLayout.LayoutParams(-1, -2));

        activity.setContentView(screen);
        idle();

        System.out.println("== FlowLayout (gravity center_horizontal, " + flow.getWidth() + " px wide)");
        Map<Integer, List<String>> lines = new LinkedHashMap<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            View chip = flow.getChildAt(i);
            lines.computeIfAbsent(chip.getTop(), top -> new ArrayList<>())
                    .add(((TextView) chip).getText() + "@x" + chip.getLeft());
        }
        int lineNo = 1;
        for (Map.Entry<Integer, List<String>> line : lines.entrySet()) {
            System.out.println("  line " + lineNo++ + " (y " + line.getKey() + "): " + line.getValue());
        }

        System.out.println("== PageTabs");
        RadioGroup tabGroup = findTabs(tabs);
        System.out.println("  selected tab " + tabs.getCurrentItem() + ", page shown: " + shownTab(tabs, tabPages));
        RadioButton shop = (RadioButton) tabGroup.getChildAt(2);
        shop.performClick();
        idle();
        System.out.println("  tapped '" + shop.getText() + "': selected tab " + tabs.getCurrentItem()
                + ", page shown: " + shownTab(tabs, tabPages) + ", tab text colours "
                + hex(((TextView) tabGroup.getChildAt(0)).getCurrentTextColor()) + " / " + hex(shop.getCurrentTextColor()) + " (checked)");

        System.out.println("== ViewPager with PageAdapter");
        for (int i = 0; i < adapter.getCount(); i++) {
            System.out.println("  page " + i + " title '" + adapter.getPageTitle(i) + "'");
        }
        pager.setCurrentItem(1, false);
        idle();
        System.out.println("  current item " + pager.getCurrentItem() + " '" + adapter.getPageTitle(pager.getCurrentItem()) + "'");

        System.out.println("== NoSelectEditText");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("clip", "PASTED"));
        edit.onTextContextMenuItem(android.R.id.selectAll);
        System.out.println("  select all -> selection " + (edit.hasSelection() ? "made" : "none")
                + "; long click enabled: " + edit.isLongClickable()
                + "; selection menu: " + (edit.startActionMode(edit.getCustomSelectionActionModeCallback(),
                        ActionMode.TYPE_FLOATING) == null ? "refused" : "opened"));
        edit.setSelection(0, 2);
        edit.onTextContextMenuItem(android.R.id.cut);
        edit.onTextContextMenuItem(android.R.id.copy);
        edit.onTextContextMenuItem(android.R.id.paste);
        System.out.println("  cut, copy, paste -> text '" + edit.getText() + "', clipboard '"
                + clipboard.getPrimaryClip().getItemAt(0).getText() + "'");

        System.out.println("== Spinner with StringSpinnerAdapter");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < spinnerAdapter.getCount(); i++) {
            shown.add(String.valueOf(((TextView) spinnerAdapter.getDropDownView(i, null, spinner)).getText()));
        }
        spinner.setSelection(1);
        idle();
        System.out.println("  strings " + shown + ", selected '" + ((TextView) spinner.getSelectedView()).getText() + "'");

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File classes = new File(ScriptUiExample.class.getResource("ScriptUiExample.class").toURI()).getParentFile().getParentFile();
        File picture = new File(classes.getParentFile(), "script-ui.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + picture);
    }

    private TextView label(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    private List<ScrollView> pages(String... titles) {
        List<ScrollView> pages = new ArrayList<>();
        for (String title : titles) {
            ScrollView page = new ScrollView(activity);
            page.setTag(title);
            page.addView(label("Settings of page " + title));
            pages.add(page);
        }
        return pages;
    }

    private static RadioGroup findTabs(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioGroup) {
                return (RadioGroup) child;
            }
            if (child instanceof ViewGroup && findTabs((ViewGroup) child) != null) {
                return findTabs((ViewGroup) child);
            }
        }
        return null;
    }

    private static String shownTab(PageTabs tabs, List<ScrollView> pages) {
        for (ScrollView page : pages) {
            if (page.getParent() != null) {
                return (String) page.getTag();
            }
        }
        return "none";
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
