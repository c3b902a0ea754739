/*
 * Failure callback for one store-item lookup: it closes the progress dialog held by the
 * ItemsLoadedAction that sent the request. Requests still in flight are not cancelled.
 */
package store.basket.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadFailureAction extends Lambda implements Function1
{
    @Override
    public Object invoke(final Object o)
    {
        final Exception exception = (Exception) o;
        Intrinsics.checkNotNullParameter(exception, "it");
        this.owner.dialog.dismiss();
        return Unit.INSTANCE;
    }

    public final BasketFragment.ItemsLoadedAction owner;

    public LoadFailureAction(final BasketFragment.ItemsLoadedAction owner)
    {
        super(1);
        this.owner = owner;
    }
}
