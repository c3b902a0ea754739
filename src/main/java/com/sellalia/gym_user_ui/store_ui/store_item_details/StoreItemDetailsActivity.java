/*
 * Screen showing one store item. onCreate picks a path. An item passed as the "STORE_ITEM_MODEL"
 * extra goes straight into an ItemDetailsFragment. Otherwise a link whose "id" query parameter is
 * set starts a FetchStoreItemCoroutine on the main dispatcher, and its result arrives through the
 * observed CatalogViewModel state. With neither, an error dialog appears and closes the activity.
 */
package com.sellalia.gym_user_ui.store_ui.store_item_details;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import com.sellalia.messages.DefaultFactoryProvider;
import com.sellalia.messages.ViewModelStoreProvider;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sellalia.R;

import kotlinx.coroutines.Dispatchers;

import app.cardid.DialogHelper;
import app.stats.StoreRepository;
import app.store.itemdetails.FetchStoreItemCoroutine;
import app.store.itemdetails.ItemDetailsFragment;
import app.store.itemdetails.StoreItemStateHandler;
import app.store.itemdetails.CatalogViewModel;
import app.tools.database.screens.BaseActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;

public final class StoreItemDetailsActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    /**
     * Set only on the intent-extra path. It is passed to the fragment as a Parcelable.
     */
    public StoreRepository.StoreItem storeItem;
    public final Lazy viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CatalogViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));

    /**
     * A miss calls findViewById and caches the result, null included. A cached null is treated as
     * a miss and looked up again.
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

    /**
     * A null bundle means a first creation. A new fragment then gets the item under
     * "STORE_ITEM_KEY" and is added with the tag that the restore branch searches for.
     */
    public final void showDetailsFragment(Bundle bundle) {
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment itemDetailsFragment = new ItemDetailsFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("STORE_ITEM_KEY", this.storeItem);
            itemDetailsFragment.setArguments(arguments);
            transaction.replace(R.id.container, itemDetailsFragment, "STORE_ITEM_DETAILS_FRAGMENT");
            transaction.commit();
            return;
        }
        // after recreation the existing fragment is put back into the container
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("STORE_ITEM_DETAILS_FRAGMENT");
        // Throws a NullPointerException if no fragment with that tag was restored.
        Objects.requireNonNull(fragment);
        transaction.replace(R.id.container, fragment, null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_store_item_details);
        // The extra takes priority, and the deep link id is read only when the extra is absent.
        if (getIntent().hasExtra("STORE_ITEM_MODEL")) {
            this.storeItem = (StoreRepository.StoreItem) getIntent().getParcelableExtra("STORE_ITEM_MODEL");
            showDetailsFragment(bundle);
            return;
        }
        Intent intent = getIntent();
        Uri data = intent.getData();
        // A missing URI or a missing "id" parameter both yield null, which leads to the error
        // dialog.
        String queryParameter = data != null ? data.getQueryParameter("id") : null;
        if (queryParameter != null) {
            CatalogViewModel viewModel = (CatalogViewModel) this.viewModel$delegate.getValue();
            // The item is fetched by id in the view model's scope.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new FetchStoreItemCoroutine(viewModel, queryParameter));
            // StoreItemStateHandler receives the fetched state for this activity.
            observe(((CatalogViewModel) this.viewModel$delegate.getValue()).state, new StoreItemStateHandler(this));
            return;
        }
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        String title = getString(R.string.error);
        String message = getString(R.string.unexpected_error);
        // Both dialog callbacks are FinishActivityAction instances, so either choice closes a
        // screen that has no item to show.
        DialogHelper.createAlertDialog$default(dialogHelper, title, message, "", "", this, new FinishActivityAction(0, this), new FinishActivityAction(1, this), false, false, false, 0, 1920).show();
    }
}
