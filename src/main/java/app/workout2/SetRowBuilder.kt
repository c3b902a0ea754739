/*
 * Builds one table row for a single set of an exercise, fills it either from the previous-session
 * string or from an already stored set, wires its editing, record-highlighting, timer and delete
 * behaviour, and appends it to the container. The model's exerciseSets list is the shared state:
 * rows append to it, write kg, reps and isEdited into it by index, and the delete button removes
 * its last entry. A single main-thread Handler per row drives the once-a-second timer, and both
 * the delete button and the attach listener clear it. addRow is meant to be called once per row
 * object.
 */
package app.workout2

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.sellalia.MEApplication
import com.sellalia.R
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.exercises.ExerciseSetModel
import app.workout.WorkoutHistoryDR
import app.ViewIds
import app.util.ViewUtils
import app.util.ViewUtils.hide
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Each instance owns one row view; index selects which entry of exerciseItemModel.exerciseSets the
 * row reads and writes.
 */
class ExerciseSetRow(
    private val container: TableLayout,
    private val exerciseTV: TextView?,
    private val context: Context,
    val exerciseItemModel: ExerciseModel,
    private val index: Int,
    private val isNewRow: Boolean,
    private val isPerformed: Boolean = false,
    private val autoFocusNewRow: Boolean = false
) {
    /**
     * Compared against typed weights; starts at 0, so any positive weight counts as above it
     * unless something sets this first.
     */
    var maxWeight = 0f
    /**
     * Compared against typed reps, or against seconds for "mm:ss" values; starts at 0.
     */
    var recordValue = 0f
    /**
     * Main-looper handler shared by this row's timer ticks and the delete button, so clearing it
     * stops only this row's pending ticks.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun addRow() {
        // Both helpers receive this row; the background result is cast to ArrayList<String> before
        // being handed to the updater on the main thread.
        val backgroundFunction = PersonalBestCalculator(this)
        val foregroundFunction = StatsUpdater(this)
        val errorFunction: (Throwable) -> Unit = {}
        val errorFunction2: () -> Unit = {}
        // Runs the background function off the main thread, then passes its result to the foreground function
        Single.fromCallable { backgroundFunction() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterSuccess { foregroundFunction(it as ArrayList<String>) }
            .doOnError { errorFunction(it) }
            .doOnError { errorFunction2() }
            .subscribe({}, { errorFunction(it) })

        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // An inputType of exactly "1" selects the timed layout; any other value, including null,
        // uses the plain set layout.
        val rowLayout = if (exerciseItemModel.inputType.equals("1", false))
            inflater.inflate(R.layout.rz_timed_set_row, null)
        else
            inflater.inflate(R.layout.rz_set_row, null)
        // A false isNewRow creates a fresh set: a blank entry is appended whose id is the current
        // child count, taken before this row is added, so with two rows already shown the id is
        // "2".
        if (!isNewRow) {
            exerciseItemModel.exerciseSets.add(
                ExerciseSetModel(
                    container.childCount.toString(),
                    "",
                    "",
                    0
                )
            )
            rowLayout.findViewById<EditText>(ViewIds.set_et)
                ?.setText(container.childCount.toString())
            // prev holds sets separated by ";" and fields by "/", with kg in field 1 and reps in
            // field 2; for prev "x/50/8;x/55/6" and index 1, kg becomes "55" and reps "6". The
            // writes below go to exerciseSets[index], so index must match the entry just appended.
            if (exerciseItemModel.prev!!.isNotEmpty() && exerciseItemModel.prev!! != "null" && exerciseItemModel.prev!! != "0") {
                val sets = exerciseItemModel.prev!!.split(";")
                if (sets.size > index) {
                    if (sets[index].contains("/")) {
                        val data = sets[index].split("/")
                        if (data.get(1).isNotEmpty()) rowLayout.findViewById<EditText>(ViewIds.kg_et)
                            ?.setText(data.get(1))
                        if (data.get(2).isNotEmpty()) rowLayout.findViewById<EditText>(ViewIds.reps_et)
                            ?.setText(data.get(2))
                        exerciseItemModel.exerciseSets.get(index).reps = data.get(2)
                        exerciseItemModel.exerciseSets.get(index).kg = data.get(1)
                        // Prefilled values from the previous session are shown as edited, in red.
                        markEdited(exerciseItemModel, index, rowLayout)
                    }
                }
            }
        } else {
            // A true isNewRow restores an existing set, so the entry at index must already exist.
            rowLayout.findViewById<EditText>(ViewIds.set_et)
                ?.setText(exerciseItemModel.exerciseSets.get(index).id)
            rowLayout.findViewById<EditText>(ViewIds.reps_et)
                ?.setText(exerciseItemModel.exerciseSets.get(index).reps)
            rowLayout.findViewById<EditText>(ViewIds.kg_et)
                ?.setText(exerciseItemModel.exerciseSets.get(index).kg)
            // Reapplies the red coloring for sets edited earlier, since isEdited is the only
            // record of it.
            if (exerciseItemModel.exerciseSets[index].isEdited == 1) markEdited(
                exerciseItemModel,
                index,
                rowLayout
            )

            // A restored set that is not being performed is read-only: its delete button is hidden
            // and all three fields are disabled.
            if (!isPerformed) {
                rowLayout.findViewById<ImageButton>(ViewIds.delete_ib)?.let {
                    it.hide()
                }
                rowLayout.findViewById<EditText>(ViewIds.set_et)?.isEnabled = false
                rowLayout.findViewById<EditText>(ViewIds.reps_et)?.isEnabled = false
                rowLayout.findViewById<EditText>(ViewIds.kg_et)?.isEnabled = false
            }
        }

        // Listeners are attached only to fresh rows or performed rows, so read-only rows get none.
        if (isPerformed || !isNewRow) {
            // Passed by value; the listener keeps its own counter from here on.
            var time = 0
            rowLayout.findViewById<MaterialButton>(ViewIds.start_stop_mb)?.isEnabled = true
            rowLayout.findViewById<MaterialButton>(ViewIds.start_stop_mb)
                ?.setOnClickListener(StartStopListener(rowLayout, time))
            rowLayout.findViewById<ImageButton>(ViewIds.delete_ib)?.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only the last row in the table can be deleted; tapping any other row's
                    // delete button does nothing.
                    if (container.getChildAt(container.childCount - 1) == rowLayout) {
                        // Stops this row's running timer before the view goes away so no tick
                        // keeps writing to a removed row.
                        handler.removeCallbacksAndMessages(null)
                        container.removeView(rowLayout)
                        if (exerciseItemModel.exerciseSets.size > 0)
                            // Removes the last set rather than this row's index, which matches
                            // because only the last row can be deleted.
                            exerciseItemModel.exerciseSets.removeAt(exerciseItemModel.exerciseSets.size - 1)
                    }
                }
            })
            rowLayout.findViewById<EditText>(ViewIds.kg_et)
                ?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        try {
                            // Highlights the weight label when history is cached and the typed
                            // value parses above maxWeight: with maxWeight 60, "62.5" highlights
                            // and "abc" or "55" clears it.
                            if (WorkoutHistoryDR.cachedWorkouts != null &&
                                s.toString().toFloatOrNull() != null &&
                                maxWeight < s.toString().toFloat()
                            ) {
                                rowLayout.findViewById<TextView>(ViewIds.weight_record_tv)?.let {
                                    ViewUtils.highlightRecord(it)
                                }
                            } else {
                                rowLayout.findViewById<TextView>(ViewIds.weight_record_tv)?.let {
                                    ViewUtils.clearRecordHighlight(it)
                                }
                            }

                            // The value is stored and the set marked edited whether or not it is a
                            // record; any exception in the watcher is swallowed.
                            exerciseItemModel.exerciseSets.get(index).kg = s.toString()
                            markEdited(exerciseItemModel, index, rowLayout)
                        } catch (ignored: Exception) {
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                })
            rowLayout.findViewById<EditText>(ViewIds.reps_et)
                ?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        try {
                            // The presence of the start/stop button picks the time comparison;
                            // rows without it compare reps as plain numbers.
                            val tv = rowLayout.findViewById<MaterialButton>(ViewIds.start_stop_mb)
                            if (tv != null) {
                                // Timed sets hold "mm:ss", compared as seconds
                                if (WorkoutHistoryDR.cachedWorkouts != null && s.toString()
                                        .contains(":") && recordValue < s.toString().split(":")[0]
                                        .toInt() * 60 + s.toString().split(":")[1]
                                        .toInt()
                                ) {
                                    // The celebration plays only while the rep label is not
                                    // visible, so an already shown record does not replay it on
                                    // every keystroke. A missing rep label throws here and the
                                    // catch below swallows it.
                                    if (rowLayout.findViewById<TextView>(ViewIds.rep_record_tv)!!.visibility != View.VISIBLE) {
                                        (container.parent as View).findViewById<LottieAnimationView>(
                                            ViewIds.new_record_lav
                                        )?.let {
                                            ViewUtils.highlightRecord(it)
                                        }

                                        (container.parent as View).findViewById<LottieAnimationView>(
                                            ViewIds.new_record_lav
                                        )?.playAnimation()
                                        (container.parent as View).findViewById<LottieAnimationView>(
                                            ViewIds.new_record_lav
                                        )?.removeAllAnimatorListeners()
                                        (container.parent as View).findViewById<LottieAnimationView>(
                                            ViewIds.new_record_lav
                                        )?.addAnimatorListener(object : Animator.AnimatorListener {
                                            override fun onAnimationStart(animator: Animator) {}
                                            // Hides the animation once it finishes playing.
                                            override fun onAnimationEnd(animator: Animator) {
                                                (container.parent as View).findViewById<LottieAnimationView>(
                                                    ViewIds.new_record_lav
                                                )?.let {
                                                    it.hide()
                                                }

                                            }

                                            override fun onAnimationCancel(animator: Animator) {}
                                            override fun onAnimationRepeat(animator: Animator) {}
                                        })
                                        rowLayout.findViewById<TextView>(ViewIds.rep_record_tv)?.let {
                                            ViewUtils.highlightRecord(it)
                                        }
                                    }
                                } else {
                                    rowLayout.findViewById<TextView>(ViewIds.rep_record_tv)?.let {
                                        ViewUtils.clearRecordHighlight(it)
                                    }

                                }
                            } else {
                                // Plain comparison: with recordValue 10, "12" highlights and "8"
                                // or an empty field clears.
                                if (WorkoutHistoryDR.cachedWorkouts != null &&
                                    s.toString().toFloatOrNull() != null &&
                                    recordValue < s.toString().toFloat()
                                ) {
                                    rowLayout.findViewById<TextView>(ViewIds.rep_record_tv)?.let {
                                        ViewUtils.highlightRecord(it)
                                    }

                                } else {
                                    rowLayout.findViewById<TextView>(ViewIds.rep_record_tv)?.let {
                                        ViewUtils.clearRecordHighlight(it)
                                    }

                                }
                            }



                            // Timer ticks also set this field, so every tick runs this watcher,
                            // stores the new time and marks the set edited.
                            exerciseItemModel.exerciseSets.get(index).reps = s.toString()
                            markEdited(exerciseItemModel, index, rowLayout)
                        } catch (ignored: Exception) {
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                })
        }

        // The row is added only after all setup, so container.childCount above excludes it.
        container.addView(rowLayout)
        // Focus is requested only after the row is attached to the container.
        if (autoFocusNewRow) {
            rowLayout.requestFocus()
        }
    }

    /**
     * Colors the kg and reps fields and the exercise title red and sets isEdited to 1, which a
     * restored row uses to reapply the coloring.
     */
    fun markEdited(exerciseItemModel: ExerciseModel, index: Int, view: View) {
        view.findViewById<EditText>(ViewIds.kg_et)?.setTextColor(
            ContextCompat.getColor(
                MEApplication.getAppContext(),
                R.color.red
            )
        )
        view.findViewById<EditText>(ViewIds.reps_et)?.setTextColor(
            ContextCompat.getColor(
                MEApplication.getAppContext(),
                R.color.red
            )
        )
        exerciseTV?.setTextColor(ContextCompat.getColor(MEApplication.getAppContext(), R.color.red))
        exerciseItemModel.exerciseSets[index].isEdited = 1
    }

    /**
     * Toggles a per-row stopwatch whose running state is read from the button text, "START" or
     * "STOP".
     */
    private inner class StartStopListener(
        private val rowLayout: View,
        private var time: Int
    ) : View.OnClickListener {
        init {
            // Ticks stop while the row is off the window and continue when it is attached again.
            rowLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // If the button still reads "STOP" when the row returns to the window, the
                    // tick chain restarts after any pending ticks are cleared, keeping the counted
                    // time.
                    if (rowLayout.findViewById<MaterialButton>(ViewIds.start_stop_mb)
                            ?.getText() == "STOP"
                    ) {
                        handler.removeCallbacksAndMessages(null)
                        handler.post(TimerTask())
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    handler.removeCallbacksAndMessages(null)
                }
            })
        }

        /**
         * Pending ticks are cleared first so that at most one tick chain runs at a time.
         */
        override fun onClick(v: View?) {

            handler.removeCallbacksAndMessages(null)
            if (rowLayout.findViewById<MaterialButton>(ViewIds.start_stop_mb)
                    ?.getText() == "START"
            ) {
                rowLayout.findViewById<MaterialButton>(ViewIds.start_stop_mb)?.text = "STOP"
                handler.post(TimerTask())
            } else {
                // Stopping resets the counter to 0 but leaves the last shown time in the reps
                // field.
                rowLayout.findViewById<MaterialButton>(ViewIds.start_stop_mb)!!.text = "START"
                time = 0
                return
            }
        }

        /**
         * Each run adds one second, shows it as minutes and seconds, and reposts itself; the chain
         * ends only when the handler's callbacks are removed.
         */
        private inner class TimerTask : Runnable {
            override fun run() {
                // Incremented before display, so the first tick shows "00:01"; time 75 shows
                // "01:15", and past 99 minutes the minutes widen to three digits.
                time++
                rowLayout.findViewById<EditText>(ViewIds.reps_et)?.setText(
                    java.lang.String.format(
                        Locale.ENGLISH,
                        "%02d:%02d",
                        *arrayOf(
                            time / 60, time % 60
                        )
                    )
                )
                // Reposting this same instance keeps one runnable per chain, which
                // removeCallbacksAndMessages(null) cancels.
                handler.postDelayed(this, 1000)
            }
        }
    }
}
