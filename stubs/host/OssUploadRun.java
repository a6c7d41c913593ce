// Launcher: runs the OSS upload (job 15) under Robolectric, the Android host's stand-in, as the app
// calls it: MyOSSUtils.getInstance(context).uploadFile(path, key, callBack), and prints each
// callback. Settings: -Doss.file (the file to upload), -Doss.key (its object key, default the
// file's name), and -Deagleeye.oss.auth.url / -Deagleeye.oss.endpoint, which must point at the
// stand-in (oss.OssEndpoint prints them). A missing file calls nothing: it waits 10 s, then ends.
package host;

import com.zalrezo.mobileanjianen.oss.MyOSSUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class OssUploadRun {
    @Test
    public void upload() throws InterruptedException {
        assertNotNull("-Deagleeye.oss.auth.url", System.getProperty("eagleeye.oss.auth.url"));
        assertNotNull("-Deagleeye.oss.endpoint", System.getProperty("eagleeye.oss.endpoint"));
        String path = System.getProperty("oss.file");
        assertNotNull("-Doss.file", path);
        CountDownLatch done = new CountDownLatch(1);
        MyOSSUtils.getInstance(RuntimeEnvironment.getApplication()).uploadFile(path,
                System.getProperty("oss.key", new File(path).getName()), new MyOSSUtils.UploadFileCallBack() {
                    @Override
                    public void uploadProgress(long currentSize, long totalSize) {
                        System.out.println("uploadProgress " + currentSize + "/" + totalSize);
                    }

                    @Override
                    public void uploadSuc(String nameWithFormat) {
                        System.out.println("uploadSuc " + nameWithFormat);
                        done.countDown();
                    }

                    @Override
                    public void uploadFail(String nameWithFormat) {
                        System.out.println("uploadFail " + nameWithFormat);
                        done.countDown();
                    }
                });
        if (!done.await(new File(path).exists() ? 120 : 10, TimeUnit.SECONDS)) {
            System.out.println("no callback");
        }
    }
}
