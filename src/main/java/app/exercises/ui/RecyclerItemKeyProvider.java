package app.exercises.ui;

import androidx.recyclerview.selection.ItemKeyProvider;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keys are the adapter's item ids, which ExerciseAdapter keys by exercise. The key is null
 * while no adapter is attached.
 */
public final class RecyclerItemKeyProvider extends ItemKeyProvider<Long> {

    public final RecyclerView recyclerView;

    public RecyclerItemKeyProvider(RecyclerView recyclerView) {
        super(0);
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.recyclerView = recyclerView;
    }

    @Override
    public Long getKey(int position) {
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        return adapter != null ? Long.valueOf(adapter.getItemId(position)) : null;
    }
}
