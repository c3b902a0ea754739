/*
 * RecyclerView adapter that shows a list of ImageAndLabel entries as image_and_label_2 rows.
 * onCreateViewHolder inflates a row, and PremiumViewHolder looks up its image, label and container
 * views once. onBindViewHolder fills those views from the item at the bound position, shades even
 * rows and loads the image through MediaLoader.
 */
package app.premium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellalia.R;
import com.sellalia.base.ImageAndLabel;

import app.cardid.MediaLoader;
import app.util.ViewUtils;
import kotlin.collections.EmptyList;

import java.util.List;

public final class PremiumAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with the caller's data; it must not be null, since
     * getItemCount calls size on it.
     */
    public List<ImageAndLabel> items;
    public final LayoutInflater inflater;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        PremiumViewHolder premiumHolder = (PremiumViewHolder) holder;
        // Rows 0, 2, 4 and so on get the premium_background color; odd rows are not touched here.
        if (pos % 2 == 0) {
            LinearLayout layoutView = premiumHolder.layoutView;
            if (layoutView != null) {
                layoutView.setBackgroundResource(R.color.premium_background);
            }
        }

        String label = this.items.get(pos).getLabel();
        premiumHolder.labelView.setText(label);
        MediaLoader mediaLoader = MediaLoader.instance;
        String image = this.items.get(pos).getImage();
        ImageView imageView = premiumHolder.premiumImageView;
        Context context = imageView.getContext();
        // The image string is passed as is to MediaLoader, together with the holder's image view
        // and that view's context.
        mediaLoader.loadMedia(null, image, null, imageView, context, false);
        // An item whose image string has no characters has its image view hidden after the load
        // call.
        if (this.items.get(pos).getImage().length() == 0) {
            ViewUtils.hide(premiumHolder.premiumImageView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.image_and_label_2, parent, false);
        return new PremiumViewHolder(view);
    }

    public PremiumAdapter(Context context,
                            List<ImageAndLabel> data) {
        super();
        // The empty list is assigned first and then replaced by data, so items refers to the
        // caller's list itself rather than a copy.
        this.items = (List) EmptyList.INSTANCE;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.inflater = layoutInflater;
        this.items = data;
    }

    public final class PremiumViewHolder extends RecyclerView.ViewHolder {
        public ImageView premiumImageView;
        public TextView labelView;
        public LinearLayout layoutView;

        public PremiumViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.premium_img_iv);
            this.premiumImageView = (ImageView) view;
            view = itemView.findViewById(R.id.premium_label_tv);
            this.labelView = (TextView) view;
            view = itemView.findViewById(R.id.image_and_label_2_ll);
            this.layoutView = (LinearLayout) view;
        }
    }
}
