// Launcher: opens each app screen (jobs 1 and 2) under Robolectric, the Android host's stand-in,
// as Android starts it, and saves a picture of it drawn by Robolectric's native graphics:
// <screen.dir>/connect-code.png and <screen.dir>/sweep-code.png (-Dscreen.dir, default target).
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalrezo.mobileanjianen.activity.ConnectCodeActivity;
import com.zalrezo.mobileanjianen.activity.SweepCodeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenPictures {
    @Test
    public void connectCode() throws Exception {
        save(Robolectric.buildActivity(ConnectCodeActivity.class).setup().get(), "connect-code.png");
    }

    @Test
    public void sweepCode() throws Exception {
        save(Robolectric.buildActivity(SweepCodeActivity.class).setup().get(), "sweep-code.png");
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screen.dir", "target"), name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
