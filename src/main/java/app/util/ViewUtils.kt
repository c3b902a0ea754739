/*
 * Collects small Android helpers used across screens: view visibility, RecyclerView set-up,
 * default SharedPreferences, logging, sharing, toolbars, the keyboard, Picasso images, Rx
 * animations, dates and window flags. Preference writes go directly to the default
 * SharedPreferences of QuickApp's app context, while getPreference reads through QuickApp's prefs.
 * The preference helpers throw NullPointerException when QuickApp.instance is not yet set.
 * cacheWorkout and getCachedWorkout use that write and read pair to keep the workout in progress
 * as JSON under CACHED_WORKOUT.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cardid.GymUtils
import app.core.ClickGuard
import app.core.QuickApp
import com.google.gson.Gson
import com.sellalia.R
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.utils.CachedWorkout
import com.squareup.picasso.Picasso
import h.b.a.animation.ClickListener
import h.b.a.animation.FadeInConsumer
import h.b.a.animation.TranslationAnimator
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The app's view, preference and small screen helpers. Kotlin callers import the members
 * (import app.util.ViewUtils.show, then view.show()); Java callers call ViewUtils.show(view).
 */
object ViewUtils {

    @JvmStatic
    fun View.show() {
        visibility = View.VISIBLE
    }

    @JvmStatic
    fun View.hide() {
        // GONE also frees the view's space in the layout, so neighbouring views move in;
        // clearRecordHighlight relies on this.
        visibility = View.GONE
    }

    @JvmStatic
    fun View.disable() {
        // Only turns the view off; visibility stays as it is, and nothing in this object turns it
        // on again.
        isEnabled = false
    }

