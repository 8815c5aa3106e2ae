/*
 * Static helpers shared by the tests: one ContentServer per JVM kept in a static field, a polling
 * wait that advances Robolectric's main looper while background threads finish, a reset of static
 * AdmobAds state, and creation and deletion of image files.
 */
package com.dorleto.flowercrown.photoeditor;

import android.os.Environment;

import contentserver.ContentServer;

import dg.admob.AdmobAds;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * What the tests share: the content server stand-in on 127.0.0.1 (the port that server.endpoint names), waiting for
 * work that crosses threads, and photos made for the tests.
 */
public final class TestSupport {
    /**
     * Held for the whole JVM and never stopped, so every test class reuses one server.
     */
    private static ContentServer server;

    private TestSupport() {
    }

    /** Serves content/ (or the folder given) at server.endpoint, once per test JVM. */
    public static synchronized void startServer() throws IOException {
        // Later calls do nothing, even if content.root or content.port has changed since;
        // synchronized stops two callers from both starting a server.
        if (server == null) {
            server = ContentServer.start(new File(System.getProperty("content.root", "content")),
                    Integer.getInteger("content.port", 18765));
        }
    }

    /** Runs the main looper (and waits for background threads) until the condition holds, at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // The condition is checked before any idling, so a condition that already holds returns at
        // once; after 10 s the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the main looper's clock 20 ms and then sleeps 10 ms of real time,
            // so a background thread can finish and the callback it posts runs on the next round.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Ads start as a fresh run finds them: off, no interstitial, no listener. */
    public static void resetAds() {
        AdmobAds.setIsShow(false);
        AdmobAds.setInterstitialAdListener(null);
        AdmobAds.interstitialAd = null;
    }

    /** Deletes a file or a folder with all it holds. */
    public static void delete(File file) {
        // listFiles gives null for a plain or missing file, which ends the recursion; the result
        // of delete is not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Writes a one-colour PNG of the given size. */
    public static File writePng(File file, int width, int height, int rgb) throws IOException {
        // The parent folders are created first, so the file needs a parent path.
        file.getParentFile().mkdirs();
        // TYPE_INT_RGB keeps no alpha, so the top byte of rgb has no effect.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The device's pictures folder, where the image picker looks. */
    public static File picture(String name, int width, int height) throws IOException {
        // Picture files go to the public Pictures directory of Robolectric's external storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return writePng(new File(dir, name), width, height, 0x3366cc);
    }
}
