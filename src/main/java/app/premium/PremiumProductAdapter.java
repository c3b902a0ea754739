/*
 * Shows a list of Play Billing SkuDetails as rows with title, description and price, and reports
 * row taps to an optional listener. The constructor stores the inflater and the list,
 * onCreateViewHolder inflates a row and hands the holder the current list, and onBindViewHolder
 * fills the three text views. Each holder keeps the list it was created with and looks up the
 * tapped product there, using the position at tap time. With no listener set, taps do nothing.
 */
package app.premium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.sellalia.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class PremiumProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    /**
     * The empty default is replaced by the constructor, and getItemCount reads this field's size,
     * so the row count follows whatever list is assigned here.
     */
    public List<? extends SkuDetails> items = CollectionsKt.emptyList();
    /**
     * Stays null until a caller assigns it; onClick checks for null before calling it.
     */
    public ItemClickListener listener;

    public interface ItemClickListener {

        /**
         * position is the holder's adapter position at the moment of the tap, not the one it had
         * when it was bound.
         */
        void onItemClick(SkuDetails product, int position);

    }

    public final class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleTv;
        public TextView descriptionTv;
        public TextView priceTv;
        /**
         * The same list object the adapter held when this holder was created; products for clicks
         * are read from it, not from the adapter's field.
         */
        public final List<SkuDetails> items;

        public ProductViewHolder(View itemView, List<? extends SkuDetails> data) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(data, "data");

            // Unchecked cast from the wildcard type; only reads are made through it, so the
            // element type stays SkuDetails.
            items = (List<SkuDetails>) data;

            View findViewById = itemView.findViewById(R.id.premium_title_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.premium_title_tv)");
            this.titleTv = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.premium_description_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(\n \u2026d.premium_description_tv)");
            this.descriptionTv = (TextView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.premium_price_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.premium_price_tv)");
            this.priceTv = (TextView) findViewById3;

            // The whole row view is the click target, so a tap anywhere on it reaches onClick.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            Intrinsics.checkNotNullParameter(view, "view");

            ItemClickListener itemClickListener = listener;

            if (itemClickListener != null) {
                // getAdapterPosition() is read at click time, so a row that has moved since
                // binding still resolves to its current product.
                itemClickListener.onItemClick(items.get(getAdapterPosition()), getAdapterPosition());
            }

        }

    }

    public PremiumProductAdapter(Context context, List<? extends SkuDetails> data) {

        Intrinsics.checkNotNullParameter(data, "data");

        // The context is used only to obtain this inflater; rows are inflated from it in
        // onCreateViewHolder.
        LayoutInflater from = LayoutInflater.from(context);

        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(context)");

        inflater = from;

        items = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");

        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // gives the row its layout params.
        View inflate = inflater.inflate(R.layout.row_premium_product_layout, parent, false);

        Intrinsics.checkNotNullExpressionValue(inflate, "mInflater.inflate(R.layo\u2026ct_layout, parent, false)");

        List<? extends SkuDetails> list = items;

        return new ProductViewHolder(inflate, list);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only ever returns ProductViewHolder.
        ProductViewHolder holder = (ProductViewHolder) viewHolder;

        Intrinsics.checkNotNullParameter(holder, "holder");

        TextView titleTextView = holder.titleTv;
        String optString = items.get(position).getTitle();

        // Example: with app_name "Gym", the title "Gold (Gym)" becomes "Gold " after the replace
        // and "Gold" after trim; the false argument keeps the match case-sensitive and every
        // occurrence is removed.
        Intrinsics.checkNotNullExpressionValue(optString, "mData[position].title");

        // Strip the "(app name)" suffix from the product title
        titleTextView.setText(
                StringsKt.trim(StringsKt.replace(optString,
                        "(" + holder.titleTv.getContext().getString(R.string.app_name) + ")",
                        "", false)).toString()
        );

        holder.descriptionTv.setText(items.get(position).getDescription());

        // getPrice() is shown as is, with no formatting applied here.
        holder.priceTv.setText(items.get(position).getPrice());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
