/*
 * Launcher, not a test: the example of the script-UI controls library (com.zalrezo.mobileanjian.ipc.uip).
 * Under Robolectric, the Android host's stand-in, it builds the five controls in one Activity, prints
 * one line for each saying what it shows and saves a picture of the screen as script-ui.png in the build folder.
 * Run: mvn -B test -Dtest=ScriptUiExample -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScriptUiExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.WHITE);

        FlowLayout flow = new FlowLayout(activity);
        flow.setGravity(Gravity.CENTER_HORIZONTAL);
        for (String word : "auto fight,collect gold,daily quests,shop,arena,mail,guild war,rest".split(",")) {
            flow.addView(label(activity, word), new FlowLayout.LayoutParams(-2, -2));
        }
        screen.addView(flow, new LinearLayout.LayoutParams(-1, -2));

        List<ScrollView> tabPages = pages(activity, "Base", "Fight", "Shop");
        PageTabs tabs = new PageTabs(activity);
        tabs.setPages(tabPages);
        tabs.setSelectTab(2);
        screen.addView(tabs, new LinearLayout.LayoutParams(-1, 300));

        PageAdapter adapter = new PageAdapter(pages(activity, "p1", "p2", "p3"), Arrays.asList("One", "Two", "Three"));
        ViewPager viewPager = new ViewPager(activity);
        ViewPager.LayoutParams stripParams = new ViewPager.LayoutParams();
        stripParams.height = -2;
        stripParams.gravity = Gravity.TOP;
        viewPager.addView(new PagerTabStrip(activity), stripParams);
        viewPager.setAdapter(adapter);
        screen.addView(viewPager, new LinearLayout.LayoutParams(-1, 260));

        EditText edit = new NoSelectEditText(activity);
        edit.setText("no select here");
        screen.addView(edit, new LinearLayout.LayoutParams(-1, -2));

        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new StringSpinnerAdapter(activity, Arrays.asList("Easy", "Normal", "Hard")));
        spinner.setSelection(1);
        screen.addView(spinner, new LinearLayout.LayoutParams(-1, -2));

        activity.setContentView(screen);
        shadowOf(Looper.getMainLooper()).idle();

        TreeSet<Integer> lineTops = new TreeSet<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            lineTops.add(flow.getChildAt(i).getTop());
        }
        String shownPage = "none";
        for (ScrollView page : tabPages) {
            shownPage = page.getParent() != null ? (String) page.getTag() : shownPage;
        }
        System.out.println("FlowLayout: " + flow.getChildCount() + " chips, centred on " + lineTops.size() + " lines");
        System.out.println("PageTabs: " + tabPages.size() + " tabs, tab " + tabs.getCurrentItem() + " selected, page '" + shownPage + "' shown");
        System.out.println("ViewPager with PageAdapter: " + adapter.getCount() + " pages, page '"
                + adapter.getPageTitle(viewPager.getCurrentItem()) + "' shown");
        System.out.println("NoSelectEditText: '" + edit.getText() + "', long click (selection menu) "
                + (edit.isLongClickable() ? "on" : "off"));
        System.out.println("Spinner with StringSpinnerAdapter: " + spinner.getCount() + " strings, '"
                + ((TextView) spinner.getSelectedView()).getText() + "' selected");

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File classes = new File(ScriptUiExample.class.getResource("ScriptUiExample.class").toURI()).getParentFile().getParentFile();
        File picture = new File(classes.getParentFile(), "script-ui.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + picture);
    }

    private static TextView label(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    private static List<ScrollView> pages(Activity activity, String... titles) {
        List<ScrollView> pages = new ArrayList<>();
        for (String title : titles) {
            ScrollView page = new ScrollView(activity);
            page.setTag(title);
            page.addView(label(activity, "Settings of page " + title));
            pages.add(page);
        }
        return pages;
    }
}
