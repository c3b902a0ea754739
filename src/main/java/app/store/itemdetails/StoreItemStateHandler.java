/*
 * Maps each LiveDataState of the store item request onto StoreItemDetailsActivity's screen. A
 * loading state shows the progress bar. On success it hides the bar, stores the loaded item on the
 * activity and shows the details fragment. An empty state hides the bar and shows an error alert;
 * both of its actions are FinishActivityAction instances bound to the activity. Other state types
 * change nothing, and Unit is always returned.
 */
package app.store.itemdetails;

import app.util.ViewUtils;

import android.widget.ProgressBar;

import com.app.ViewIds;
import app.cardid.DialogHelper;
import app.usecases.GetStoreItemUseCase;
import usecase.handler.LiveDataState;
import com.sellalia.R;
import com.sellalia.gym_user_ui.store_ui.store_item_details.StoreItemDetailsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.sellalia.gym_user_ui.store_ui.store_item_details.FinishActivityAction;

public final class StoreItemStateHandler extends Lambda implements Function1 {
    public final StoreItemDetailsActivity activity;

    public StoreItemStateHandler(StoreItemDetailsActivity storeItemDetailsActivity) {
        super(1);
        this.activity = storeItemDetailsActivity;
    }

    @Override
    public Object invoke(Object obj) {
        LiveDataState state = (LiveDataState) obj;
        if (state instanceof LiveDataState.LiveDataSuccess) {
            ViewUtils.hide((ProgressBar) this.activity._$_findCachedViewById(ViewIds.store_item_details_pb));
            StoreItemDetailsActivity storeItemDetailsActivity = this.activity;
            // The item is stored before showDetailsFragment is called; a success value that is not
            // a GetStoreItemResult throws ClassCastException here.
            storeItemDetailsActivity.storeItem = ((GetStoreItemUseCase.GetStoreItemResult) ((LiveDataState.LiveDataSuccess) state).getValue()).storeItem;
            storeItemDetailsActivity.showDetailsFragment(null);
        } else if (state instanceof LiveDataState.EmptyState) {
            ViewUtils.hide((ProgressBar) this.activity._$_findCachedViewById(ViewIds.store_item_details_pb));
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            String string = this.activity.getString(R.string.error);
            String string2 = this.activity.getString(R.string.unexpected_error);
            DialogHelper.createAlertDialog$default(dialogHelper, string, string2, "", "", this.activity, new FinishActivityAction(0, this.activity), new FinishActivityAction(1, this.activity), false, false, false, 0, 1920).show();
        } else if (state instanceof LiveDataState.LoadingState) {
            ViewUtils.show((ProgressBar) this.activity._$_findCachedViewById(ViewIds.store_item_details_pb));
        }
        return Unit.INSTANCE;
    }
}
