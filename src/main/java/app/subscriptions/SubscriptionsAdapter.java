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

/**
 * subscriptions starts null and is assigned by SubscriptionListObserver. Until then the adapter
 * reports zero rows.
 */
public final class SubscriptionsAdapter extends RecyclerView.e {

    public ArrayList<UserSubscriptionsRepository.SubscriptionItemModel> subscriptions;

    public static final class SubscriptionViewHolder extends RecyclerView.a0 {

        public final TextView priceTv;

        public final TextView bundleTv;
        public final TextView passTypeTv;
        public final TextView endingDateTv;
        public final TextView refNumberTv;
        public final TextView subscriptionDateTv;

        public SubscriptionViewHolder(View itemView) {

            super(itemView);

            n0.q.b.g.e(itemView, "itemView");

            // Any of these lookups may return null if the layout lacks the id. Binding checks each
            // view before using it.
            bundleTv = (TextView) itemView.findViewById(ViewIds.sub_name_tv);
            refNumberTv = (TextView) itemView.findViewById(ViewIds.ref_num_tv);
            subscriptionDateTv = (TextView) itemView.findViewById(ViewIds.sub_date_tv);
            endingDateTv = (TextView) itemView.findViewById(ViewIds.ending_date_tv);
            passTypeTv = (TextView) itemView.findViewById(ViewIds.pass_type_tv);
            priceTv = (TextView) itemView.findViewById(ViewIds.sub_price_tv);

        }

    }

    @Override
    public void d(RecyclerView.a0 viewHolder, int position) {
        String str;

        SubscriptionViewHolder holderSubscription = (SubscriptionViewHolder) viewHolder;

        n0.q.b.g.e(holderSubscription, "holder");

        // Binding only happens once a() is non-zero, and that requires subscriptions to be set.
        UserSubscriptionsRepository.SubscriptionItemModel subscriptionItemModel = subscriptions.get(position);
        n0.q.b.g.d(subscriptionItemModel, "mSubscriptionModelObjects!![position]");

        n0.q.b.g.e(subscriptionItemModel, "subscriptionItemModel");

        TextView bundleTextView = holderSubscription.bundleTv;
        if (bundleTextView != null)
            bundleTextView.setText(subscriptionItemModel.getBundle());

        TextView refNumberTextView = holderSubscription.refNumberTv;
        if (refNumberTextView != null)
            refNumberTextView.setText(subscriptionItemModel.getRefNumber());

        TextView subscriptionDateTextView = holderSubscription.subscriptionDateTv;
        if (subscriptionDateTextView != null)
            subscriptionDateTextView.setText(h.d.c.a.a.v("Subscribed: ").append(subscriptionItemModel.getSubscriptionDT()).toString());

        TextView endingDateTextView = holderSubscription.endingDateTv;
        if (endingDateTextView != null)
            endingDateTextView.setText(h.d.c.a.a.v("Ending: ").append(subscriptionItemModel.getDueDT()).toString());

        TextView passTypeTv = holderSubscription.passTypeTv;
        if (passTypeTv != null)
            passTypeTv.setText(h.d.c.a.a.v("Pass Type: ").append(subscriptionItemModel.getPassType()).toString());

        TextView priceTextView = holderSubscription.priceTv;

        if (priceTextView != null) {
            StringBuilder append = h.d.c.a.a.v("Paid: ");

            String price = subscriptionItemModel.getPrice();

            // Only numeric prices are formatted and shown
            if (price == null || n0.v.h_2.l(price) == null) {
                // A null or non-numeric price leaves the label as just "Paid: ".
                str = "";
            } else {
                StringBuilder currencyBuilder = h.d.c.a.a.v("LBP ");
                // The pattern groups digits in threes with no decimal places. For example, 1500000
                // becomes "LBP 1,500,000" in an English locale.
                str = h.d.c.a.a.o(price, new DecimalFormat("#,###,###"), currencyBuilder);
            }

            priceTextView.setText(append.append(str).toString());

        }

    }

    @Override
    public RecyclerView.a0 e(ViewGroup parent, int viewType) {

        n0.q.b.g.e(parent, "parent");

        View inflate = h.d.c.a.a.L(
                parent,
                R.layout.row_subscription_item_layout, parent, false
        );

        return new SubscriptionViewHolder(
                inflate
        );

    }

    @Override
    public int a() {

        // Stays 0 while the list is unset, so an empty list and a missing list look alike.
        int itemCount = 0;

        ArrayList<UserSubscriptionsRepository.SubscriptionItemModel> subscriptionList = subscriptions;

        if (subscriptionList != null) {
            n0.q.b.g.c(subscriptionList);
            itemCount = subscriptionList.size();
        }

        return itemCount;

    }

}
