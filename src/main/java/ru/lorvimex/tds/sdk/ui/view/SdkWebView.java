package ru.lorvimex.tds.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import ru.lorvimex.tds.sdk.webview.SdkWebViewClient;

/**
 * WebView of the HTML challenge screen.
 */
public class SdkWebView extends WebView {

    public SdkWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSdkWebViewClient(final SdkWebViewClient client) {
        setWebViewClient(client);
    }
}
