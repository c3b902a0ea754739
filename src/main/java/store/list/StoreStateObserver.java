/*
 * Applies each LiveDataState from the store items view model to StoreItemsFragment's views. An
 * empty state hides the progress bar and list and shows the empty-store text. A success state
 * hides the progress bar and empty text, shows the list and hands the result's storeItems to the
 * fragment's adapter. A loading state shows the progress bar and hides the list; any other state
 * leaves the views unchanged.
 */
package store.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.usecases.GetStoreCategoriesUseCase;

import com.sellalia.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import usecase.handler.LiveDataState;

import app.util.ViewUtils;

public final class StoreStateObserver extends Lambda implements Function1
{
    public final /* synthetic */ StoreItemsFragment fragment;

    public StoreStateObserver(final StoreItemsFragment storeItemsFragment) {
        super(1);
        fragment = storeItemsFragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final LiveDataState liveDataState = (LiveDataState)o;
        Intrinsics.checkNotNullParameter(liveDataState, "state");
        // Views come from the fragment's cache and are null-checked, because the lookup returns
        // null while the fragment has no view.
        if (liveDataState instanceof LiveDataState.EmptyState) {
            final ProgressBar progressBar = (ProgressBar) fragment.findCachedView(ViewIds.frag_store_pb);
            if (progressBar!= null) {
                ViewUtils.hide(progressBar);
            }
            final TextView textView = (TextView) fragment.findCachedView(ViewIds.empty_store_tv);
            if (textView!= null) {
                ViewUtils.show(textView);
            }
            final RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(ViewIds.store_rv);
            if (recyclerView!= null) {
                ViewUtils.hide(recyclerView);
            }
        }
        else if (liveDataState instanceof LiveDataState.LiveDataSuccess){
            final ProgressBar progressBar2 = (ProgressBar) fragment.findCachedView(ViewIds.frag_store_pb);
            if (progressBar2!= null) {
                ViewUtils.hide(progressBar2);
            }
            final TextView textView2 = (TextView) fragment.findCachedView(ViewIds.empty_store_tv);
            if (textView2!= null) {
                ViewUtils.hide(textView2);
            }
            final RecyclerView recyclerView2 = (RecyclerView) fragment.findCachedView(ViewIds.store_rv);
            if (recyclerView2 !=null) {
                ViewUtils.show((View)recyclerView2);
            }
            final StoreItemsAdapter mStoreItemsAdapter = fragment.mStoreItemsAdapter;
            if(mStoreItemsAdapter!=null) {
                final ArrayList<Object> storeItems = ((GetStoreCategoriesUseCase.GetStoreCategoriesResult) ((LiveDataState.LiveDataSuccess) liveDataState).getValue()).storeItems;
                // The layout resource and the list are set straight on the adapter's fields, the
                // list by reference, and notifyDataSetChanged then rebinds every row.
                mStoreItemsAdapter.layoutRes = R.layout.row_store_item_layout;
                mStoreItemsAdapter.items = storeItems;
                mStoreItemsAdapter.notifyDataSetChanged();
            }
            else
                Intrinsics.throwUninitializedPropertyAccessException("mStoreItemsAdapter");
        }
        else if (liveDataState instanceof LiveDataState.LoadingState){
            // The loading state leaves the empty-store text as it was, so it stays visible if an
            // empty state came before.
            ViewUtils.show((ProgressBar) fragment.findCachedView(ViewIds.frag_store_pb));
            final RecyclerView recyclerView3 = (RecyclerView) fragment.findCachedView(ViewIds.store_rv);
            if (recyclerView3!= null) {
                ViewUtils.hide(recyclerView3);
            }
        }
        return Unit.INSTANCE;
    }
}
