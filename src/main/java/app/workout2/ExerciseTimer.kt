/*
 * Runs a spoken workout session. start reads the level, type and exercise list from the launching
 * Intent, then runs a WorkoutSession callable on an RxJava io thread. countdown blocks its thread
 * with one-second sleeps while posting display updates, beeps and spoken numbers to the main
 * thread through mainHandler, and getRestSeconds supplies rest lengths. Speech goes through one
 * lazily created TextToSpeech engine that holds transient audio focus while an utterance plays.
 * Type 3 sessions also listen for volume changes and connect a MediaBrowserCompat to MusicService,
 * and stop releases the subscription, engine, focus and type-3 resources that start set up.
 */
package app.workout2

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.appcompat.app.AppCompatActivity
import app.core.ClickGuard
import app.ui.DefaultErrorFallback
import app.ui.NoOpConsumer
import com.sellalia.MEApplication
import com.sellalia.fitness.exercises.ExerciseModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ExerciseTimer(
    @JvmField val view: SpeechDialogController,
    val context: Context,
    val activity: AppCompatActivity,
    val intent: Intent,
    val clickGuard: ClickGuard
) {
    var level = 0
    var exerciseType = -1
    @JvmField var exercises = ArrayList<ExerciseModel>()
    var textToSpeech: TextToSpeech? = null
    /**
     * The Single built in start; its subscription is held separately in speechSubscription.
     */
    @JvmField var pendingSpeech: Single<Any>? = null
    @JvmField var speechEnabled = false
    @JvmField var timerRunning = false
    @JvmField var paused = false
    @JvmField var currentExercise: ExerciseModel? = null
    @JvmField var speechSubscription: Disposable? = null
    @JvmField var lastTitle = ""
    @JvmField var lastText = ""
    var mediaBrowser: MediaBrowserCompat? = null
    var mediaController: MediaControllerCompat? = null
    /**
     * Written by the countdown thread and read by runnables on the main thread; it counts down
     * from the duration to 0.
     */
    @JvmField var secondsLeft = 0L
    var audioManager: AudioManager? = null
    /**
     * Set by countdown to its setNumber and compared by isCurrentSet.
     */
    var currentSet = 0
    var selectedSteps = ArrayList<Int>()
    var pendingTicks = 0
    var setCount = 0
    var retryCount = 0
    /**
     * Bound to the main looper, so UI and speech work posted from the countdown thread runs on the
     * main thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Its value of 0 or 1 decides how isCurrentSet answers; countdown resets it to 0.
     */
    @JvmField var sessionType = 0
    /**
     * Invoked by the utterance listener's onDone; speakText replaces it on each call, so only the
     * latest caller's action runs.
     */
    private var speechDone: () -> Unit = {}
    private val controllerCallback = MediaControllerCallback()

    /**
     * Transient focus that lets other audio duck instead of stopping during speech; it is null if
     * building it throws an Exception, and every use checks for null and for API 26 or higher.
     */
    val audioFocusRequest: AudioFocusRequest? = try {
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK).setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
        ).setWillPauseWhenDucked(false).setAcceptsDelayedFocusGain(false).build()
    } catch (ignored: Exception) {
        null
    }

    /**
     * Registered in start for type 3 only; each volume-change broadcast passes
     * WorkoutCreatorIntentSender.INSTANCE to clickGuard.runThrottled.
     */
    var volumeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (exerciseType == 3) {
                clickGuard.runThrottled(WorkoutCreatorIntentSender.INSTANCE)
            }
        }
    }

    /**
     * The "type" extra, when present, must be a numeric string, since toInt throws
     * NumberFormatException otherwise.
     */
    fun start(activityTitle: String) {
        if (intent.hasExtra("level")) {
            level = intent.getIntExtra("level", 0)
        }
        if (intent.hasExtra("type")) {
            exerciseType = intent.getStringExtra("type").toString().toInt()
        }
        // The "exercises" extra is required. For every type but 3, stored sets are cleared, unless
        // the level is 3 (MANUAL), whose sets and reps are the stored ones.
        val loadedExercises = intent.getParcelableArrayListExtra<ExerciseModel>("exercises")!!
        // level and exerciseType are read first because runsStoredSets depends on both.
        if (!runsStoredSets) {
            for (model in loadedExercises) {
                model.exerciseSets.clear()
            }
        }
        exercises = loadedExercises
        // WorkoutSession runs on an io thread, and errors from it are mapped to
        // DefaultErrorFallback's result before reaching the subscriber.
        val disposable = Single.fromCallable<Any>(WorkoutSession(this, activityTitle))
            .subscribeOn(Schedulers.io())
            .doAfterSuccess(NoOpConsumer.INSTANCE)
            .doOnError(NoOpConsumer.INSTANCE)
            .onErrorReturn { DefaultErrorFallback.INSTANCE.invoke() }
        pendingSpeech = disposable
        val subscription = disposable.subscribe(NoOpConsumer.INSTANCE, NoOpConsumer.INSTANCE)
        // Kept so stop can dispose the session.
        speechSubscription = subscription
        // Type 3 adds the volume receiver and a media browser connection; stop undoes both only
        // while exerciseType is still 3, so the type must not change between the two calls.
        if (exerciseType == 3) {
            context.registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
            val connectionCallbacks = MediaConnectionCallback(context)
            val browser = MediaBrowserCompat(
                context,
                ComponentName(MEApplication.getAppContext(), MusicService::class.java),
                connectionCallbacks,
                null
            )
            // connect is asynchronous; mediaController is set only later, in
            // MediaConnectionCallback.onConnected.
            browser.connect()
            mediaBrowser = browser
        }
    }

    fun stop() {
        if (exerciseType == 3) {
            context.unregisterReceiver(volumeReceiver)
            mediaController?.unregisterCallback(controllerCallback)
            mediaBrowser?.disconnect()
        }
        // Each release step is wrapped on its own, so a failure in one does not skip the rest.
        try {
            speechSubscription?.dispose()
        } catch (ignored: Exception) {
        }
        try {
            if (textToSpeech != null) {
                textToSpeech?.stop()
                textToSpeech?.shutdown()
                // Focus is abandoned here too, so none stays held once the engine is shut down.
                if (audioFocusRequest != null && android.os.Build.VERSION.SDK_INT >= 26) {
                    audioManager?.abandonAudioFocusRequest(audioFocusRequest)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /** Type 3 and level 3 (MANUAL) run the exercises' stored sets; every other session makes its own. */
    val runsStoredSets: Boolean get() = exerciseType == 3 || level == 3

    fun isCurrentSet(index: Int): Boolean {
        // && binds tighter than ||: with sessionType 0 every index counts as current; with 1 only
        // index == currentSet does, e.g. currentSet 2 makes only index 2 true.
        return sessionType == 1 && currentSet == index || sessionType == 0
    }

    /**
     * Blocks the calling thread for about duration seconds, so it must not run on the main thread;
     * sleep throws InterruptedException if that thread is interrupted. Does nothing once the
     * activity is destroyed.
     */
    @Throws(InterruptedException::class)
    fun countdown(
        title: String,
        duration: Long,
        setNumber: Int,
        countDown: Boolean,
        unused1: String = "",
        unused2: String? = ""
    ) {
        if (!activity.isDestroyed) {
            val upperTitle = title.toUpperCase()
            speakText(upperTitle) { EmptyAction() }
            sessionType = 0
            currentSet = setNumber
            mainHandler.post(RunnableCallback(SaveAndSubmitAction(this, unused1, unused2, upperTitle)))
            // Durations of 10 seconds or less skip the spoken "10 More Seconds" and number
            // callouts but still beep.
            var skipTick = duration <= 10
            if (countDown) {
                secondsLeft = duration
                // E.g. duration 15: the title shows 15 down to 1, "10 More Seconds" is spoken at
                // 10, every tick from 10 beeps, 5 down to 1 are spoken aloud, and the loop ends
                // after 15 sleeps.
                while (secondsLeft > 0L) {
                    val skip = skipTick
                    // The runnable reads secondsLeft when it runs on the main thread; the
                    // one-second sleep before the decrement is what lets it see this tick's value.
                    mainHandler.post {
                        if (!skip && secondsLeft == 10L) {
                            speakText("10 More Seconds") {}
                            view.saveName("10 More Seconds")
                        }
                        if (secondsLeft <= 10L) {
                            // Silent while audioManager is still null, which lasts until speakNow
                            // first runs.
                            audioManager?.playSoundEffect(2, 1.0f)
                        }
                        if (!skip && secondsLeft < 6) {
                            speakText(secondsLeft.toString()) {}
                        }
                        view.setTitle2(secondsLeft.toString())
                    }
                    TimeUnit.SECONDS.sleep(1L)
                    secondsLeft -= 1L
                }
            } else {
                // Without a countdown the title is cleared and the thread sleeps the whole
                // duration at once.
                mainHandler.post { view.setTitle2("") }
                TimeUnit.SECONDS.sleep(duration)
            }
        }
    }

    fun getExercises(): ArrayList<ExerciseModel> {
        return exercises
    }

    fun getRestSeconds(exerciseIndex: Int): Long {
        var defaultRest: IntRange
        // Type 2 ignores exerciseIndex and currentExercise and picks from an inclusive range by
        // level, e.g. level 1 gives 30 to 50 seconds.
        if (exerciseType == 2) {
            defaultRest = when (level) {
                0 -> 40..50
                1 -> 30..50
                else -> 15..50
            }
            return defaultRest.random().toLong()
        }
        // Other types need currentExercise and its restToPerform to be non-null.
        val customRest = currentExercise!!.restToPerform!!.trim()
        val introTime = if (exerciseIndex == 0) 3L else 5L
        if (customRest.isNotEmpty() && customRest != "0") {
            // customRest must parse as an Int: "30" gives 33 for exerciseIndex 0 and 35 for any
            // other index, while text such as "30 seconds" throws NumberFormatException.
            val rest = customRest.toInt()
            return rest.toLong() + introTime
        }
        // no explicit rest set: pick a random one for the level
        defaultRest = when (level) {
            0 -> 40..120
            1 -> 30..100
            else -> 10..90
        }
        return defaultRest.random().toLong()
    }

    fun speakText(text: String, onDone: () -> Unit) {
        // The first call creates the engine and speaks once it initialises, whatever the status.
        // The progress listener is set only then; it invokes the onDone of the latest utterance.
        speechDone = onDone
        if (textToSpeech == null) {
            textToSpeech = TextToSpeech(context) { status -> speakNow(text) }
            textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onError(utteranceId: String?) {
                }

                override fun onStart(utteranceId: String?) {
                    if (audioFocusRequest != null && android.os.Build.VERSION.SDK_INT >= 26) {
                        audioManager?.requestAudioFocus(audioFocusRequest)
                    }
                }

                override fun onDone(utteranceId: String?) {
                    if (audioFocusRequest != null && android.os.Build.VERSION.SDK_INT >= 26) {
                        audioManager?.abandonAudioFocusRequest(audioFocusRequest)
                    }
                    speechDone.invoke()
                }
            })
        } else {
            speakNow(text)
        }
    }

    fun speakNow(text: String) {
        val bundle = Bundle()
        // Speech plays on the music stream.
        bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC)
        bundle.putString("utteranceId", "ME_GYM_LEB_3342")
        // audioManager is created lazily here, on the first utterance.
        if (audioManager == null) {
            audioManager = context.getSystemService("audio") as AudioManager
        }
        // QUEUE_FLUSH drops anything still queued or speaking, so each new text cuts off the
        // previous one; the same fixed utterance id is passed on every call, so listener callbacks
        // cannot tell utterances apart.
        textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, "ME_GYM_LEB_3342")
    }

    /**
     * A callback that does nothing.
     */
    object EmptyAction : () -> Unit {
        override fun invoke() {

        }
    }

    /**
     * Runs once the browser from start connects, and builds the controller whose callback stop
     * later unregisters.
     */
    inner class MediaConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            val browser = mediaBrowser
            val token = browser?.sessionToken
            val controller: MediaControllerCompat? = if (browser != null && token != null) {
                val mediaController = MediaControllerCompat(context, token)
                val callback = controllerCallback
                // Handler() binds to the looper of the thread running onConnected, where
                // controllerCallback's calls are then delivered.
                val handler = Handler()
                mediaController.registerCallback(callback, handler)
                mediaController
            } else null
            // If the browser or its session token is null, controller is null and !! throws
            // NullPointerException.
            mediaController = controller!!
        }

        override fun onConnectionSuspended() {
        }

        override fun onConnectionFailed() {
        }
    }

    /**
     * Registered on the media controller in onConnected and unregistered in stop; it adds nothing
     * to the base callback's behaviour.
     */
    inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun binderDied() {
            super.binderDied()
        }
    }

}
