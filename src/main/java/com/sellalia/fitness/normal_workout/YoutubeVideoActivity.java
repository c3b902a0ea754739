/*
 * Activity that shows the page at a URL passed in its launch extras under "url" inside a
 * full-window WebView. onCreate sets system UI visibility flags, inflates the layout, then sets up
 * the same WebView in three steps: its client and cache, its settings, then the load. Each step
 * looks the view up through the view cache.
 */
package com.sellalia.fitness.normal_workout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellalia.R;

import app.main.ViewIds;
import app.cardid.MediaLoader;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class YoutubeVideoActivity extends AppCompatActivity {
    /**
     * Maps view ids to views for _$_findCachedViewById; it is created lazily on first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setSystemUiVisibility(3846);
        setContentView(R.layout.activity_youtube_video);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        // String.valueOf turns a missing bundle or missing "url" key into the text "null", so the
        // WebView is then asked to load "null" rather than being skipped.
        String valueOf = String.valueOf(extras != null ? extras.get("url") : null);
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.fullscreen_content);
        if (webView != null) {
            webView.setBackgroundColor(-16777216);
            MediaLoader mediaLoader = MediaLoader.instance;
            webView.setWebViewClient(MediaLoader.embedClient);
            webView.setNetworkAvailable(true);
            webView.clearCache(true);
        }
        // This lookup is served from the view cache filled by the first lookup, so the settings
        // below apply to the same WebView.
        WebView webView2 = (WebView) _$_findCachedViewById(ViewIds.fullscreen_content);
        if (webView2 != null) {
            WebSettings settings = webView2.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                // Together with clearCache(true) above, this controls how the page uses the
                // WebView cache before loadUrl runs.
                settings.setCacheMode(2);
            }
        }
        WebView webView3 = (WebView) _$_findCachedViewById(ViewIds.fullscreen_content);
        if (webView3 != null) {
            webView3.loadUrl(valueOf);
        }
    }

    /**
     * Looks in the cache first and only calls findViewById when the stored value is null. A
     * missing view is stored as null and looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
