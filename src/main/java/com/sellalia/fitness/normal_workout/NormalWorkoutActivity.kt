package com.sellalia.fitness.normal_workout

import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import app.cardid.DialogHelper
import app.cardid.NotificationHelper
import app.exercise.details.ExerciseDetailsViewModel
import app.exercise.feedback.ContributionHandler
import app.exercise.feedback.FinishActivityAction
import app.exercise.feedback.FinishOnAnimationEndListener
import app.exercise.feedback.NoOpListener
import app.exercise.feedback.NormalNotesWatcher
import app.exercise.feedback.NormalTitleWatcher
import app.workout2.ExerciseActions
import app.workout2.ExerciseAdapter
import app.workout2.LongPressHintAction
import app.workout2.NewExerciseDialog
import app.workout2.WorkoutCommons
import app.core.ClickGuard
import com.base.ui.activity.BaseActivity
import com.google.android.gms.ads.AdRequest
import com.sellalia.R
import com.sellalia.fitness.exercises.ExerciseModel
import kotlinx.android.synthetic.main.activity_normal_workout.*
import kotlinx.android.synthetic.main.dialog_progress_without_cancel.view.*

class NormalWorkoutActivity : BaseActivity(), ExerciseActions {

    lateinit var mExercisesAdapter: ExerciseAdapter
    private lateinit var mWorkoutCommons: WorkoutCommons
    private var workoutFinished = false
    private val viewModel by viewModels<ExerciseDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_normal_workout)
        // The adapter is created before loadWorkout because the success callback binds it to the
        // list.
        mExercisesAdapter = ExerciseAdapter(this)
        h.i.c.e.a.c.Z1(this)
        mWorkoutCommons = WorkoutCommons(this, this, this, intent, ClickGuard())
        mWorkoutCommons.loadWorkout(true, true, success = {
            val exercisesRv: RecyclerView = nw_exercises_rv
            h.i.c.e.a.c.R(this, exercisesRv, mExercisesAdapter, false, 4)
            val cachedWorkout = h.i.c.e.a.c.E0()
            val fromCache = cachedWorkout.cachedExercises != null
            var exercisesItems = cachedWorkout.cachedExercises ?: mWorkoutCommons.launchIntent?.getParcelableArrayListExtra<ExerciseModel>("exercises")!!
            // A workout that is not resumed from the cache starts with empty set values
            if (!fromCache) exercisesItems.forEach { exercise -> exercise.exerciseSets.forEach {
                it.reps = ""
                it.kg = ""
            }}
            val mode = mWorkoutCommons.mode
            mExercisesAdapter.apply {
                exercises = exercisesItems
                this.mode = mode
                notifyDataSetChanged()
            }
            if (exercisesItems.isEmpty()) {
                workout_title_et?.setText(intent.getStringExtra("name"))
                workout_title_et?.let { h.i.c.e.a.c.V1(it) }
                h.i.c.e.a.c.V1(workout_note_et)
                workout_title_et?.addTextChangedListener(NormalTitleWatcher(this))
                workout_note_et?.addTextChangedListener(NormalNotesWatcher(this))
            }
            setSupportActionBar(nw_toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            h.i.b.b.l1.b.q(this, NoOpListener)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }, error = {
            DialogHelper.showOneActionAlert(this, this, "We couldn't retrieve the workout. The workout probably does not exist anymore", false, FinishActivityAction(this))
        })
    }

    override fun removeExercise(exerciseModel: ExerciseModel) =
    mWorkoutCommons.deleteExercise(mExercisesAdapter.exercises!!, exerciseModel)

    override fun showError(msg: String?) {
        nw_current_timer_tv.text = msg
        mWorkoutCommons.updateTimer(msg)
    }

    override fun reset2() {
    }

    override fun setQuery(query: String?) {
        nw_prev_timer_tv.text = query
    }

    override fun updateExercise(model: ExerciseModel?, title: String) =
    mWorkoutCommons.updateExerciseTitle(model, title)

    override fun selectExercise(exerciseModel: ExerciseModel) {
        // The exercise appears in the list before the save completes. The dialog cannot be
        // cancelled, so every save callback must dismiss it.
        mExercisesAdapter.exercises.add(exerciseModel)
        mExercisesAdapter.notifyDataSetChanged()
        val dialogView = layoutInflater.inflate(R.layout.dialog_progress_without_cancel, null)
        val alertDialog = AlertDialog.Builder(this).apply {
            setView(dialogView)
            setCancelable(false)
        }.create()
        // Colour 0 is fully transparent, so only the dialog's own layout is visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialogView.progress_msg_desc.text = "Adding Exercise"
        alertDialog.show()
        // All three callbacks dismiss the progress dialog. Only the last one also opens
        // NewExerciseDialog.
        viewModel.saveExercise(false, null, exerciseModel, { alertDialog.dismiss() }, { alertDialog.dismiss() }) {
            alertDialog.dismiss()
            NewExerciseDialog.show(this, this, exerciseModel, ContributionHandler(this))
        }
    }

    override fun setCategory(category: String?) {
        title = category.toString()
    }

    override fun setFilter(url: String) {
        val intent = Intent(this, YoutubeVideoActivity::class.java).apply {
            putExtra("url", url)
        }
        this.startActivity(intent)
    }

    override fun getExercises() = mExercisesAdapter.exercises!!

    override fun onPause() {
        super.onPause()
        // The timer is paused while the screen is not in the foreground and resumed on every
        // return.
        mWorkoutCommons.pauseTimer()
    }

    override fun onResume() {
        super.onResume()
        mWorkoutCommons.resumeTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reminder is posted only while workoutFinished is false. The finish menu item sets
        // it, and back or up sets it only when cancelWorkout runs its callback.
        if (!workoutFinished && h.i.c.e.a.c.c1()) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            NotificationHelper.ensureChannel(notificationManager, this)
            val notification = NotificationCompat.Builder(this, "com.sellalia.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Don't forget to finish your workout!")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentText("You didn't finish your workout yet, you can resume it from your workouts if you closed it by mistake or just ignore this notification")
                .setStyle(NotificationCompat.BigTextStyle()
                    .bigText("You didn't finish your workout yet, you can resume it from your workouts if you closed it by mistake or just ignore this notification"))
                .build()
            // The id is the current time in milliseconds modulo 10000, so it falls in 0..9999. For
            // example, 123456789 % 10000 = 6789. A later reminder that lands on the same id
            // replaces the earlier one.
            notificationManager.notify((System.currentTimeMillis() % 10000).toInt(), notification)
        }
    }

    // super is not called, so leaving the screen is left to cancelWorkout.
    override fun onBackPressed() = mWorkoutCommons.cancelWorkout { workoutFinished = true }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.workout_creator_menu, menu)
        // The creator menu is reused, with its add_workout item relabelled as the finish action.
        menu?.findItem(R.id.add_workout)?.title = "FINISH"
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.add_workout -> {
                // This is set before finishWorkout starts, so onDestroy posts no reminder if the
                // activity closes during the completion animation.
                workoutFinished = true
                mWorkoutCommons.finishWorkout(mExercisesAdapter.exercises) {
                    workout_complete_lav?.let { h.i.c.e.a.c.V1(it) }
                    workout_complete_lav?.addAnimatorListener(FinishOnAnimationEndListener(this))
                }
                true
            }
            R.id.add_exercise -> {
                mWorkoutCommons.hintQueue.add(LongPressHintAction(mWorkoutCommons))
                true
            }
            android.R.id.home -> {
                mWorkoutCommons.cancelWorkout { workoutFinished = true }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun addExercise(exerciseModel: ExerciseModel?) =
        DialogHelper.showConfirmationAlert(this, this, getString(R.string.delete_exercise), {
            mExercisesAdapter.removeExercise(exerciseModel)
        })
}
