/*
 * Renders the user's subscriptions as rows showing bundle, reference number, subscribed and ending
 * dates, pass type and price. The subscriptions list starts out null and is assigned from outside,
 * by SubscriptionListObserver, which then calls notifyDataSetChanged. While it is null,
 * getItemCount reports zero, so no row is bound. Each holder looks up its six text views once, and
 * binding fills only those that were found.
 */
package app.subscriptions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellalia.R;
import com.sellalia.repositories.UserSubscriptionsRepository;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.ViewIds;
import app.shared.code.helpers.StringHelper;
import common.InflateUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubscriptionsAdapter extends RecyclerView.Adapter {

    /**
     * Null until assigned; the adapter keeps the caller's list object and reads it on every count
     * and bind.
     */
    public ArrayList<UserSubscriptionsRepository.SubscriptionItemModel> subscriptions;

    /**
     * Static nested holder, so it holds no reference to the adapter; its six views are resolved
     * once per inflated row.
     */
    public static final class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        public final TextView priceTv;

        public final TextView bundleTv;
        public final TextView passTypeTv;
        public final TextView endingDateTv;
        public final TextView refNumberTv;
        public final TextView subscriptionDateTv;

        public SubscriptionViewHolder(View itemView) {

            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");

            // findViewById returns null for an id missing from the row layout, which is why every
            // field is null-checked during binding.
            bundleTv = (TextView) itemView.findViewById(ViewIds.sub_name_tv);
            refNumberTv = (TextView) itemView.findViewById(ViewIds.ref_num_tv);
            subscriptionDateTv = (TextView) itemView.findViewById(ViewIds.sub_date_tv);
            endingDateTv = (TextView) itemView.findViewById(ViewIds.ending_date_tv);
            passTypeTv = (TextView) itemView.findViewById(ViewIds.pass_type_tv);
            priceTv = (TextView) itemView.findViewById(ViewIds.sub_price_tv);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String str;

        // The cast holds because onCreateViewHolder only ever returns SubscriptionViewHolder.
        SubscriptionViewHolder holderSubscription = (SubscriptionViewHolder) viewHolder;

        Intrinsics.checkNotNullParameter(holderSubscription, "holder");

        // Binding only happens once getItemCount() is non-zero, and that requires subscriptions to be set.
        UserSubscriptionsRepository.SubscriptionItemModel subscriptionItemModel = subscriptions.get(position);
        Intrinsics.checkNotNullExpressionValue(subscriptionItemModel, "mSubscriptionModelObjects!![position]");

        Intrinsics.checkNotNullParameter(subscriptionItemModel, "subscriptionItemModel");

        TextView bundleTextView = holderSubscription.bundleTv;
        if (bundleTextView != null)
            bundleTextView.setText(subscriptionItemModel.getBundle());

        TextView refNumberTextView = holderSubscription.refNumberTv;
        if (refNumberTextView != null)
            refNumberTextView.setText(subscriptionItemModel.getRefNumber());

        TextView subscriptionDateTextView = holderSubscription.subscriptionDateTv;
        if (subscriptionDateTextView != null)
            subscriptionDateTextView.setText(StringHelper.newBuilder("Subscribed: ").append(subscriptionItemModel.getSubscriptionDT()).toString());

        TextView endingDateTextView = holderSubscription.endingDateTv;
        if (endingDateTextView != null)
            endingDateTextView.setText(StringHelper.newBuilder("Ending: ").append(subscriptionItemModel.getDueDT()).toString());

        TextView passTypeTv = holderSubscription.passTypeTv;
        if (passTypeTv != null)
            passTypeTv.setText(StringHelper.newBuilder("Pass Type: ").append(subscriptionItemModel.getPassType()).toString());

        TextView priceTextView = holderSubscription.priceTv;

        if (priceTextView != null) {
            // The "Paid: " label is always written, even when the price part comes out empty.
            StringBuilder append = StringHelper.newBuilder("Paid: ");

            String price = subscriptionItemModel.getPrice();

            // Only numeric prices are formatted and shown
            if (price == null || StringsKt.toBigIntegerOrNull(price) == null) {
                str = "";
            } else {
                StringBuilder currencyBuilder = StringHelper.newBuilder("LBP ");
                // The price, a DecimalFormat that groups digits in threes, and a builder already
                // holding "LBP " are passed together to StringHelper.appendFormatted.
                str = StringHelper.appendFormatted(price, new DecimalFormat("#,###,###"), currencyBuilder);
            }

            priceTextView.setText(append.append(str).toString());

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");

        View inflate = InflateUtils.inflate(
                parent,
                R.layout.row_subscription_item_layout, parent, false
        );

        return new SubscriptionViewHolder(
                inflate
        );

    }

    @Override
    public int getItemCount() {

        // Stays zero while subscriptions is null, which keeps RecyclerView from binding any row
        // before a list arrives.
        int itemCount = 0;

        ArrayList<UserSubscriptionsRepository.SubscriptionItemModel> subscriptionList = subscriptions;

        if (subscriptionList != null) {
            Intrinsics.checkNotNull(subscriptionList);
            itemCount = subscriptionList.size();
        }

        return itemCount;

    }

}
