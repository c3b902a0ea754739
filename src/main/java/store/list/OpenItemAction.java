/*
 * Wraps a tap on one store item as a no-argument function: invoking it forwards the captured item
 * to the captured listener's onItemClick and returns Unit.
 */
package store.list;

import app.stats.StoreRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenItemAction extends Lambda<Unit> implements Function0<Unit> {
    public final /* synthetic */ StoreItemsAdapter.OnStoreItemClickListener listener;
    public final /* synthetic */ StoreRepository.StoreItem item;

    public OpenItemAction(final StoreItemsAdapter.OnStoreItemClickListener onStoreItemClickListener, final StoreRepository.StoreItem storeItem) {
        super(0);
        this.listener = onStoreItemClickListener;
        this.item = storeItem;
    }

    public final Unit invoke() {
        // Listener and item are fixed at construction, so every call reports the same item.
        listener.onItemClick(item);
        return Unit.INSTANCE;
    }
}
