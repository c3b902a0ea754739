package app.premium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellalia.R;

import java.util.List;

/**
 * Lists products as rows of title, description and price. A row click goes to listener, and only
 * if one is set.
 */
public final class PremiumProductAdapter extends RecyclerView.e {

    public final LayoutInflater inflater;
    /**
     * The constructor always replaces this starting value with the list it is given.
     */
    public List<? extends h.d.a.a.j> items = n0.n.h_2.g_3;
    public ItemClickListener listener;

    public interface ItemClickListener {

        void onItemClick(h.d.a.a.j product, int position);

    }

    public final class ProductViewHolder extends RecyclerView.a0 implements View.OnClickListener {

        public TextView titleTv;
        public TextView descriptionTv;
        public TextView priceTv;
        /**
         * This is the list the adapter held when this holder was created. Clicks index this list,
         * even if the adapter's items is reassigned later.
         */
        public final List<h.d.a.a.j> items;

        public ProductViewHolder(View itemView, List<? extends h.d.a.a.j> data) {
            super(itemView);

            n0.q.b.g.e(itemView, "itemView");
            n0.q.b.g.e(data, "data");

            items = (List<h.d.a.a.j>) data;

            View findViewById = itemView.findViewById(R.id.premium_title_tv);
            n0.q.b.g.d(findViewById, "itemView.findViewById(R.id.premium_title_tv)");
            this.titleTv = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.premium_description_tv);
            n0.q.b.g.d(findViewById2, "itemView.findViewById(\n \u2026d.premium_description_tv)");
            this.descriptionTv = (TextView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.premium_price_tv);
            n0.q.b.g.d(findViewById3, "itemView.findViewById(R.id.premium_price_tv)");
            this.priceTv = (TextView) findViewById3;

            // The whole row is the click target, not just one of its text views.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            n0.q.b.g.e(view, "view");

            // The listener is read when the click happens, so one set after binding still gets
            // clicks. With none set, the click is ignored.
            ItemClickListener itemClickListener = listener;

            if (itemClickListener != null) {
                itemClickListener.onItemClick(items.get(e()), e());
            }

        }

    }

    public PremiumProductAdapter(Context context, List<? extends h.d.a.a.j> data) {

        n0.q.b.g.e(data, "data");

        LayoutInflater from = LayoutInflater.from(context);

        n0.q.b.g.d(from, "LayoutInflater.from(context)");

        inflater = from;

        items = data;

    }

    @Override
    public RecyclerView.a0 e(ViewGroup parent, int viewType) {

        n0.q.b.g.e(parent, "parent");

        View inflate = inflater.inflate(R.layout.row_premium_product_layout, parent, false);

        n0.q.b.g.d(inflate, "mInflater.inflate(R.layo\u2026ct_layout, parent, false)");

        List<? extends h.d.a.a.j> list = items;

        return new ProductViewHolder(inflate, list);

    }

    @Override
    public void d(RecyclerView.a0 viewHolder, int position) {

        ProductViewHolder holder = (ProductViewHolder) viewHolder;

        n0.q.b.g.e(holder, "holder");

        TextView titleTextView = holder.titleTv;
        // Title, description and price are read again from the item at this position on every
        // bind. Recycled rows therefore never keep an old product's text.
        String optString = items.get(position).b.optString("title");

        n0.q.b.g.d(optString, "mData[position].title");

        // Strip the "(app name)" suffix from the product title
        titleTextView.setText(
                n0.v.h_2.o(h.i.c.e.a.c.L1(optString,
                        "(" + holder.titleTv.getContext().getString(R.string.app_name) + ")",
                        "", false, 4)).toString()
        );

        holder.descriptionTv.setText(items.get(position).b.optString("description"));

        holder.priceTv.setText(items.get(position).b.optString("price"));

    }

    /**
     * The row count is the size of the current items list.
     */
    @Override
    public int a() {
        return items.size();
    }


}
