/*
 * Shows the store's items in a two-column staggered grid and routes taps: an item opens the
 * details activity with the item as a Parcelable extra, and the basket menu entry opens the orders
 * activity through ButtonAdHelper. On view creation it builds the adapter, starts a fetch in the
 * view model's scope and observes the items LiveData with StoreStateObserver, which switches
 * between progress bar, empty text and list. Views are looked up through a per-fragment id cache
 * that is cleared when the view is destroyed, so lookups after a new view is created hit the new
 * layout.
 */
package store.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ViewIds;
import app.stats.StoreRepository;

import com.sellalia.R;
import com.sellalia.gym_user_ui.store_ui.store_item_details.StoreItemDetailsActivity;
import com.sellalia.gym_user_ui.store_ui.store_orders.activity.StoreOrdersActivity;

import base.database.fragment.BaseFragment;
import common.ui.ButtonAdHelper;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Fragment that shows the store items.
 */
public final class StoreItemsFragment extends BaseFragment implements StoreItemsAdapter.OnStoreItemClickListener {

    public final Lazy viewModel;
    public HashMap viewCache;
    public StoreItemsAdapter mStoreItemsAdapter;

    public StoreItemsFragment() {
        super(R.layout.fragment_store);
        // The view model is scoped to this fragment's own ViewModelStore: FragmentProvider returns
        // this fragment and ViewModelStoreProvider asks it for its store, and the lazy creates the
        // view model on the first getValue.
        final ViewModelStoreProvider ownerProducer = new ViewModelStoreProvider(new FragmentProvider(this));
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StoreItemsViewModel.class), ownerProducer , null);
    }

    // other menu items are not handled
    public static final boolean handleMenuItem(StoreItemsFragment fragment, MenuItem item) {
        return false;
    }

    @Override
    public  void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public  void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so cached entries are dropped here; otherwise they
        // would point at views of the destroyed layout.
        clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(view, "view");
        AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        mStoreItemsAdapter = new StoreItemsAdapter(this);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.store_rv);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "store_rv");
        // Two spans in vertical orientation, where 1 is StaggeredGridLayoutManager.VERTICAL.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.store_rv);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relaying out itself.
        recyclerView2.setHasFixedSize(true);
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(ViewIds.store_rv);
        Intrinsics.checkNotNullExpressionValue(recyclerView3, "store_rv");
        StoreItemsAdapter mStoreItemsAdapter = this.mStoreItemsAdapter;
        if (mStoreItemsAdapter!= null) {
            recyclerView3.setAdapter(mStoreItemsAdapter);
            // loads the items of all categories
            StoreItemsViewModel storeItemsViewModel = (StoreItemsViewModel)this.viewModel.getValue();
            // The coroutine runs on the main dispatcher inside viewModelScope, so it is cancelled
            // when the view model is cleared, not when this view is destroyed.
            BuildersKt.launch(ViewModelKt.getViewModelScope(storeItemsViewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new FetchStoreItemsCoroutine(storeItemsViewModel, ""));
            // StoreStateObserver reads mStoreItemsAdapter and the cached views, which is why the
            // adapter is created and attached before observing.
            observe(((StoreItemsViewModel)this.viewModel.getValue()).items, new StoreStateObserver(this));

            Toolbar toolbar = (Toolbar) findCachedView(ViewIds.store_items_toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbar, "store_items_toolbar");
            toolbar.setTitle((CharSequence)"Iron Forge Catalog");
            Toolbar toolbar2 = (Toolbar) findCachedView(ViewIds.store_items_toolbar);
            // Each toolbar lookup after the first is answered from the view cache with the same
            // view.
            if(toolbar2!=null)
            toolbar2.inflateMenu(R.menu.store_items_menu);
            Toolbar toolbar3 = (Toolbar) findCachedView(ViewIds.store_items_toolbar);
            if(toolbar3!=null)
                toolbar3.setOnMenuItemClickListener((Toolbar.OnMenuItemClickListener)new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public final boolean onMenuItemClick(MenuItem p0){
                        Intrinsics.checkNotNullExpressionValue(p0, "it");
                        boolean success;
                        // Only the basket entry returns true to mark the click consumed; any other
                        // entry goes to handleMenuItem, its result is ignored and the click is
                        // reported as unhandled.
                        if (p0.getItemId() != R.id.store_basket) {
                            final boolean handleMenuItem = handleMenuItem(StoreItemsFragment.this, p0);
                            success = false;
                        }
                        else {
                            // The start of the orders activity is wrapped so that ButtonAdHelper
                            // decides when to run it; requireActivity is called at that moment and
                            // throws IllegalStateException if the fragment is then detached.
                            final class OpenOrdersAction extends Lambda implements Function0
                            {
                                OpenOrdersAction() {
                                    super(0);
                                }

                                public  java.lang.Object invoke() {
                                    requireActivity().startActivity(new Intent((Context)StoreItemsFragment.this.requireActivity(), StoreOrdersActivity.class));
                            return Unit.INSTANCE;
                        }
                    }
                            ButtonAdHelper.run(new OpenOrdersAction());
                            success = true;
                        }
                        return success;
                    }
                });
        }
        else
            Intrinsics.throwUninitializedPropertyAccessException("mStoreItemsAdapter");
    }


    /**
     * Resolves an id through a lazily created HashMap; a miss searches the current root view and
     * returns null, caching nothing, when the fragment has no view yet or any more.
     */
    public View findCachedView(int s) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View resourceId = (View)viewCache.get(s);
        if (resourceId == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            // A null result from findViewById is stored too, but since get then returns null
            // again, the next call searches anew.
            resourceId = view.findViewById(s);
            viewCache.put(s, resourceId);
        }
        return resourceId;
    }


    @Override
    public void onItemClick(@org.jetbrains.annotations.NotNull StoreRepository.StoreItem item) {
        Intrinsics.checkNotNullParameter(item, "storeItem");
        // The item is passed by value as a Parcelable under the key "STORE_ITEM_MODEL", which is
        // the key a receiver reads it back with.
        final Intent openItemDetailsActivity = new Intent((Context)requireActivity(), StoreItemDetailsActivity.class);
        openItemDetailsActivity.putExtra("STORE_ITEM_MODEL", (Parcelable)item);
        requireActivity().startActivity(openItemDetailsActivity);
    }
}
