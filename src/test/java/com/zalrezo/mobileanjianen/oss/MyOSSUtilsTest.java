/*
 * Runs MyOSSUtils uploads against a local auth server and storage endpoint and checks the
 * callbacks and the stored bytes. auth() and store() start servers on free ports and register
 * their stops, store() points the endpoint setting at the newest endpoint, and client() rebuilds
 * the singleton after setting the auth URL, so a client sees only the servers set up before it.
 * Calls records every callback and counts ends, letting a test wait for all its uploads.
 */
package com.zalrezo.mobileanjianen.oss;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oss.OssAuthServer;
import oss.OssEndpoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyOSSUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Each server a test starts adds its stop here; stop() runs them all and clears both settings
     * so no later test inherits them.
     */
    private final List<Runnable> stops = new ArrayList<>();

    @After
    public void stop() {
        stops.forEach(Runnable::run);
        System.clearProperty("eagleeye.oss.auth.url");
        System.clearProperty("eagleeye.oss.endpoint");
    }

    private static class Calls implements MyOSSUtils.UploadFileCallBack {
        final List<String> events = new ArrayList<>();
        /**
         * Counts down once per success or failure, never on progress, so await returns when every
         * upload has ended.
         */
        final CountDownLatch ends;

        Calls(int uploads) {
            ends = new CountDownLatch(uploads);
        }

        /**
         * Synchronized because callbacks may arrive from upload threads while the test thread
         * reads events.
         */
        @Override
        public synchronized void uploadProgress(long currentSize, long totalSize) {
            events.add("progress " + currentSize + "/" + totalSize);
        }

        @Override
        public synchronized void uploadSuc(String nameWithFormat) {
            events.add("suc " + nameWithFormat);
            ends.countDown();
        }

        @Override
        public synchronized void uploadFail(String nameWithFormat) {
            events.add("fail " + nameWithFormat);
            ends.countDown();
        }

        synchronized List<String> ended() {
            // Progress lines are dropped and the rest sorted, so the order in which the uploads
            // finish does not matter.
            return events.stream().filter(e -> !e.startsWith("progress")).sorted().collect(Collectors.toList());
        }
    }

    private OssAuthServer auth() throws Exception {
        // Port 0 picks a free port; url("cloud") is the name this server accepts, and another name
        // is refused in the second test.
        OssAuthServer auth = new OssAuthServer(0, "cloud");
        stops.add(auth::stop);
        return auth;
    }

    private File store(OssAuthServer issuer) throws Exception {
        File store = tmp.newFolder();
        // Objects land under store/example-bucket/ followed by their key, and only tokens from
        // issuer are accepted.
        OssEndpoint oss = new OssEndpoint(0, issuer, store, "example-bucket");
        System.setProperty("eagleeye.oss.endpoint", oss.url());
        stops.add(() -> {
            try {
                // A failing stop is ignored so the stops registered after it still run.
                oss.stop();
            } catch (Exception ignored) {
            }
        });
        return store;
    }

    /** MyOSSUtils builds its one client from the settings at the first call; each case needs its own. */
    private static MyOSSUtils client(String authUrl) throws Exception {
        System.setProperty("eagleeye.oss.auth.url", authUrl);
        Field instance = MyOSSUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the private static instance forces getInstance to build a new client from the
        // new auth URL.
        instance.set(null, null);
        return MyOSSUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding with the size fixes each file's content from run to run.
        new Random(size).nextBytes(bytes);
        File file = tmp.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void uploadsFilesWithProgressAndSuccess() throws Exception {
        OssAuthServer auth = auth();
        File store = store(auth);
        MyOSSUtils utils = client(auth.url("cloud"));
        File small = file("small.txt", 37);
        File big = file("big.bin", 300_000);
        Calls calls = new Calls(2);
        utils.uploadFile(small.getPath(), "logs/small.txt", calls);
        // The 300000 byte upload checks that the last progress reports the whole size for a large
        // file as well as the 37 byte one.
        utils.uploadFile(big.getPath(), "big.bin", calls);

        assertTrue(calls.ends.await(60, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("suc big.bin", "suc small.txt"), calls.ended());
        assertTrue(calls.events.contains("progress 37/37"));
        assertTrue(calls.events.contains("progress 300000/300000"));
        assertArrayEquals(Files.readAllBytes(small.toPath()),
                Files.readAllBytes(new File(store, "example-bucket/logs/small.txt").toPath()));
        assertArrayEquals(Files.readAllBytes(big.toPath()),
                Files.readAllBytes(new File(store, "example-bucket/big.bin").toPath()));
    }

    @Test
    public void refusedCredentialOrWrongTokenFailsAndMissingFileCallsNothing() throws Exception {
        OssAuthServer auth = auth();
        File store = store(auth);
        File data = file("data.txt", 100);

        Calls refused = new Calls(1);
        client(auth.url("someone-else")).uploadFile(data.getPath(), "data.txt", refused);
        assertTrue(refused.ends.await(60, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("fail data.txt"), refused.ended());

        // This endpoint trusts another auth server: the token this one issues is not valid there.
        File other = store(auth());
        // store() also repointed the endpoint setting, so this client uploads to the new endpoint
        // rather than the first.
        Calls wrongToken = new Calls(1);
        client(auth.url("cloud")).uploadFile(data.getPath(), "data.txt", wrongToken);
        assertTrue(wrongToken.ends.await(60, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("fail data.txt"), wrongToken.ended());

        Calls missing = new Calls(1);
        client(auth.url("cloud")).uploadFile(new File(tmp.getRoot(), "none.txt").getPath(), "none.txt", missing);
        // A missing file triggers no callback, so the test waits a fixed 500 ms and expects no
        // events at all, not even a failure.
        Thread.sleep(500);
        assertEquals(Arrays.asList(), missing.events);
        // Neither endpoint received any object.
        assertFalse(new File(store, "example-bucket").exists() || new File(other, "example-bucket").exists());
    }
}
