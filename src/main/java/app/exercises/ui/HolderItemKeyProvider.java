/*
 * Describes one row to the selection library: its key is the holder's stable item id, assigned per
 * exercise by ExerciseAdapter.getItemId, and its position is the holder's adapter position.
 */
package app.exercises.ui;

import androidx.recyclerview.selection.ItemDetailsLookup;

import app.exercises.ui.ExerciseAdapter.ExerciseViewHolder;

public final class HolderItemKeyProvider extends ItemDetailsLookup.ItemDetails<Long> {

    public final ExerciseViewHolder viewHolder;

    public HolderItemKeyProvider(ExerciseViewHolder viewHolder) {
        super();
        this.viewHolder = viewHolder;
    }

    @Override
    public Long getSelectionKey() {
        return this.viewHolder.getItemId();
    }

    @Override
    public int getPosition() {
        // Returns RecyclerView.NO_POSITION (-1) when the holder has no current adapter position.
        return this.viewHolder.getAdapterPosition();
    }
}
