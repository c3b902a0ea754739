/*
 * Tests CreatorWorkoutActivity, which builds a workout from picked exercises and saves it.
 * openCreator() seeds the exercise library, hosts GarbeVelFragment in a bare AppCompatActivity,
 * taps its add-workout item and builds the creator from the intent that tap started. Exercises
 * come in through the picker fragment. rows() lays lists out so their adapters bind real child
 * views. Results are read from REPORTS/u1/WORKOUT, from the Exercises collection and from the
 * GarbeVelFragment list. The YouTube tests run a local HttpServer whose address goes into Remote
 * Config under "youtube_api" before the picker searches.
 */
package com.sellalia.fitness.create_workout

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.exercises.ui.ExercisesFragment
import app.garbevel.GarbeVelFragment
import app.util.ViewUtils
import app.workout.ExerciseTestData
import app.workout.ExerciseTestData.waitUntil
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.AppTestRunner
import com.sellalia.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.RadioButton
import app.cardid.MediaLoader
import app.exercise.details.ExerciseDetailsFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sellalia.Waits
import com.sellalia.fitness.normal_workout.YoutubeVideoActivity
import com.sellalia.fitness.search.MaterialSearchView
import com.sun.net.httpserver.HttpServer
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress

@RunWith(AppTestRunner::class)
class CreatorWorkoutActivityTest {

