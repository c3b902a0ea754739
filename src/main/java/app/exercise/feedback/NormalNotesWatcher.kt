/*
 * Keeps a normal workout's notes in step with a text field, passing the trimmed text to the host's
 * mWorkoutCommons after each edit; the other callbacks are empty.
 */
package app.exercise.feedback

import android.text.Editable
import android.text.TextWatcher
import com.sellalia.fitness.normal_workout.NormalWorkoutActivity

class NormalNotesWatcher(private val host : NormalWorkoutActivity): TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        host.mWorkoutCommons.setNotes(s.toString().trim())
    }
}
