/*
 * Receives the phone number entered in the phone dialog and places the order through the
 * presenter. It uses the total and item list captured when check-out was pressed.
 */
package store.basket.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.sellalia.gym_user_ui.store_ui.store_orders.basket.BasketFragmentMVP$Presenter;

import java.util.ArrayList;

public final class ConfirmPhoneAction extends Lambda implements Function1
{
    @Override
    public Object invoke(final Object o)
    {
        final String pN = (String) o;
        // Throws if the number passed in is null, before any order is made.
        Intrinsics.checkNotNullParameter(pN, "pN");
        this.presenter.createOrder(pN, this.total, this.items);
        return Unit.INSTANCE;
    }

    public final BasketFragmentMVP$Presenter presenter;
    public final int total;
    public final ArrayList items;

    public ConfirmPhoneAction(final BasketFragmentMVP$Presenter presenter, final int total, final ArrayList items)
    {
        super(1);
        this.presenter = presenter;
        this.total = total;
        this.items = items;
    }
}
