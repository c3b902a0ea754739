/*
 * Shows options as rows with their text and, when imageUrl is non-empty, media loaded through
 * MediaLoader. Row taps are reported to an OptionClickListener by the row's current adapter
 * position. Both option controllers set listener after construction; while it is null, taps do
 * nothing.
 */
package app.assessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellalia.R;

import app.fitness.ViewIds;
import app.cardid.MediaLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class OptionsAdapter extends RecyclerView.Adapter {

    public interface OptionClickListener {
        void onItemClick(int position);
    }

    /**
     * May stay null; onClick checks it before every call.
     */
    public OptionClickListener listener;

    /**
     * The constructor replaces this initial list with the caller's list, which the adapter holds
     * without copying.
     */
    public List<AssessmentOption> options = new ArrayList<>();
    public final Context context;

    public OptionsAdapter(Context context, List<AssessmentOption> data) {
        this.context = context;
        this.options = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_without_delete, parent, false);
        return new OptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        optionViewHolder.titleText.setText(this.options.get(position).text);
        // An empty imageUrl means a text-only row.
        Boolean hasImage = this.options.get(position).imageUrl.length() > 0;
        if (hasImage) {
            // Media is loaded only when the layout has an image view; videoView is passed as
            // found, which may be null.
            if(optionViewHolder.imageView != null) {
                MediaLoader.instance.loadMedia(null, this.options.get(position).imageUrl, optionViewHolder.videoView, optionViewHolder.imageView, this.context, true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final TextView titleText;
        public final ImageView imageView;
        public final VideoView videoView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            // Only the text view is required. The image and video views are null when the layout
            // lacks them.
            View findViewById = itemView.findViewById(ViewIds.quest_list_text_tv);
            Objects.requireNonNull(findViewById);
            this.titleText = (TextView) findViewById;
            this.imageView = (ImageView) itemView.findViewById(ViewIds.row_item_with_delete_iv);
            this.videoView = (VideoView) itemView.findViewById(ViewIds.video_vv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (OptionsAdapter.this.listener != null) {
                // The position is read when the row is tapped, not when it was bound.
                OptionsAdapter.this.listener.onItemClick(getAdapterPosition());
            }
        }
    }

}
