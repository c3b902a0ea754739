package com.sellalia.gym_user_ui.bundles;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.gym.ViewIds;
import app.gym.stats.bundles.ShareTextDetails;
import app.gym.userui.bundles.BundlesAdapter;
import app.bundles.BundlesStateHandler;
import app.gym.userui.bundles.BundlesViewModel;
import app.gym.userui.bundles.PurchaseBundleCoroutine;
import app.bundles.ShareBundleHandler;
import app.tools.database.screens.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellalia.R;

import e0.a.j0_2;

import h0.a.b.a.a.m;

import i0.p.d0;

import java.util.HashMap;

import n0.e;
import n0.q.b.l;

/**
 * Lists bundles; implements BundlesView so the adapter can call back into startBundlePurchase.
 */
public final class BundlesActivity extends BaseActivity implements BundlesAdapter.BundlesView {
    public HashMap _$_findViewCache;
    public BundlesAdapter bundlesAdapter;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * The view model is resolved on first getValue, through the store and factory providers below.
     */
    public final e viewModel$delegate = new d0(l.a(BundlesViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    public final BundlesViewModel getViewModel() {
        return (BundlesViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Caches views by id; a null lookup is stored, but since get then returns null, a missing id
     * is searched again on every call.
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
        setContentView(R.layout.activity_bundles);
        this.firebaseAnalytics = h.i.d.p.b.a.a(h.i.d.f0.a.a);
        // The adapter must exist before it is attached to the list just below.
        this.bundlesAdapter = new BundlesAdapter(this);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.bundles_rv);
        BundlesAdapter adapter = this.bundlesAdapter;
        h.i.c.e.a.c.R(this, recyclerView, adapter, false, 4);
        View appBar = _$_findCachedViewById(ViewIds.b_app_bar);
        // The toolbar is looked up inside the app bar, not the activity root.
        Toolbar toolbar = (Toolbar) appBar.findViewById(ViewIds.toolbar);
        h.i.c.e.a.c.T1(this, toolbar, "Offers & Subscriptions", true);
        // Observers are registered after the list and toolbar are set up, so handlers can update
        // them.
        observe(getViewModel().stateLiveData, new BundlesStateHandler(this));
        observe(getViewModel().shareLiveData, new ShareBundleHandler(this));
    }

    @Override
    public void startBundlePurchase(ShareTextDetails bundleItemModel, String totalDays) {
        BundlesViewModel viewModel = getViewModel();
        // The package name is passed into the purchase coroutine along with the bundle and day
        // count.
        String packageName = getPackageName();
        // runs the purchase in the view model's scope
        h.i.c.e.a.c.p1(m.d0(viewModel), j0_2.b_3, null, new PurchaseBundleCoroutine(viewModel, bundleItemModel, totalDays, packageName, null), 2, null);
    }
}
