/*
 * Installs packages into Robolectric's package manager and checks the report
 * ReadInstallAppInfoThread writes to a stream: a length-delimited CReportIpaList_Req of command
 * type APP_INSTALL_INFO listing only the user apps, each with its identifier, label and a Base64
 * icon. install() gives each package a square icon of its own size, so the decoded width tells
 * which icon was sent.
 */
package com.zalrezo.mobileanjianen.async;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import com.zalrezo.mobileanjianen.proto.ProtoCommand;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadInstallAppInfoThreadTest {
    private static void install(ShadowPackageManager pm, String pkg, String label, int flags, int iconSize) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        pm.installPackage(info);
        // The unbadged icon is the one the report is expected to carry; its side length marks the
        // app.
        pm.setUnbadgedApplicationIcon(pkg, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void reportsUserAppsWithNameAndIcon() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        install(pm, "com.example.notes", "Notes", 0, 16);
        install(pm, "com.example.maps", "Maps", 0, 24);
        // FLAG_SYSTEM marks Settings, which must be left out of the report.
        install(pm, "com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM, 32);

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ReadInstallAppInfoThread thread = new ReadInstallAppInfoThread(os);
        thread.start();
        // join waits until the thread has finished writing before the stream is parsed.
        thread.join();
        ProtoCommand.CReportIpaList_Req report =
                ProtoCommand.CReportIpaList_Req.parseDelimitedFrom(new ByteArrayInputStream(os.toByteArray()));

        assertEquals(ProtoCommand.CommandType.APP_INSTALL_INFO, report.getCommandType());
        // A TreeMap sorts by identifier, so the assertion holds whatever order the report lists
        // the apps in.
        Map<String, String> apps = new TreeMap<>();
        for (ProtoCommand.AppInfo app : report.getAppsList()) {
            byte[] png = Base64.decode(app.getIconB64(), Base64.DEFAULT);
            apps.put(app.getIdentifier(), app.getItemName() + " "
                    + BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        }
        assertEquals("{com.example.maps=Maps 24, com.example.notes=Notes 16}", apps.toString());
    }
}
