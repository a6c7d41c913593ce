// Launcher: runs the WAN connection check (WANConnectDebug) under Robolectric, the Android host's
// stand-in, as its starter would: new WANConnectDebug(code).start(). It waits until the session
// ends. Settings: -Deagleeye.debug.host (the relay host, default the code's 192.168.0.183),
// -Dcode (the connect code, default 123456). Its log goes to standard output.
package host;

import com.zalrezo.eagleeye.control.connect.pc.WANConnectDebug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WanConnectDebugRun {
    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        WANConnectDebug debug = new WANConnectDebug(System.getProperty("code", "123456"));
        debug.start();
        debug.join();
    }
}
