package store.basket.adapter;

import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.R;
import com.sellalia.gym_user_ui.store_ui.store_orders.basket.BasketFragmentMVP$Presenter;

import app.assessments.EmptyCallback;
import app.assessments.ErrorToastCallbackFailure;
import app.assessments.IgnoreErrorCallback;
import app.assessments.InvokeOnSuccess;
import app.cardid.DialogHelper;
import h.i.b.d.s.j0_2;

/**
 * Runs after an order is placed. It sends a request for the user's basket document and ignores its
 * outcome. The local basket is cleared at once without waiting, so if the request fails the stored
 * items can reappear on the next reload.
 */
public final class OrderCompleteAction extends n0.q.b.h_2 implements n0.q.a.a
{
    @Override
    public Object a()
    {

        final EmptyCallback successCallback = EmptyCallback.INSTANCE;
        final IgnoreErrorCallback failureCallback = IgnoreErrorCallback.INSTANCE;
        n0.q.b.g.e(successCallback, "successAction");
        n0.q.b.g.e(failureCallback, "failureAction");
        final h.i.d.z.f document = FirebaseFirestore.b()
                                                    .a("USERS")
                                                    .n(h.i.c.e.a.c.S0("SOCIAL_UID"))
                                                    .c("BASKET")
                                                    .n(h.i.c.e.a.c.S0("SOCIAL_UID"));

        final h.i.b.d.s.j<Void> task = document.d();

        final InvokeOnSuccess successAction = new InvokeOnSuccess<>(successCallback);
        final j0_2 taskImpl = (j0_2) task;
        taskImpl.j(h.i.b.d.s.l.a, successAction);
        final ErrorToastCallbackFailure failureAction = new ErrorToastCallbackFailure(null, failureCallback);
        taskImpl.g(h.i.b.d.s.l.a, failureAction);
        final BasketView basketView = (BasketView) this.presenter.getView();
        // The view is null when nothing is attached; in that case only the stored basket and the
        // alert are handled.
        if (basketView != null)
        {
            basketView.clearBasket();
        }

        DialogHelper.INSTANCE.showTimedPositiveAlert(this.presenter.getActivity(),
                                                     this.presenter.getStringRes(R.string.order_complete_message), 2000L);
        return n0.m.a;
    }

    public final BasketFragmentMVP$Presenter presenter;

    public OrderCompleteAction(final BasketFragmentMVP$Presenter presenter)
    {
        super(0);
        this.presenter = presenter;
    }
}
