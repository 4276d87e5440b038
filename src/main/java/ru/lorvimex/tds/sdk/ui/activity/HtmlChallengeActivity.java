/*
 * Shows ACS-supplied HTML in a web view and submits the form data the page yields to the challenge
 * callback. onCreate decodes the URL-safe, unpadded Base64 extra "acsHtml" into htmlData and the
 * optional "acsHTMLRefresh" extra into refreshHtmlData. onResume then loads one of the two
 * depending on refreshUi, which onPause sets. The web view client reports data to postHtmlData,
 * which hops to the UI thread, and submitHtmlData lets only the first submission through.
 * refreshUi and dataSubmitted survive activity recreation through the saved state bundle.
 */
package ru.lorvimex.tds.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.widget.Toolbar;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.activity.ChallengeActivity;
import ru.lorvimex.tds.sdk.messages.ResendChallengeFlag;
import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;
import ru.lorvimex.tds.sdk.webview.SdkWebViewClient;
import ru.lorvimex.tds.sdk.ui.view.SdkWebView;

public class HtmlChallengeActivity extends ChallengeActivity {

    public String htmlData;
    public String refreshHtmlData;
    public boolean refreshUi = false;
    /**
     * Atomic so the compare-and-set in submitHtmlData admits a single submission; restored in
     * onCreate so a recreated screen cannot submit a second time.
     */
    public final AtomicBoolean dataSubmitted = new AtomicBoolean(false);
    public SdkWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_html_activity);
        // Restored before the web view is set up; on first launch both keep their default of
        // false.
        if (savedInstanceState != null) {
            refreshUi = savedInstanceState.getBoolean("refreshUi");
            dataSubmitted.set(savedInstanceState.getBoolean("dataSubmitted"));
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        styleToolbar();
        webView = findViewById(R.id.webView);
        // The client is handed postHtmlData as its callback, so any data it reports goes through
        // the UI-thread hop before submission.
        SdkWebViewClient webViewClient = new SdkWebViewClient(this::postHtmlData);
        webView.setSdkWebViewClient(webViewClient);
        final Intent intent = getIntent();
        String acsHtml = intent.getStringExtra("acsHtml");
        String acsHtmlRefresh = intent.getStringExtra("acsHTMLRefresh");
        if (acsHtml != null) {
            try {
                // If decoding throws, the error is logged and htmlData stays null, and that null
                // is still passed to loadDataWithBaseURL below.
                htmlData = new String(Base64.decode(acsHtml.getBytes(StandardCharsets.UTF_8.name()), Base64.URL_SAFE | Base64.NO_PADDING), StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Logger.log(LogLevel.ERROR, e);
            }
            webView.loadDataWithBaseURL(null, htmlData, "text/html", StandardCharsets.UTF_8.name(), null);
        } else {
            Logger.log(LogLevel.ERROR, "No HTML data to display. Finishing activity...");
            // With no main HTML there is nothing to show, so the screen closes; the refresh extra
            // below is still decoded in the same call.
            finish();
        }
        if (acsHtmlRefresh != null) {
            // Reset first so a failed decode leaves null, which makes onResume fall back to the
            // main HTML.
            refreshHtmlData = null;
            try {
                refreshHtmlData = new String(Base64.decode(acsHtmlRefresh.getBytes(StandardCharsets.UTF_8.name()), Base64.URL_SAFE | Base64.NO_PADDING), StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Logger.log(LogLevel.ERROR, e);
            }
        }
    }

    // the refresh HTML is shown on the next resume unless the pause comes from a configuration change
    @Override
    public void onPause() {
        super.onPause();
        refreshUi = !isChangingConfigurations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the main HTML is loaded a second time on
        // first display. Example: after returning from the background refreshUi is true and the
        // refresh page shows if it decoded; after a rotation refreshUi is false and htmlData is
        // reloaded.
        if (refreshUi && refreshHtmlData != null) {
            webView.loadDataWithBaseURL(null, refreshHtmlData, "text/html", StandardCharsets.UTF_8.name(), null);
        } else {
            webView.loadDataWithBaseURL(null, htmlData, "text/html", StandardCharsets.UTF_8.name(), null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        savedState.putBoolean("refreshUi", refreshUi);
        savedState.putBoolean("dataSubmitted", dataSubmitted.get());
    }

    /**
     * Постит результат в UI-поток
     */
    private void postHtmlData(final String htmlData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                submitHtmlData(htmlData);
            }
        });
    }

    private void submitHtmlData(String data) {
        // A repeated post from the page finds the flag already true and is only logged, so the
        // callback sees one submission per screen.
        if (dataSubmitted.compareAndSet(false, true)) {
            showProgress();
            challengeCallback.submit(this, data, ResendChallengeFlag.NO, false);
        } else {
            Logger.log(LogLevel.WARNING, "Attempt to submit multiple challenge html data detected. Data ignored because another data already submitted.");
        }
    }

}
