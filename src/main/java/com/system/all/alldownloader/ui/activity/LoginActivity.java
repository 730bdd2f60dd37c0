/*
 * Runs the Instagram login page inside a WebView and reports success back to the caller. While
 * pages load, LoginWebViewClient watches GraphQL requests and saves any query_hash it finds under
 * "queryHash" in AppPrefs.storage. When a finished page's cookies contain "ds_user_id", it saves
 * the whole cookie string under "csrftoken" and logs a success event. It then returns the caller's
 * path as the "originPath" result extra and closes.
 */
package com.system.all.alldownloader.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alldownloader.speed.app.R;

import downloader.AdState;
import analytics.AnalyticsLogger;
import base.BaseActivity;
import binding.ViewBindingHolder;
import app.dialog.LinkUtils;
import kotlin.Pair;
import databinding.LoginBinding;
import app.share.LoginCloseClickListener;
import logging.Logger;
import prefs.AppPrefs;
import text.TextSearch;
import util.CollectionUtils;
import viewutil.ViewFinder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoginActivity extends BaseActivity {
    // Read by LoginCloseClickListener before it closes the screen.
    public static final int DEFAULT_TYPE = 0;

    /**
     * The path passed in as the "path" extra, never null: it is "" when there is no intent or no
     * such extra. It is classified for the success event and handed back unchanged in the result.
     */
    public String originPath = "";

    @Override
    public boolean useLightStatusBar() {
        return true;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public ViewBindingHolder createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.back;
        ImageView back = (ImageView) ViewFinder.findChildViewById(root, R.id.back);
        if (back != null) {
            missingId = R.id.toolbar;
            ConstraintLayout toolbar = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.toolbar);
            if (toolbar != null) {
                missingId = R.id.webView;
                WebView webView = (WebView) ViewFinder.findChildViewById(root, R.id.webView);
                if (webView != null) {
                    return new LoginBinding((ConstraintLayout) root, back, toolbar, webView);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBackPressed() {
        // Clears the shared ad-showing flag before the default back handling closes the screen.
        AdState.isAdShowing = false;
        super.onBackPressed();
    }

    @Override
    public View getToolbarView() {
        return ((LoginBinding) getBinding()).toolbar;
    }

    @Override
    public void initViews() {
        super.initViews();
        originPath = getIntent() == null ? "" : getIntent().getStringExtra("path");
        if (originPath == null) {
            originPath = "";
        }
        ((LoginBinding) getBinding()).back.setOnClickListener(new LoginCloseClickListener(false, 1, false, this));
        WebSettings settings = ((LoginBinding) getBinding()).webView.getSettings();
        // JavaScript is enabled so that the login page's scripts run.
        settings.setJavaScriptEnabled(true);
        final WebView webView = ((LoginBinding) getBinding()).webView;
        // The client is set before loadUrl, so the very first load already goes through its
        // request and page-finished hooks.
        webView.setWebViewClient(new LoginWebViewClient());
        final String url = "https://www.instagram.com/accounts/login/";
        webView.loadUrl(url);
    }

    public final class LoginWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (request != null) {
                Uri url = request.getUrl();
                if (url != null && TextUtils.equals(url.getPath(), "/graphql/query/") && !TextUtils.isEmpty(url.getQuery())) {
                    // Example: a query made of "query_hash=" plus a 32-character value, then
                    // "&vari", then 30 to 50 more characters and the text "after": matches, and
                    // group 1 is that 32-character value. A query without the "after": part stores
                    // nothing.
                    String regStr = "query_hash=(.{28,36})&vari.{30,50}\"after\":";
                    Pattern gPattern = Pattern.compile(regStr);
                    String query = url.getQuery();
                    Matcher matcher = gPattern.matcher(query);
                    if (matcher.find()) {
                        String group = matcher.group(1);
                        if (group == null) {
                            group = "";
                        }
                        // Each matching request overwrites the previous value, so the last one
                        // seen wins.
                        AppPrefs.storage.putString("queryHash", group);
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false keeps every navigation, redirects included, inside this WebView.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This runs after every finished page, not just the first, so the check below repeats
            // on each load. If the cookies for the login URL already include "ds_user_id", the
            // first finished page closes the screen.
            if (url != null) {
                CookieManager instance = CookieManager.getInstance();
                String cookie = instance.getCookie(url);
                Logger.LogTree logger = Logger.instance;
                // Only whether a cookie exists is logged, never its value.
                logger.log("cookie--->" + (cookie == null ? "null" : "<redacted>"));
                // A page that sets no cookie has none to search.
                if (cookie == null) cookie = "";
                Pattern compile = Pattern.compile("sessionid=(.{28,36});");
                // The presence of "ds_user_id" in the cookie string is taken as a finished login.
                // The whole cookie string, not a single token, is stored under the "csrftoken"
                // key.
                if (TextSearch.contains(cookie, "ds_user_id", false, 2)) {
                    AppPrefs.storage.putString("csrftoken", cookie);
                    AnalyticsLogger.INSTANCE.init();
                    String classifyUrl = LinkUtils.classifyUrl(originPath);
                    AnalyticsLogger.INSTANCE.logEvent("ins_log_success", kotlin.collections.MapsKt.mapOf(new Pair<>("all_1", classifyUrl)));
                    Intent intent = new Intent();
                    intent.putExtra("originPath", originPath);
                    // -1 is Activity.RESULT_OK. The caller receives originPath back in the
                    // "originPath" extra.
                    setResult(-1, intent);
                    // finish() does not return from this method, so the lines below and
                    // super.onPageFinished still run.
                    finish();
                }
                Matcher matcher = compile.matcher(cookie);
                matcher.find();
            }
            super.onPageFinished(view, url);
        }
    }
}
