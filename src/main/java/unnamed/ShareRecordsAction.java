/*
 * Handles the two outcomes of sharing the record board as a no-argument callback on a
 * RecordsShareListener, whose this$0 fragment supplies the activity, strings and views. Kind 0
 * shares text built from the app name and the text of records_tv; kind 1 shows a message that
 * sharing failed because the ad was closed before it finished.
 */
package unnamed;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sellalia.R;

import app.gym.ViewIds;
import app.cardid.DialogHelper;
import app.shared.android.view.utils.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareRecordsAction extends Lambda implements Function0 {
  public final Object owner;
  // Selects which of the merged callbacks runs.
  public final int kind;

  public ShareRecordsAction(final int p01, final Object p12) {
    super(0);
    this.kind = p01;
    this.owner = p12;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        FragmentActivity activity;
        activity = ((RecordsShareListener) this.owner).this$0.requireActivity();
        StringBuilder sb = new StringBuilder();
        sb.append("Hey! checkout my record board 🏆 using ");
        sb.append(((RecordsShareListener) this.owner).this$0.getString(R.string.app_name));
        sb.append(":\n\n");
        // records_tv is found through findCachedViewById and cast to TextView, so the shared text
        // is whatever the board shows when the callback runs, appended after the header line and a
        // blank line.
        TextView textView = (TextView) ((RecordsShareListener) this.owner).this$0.findCachedViewById(ViewIds.records_tv);
        sb.append(textView.getText());
        ViewUtils.shareText(activity, sb.toString());
        return Unit.INSTANCE;
      default:
        break;
      case 1:
        FragmentActivity dialogActivity;
        dialogActivity = ((RecordsShareListener) this.owner).this$0.requireActivity();
        DialogHelper.INSTANCE.showMessage(dialogActivity, "<h3>Couldn't share ☹️</h3><br><br>You closed the Ad before it's completed. Please wait for the Ad to finish so that you can share your record board", 3000L);
        return Unit.INSTANCE;
    }
    // Kinds other than 0 and 1 reach throw null and raise a NullPointerException.
    throw null;
  }
}
