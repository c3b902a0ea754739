/*
 * Maps each state of the messages request onto the messages screen by toggling a progress bar, the
 * message list and an empty-list notice, and hands loaded messages to the screen's adapter. It is
 * a one-argument function object over LiveDataState and is called with each new state. A success
 * with messages shows the list, a success with none or an empty state shows the notice, and a
 * loading state only shows the progress bar. Views come from the activity's view cache and are
 * skipped when absent, and any other state leaves the screen unchanged.
 */
package app.messages;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellalia.messages.MessagesActivity;
import com.sellalia.repositories.MessagesDataRepository;

import app.ViewIds;
import app.util.ViewUtils;

import app.usecases.MessagesUseCase;

import usecase.handler.LiveDataState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessagesStateRenderer extends Lambda<Unit> implements Function1<LiveDataState<? extends MessagesUseCase.ResponseValue>, Unit> {
  
  public final MessagesActivity activity;

  public MessagesStateRenderer(MessagesActivity activity) {
    // Arity 1 for the Lambda base, matching the single state argument of invoke.
    super(1);
    this.activity = activity;
  }

  @Override
  public Unit invoke(
      LiveDataState<? extends MessagesUseCase.ResponseValue> state) {
    Intrinsics.checkNotNullParameter(state, "state");
    if (state instanceof LiveDataState.LiveDataSuccess) {
      LiveDataState.LiveDataSuccess<? extends MessagesUseCase.ResponseValue>
          result = (LiveDataState.LiveDataSuccess) state;
      ProgressBar msgPbHidden = (ProgressBar) activity.findCachedView(
          ViewIds.msg_pb);
      if (msgPbHidden != null) {
        ViewUtils.hide(msgPbHidden);
      }

      MessagesUseCase.ResponseValue responseValue = result.getValue();
      // Both branches of a success hide the progress bar first. The list size then decides between
      // the list and the notice, so zero messages behaves like an empty state.
      if (responseValue.messages.size() > 0) {
        RecyclerView msgsRv = (RecyclerView) activity.findCachedView(
            ViewIds.messages_rv);
        if (msgsRv != null) {
          ViewUtils.show(msgsRv);
        }

        TextView emptyMsgsTv = (TextView) activity.findCachedView(
            ViewIds.empty_msg_list_msg_tv);
        if (emptyMsgsTv != null) {
          ViewUtils.hide(emptyMsgsTv);
        }

        MessagesAdapter messagesAdapter = activity.messagesAdapter;
        // The activity's adapter must be set before the first non-empty success arrives; otherwise
        // this throws as an uninitialized property.
        if (messagesAdapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mMessagesAdapter");
          throw null;
        }

        ArrayList<MessagesDataRepository.Model> messagesList = ((MessagesUseCase.ResponseValue) result.getValue()).messages;
        Intrinsics.checkNotNullParameter(messagesList, "messageItems");
        // The adapter keeps a reference to the list from the result. notifyDataSetChanged redraws
        // every row because no finer change information is available.
        messagesAdapter.messages = messagesList;
        messagesAdapter.notifyDataSetChanged();
      } else {
        TextView emptyMsgsTv = (TextView) activity.findCachedView(
            ViewIds.empty_msg_list_msg_tv);
        if (emptyMsgsTv != null) {
          ViewUtils.show(emptyMsgsTv);
        }

        RecyclerView msgsRv = (RecyclerView) activity.findCachedView(
            ViewIds.messages_rv);
        if (msgsRv != null) {
          ViewUtils.hide(msgsRv);
        }
      }
    }
    else if (state instanceof LiveDataState.EmptyState) {
      ProgressBar msgPbHidden = (ProgressBar) activity.findCachedView(
          ViewIds.msg_pb);
      if (msgPbHidden != null) {
        ViewUtils.hide(msgPbHidden);
      }

      TextView emptyMsgsTv = (TextView) activity.findCachedView(
          ViewIds.empty_msg_list_msg_tv);
      if (emptyMsgsTv != null) {
        ViewUtils.show(emptyMsgsTv);
      }

      RecyclerView msgsRv = (RecyclerView) activity.findCachedView(
          ViewIds.messages_rv);
      if (msgsRv != null) {
        ViewUtils.hide(msgsRv);
      }
    }
    else if (state instanceof LiveDataState.LoadingState) {
      // Loading only shows the progress bar; the list and the notice keep whatever visibility the
      // previous state left.
      ProgressBar msgPbVisible = (ProgressBar) activity.findCachedView(
          ViewIds.msg_pb);
      if (msgPbVisible != null) {
        ViewUtils.show(msgPbVisible);
      }
    }
    return Unit.INSTANCE;
  }
}
