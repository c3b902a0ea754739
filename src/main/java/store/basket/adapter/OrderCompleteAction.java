/*
 * Finishes an order: it deletes the user's basket document in Firestore, empties the basket on
 * screen and shows a two-second order-complete alert. The delete is asynchronous, and the screen
 * is cleared and the alert shown straight away without waiting for it. Delete success goes to
 * EmptyCallback; failure goes to ErrorToastCallbackFailure with IgnoreErrorCallback. So a failed
 * delete can leave the basket in Firestore while the screen already shows it empty.
 */
package store.basket.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentReference;

import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.R;
import com.sellalia.gym_user_ui.store_ui.store_orders.basket.BasketFragmentMVP$Presenter;

import app.assessments.EmptyCallback;
import app.assessments.ErrorToastCallbackFailure;
import app.assessments.IgnoreErrorCallback;
import app.assessments.InvokeOnSuccess;
import app.cardid.DialogHelper;
import app.util.ViewUtils;

public final class OrderCompleteAction extends Lambda implements Function0
{
    @Override
    public Object invoke()
    {

        final EmptyCallback successCallback = EmptyCallback.INSTANCE;
        final IgnoreErrorCallback failureCallback = IgnoreErrorCallback.INSTANCE;
        Intrinsics.checkNotNullParameter(successCallback, "successAction");
        Intrinsics.checkNotNullParameter(failureCallback, "failureAction");
        // Same document that BasketFragment.onItemRemoved reads, so the next reload finds no
        // basket once the delete succeeds.
        final DocumentReference document = FirebaseFirestore.getInstance()
                                                    .collection("USERS")
                                                    .document(ViewUtils.getPreference("SOCIAL_UID"))
                                                    .collection("BASKET")
                                                    .document(ViewUtils.getPreference("SOCIAL_UID"));

        final Task<Void> task = document.delete();

        final InvokeOnSuccess successAction = new InvokeOnSuccess<>(successCallback);
        final Task<Void> taskImpl = task;
        taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successAction);
        final ErrorToastCallbackFailure failureAction = new ErrorToastCallbackFailure(null, failureCallback);
        taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureAction);
        // No view is attached to the presenter in some cases; the basket then is not cleared on
        // screen, but the delete and the alert still happen.
        final BasketView basketView = (BasketView) this.presenter.getView();
        if (basketView != null)
        {
            basketView.clearBasket();
        }

        DialogHelper.INSTANCE.showTimedPositiveAlert(this.presenter.getActivity(),
                                                     this.presenter.getStringRes(R.string.order_complete_message), 2000L);
        return Unit.INSTANCE;
    }

    public final BasketFragmentMVP$Presenter presenter;

    public OrderCompleteAction(final BasketFragmentMVP$Presenter presenter)
    {
        super(0);
        this.presenter = presenter;
    }
}
