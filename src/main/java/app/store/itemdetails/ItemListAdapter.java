/*
 * RecyclerView adapter that shows a list of strings, one row_simple_row_layout row per entry, with
 * the text placed in row_text_tv. Each ItemViewHolder routes clicks on its row to the adapter's
 * optional OnItemClickListener, passing the row's current adapter position. The caller's list is
 * kept by reference, so a caller that changes it must notify the adapter itself.
 */
package app.store.itemdetails;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellalia.R;

import java.util.List;

public final class ItemListAdapter extends RecyclerView.Adapter {
    public List<String> items;
    public final LayoutInflater inflater;
    public OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        TextView owner = itemViewHolder.text;
        String text = this.items.get(position);
        owner.setText(text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is still passed
        // so the row's layout params are resolved.
        View inflate = this.inflater.inflate(R.layout.row_simple_row_layout, parent, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView text;

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so one set after rows exist still works. The
            // position can be NO_POSITION if the row was removed before the click was handled.
            if (ItemListAdapter.this.listener != null) {
                ItemListAdapter adapter = ItemListAdapter.this;
                OnItemClickListener clickListener = adapter.listener;
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }

        public ItemViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.row_text_tv);
            this.text = (TextView) findViewById;
            view.setOnClickListener(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ItemListAdapter(Context context, List<String> data) {
        super();
        this.items = CollectionsKt.emptyList();
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        this.items = data;
    }
}
