/*
 * Screen that lists bundle offers and starts their purchase. onCreate inflates the layout, wires a
 * BundlesAdapter (with this activity as its callback) into the RecyclerView, sets the toolbar, and
 * observes the view model's bundles and share states through handler objects. When the adapter
 * reports a chosen bundle, startBundlePurchase launches a PurchaseBundleCoroutine on the IO
 * dispatcher. The view model is created lazily and shared by all of these.
 */
package com.sellalia.gym_user_ui.bundles;

import app.util.ViewUtils;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.sellalia.messages.DefaultFactoryProvider;
import com.sellalia.messages.ViewModelStoreProvider;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.gym.ViewIds;
import app.stats.ShareTextDetails;
import app.bundles.BundlesAdapter;
import app.bundles.BundlesStateHandler;
import app.bundles.BundlesViewModel;
import app.bundles.PurchaseBundleCoroutine;
import app.bundles.ShareBundleHandler;
import app.tools.database.screens.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellalia.R;

import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModelLazy;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class BundlesActivity extends BaseActivity implements BundlesAdapter.Callback {
    /**
     * Created lazily on the first lookup and keyed by view id.
     */
    public HashMap _$_findViewCache;
    public BundlesAdapter bundlesAdapter;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * The BundlesViewModel is created on first access from this activity's store and default
     * factory, then reused for every later getValue.
     */
    public final Lazy viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BundlesViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));

    public final BundlesViewModel getViewModel() {
        return (BundlesViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * A hit returns the cached view. A miss calls findViewById and caches the result. A null
     * result is stored too, but because a null read counts as a miss, that id is looked up again
     * on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any view lookups below, or they would find nothing.
        setContentView(R.layout.activity_bundles);
        this.firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        // The adapter receives this activity as its Callback, so item actions come back to
        // startBundlePurchase.
        this.bundlesAdapter = new BundlesAdapter(this);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.bundles_rv);
        BundlesAdapter adapter = this.bundlesAdapter;
        ViewUtils.setupRecyclerView(this, recyclerView, adapter, false);
        View appBar = _$_findCachedViewById(ViewIds.b_app_bar);
        Toolbar toolbar = (Toolbar) appBar.findViewById(ViewIds.toolbar);
        ViewUtils.setupToolbar(this, toolbar, "Offers & Subscriptions", true);
        // Both observers are registered here, so state updates from the view model reach the
        // handlers for as long as this activity observes them.
        observe(getViewModel().getBundlesState(), new BundlesStateHandler(this));
        observe(getViewModel().getShareState(), new ShareBundleHandler(this));
    }

    @Override
    public void startBundlePurchase(ShareTextDetails bundleItemModel, String totalDays) {
        // The package name is passed into the coroutine together with the chosen bundle and its
        // day count.
        BundlesViewModel viewModel = getViewModel();
        String packageName = getPackageName();
        // runs the purchase in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PurchaseBundleCoroutine(viewModel, bundleItemModel, totalDays, packageName));
    }
}
