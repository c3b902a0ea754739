package app.exercises.ui;

import androidx.recyclerview.selection.ItemDetailsLookup;

import app.exercises.ui.ExerciseAdapter.ExerciseViewHolder;

/**
 * Selection details for one exercise row, with key and position read from its view holder.
 */
public final class HolderItemKeyProvider extends ItemDetailsLookup.ItemDetails {

    public final ExerciseViewHolder viewHolder;

    public HolderItemKeyProvider(ExerciseViewHolder viewHolder) {
        super();
        this.viewHolder = viewHolder;
    }

    @Override
    public Object getSelectionKey() {
        return this.viewHolder.k_3;
    }

    @Override
    public int getPosition() {
        return this.viewHolder.e();
    }
}
