/*
 * Created by RatingSubmitAction and handed to its success handler. When invoked, it builds a
 * thank-you alert from app string resources and shows it in the fragment's context. Both dialog
 * actions are CancelAction instances that hold this object. requireContext() throws
 * IllegalStateException if the fragment is detached when this runs.
 */
package app.store.itemdetails;

import android.content.Context;

import app.cardid.DialogHelper;
import com.sellalia.MEApplication;
import com.sellalia.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import unnamed.CancelAction;

public final class ThankYouDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final RatingSubmitAction submitAction;

    public ThankYouDialogAction(RatingSubmitAction ratingSubmitAction) {
        super(0);
        this.submitAction = ratingSubmitAction;
    }

    @Override
    public Unit invoke() {
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        String string = MEApplication.getAppContext().getString(R.string.thank_you);
        String string2 = MEApplication.getAppContext().getString(R.string.thank_you_msg);
        Context ctx = this.submitAction.fragment.requireContext();
        DialogHelper.createAlertDialog$default(dialogHelper, string, string2, "", "", ctx, new CancelAction(0, this), new CancelAction(1, this), false, false, false, 0, 1920).show();
        return Unit.INSTANCE;
    }
}
