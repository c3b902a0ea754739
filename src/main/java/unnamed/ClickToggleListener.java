/*
 * Click handler for an exercise row holder, picked by $id. Id 0 shows or hides the body layout and
 * sets the maximize button's arrow to match. Id 1 shows or hides the comments layout and focuses
 * the comment field. Null views are skipped, and any other id throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import app.workout2.ExerciseAdapter.ViewHolder;

import com.sellalia.R;

public final class ClickToggleListener implements View.OnClickListener {
    public final int $id;
    public final Object holder;

    public ClickToggleListener(int i, Object obj) {
        this.$id = i;
        this.holder = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.$id != 0) {
            if (this.$id != 1) {
                throw null;
            }
            View view2 = ((ViewHolder) this.holder).commentsLayout;
            // Visible becomes gone, and any other state becomes visible. A null view is left alone.
            if (!(view2 == null || view2.getVisibility() != View.VISIBLE)) {
                view2.setVisibility(View.GONE);
            } else if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            EditText editText = ((ViewHolder) this.holder).commentsEditText;
            // Focus is requested on every click, whether the comments layout was just shown or
            // just hidden.
            if (editText != null) {
                editText.requestFocus();
            }
        } else {
            View view3 = ((ViewHolder) this.holder).bodyLayout;
            // Toggles the body the same way the comments branch above toggles its layout.
            if (!(view3 == null || view3.getVisibility() != View.VISIBLE)) {
                view3.setVisibility(View.GONE);
            } else if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            View view4 = ((ViewHolder) this.holder).bodyLayout;
            // The value 0 equals View.VISIBLE, so z2 is true only when the body was just shown. A
            // null body counts as hidden and gets the downward arrow.
            boolean z2 = view4 != null && view4.getVisibility() == 0;
            ViewHolder viewHolder = (ViewHolder) this.holder;
            if (z2) {
                ImageButton imageButton = viewHolder.maximizeButton;
                if (imageButton != null) {
                    imageButton.setImageResource(R.drawable.ic_baseline_arrow_upward_24);
                    return;
                }
                return;
            }
            ImageButton imageButton2 = viewHolder.maximizeButton;
            if (imageButton2 != null) {
                imageButton2.setImageResource(R.drawable.ic_baseline_arrow_downward_24);
            }
        }
    }
}
