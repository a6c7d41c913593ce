// Launcher: runs the control service's process (com.zalrezo.eagleeye.control.Main) under
// Robolectric, the Android host's stand-in, with its log on standard output. It blocks until
// stopped (Ctrl-C): the app link on "1.8.6" (through shadows.ShadowLocalServerSocket), TCP 10080
// and 10081, UDP 10081 and WanAutoConnect.
package host;

import com.zalrezo.eagleeye.control.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ControlServiceHost {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // Robolectric's Process.myPid() is 0: report this JVM's pid as the service's own.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        Main.main(new String[0]);
    }
}
