// Launcher: runs the installed-apps report (job 14) under Robolectric, the Android host's stand-in.
// The device's apps are installed in Robolectric's package manager (ShadowPackageManager) from
// -Dapps="<package>:<label>[:system],..." (default two user apps and one system app), each with
// an icon of its own; then ReadInstallAppInfoThread writes its report to a stream, and the report
// read back with CReportIpaList_Req.parseDelimitedFrom is printed.
package host;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import com.zalrezo.mobileanjianen.async.ReadInstallAppInfoThread;
import com.zalrezo.mobileanjianen.proto.ProtoCommand;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppsRun {
    @Test
    public void report() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        String apps = System.getProperty("apps", "com.example.notes:Notes,com.example.maps:Maps,"
                + "com.android.settings:Settings:system");
        int size = 16;
        for (String app : apps.split(",")) {
            String[] f = app.split(":");
            PackageInfo info = new PackageInfo();
            info.packageName = f[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = f[0];
            info.applicationInfo.nonLocalizedLabel = f[1];
            info.applicationInfo.flags = f.length > 2 ? ApplicationInfo.FLAG_SYSTEM : 0;
            pm.installPackage(info);
            Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.rgb(size * 8, 80, 160));
            pm.setUnbadgedApplicationIcon(f[0], new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), icon));
            System.out.println("installed " + f[0] + " \"" + f[1] + "\"" + (f.length > 2 ? " (system)" : "")
                    + ", icon " + size + "x" + size);
            size += 8;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ReadInstallAppInfoThread thread = new ReadInstallAppInfoThread(os);
        thread.start();
        thread.join();
        ProtoCommand.CReportIpaList_Req report =
                ProtoCommand.CReportIpaList_Req.parseDelimitedFrom(new ByteArrayInputStream(os.toByteArray()));
        System.out.println("report (" + os.size() + " bytes): " + report.getCommandType() + ", "
                + report.getAppsCount() + " apps");
        for (ProtoCommand.AppInfo app : report.getAppsList()) {
            byte[] png = Base64.decode(app.getIconB64(), Base64.DEFAULT);
            Bitmap icon = BitmapFactory.decodeByteArray(png, 0, png.length);
            System.out.println("  " + app.getItemName() + " " + app.getIdentifier() + " run=" + app.getRun()
                    + " icon " + icon.getWidth() + "x" + icon.getHeight() + " (" + app.getIconB64().substring(0, 12)
                    + "..., " + app.getIconB64().length() + " Base64 chars)");
        }
    }
}
