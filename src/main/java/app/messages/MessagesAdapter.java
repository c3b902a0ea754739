/*
 * Shows a list of message models in a RecyclerView, one inflated row per model with its title,
 * creation date and body text. The list lives in the public messages field, which other code
 * replaces before asking for a refresh. getItemCount reports zero while that field is null, so
 * binding only runs once a list is set. onCreateViewHolder inflates a row and its holder keeps the
 * three text views, and onBindViewHolder fills them from the model at that position, rendering the
 * body as HTML or as plain text.
 */
package app.messages;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellalia.R;
import com.sellalia.repositories.MessagesDataRepository;

import app.ViewIds;
import common.InflateUtils;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder> {
  
  /**
   * Null until a list is assigned; getItemCount treats null as an empty list.
   */
  public ArrayList<MessagesDataRepository.Model> messages;

  /**
   * Looks up the row's three text views once per inflated row, so binding does not search the view
   * tree each time.
   */
  public static final class MessageViewHolder extends RecyclerView.ViewHolder {
    
    public final TextView titleView;
    
    public final TextView descriptionView;
    
    public final TextView dateView;

    public MessageViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      titleView = itemView.findViewById(ViewIds.msg_title_tv);
      descriptionView = itemView.findViewById(ViewIds.msg_desc_tv);
      dateView = itemView.findViewById(ViewIds.msg_date_tv);
    }
  }

  @Override
  public void onBindViewHolder(MessageViewHolder holder,
      int position) {
    MessageViewHolder messageViewHolder = holder;
    Intrinsics.checkNotNullParameter(messageViewHolder, "holder");
    ArrayList<MessagesDataRepository.Model> messagesList = messages;
    Intrinsics.checkNotNull(messagesList);
    Object obj = messagesList.get(position);
    Intrinsics.checkNotNullExpressionValue(obj, "mMessagesModelObjects!![position]");
    MessagesDataRepository.Model messagesModel = (MessagesDataRepository.Model) obj;
    Intrinsics.checkNotNullParameter(messagesModel, "messageItem");
    TextView titleView = messageViewHolder.titleView;
    // Each view may be null when the row layout lacks that id, so every set is guarded and a
    // missing view is skipped.
    if (titleView != null) {
      titleView.setText(messagesModel.getTitle());
    }

    TextView dateView = messageViewHolder.dateView;

    if (dateView != null) {
      dateView.setText(messagesModel.getCreationDT());
    }

    String str = messagesModel.getMessage();
    // Turns literal backslash-n sequences in the stored text into CRLF breaks. The doubled
    // sequence (backslash, n, backslash, n) is replaced first, so such a pair becomes one break
    // rather than the two the single replacement would give. A null message stays null, and the
    // next check throws.
    String msg = str != null ? StringsKt.replace(StringsKt.replace(str, "\\n\\n", "\r\n", false), "\\n", "\r\n", false) : null;
    Intrinsics.checkNotNull(msg);
    // Only text containing a "<br>" tag or a "<p" prefix, matched case-sensitively, is parsed as
    // HTML; all other text is shown trimmed and plain.
    if (StringsKt.contains(msg, "<br>", false) || StringsKt.contains(msg, "<p", false)) {
      // API 24 and later use the overload that takes a flags argument; older releases only have
      // the single-argument form.
      if (Build.VERSION.SDK_INT >= 24) {
        TextView descriptionView = messageViewHolder.descriptionView;
        if (descriptionView != null) {
          descriptionView.setText(Html.fromHtml(StringsKt.trim((CharSequence) msg).toString(), 63));
        }
      } else {
        TextView descriptionView = messageViewHolder.descriptionView;
        if (descriptionView != null) {
          descriptionView.setText(Html.fromHtml(StringsKt.trim((CharSequence) msg).toString()));
        }
      }
    } else {
      TextView descriptionView = messageViewHolder.descriptionView;
      if (descriptionView != null) {
        descriptionView.setText(StringsKt.trim((CharSequence) msg).toString());
      }
    }
  }

  @Override
  public MessageViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View view = InflateUtils.inflate(parent,
        R.layout.row_message_item_layout, parent, false);
    return new MessageViewHolder(view);
  }

  @Override
  public int getItemCount() {
    int i;
    // A null list means nothing is shown yet, so the count is zero; this also keeps
    // onBindViewHolder from reaching its non-null check on the list.
    if (messages == null) {
      i = 0;
    }
    else {
      ArrayList<MessagesDataRepository.Model> list = messages;
      Intrinsics.checkNotNull(list);
      i = list.size();
    }
    return i;
  }
}
