package ru.lorvimex.tds.sdk.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;
import ru.lorvimex.tds.sdk.network.HttpTransport;

/**
 * Downloads one logo URL into dir/fileName and yields the file's absolute path, or null when the
 * download fails.
 */
public class LogoDownloadTask extends AsyncTask<String, Void, String> {

    public final String dir;
    public final String fileName;
    public final HttpTransport transport;

    public LogoDownloadTask(final String dir, final String fileName, final HttpTransport transport) {
        this.dir = dir;
        this.fileName = fileName;
        this.transport = transport;
    }

    @Override
    protected String doInBackground(String... urls) {
        // Only urls[0] is used. It must be present and a valid HTTP URL, because this line is
        // outside the try and its exceptions are not caught.
        final Request request = new Request.Builder().url(urls[0]).build();
        try (Response response = transport.httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Logger.log(LogLevel.ERROR, "Logo download failed with HTTP " + response.code() + ": " + urls[0]);
                return null;
            }
            final File file = new File(dir, fileName);
            // An existing file of the same name is overwritten.
            try (OutputStream out = new FileOutputStream(file)) {
                // The whole body is read into memory before writing.
                out.write(response.body().bytes());
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Logger.log(LogLevel.ERROR, "Error downloading logo " + urls[0], e);
            return null;
        }
    }
}