    /**
     * Square or undefined orientation counts as not portrait.
     */
    @JvmStatic
    fun Activity.isPortrait(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /** A vertical (or horizontal) list in the fragment's context, showing adapter. */
    @JvmStatic
    @JvmOverloads
    fun Fragment.setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, horizontal: Boolean = false) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this between onAttach and onDetach, for example from onViewCreated.
        setupRecyclerView(recyclerView, linearLayout(requireContext(), horizontal), requireContext())
        recyclerView.adapter = adapter
    }

    @JvmStatic
    @JvmOverloads
    fun Activity.setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, horizontal: Boolean = false) {
        setupRecyclerView(recyclerView, linearLayout(this, horizontal), this)
        recyclerView.adapter = adapter
    }

    @JvmStatic
    fun setupRecyclerView(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager, context: Context) {
        // Only the layout manager is set here; setting the adapter is left to the caller.
        recyclerView.layoutManager = layoutManager
    }

    /**
     * reverseLayout is false, so the first item sits at the top, or at the start when horizontal.
     */
    private fun linearLayout(context: Context, horizontal: Boolean) =
        LinearLayoutManager(context, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)

    // The default shared preferences, read through the app's PrefsReader

    private fun preferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(QuickApp.instance!!.prefs.appContext)

    /** The string stored under key, "" when there is none. */
    @JvmStatic
    fun getPreference(key: String): String = QuickApp.instance!!.prefs.getPreference(key)

    @JvmStatic
    fun putPreference(value: String?, key: String) {
        // apply updates memory at once and writes to disk in the background, so later reads of the
        // default preferences see the value immediately. A null value removes the key.
        preferences().edit().putString(key, value).apply()
    }

    /**
     * A missing key and a stored false both read as false.
     */
    @JvmStatic
    fun getBooleanPref(key: String): Boolean = preferences().getBoolean(key, false)

    @JvmStatic
    fun putBooleanPref(value: Boolean, key: String) {
        preferences().edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key and a stored 0 both read as 0.
     */
    @JvmStatic
    fun readInt(key: String): Int = preferences().getInt(key, 0)

    @JvmStatic
    fun writeInt(value: Int, key: String) {
        preferences().edit().putInt(key, value).apply()
    }

    /** Writes the error (or the message alone) to the log. */
    @JvmStatic
    @JvmOverloads
    fun logException(t: Throwable?, message: String? = null, tag: String? = null) {
        // The message falls back to the error's own message, then to "".
        // logException(IOException("timeout")) logs "timeout" under the tag MEApplication, with
        // the stack trace.
        Log.e(tag ?: "MEApplication", message ?: t?.message ?: "", t)
    }

    /** A click listener that runs action through guard, so a double tap runs it once. */
    @JvmStatic
    fun setGuardedClickListener(view: View, guard: ClickGuard, action: () -> Unit) {
        // The new ClickListener replaces any click listener the view already had.
        view.setOnClickListener(ClickListener(guard, action))
    }

    /** Offers text to the apps that take plain text. */
    @JvmStatic
    fun shareText(activity: Activity, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser appears every time, even when the user has picked a default app for plain
        // text.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.choose_an_app)))
    }

    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar, title: String, showHomeAsUp: Boolean) {
        // setSupportActionBar comes first so that supportActionBar refers to this toolbar when the
        // title and up button are set.
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.title = title
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp)
    }

    @JvmStatic
    @JvmOverloads
    fun hideKeyboard(activity: Activity, view: View? = activity.currentFocus) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no view given, the focused view is used; when nothing has focus, a new unattached
        // View supplies the window token.
        imm.hideSoftInputFromWindow((view ?: View(activity)).windowToken, 0)
    }

    /** Picasso loads url into imageView, fitted and centre-cropped when crop is set. */
    @JvmStatic
    fun loadImage(picasso: Picasso, url: String?, imageView: ImageView, crop: Boolean) {
        val request = picasso.load(url)
        // fit waits for the ImageView to be measured and works only with an ImageView target,
        // which into gives it.
        if (crop) request.fit().centerCrop()
        request.into(imageView)
    }

    /** A bounce of the view (down, up, back) over duration ms when subscribed. */
    @JvmStatic
    fun View.rzBottomOfFloat(duration: Long): Completable {
        val done = CompletableSubject.create()
        // doOnSubscribe starts the animator on each subscription and hands it done. The returned
        // Completable completes only when done does, so nothing moves until something subscribes.
        return done.doOnSubscribe(TranslationAnimator<Any>(this, duration, done))
    }

    /** The view fades in over duration ms when subscribed; completes when the fade ends. */
    @JvmStatic
    fun fadeIn(view: View, duration: Long): Completable {
        val done = CompletableSubject.create()
        // Same pattern as rzBottomOfFloat: FadeInConsumer gets done on subscription, and the
        // Completable ends when done completes.
        return done.doOnSubscribe(FadeInConsumer<Any>(view, duration, done))
    }

    /** text read with pattern, or null when it does not parse. */
    @JvmStatic
    fun parseDate(text: String?, pattern: String): Date? = try {
        // Locale.ENGLISH keeps month and day names parsing the same in any device language; null
        // text gives null without parsing.
        text?.let { SimpleDateFormat(pattern, Locale.ENGLISH).parse(it) }
    } catch (e: ParseException) {
        // Only ParseException becomes null. An invalid pattern still throws
        // IllegalArgumentException from SimpleDateFormat.
        null
    }

    /** Whether date is no more than days days before now. */
    @JvmStatic
    fun isWithinDays(date: Date, days: Long): Boolean =
        System.currentTimeMillis() - date.time <= TimeUnit.DAYS.toMillis(days)

    /**
     * A null bundle, a missing key and a stored null all give defaultValue.
     */
    @JvmStatic
    fun getBundleString(bundle: Bundle?, key: String, defaultValue: String): String =
        bundle?.getString(key, defaultValue) ?: defaultValue

    /** Lets the window's content show through the status bar (the screen's window set-up after setContentView). */
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) {
        // Only the colour changes; the window's layout flags are left as they are.
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * The exercise's muscle part marked on the body figure in frame; the figure is drawn too when
     * withBody (a list row brings its own).
     */
    @JvmStatic
    fun loadBodyIllustration(model: ExerciseModel, context: Context, frame: FrameLayout, withBody: Boolean) {
        // The body image is added first, so the label, added later, is drawn over it. Each call
        // adds new views, so calling twice on one frame stacks duplicates.
        if (withBody) frame.addView(ImageView(context).apply { setImageResource(R.drawable.body) })
        val mark = TextView(context)
        // Falls back to bodyPartName when musclePart is null.
        mark.text = model.musclePart ?: model.bodyPartName
        mark.gravity = Gravity.CENTER
        // The label fills the frame and is centred on it.
        frame.addView(mark, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * The workout in progress, kept so My workouts can resume it: title, exercises (with the sets
     * done so far), saved workout id, plan flag, notes and when it was kept. No exercises clears it.
     */
    @JvmStatic
    fun cacheWorkout(title: String?, exercises: ArrayList<ExerciseModel>?, documentId: String?, isWorkoutPlan: Boolean?, note: String, date: String) {
        // Null exercises store "", which getCachedWorkout reads as no workout. Otherwise the whole
        // CachedWorkout replaces the previous JSON under CACHED_WORKOUT.
        putPreference(if (exercises == null) "" else Gson().toJson(CachedWorkout(title, exercises, documentId, isWorkoutPlan, note, date)), "CACHED_WORKOUT")
    }

    /** The kept workout; one with null exercises when there is none. */
    @JvmStatic
    fun getCachedWorkout(): CachedWorkout = getPreference("CACHED_WORKOUT").let {
        // "" gives a placeholder with null exercises. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        if (it.isEmpty()) CachedWorkout(null, null, null, null, "", "") else Gson().fromJson(it, CachedWorkout::class.java)
    }

    /**
     * Reads and parses the stored JSON on every call.
     */
    @JvmStatic
    fun hasCachedWorkout(): Boolean = getCachedWorkout().cachedExercises != null

    /** Full-screen workout screens: the system bars hide until the user swipes them in. */
    @JvmStatic
    fun prepareWindow(activity: Activity) {
        // Assignment replaces every earlier systemUiVisibility flag rather than adding to them.
        activity.window.decorView.systemUiVisibility = 3846
    }

    /** Whether date (yyyy-MM-dd HH:mm:ss, as the premium expiry is kept) is already past. */
    @JvmStatic
    fun isBeforeNowDate(date: String): Boolean =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date)!!.before(Date())

    /** A user of the fitness area on their own: no gym card id is kept (none, or "-"). */
    @JvmStatic
    val Activity.isPremiumUser: Boolean
        get() = !GymUtils.hasCardId()

    /** A set row's new-record mark (the text, or the record animation) shows. */
    @JvmStatic
    fun highlightRecord(view: View) = view.show()

    /**
     * Uses hide, so the mark also gives up its space in the layout.
     */
    @JvmStatic
    fun clearRecordHighlight(view: View) = view.hide()

    /** Whether the two times fall on the same date (day of the year and year). */
    @JvmStatic
    fun isSameDay(a: Calendar, b: Calendar): Boolean = a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR] && a[Calendar.YEAR] == b[Calendar.YEAR]

    /** Whether activity is there and neither finishing nor destroyed. */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * Leaves a sign-in screen once a user is signed in: the app starts again from its launcher,
     * which opens the main screen for that user.
     */
    @JvmStatic
    fun openMainScreen(activity: AppCompatActivity) {
        // getLaunchIntentForPackage can return null; then nothing starts, but this activity still
        // finishes.
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to the sign-in
            // screen.
            activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        activity.finish()
    }
}
