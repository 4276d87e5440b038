package ru.lorvimex.tds.sdk.webview;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.function.Consumer;

/**
 * Keeps the challenge page from navigating anywhere. A form sent to https://emv3ds/challenge
 * passes its query ("name=value&...") to the listener as the challenge HTML data.
 */
public class SdkWebViewClient extends WebViewClient {

    public final Consumer<String> listener;

    public SdkWebViewClient(final Consumer<String> listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url.startsWith("https://emv3ds/challenge")) {
            listener.accept(Uri.parse(url).getEncodedQuery());
        }
        return true;
    }
}
