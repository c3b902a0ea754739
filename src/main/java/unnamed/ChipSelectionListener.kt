/*
 * Mirrors chip check changes into one of three comma-joined string properties of an
 * ExercisesFragment, chosen by i. A check appends the chip text and calls appendFilterTitle; an
 * uncheck strips the text and calls toggleFilterTag. obj is cast on each use, so it must be an
 * ExercisesFragment or the cast throws.
 */
package unnamed

import android.widget.CompoundButton
import app.exercises.ui.ExercisesFragment
import com.google.android.material.chip.Chip

// Keeps a comma-separated list of checked chip texts on the fragment; i picks which list (0, 1 or 2).
class ChipSelectionListener(val i:Int, val obj:Any) : CompoundButton.OnCheckedChangeListener {

    /**
     * buttonView is cast to Chip before its text is read, so only Chip views can use this
     * listener.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Any i other than 0, 1 or 2 reaches the else branch and throws on every change.
        when(i) {
            // An empty list takes the text alone, otherwise ",text" is appended, e.g. "Legs" plus
            // "Arms" gives "Legs,Arms".
            0 -> if(isChecked) {
                val text= (buttonView as Chip).text.toString()
                (obj as ExercisesFragment).filterQuery=if((obj as ExercisesFragment).filterQuery.isEmpty()) text else "${(obj as ExercisesFragment).filterQuery},${text}"
                (obj as ExercisesFragment).appendFilterTitle(text)
            } else {
                // Removal drops ",text" first, then the bare text, so unchecking Arms turns
                // "Legs,Arms" into "Legs".
                val text= (buttonView as Chip).text
                (obj as ExercisesFragment).filterQuery=(obj as ExercisesFragment).filterQuery.replace(",${text}", "")
                (obj as ExercisesFragment).filterQuery=(obj as ExercisesFragment).filterQuery.replace("${text}", "")
                (obj as ExercisesFragment).toggleFilterTag(text.toString())
            }
            // Same steps as branch 0, applied to filterTitle.
            1-> if(isChecked) {
                val text= (buttonView as Chip).text.toString()
                (obj as ExercisesFragment).filterTitle=if((obj as ExercisesFragment).filterTitle.isEmpty()) text else "${(obj as ExercisesFragment).filterTitle},${text}"
                (obj as ExercisesFragment).appendFilterTitle(text)
            } else {
                val text= (buttonView as Chip).text
                (obj as ExercisesFragment).filterTitle=(obj as ExercisesFragment).filterTitle.replace(",${text}", "")
                (obj as ExercisesFragment).filterTitle=(obj as ExercisesFragment).filterTitle.replace("${text}", "")
                (obj as ExercisesFragment).toggleFilterTag(text.toString())
            }
            // Same steps as branch 0, applied to searchText.
            2-> if(isChecked) {
                val text= (buttonView as Chip).text.toString()
                (obj as ExercisesFragment).searchText=if((obj as ExercisesFragment).searchText.isEmpty()) text else "${(obj as ExercisesFragment).searchText},${text}"
                (obj as ExercisesFragment).appendFilterTitle(text)
            } else {
                val text= (buttonView as Chip).text
                (obj as ExercisesFragment).searchText=(obj as ExercisesFragment).searchText.replace(",${text}", "")
                (obj as ExercisesFragment).searchText=(obj as ExercisesFragment).searchText.replace("${text}", "")
                (obj as ExercisesFragment).toggleFilterTag(text.toString())
            }
            else->throw NullPointerException()
        }
    }

}