    private fun myWorkouts(): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow applies the replace at once, so the fragment's views and toolbar exist when
        // the host is returned.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, GarbeVelFragment(), "MY_WORKOUTS_TAB").commitNow()
        return host
    }

    private fun alertText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_msg_desc).text.toString()

    private fun rows(list: RecyclerView): List<View> {
        // A measure with unspecified sizes and a layout 1080 by 20000 px tall lets every item bind
        // as a child view, which is then returned in order.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The creator as My workouts opens it ("add workout"), over the seeded library. */
    private fun openCreator(): CreatorWorkoutActivity {
        runBlocking { ExerciseTestData.seed() }
        ViewUtils.putPreference("u1", "SOCIAL_UID")
        val host = myWorkouts()
        host.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.add_workout, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Building the creator from the host's started intent gives it the same extras the real
        // tap would pass.
        return Robolectric.buildActivity(CreatorWorkoutActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** The exercise picker (the app's click guard lets one action through every 850 ms). */
    private fun openPicker(creator: CreatorWorkoutActivity): ExercisesFragment {
        Thread.sleep(850)
        shadowOf(creator).clickMenuItem(R.id.add_exercise)
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is looked up by the tag under which the creator adds it.
        val picker = creator.supportFragmentManager.findFragmentByTag("acscasfdaegaver") as ExercisesFragment
        // The picker counts as ready once its list holds five exercises from the seeded library.
        waitUntil { picker.requireView().findViewById<RecyclerView>(R.id.exercises_rv).adapter!!.itemCount == 5 }
        return picker
    }

    private fun pick(picker: ExercisesFragment, name: String) =
        rows(picker.requireView().findViewById(R.id.exercises_rv)).first { it.findViewById<TextView>(R.id.exc_name_tv).text.toString() == name }
            .findViewById<View>(R.id.row_exercise_item_rl).performClick()

    /** The creator's rows, once it lists count exercises. */
    private fun creatorRows(creator: CreatorWorkoutActivity, count: Int): List<View> {
        val exercises = creator.findViewById<RecyclerView>(R.id.workout_creator_exercises_rv)
        // Waits for both the adapter count and the laid-out children, since the adapter can report
        // items before their rows are bound.
        waitUntil { exercises.adapter!!.itemCount == count && rows(exercises).size == count }
        return rows(exercises)
    }

    /**
     * Searches the picker for what the library doesn't hold, so the YouTube Data API is asked (its
     * stand-in: a small server answering video v1, "Goblet squat"), and picks the video.
     */
    private fun pickYoutubeVideo(creator: CreatorWorkoutActivity) {
        // Port 0 lets the system choose a free port, which is read back from server.address for
        // the config value.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/search") { exchange ->
            val body = """{"items":[{"id":{"videoId":"v1"},"snippet":{"title":"Goblet squat","description":"Hold the bell"}}]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            FirebaseRemoteConfig.getInstance().setValue("youtube_api", "http://127.0.0.1:${server.address.port}")
            val picker = openPicker(creator)
            picker.requireView().findViewById<Toolbar>(R.id.exercises_toolbar).menu.performIdentifierAction(R.id.action_search, 0)
            val field = picker.requireView().findViewById<MaterialSearchView>(R.id.search_view).searchEditText
            field.setText("squat")
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // After the search for "squat" the list first empties.
            waitUntil { picker.requireView().findViewById<RecyclerView>(R.id.exercises_rv).adapter!!.itemCount == 0 }
            field.setText("squats")
            // Changing the text to "squats" then brings up one row, the video, which is picked by
            // its title.
            waitUntil { rows(picker.requireView().findViewById(R.id.exercises_rv)).size == 1 }
            pick(picker, "Goblet squat")
        } finally {
            // The server stops in finally, so a failed wait does not leave the port bound.
            server.stop(0)
        }
    }

    @Test
    fun aWorkoutMadeOfPickedExercisesAndItsSetsIsSavedToMyWorkouts() {
        val creator = openCreator()
        creator.findViewById<EditText>(R.id.workout_title_et).setText("Arms day")
        pick(openPicker(creator), "Hammer Curl")
        val row = creatorRows(creator, 1)[0]
        // its icon opens the exercise's details over the creator
        row.findViewById<View>(R.id.exercise_icon_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the row's icon adds ExerciseDetailsFragment to the creator under its tag.
        assertTrue(creator.supportFragmentManager.findFragmentByTag("acscasfdaegavjddn6er") is ExerciseDetailsFragment)

        // one set of 12 kg x 10
        row.findViewById<View>(R.id.add_set_mb).performClick()
        // The set's fields are bound only after the click, so the test waits for kg_et to appear
        // before typing.
        waitUntil { row.findViewById<EditText>(R.id.kg_et) != null }
        row.findViewById<EditText>(R.id.kg_et).setText("12")
        row.findViewById<EditText>(R.id.reps_et).setText("10")

        shadowOf(creator).clickMenuItem(R.id.add_workout)
        waitUntil { creator.isFinishing }
        val host = myWorkouts()
        val list = host.findViewById<RecyclerView>(R.id.mw_rv)
        waitUntil { list.adapter!!.itemCount == 1 && rows(list).isNotEmpty() }
        val saved = rows(list)[0]
        assertEquals("Arms day", saved.findViewById<TextView>(R.id.my_workout_title_tv).text.toString())
        val summary = saved.findViewById<TextView>(R.id.my_workout_exercises_tv).text.toString()
        assertTrue(summary, summary.contains("1 x Hammer Curl"))
        val workout = FirebaseFirestore.getInstance().collection("REPORTS").document("u1").collection("WORKOUT").get().result.documents.single()
        val set = ((workout.get("exercises") as List<*>).single() as Map<*, *>)["sets"] as List<*>
        // The set is saved with string values: setIndex "1", kg "12" and reps "10".
        assertEquals(mapOf("setIndex" to "1", "kg" to "12", "reps" to "10"), set.single())
    }

    @Test
    fun anExerciseDeletedAfterTheConfirmLeavesTheOthersRestAndComments() {
        val creator = openCreator()
        creator.findViewById<EditText>(R.id.workout_title_et).setText("Curls")
        listOf("Curl", "Hammer Curl", "Concentration Curl").forEach { pick(openPicker(creator), it) }
        creatorRows(creator, 3).forEachIndexed { i, row ->
            row.findViewById<EditText>(R.id.rest_et).setText("${30 + 15 * i}")
            row.findViewById<EditText>(R.id.comments_et).setText("note $i")
        }
        creatorRows(creator, 3)[0].findViewById<View>(R.id.delete_mb).performClick()
        // The delete takes effect only after the confirm dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
        creatorRows(creator, 2)

        // The wait before saving lets the click guard accept the save tap after the recent taps.
        Thread.sleep(850)
        shadowOf(creator).clickMenuItem(R.id.add_workout)
        waitUntil { creator.isFinishing }
        val workout = FirebaseFirestore.getInstance().collection("REPORTS").document("u1").collection("WORKOUT").get().result.documents.single()
        val saved = (workout.get("exercises") as List<*>).map { it as Map<*, *> }
        // After removing the first row the rest and comments stay with their exercises: "45"/"note
        // 1" and "60"/"note 2".
        assertEquals(listOf("45" to "note 1", "60" to "note 2"), saved.map { it["rest"] to it["comments"] })
    }

    @Test
    fun theRowLeftAfterADeleteShowsNoRestOrCommentsOfTheDeletedExercise() {
        val creator = openCreator()
        listOf("Curl", "Hammer Curl").forEach { pick(openPicker(creator), it) }
        creatorRows(creator, 2)[0].run {
            findViewById<EditText>(R.id.rest_et).setText("30")
            findViewById<EditText>(R.id.comments_et).setText("note")
            findViewById<View>(R.id.delete_mb).performClick()
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_ok_mb).performClick()
        val row = creatorRows(creator, 1)[0]
        // The remaining row is Hammer Curl with empty rest and comments, so text typed into the
        // deleted row does not carry into the row shown in its place.
        assertEquals(listOf("Hammer Curl", "", ""), listOf(R.id.exc_name_tv, R.id.rest_et, R.id.comments_et).map { row.findViewById<TextView>(it).text.toString() })
    }

    /** Answers the contribution dialog a new video opens with each group's first choice, and saves. */
    private fun contribute(): List<RadioButton> {
        // The contribution dialog opens asynchronously after the pick, so the test waits for its
        // save button.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.save_exercise_mb) != null }
        val dialog = ShadowDialog.getLatestDialog()
        val choices = listOf(R.id.difficulty_rg, R.id.set_type_rg, R.id.categories_rg, R.id.muscle_part_rg).map {
            (dialog.findViewById<ViewGroup>(it).getChildAt(0) as RadioButton).apply { isChecked = true }
        }
        dialog.findViewById<View>(R.id.save_exercise_mb).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return choices
    }

    @Test
    fun aVideoFoundOnYoutubeIsContributedToTheLibraryWhenAdded() {
        val creator = openCreator()
        pickYoutubeVideo(creator)
        // new to the library: it is added to it, and the contribution dialog asks what it is
        val choices = contribute()
        assertTrue(alertText().contains("Thank your contribution!"))
        val contributed = Waits.done(FirebaseFirestore.getInstance().collection("Exercises").document("v1").get())
        assertEquals("Goblet squat", contributed.get("name"))
        // categoryId is stored as the checked category button's view id, and musclePart as the
        // text of the muscle-part button.
        assertEquals(choices[2].id.toLong(), (contributed.get("categoryId") as Number).toLong())
        assertEquals(choices[3].text.toString(), contributed.get("musclePart"))
    }

    @Test
    fun aContributedVideoIsListedByNameInTheSavedWorkout() {
        val creator = openCreator()
        creator.findViewById<EditText>(R.id.workout_title_et).setText("Legs")
        pickYoutubeVideo(creator)
        contribute()
        Thread.sleep(850)
        shadowOf(creator).clickMenuItem(R.id.add_workout)
        waitUntil { creator.isFinishing }
        val list = myWorkouts().findViewById<RecyclerView>(R.id.mw_rv)
        waitUntil { list.adapter!!.itemCount == 1 && rows(list).isNotEmpty() }
        val summary = rows(list)[0].findViewById<TextView>(R.id.my_workout_exercises_tv).text.toString()
        // The saved workout lists the contributed video by its title, "Goblet squat".
        assertTrue(summary, summary.contains("Goblet squat"))
    }

    @Test
    fun aPickedVideosButtonPlaysItInTheVideoScreen() {
        val creator = openCreator()
        pickYoutubeVideo(creator)
        creatorRows(creator, 1)[0].findViewById<View>(R.id.load_youtube_video_mb).performClick()
        val video = Robolectric.buildActivity(YoutubeVideoActivity::class.java, shadowOf(creator).nextStartedActivity).setup().get()
        val web = video.findViewById<WebView>(R.id.fullscreen_content)
        // The video screen loads the embed address for "v1" with loop=1, using the shared
        // MediaLoader.embedClient instance as its WebViewClient.
        assertEquals("https://www.youtube.com/embed/v1?loop=1", shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).webViewClient === MediaLoader.embedClient)
    }
}
