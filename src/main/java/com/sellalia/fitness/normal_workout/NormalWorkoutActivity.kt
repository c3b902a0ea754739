/*
 * Runs a workout session in which WorkoutCommons loads the workout and calls back into this
 * activity through ExerciseActions. If loading succeeds, the exercise list comes from the cached
 * workout or from the launch intent's "exercises" extra, and then the toolbar and a banner ad are
 * set up; if it fails, an alert closes the activity. Pause and resume are passed on to
 * WorkoutCommons. The FINISH menu item or a confirmed stop sets workoutFinished. If that flag is
 * unset and a cached workout still exists when the activity is destroyed, a reminder notification
 * is posted.
 */
package com.sellalia.fitness.normal_workout

import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import app.cardid.DialogHelper.INSTANCE as DialogHelper
import app.cardid.NotificationHelper
import app.exercise.details.ExerciseDetailsViewModel
import app.creator.watcher.ContributeExerciseAction
import app.creator.watcher.FinishActivityAction
import app.creator.watcher.FinishOnAnimationEndListener
import app.creator.watcher.NoOpListener
import app.exercise.feedback.NormalNotesWatcher
import app.exercise.feedback.NormalTitleWatcher
import app.workout2.ExerciseActions
import app.workout2.ExerciseAdapter
import app.workout2.LongPressHintAction
import app.workout2.NewExerciseDialog
import app.workout2.WorkoutCommons
import app.core.ClickGuard
import app.tools.database.screens.BaseActivity
import app.util.ViewUtils
import app.util.ViewUtils.setupRecyclerView
import app.util.ViewUtils.show
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.sellalia.R
import com.sellalia.fitness.exercises.ExerciseModel

class NormalWorkoutActivity : BaseActivity(), ExerciseActions {

