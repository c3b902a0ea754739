/*
 * One-argument callback that shows a string as a timed positive alert and then hides the report
 * item in the fragment's toolbar menu.
 */
package app.exercise.details;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import app.ViewIds;
import app.cardid.DialogHelper;

import com.sellalia.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToastAndHideReportAction extends Lambda implements Function1 {
    /**
     * Source of the fragment whose activity and cached toolbar are used.
     */
    public final ReportSucceededAction this$0;

    public ToastAndHideReportAction(ReportSucceededAction addSuccessCallback) {
        super(1);
        this.this$0 = addSuccessCallback;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast unchecked; anything that is not a String throws ClassCastException
        // before the null check.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        DialogHelper helper = DialogHelper.INSTANCE;
        FragmentActivity activity = this.this$0.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        helper.showTimedPositiveAlert(activity, str, 2000L);
        Toolbar toolbar = (Toolbar) this.this$0.fragment.findCachedView(ViewIds.toolbar);
        // A missing toolbar, menu or report item is skipped silently, so the alert still shows
        // even when nothing can be hidden.
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
                // the exercise has been reported, so the report action is hidden
                MenuItem item = menu.findItem(R.id.action_report);
                if (item != null) {
                    item.setVisible(false);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
