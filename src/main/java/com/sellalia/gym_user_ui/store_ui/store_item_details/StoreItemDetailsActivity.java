package com.sellalia.gym_user_ui.store_ui.store_item_details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sellalia.R;

import e0.a.j0_2;

import app.cardid.DialogHelper;
import app.stats.StoreRepository;
import app.store.itemdetails.FetchStoreItemCoroutine;
import app.store.itemdetails.ItemDetailsFragment;
import app.gym.userui.store.itemdetails.ItemDetailsObserver;
import app.gym.userui.store.itemdetails.ItemDetailsViewModel;
import app.tools.database.screens.BaseActivity;

import i0.m.d.d0;
import i0.m.d.m;
import i0.m.d.m0_2;

import java.util.HashMap;
import java.util.Objects;

import n0.e;

/**
 * Shows one store item, taken either from a parcelable extra or from the id query parameter of the
 * launch data.
 */
public final class StoreItemDetailsActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    public StoreRepository.StoreItem storeItem;
    public final e viewModel$delegate = new i0.p.d0(n0.q.b.l.a(ItemDetailsViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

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

    /**
     * A null bundle means first creation: a new fragment gets the item under STORE_ITEM_KEY and
     * the tag the restore path looks up.
     */
    public final void showDetailsFragment(Bundle bundle) {
        if (bundle == null) {
            d0 fragmentManager = Y();
            m0_2 transaction = new i0.m.d.a(fragmentManager);
            m itemDetailsFragment = new ItemDetailsFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("STORE_ITEM_KEY", this.storeItem);
            itemDetailsFragment.g1(arguments);
            transaction.i(R.id.container, itemDetailsFragment, "STORE_ITEM_DETAILS_FRAGMENT");
            transaction.e();
            return;
        }
        // after recreation the existing fragment is put back into the container
        d0 fragmentManager = Y();
        m0_2 transaction = new i0.m.d.a(fragmentManager);
        // Throws NullPointerException if no fragment with that tag was restored.
        m fragment = Y().I("STORE_ITEM_DETAILS_FRAGMENT");
        Objects.requireNonNull(fragment);
        transaction.i(R.id.container, fragment, null);
        transaction.e();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_store_item_details);
        // The extra wins over launch data; only this path builds the fragment here.
        if (getIntent().hasExtra("STORE_ITEM_MODEL")) {
            this.storeItem = (StoreRepository.StoreItem) getIntent().getParcelableExtra("STORE_ITEM_MODEL");
            showDetailsFragment(bundle);
            return;
        }
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Missing data or a missing id falls through to the error dialog.
        String queryParameter = data != null ? data.getQueryParameter("id") : null;
        if (queryParameter != null) {
            ItemDetailsViewModel viewModel = (ItemDetailsViewModel) this.viewModel$delegate.getValue();
            // The fetch runs again on every creation, including recreation; its result arrives
            // through itemLiveData.
            h.i.c.e.a.c.p1(h0.a.b.a.a.m.d0(viewModel), j0_2.a(), null, new FetchStoreItemCoroutine(viewModel, queryParameter, null), 2, null);
            observe(((ItemDetailsViewModel) this.viewModel$delegate.getValue()).itemLiveData, new ItemDetailsObserver(this));
            return;
        }
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        String title = getString(R.string.error);
        String message = getString(R.string.unexpected_error);
        // Both dialog actions finish the activity, so either choice closes the screen.
        DialogHelper.showConfirmDialog$default(dialogHelper, title, message, "", "", this, new FinishActivityAction(0, this), new FinishActivityAction(1, this), false, false, false, 0, 1920);
    }
}