    /**
     * Set in onCreate before loading starts, because the loading callbacks and later
     * ExerciseActions calls read its exercises.
     */
    lateinit var mExercisesAdapter: ExerciseAdapter
    lateinit var mWorkoutCommons: WorkoutCommons
    /**
     * Becomes true on FINISH or on a confirmed stop; while false, onDestroy may post the reminder.
     */
    private var workoutFinished = false
    private val viewModel by viewModels<ExerciseDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_normal_workout)
        mExercisesAdapter = ExerciseAdapter(this)
        mWorkoutCommons = WorkoutCommons(this, this, this, intent, ClickGuard())
        // The list view, toolbar and ad are set up only in the success callback; the error
        // callback shows a non-cancelable alert whose action is FinishActivityAction.
        mWorkoutCommons.loadWorkout(true, true, success = {
            val exercisesRv: RecyclerView = findViewById(R.id.nw_exercises_rv)
            setupRecyclerView(exercisesRv, mExercisesAdapter)
            val cachedWorkout = ViewUtils.getCachedWorkout()
            val fromCache = cachedWorkout.cachedExercises != null
            var exercisesItems = cachedWorkout.cachedExercises ?: mWorkoutCommons.launchIntent?.getParcelableArrayListExtra<ExerciseModel>("exercises")!!
            // A workout that is not resumed from the cache starts with empty set values
            if (!fromCache) exercisesItems.forEach { exercise -> exercise.exerciseSets.forEach {
                it.reps = ""
                it.kg = ""
            }}
            val mode = mWorkoutCommons.workoutType
            mExercisesAdapter.apply {
                // Mode is set together with the list so that the single notifyDataSetChanged
                // rebinds rows with both.
                exercises = exercisesItems
                this.mode = mode
                notifyDataSetChanged()
            }
            if (exercisesItems.isEmpty()) {
                // Only an empty workout shows the title and note fields; the title is prefilled
                // from the "name" extra, and the text watchers are attached only here.
                findViewById<EditText>(R.id.workout_title_et)?.setText(intent.getStringExtra("name"))
                findViewById<EditText>(R.id.workout_title_et)?.show()
                findViewById<EditText>(R.id.workout_note_et).show()
                findViewById<EditText>(R.id.workout_title_et)?.addTextChangedListener(NormalTitleWatcher(this))
                findViewById<EditText>(R.id.workout_note_et)?.addTextChangedListener(NormalNotesWatcher(this))
            }
            setSupportActionBar(findViewById<Toolbar>(R.id.nw_toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            MobileAds.initialize(this, NoOpListener.instance)
            val adRequest = AdRequest.Builder().build()
            findViewById<AdView>(R.id.adView).loadAd(adRequest)
        }, error = {
            DialogHelper.showOneActionAlert(this, this, "We couldn't retrieve the workout. The workout probably does not exist anymore", false, FinishActivityAction(this))
        })
    }

    override fun selectExercise(exerciseModel: ExerciseModel) =
    mWorkoutCommons.removeExercise(mExercisesAdapter.exercises!!, exerciseModel)

    override fun showError(msg: String?) {
        // The same message goes to the current-timer view and to WorkoutCommons.updateTimer.
        findViewById<TextView>(R.id.nw_current_timer_tv).text = msg
        mWorkoutCommons.updateTimer(msg)
    }

    override fun listen() {
    }

    override fun setQuery(query: String?) {
        findViewById<TextView>(R.id.nw_prev_timer_tv).text = query
    }

    override fun updateExercise(model: ExerciseModel?, title: String) =
    mWorkoutCommons.openExercise(model, title)

    override fun addExercise(exerciseModel: ExerciseModel) {
        // The exercise appears in the list before it is submitted, so it stays listed even if
        // submission fails.
        mExercisesAdapter.exercises.add(exerciseModel)
        mExercisesAdapter.notifyDataSetChanged()
        val dialogView = layoutInflater.inflate(R.layout.dialog_progress_without_cancel, null)
        val alertDialog = AlertDialog.Builder(this).apply {
            setView(dialogView)
            setCancelable(false)
        }.create()
        // Colour 0 is fully transparent, so only the inflated progress layout is visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialogView.findViewById<TextView>(R.id.progress_msg_desc).text = "Adding Exercise"
        alertDialog.show()
        // Either of the two dismiss-only callbacks, or the trailing lambda, closes the dialog;
        // only the trailing lambda also opens NewExerciseDialog.
        viewModel.submitExercise(false, null, exerciseModel, { alertDialog.dismiss() }, { alertDialog.dismiss() }) {
            alertDialog.dismiss()
            NewExerciseDialog.show(this, this, exerciseModel, ContributeExerciseAction(this))
        }
    }

    override fun setCategory(category: String?) {
        // A null category becomes the title "null", because Kotlin's toString on null returns that
        // string.
        title = category.toString()
    }

    override fun setFilter(url: String) {
        // Opens YoutubeVideoActivity with the given string as its "url" extra.
        val intent = Intent(this, YoutubeVideoActivity::class.java).apply {
            putExtra("url", url)
        }
        this.startActivity(intent)
    }

    /**
     * Throws if the adapter's list is null.
     */
    override fun getExercises() = mExercisesAdapter.exercises!!

    override fun onPause() {
        super.onPause()
        mWorkoutCommons.pause()
    }

    override fun onResume() {
        super.onResume()
        mWorkoutCommons.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A finished workout, or one with no cached state left, gets no reminder.
        if (!workoutFinished && ViewUtils.hasCachedWorkout()) {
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
            // The id is the current millisecond time mod 10000, so it falls in 0 to 9999; for
            // example, 1234567 gives 4567. Reminders whose times share the same last four digits
            // replace each other.
            notificationManager.notify((System.currentTimeMillis() % 10000).toInt(), notification)
        }
    }

    /**
     * Back does not close the activity directly: confirmStop decides, and the lambda it receives
     * marks the workout as finished.
     */
    override fun onBackPressed() = mWorkoutCommons.confirmStop { workoutFinished = true }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.workout_creator_menu, menu)
        // Reuses the creator menu but relabels its add_workout item as "FINISH".
        menu?.findItem(R.id.add_workout)?.title = "FINISH"
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.add_workout -> {
                // The flag is set before finishWorkout runs; the completion callback then shows
                // the Lottie view and attaches FinishOnAnimationEndListener to it.
                workoutFinished = true
                mWorkoutCommons.finishWorkout(mExercisesAdapter.exercises) {
                    findViewById<LottieAnimationView>(R.id.workout_complete_lav)?.show()
                    findViewById<LottieAnimationView>(R.id.workout_complete_lav)?.addAnimatorListener(FinishOnAnimationEndListener(this))
                }
                true
            }
            R.id.add_exercise -> {
                // Add-exercise runs LongPressHintAction through the shared actionRunner rather
                // than adding anything here.
                mWorkoutCommons.actionRunner.run(LongPressHintAction(mWorkoutCommons))
                true
            }
            // The toolbar Up button follows the same confirmed-stop path as back.
            android.R.id.home -> {
                mWorkoutCommons.confirmStop { workoutFinished = true }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The exercise is removed from the adapter only in the confirm callback; the two empty strings
     * and the no-op lambda fill the remaining arguments.
     */
    override fun removeExercise(exerciseModel: ExerciseModel) =
        DialogHelper.showConfirmationAlert(this, this, getString(R.string.delete_exercise), {
            mExercisesAdapter.removeExercise(exerciseModel)
        }, "", "", {})
}
