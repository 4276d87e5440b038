/*
 * Picks a logo URL by screen density and runs downloads on a pool of three threads, keeping one
 * download task per URL. The inner cache returns the existing task when a URL is requested again.
 * close() deletes the files of finished downloads, cancels unfinished ones and empties the cache.
 * Both cache methods synchronize on the cache, so lookups and closing do not interleave.
 */
package ru.lorvimex.tds.sdk.transaction;

import android.util.DisplayMetrics;

import java.io.Closeable;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ru.lorvimex.tds.sdk.download.LogoDownloadTask;
import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;
import ru.lorvimex.tds.sdk.messages.ImageUrls;
import ru.lorvimex.tds.sdk.network.HttpTransport;

public class LogoLoader {

    public final String cacheDir;
    /**
     * Compared with DisplayMetrics density constants, so it is a dpi value such as 160 or 320.
     */
    public final int screenDensity;
    public final ExecutorService executor;
    public final LogoCache cache;
    public final HttpTransport transport;

    public LogoLoader(final String cacheDir, final int screenDensity, final HttpTransport transport) {
        this.executor = Executors.newFixedThreadPool(3);
        this.cache = new LogoCache();
        this.cacheDir = cacheDir;
        this.screenDensity = screenDensity;
        this.transport = transport;
    }

    /**
     * Picks the largest variant the density allows and falls back to smaller ones: 160 dpi keeps
     * medium, 240 picks high, and 320 tries extraHigh, then high, then medium. The result is null
     * if every candidate is null.
     */
    public final String selectLogoUrl(ImageUrls urls) {
        String url = urls.medium;
        if (screenDensity > DisplayMetrics.DENSITY_MEDIUM) {
            url = urls.high;
            if (url == null) {
                url = urls.medium;
            }
        }

        if (screenDensity > DisplayMetrics.DENSITY_HIGH) {
            url = urls.extraHigh;
            if (url == null) {
                url = urls.high;
                if (url == null) {
                    url = urls.medium;
                }
            }
        }

        return url;
    }

    public final LogoDownloadTask loadLogo(final String url, final String sdkTransId, final LogoType logoType) {
        if (url != null && sdkTransId != null) {
            // The file name joins the logo type and transaction id, e.g. ISSUER_LOGO_abc; a null
            // url or id returns null without starting a download.
            return cache.download(url, logoType.name() + "_" + sdkTransId);
        }
        return null;
    }

    public enum LogoType{
        ISSUER_LOGO, PS_LOGO
    }

    public class LogoCache implements Closeable {
        /**
         * Keyed by URL; entries stay until close().
         */
        public final Map<String, LogoDownloadTask> downloads = new HashMap<>();

        public synchronized LogoDownloadTask download(String url, String fileName) {
            try {
                // A repeated URL returns the first task even when fileName differs, so two
                // transactions that share a logo URL share one file.
                if (downloads.containsKey(url)) {
                    return downloads.get(url);
                } else {
                    LogoDownloadTask task = new LogoDownloadTask(cacheDir, fileName, transport);
                    downloads.put(url, task);
                    // Runs on the shared pool, so at most three downloads proceed at once.
                    task.executeOnExecutor(executor, url);
                    return task;
                }
            } catch (Exception ex) {
                Logger.log(LogLevel.ERROR, "Error downloading file", ex);
                return null;
            }
        }

        @Override
        public synchronized void close() {
            for (Map.Entry<String, LogoDownloadTask> download : downloads.entrySet()) {
                try {
                    // With a zero timeout a finished task returns its path at once; a running one
                    // throws TimeoutException and goes to the catch.
                    String path = download.getValue().get(0, TimeUnit.SECONDS);
                    File file = new File(path);
                    file.delete();
                } catch (Exception e) {
                    // A download still running is cancelled rather than left to write its file.
                    download.getValue().cancel(true);
                }
            }
            downloads.clear();
        }
    }
}
