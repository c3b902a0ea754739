/*
 * Tests the exercise library fragment in two roles. As a tab in a bare activity, its rows open the
 * details screen. As a dialog over PickerHost, long-press selection feeds
 * ExerciseActions.addExercise. The helpers read the shown names and drive the search field the way
 * a user does. Tests seed five exercises, wait for the list and then search, filter, select or
 * click, asserting on the names shown, the intents started or the names picked. The last test
 * points the youtube_api remote config value at a local HTTP server to check the video search used
 * when no exercise matches.
 */
package app.exercises.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import app.workout2.ExerciseActions
import app.workout.ExerciseTestData
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sellalia.AppTestRunner
import com.sellalia.R
import com.sellalia.Waits
import com.sellalia.fitness.exercise_details.ExerciseDetailsActivity
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.search.MaterialSearchView
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress

@RunWith(AppTestRunner::class)
class ExercisesFragmentTest {

    /** The library tab of a signed-in user, added as the fitness hub adds it. */
    private fun openLibrary(): AppCompatActivity {
        // The library loads as user user1.
        ViewUtils.putPreference("user1", "SOCIAL_UID")
        // setup() resumes the host so commitNow can attach the tab at once.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ExercisesFragment.newInstance(-1, null, "Exercises"), "EXERCISES_TAB").commitNow()
        // Callers still have to wait for the list, because loading is asynchronous.
        return host
    }

    /**
     * Names come back in display order. The list is laid out again on every call, so the method
     * works inside Waits.until polling.
     */
    private fun shownNames(host: AppCompatActivity): List<String> {
        val list = host.findViewById<RecyclerView>(R.id.exercises_rv)
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.exc_name_tv).text.toString() }
    }

    private fun search(host: AppCompatActivity, text: String, submit: Boolean) {
        // Opening the search action reveals the MaterialSearchView. setText alone drives
        // search-as-you-type, and IME_ACTION_SEARCH also submits the query.
        host.findViewById<Toolbar>(R.id.exercises_toolbar).menu.performIdentifierAction(R.id.action_search, 0)
        val field = host.findViewById<MaterialSearchView>(R.id.search_view).searchEditText
        field.setText(text)
        if (submit) field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun libraryListsStoredExercisesSearchesAndFiltersThem() {
        runBlocking { ExerciseTestData.seed() }
        val host = openLibrary()
        Waits.until { shownNames(host).size == 5 }
        // The expected order is the order the list shows: the three curls come before the two
        // chest exercises.
        assertEquals(listOf("Concentration Curl", "Curl", "Hammer Curl", "Barbell Fly", "Bench Press"), shownNames(host))
        // The body part and sub body part are joined with " / ".
        assertEquals("Arms / Biceps", host.findViewById<RecyclerView>(R.id.exercises_rv).getChildAt(0)
            .findViewById<TextView>(R.id.exc_body_part_tv).text.toString())

        search(host, "curl", submit = true)
        // "curl" matches only the three curl names, regardless of case.
        Waits.until { shownNames(host).size == 3 }
        assertEquals(listOf("Concentration Curl", "Curl", "Hammer Curl"), shownNames(host))
        // closing the search shows the whole library again
        host.findViewById<MaterialSearchView>(R.id.search_view).backButton.performClick()
        // Pressing back on the search view restores all five rows.
        Waits.until { shownNames(host).size == 5 }

        // filter by body part: only the chest exercises stay, the title names the filter
        host.findViewById<Toolbar>(R.id.exercises_toolbar).menu.performIdentifierAction(R.id.action_filter, 0)
        // The latest dialog is the filter dialog that the action just opened.
        val dialog = ShadowDialog.getLatestDialog()
        // The Chest chip is found by its text, since its position in the group is not fixed by
        // this test.
        val chest = dialog.findViewById<ChipGroup>(R.id.body_part_cg).let { group ->
            (0 until group.childCount).map { group.getChildAt(it) as Chip }.first { it.text == "Chest" }
        }
        // Checking the chip updates the title straight away, before the dialog closes.
        chest.isChecked = true
        assertEquals("Chest", host.findViewById<TextView>(R.id.filter_by_title_tv).text.toString())
        // The list is only checked after the dialog is dismissed.
        dialog.findViewById<View>(R.id.dialog_dismiss_mb).performClick()
        Waits.until { shownNames(host).size == 2 }
        assertEquals(listOf("Barbell Fly", "Bench Press"), shownNames(host))
    }

    @Test
    fun aRowOpensTheExerciseScreenWithItsExercise() {
        runBlocking { ExerciseTestData.seed() }
        val host = openLibrary()
        Waits.until { shownNames(host).size == 5 }
        // Child 1 is Curl, going by the order asserted in the previous test.
        host.findViewById<RecyclerView>(R.id.exercises_rv).getChildAt(1).findViewById<View>(R.id.row_exercise_item_rl).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ExerciseDetailsActivity::class.java.name, started.component!!.className)
        // The exercise travels as a Parcelable ExerciseModel under EXERCISE_ITEM_MODEL.
        assertEquals("Curl", started.getParcelableExtra<ExerciseModel>("EXERCISE_ITEM_MODEL")!!.exerciseName)
    }

    /** A workout screen that picks exercises from the library (as the workout creator does). */
    class PickerHost : AppCompatActivity(), ExerciseActions {
        /**
         * picked records the names passed to addExercise in call order. The other members do
         * nothing because these tests only check additions.
         */
        val picked = ArrayList<String>()
        override fun addExercise(exercise: ExerciseModel) { picked.add(exercise.exerciseName) }
        override fun getExercises(): List<ExerciseModel> = emptyList()
        override fun removeExercise(exercise: ExerciseModel) {}
        override fun listen() {}
        override fun selectExercise(exercise: ExerciseModel) {}
        override fun setCategory(category: String) {}
        override fun setFilter(filter: String) {}
        override fun setQuery(query: String) {}
        override fun showError(message: String) {}
        override fun updateExercise(exercise: ExerciseModel, value: String) {}
    }

    /** The library opened from a workout screen as its exercise picker, with the five exercises listed. */
    private fun openPicker(): Triple<PickerHost, ExercisesFragment, RecyclerView> {
        runBlocking { ExerciseTestData.seed() }
        ViewUtils.putPreference("user1", "SOCIAL_UID")
        val host = Robolectric.buildActivity(PickerHost::class.java).setup().get()
        // Shown as a dialog rather than a tab, with the multi-select hint as its title.
        val picker = ExercisesFragment.newInstance(1, null, "Long Press To Multi-Select")
        picker.show(host.supportFragmentManager, "acscasfdaegaver")
        // Idling the main looper lets the dialog create its view before requireView is called.
        shadowOf(Looper.getMainLooper()).idle()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.exercises_rv)
        Waits.until { list.adapter!!.itemCount == 5 }
        return Triple(host, picker, list)
    }

    @Test
    fun thePickerAddsTheLongPressedExercisesToTheWorkout() {
        val (host, picker) = openPicker()

        // Keys 1 and 4 are expected to be the ids of Curl and Bench Press.
        picker.selectionTracker!!.select(1L)
        picker.selectionTracker!!.select(4L)
        val toolbar = picker.requireView().findViewById<Toolbar>(R.id.exercises_toolbar)
        // The toolbar title counts the selection, and the done action appears only while a
        // selection exists.
        assertEquals("2 items selected", toolbar.title.toString())
        assertTrue(toolbar.menu.findItem(R.id.action_done_selection).isVisible)
        toolbar.menu.performIdentifierAction(R.id.action_done_selection, 0)
        // Idling runs the callbacks of the done action, including the dismissal.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Curl", "Bench Press"), host.picked)
        // Either state counts as the picker closing after the exercises are handed over.
        assertTrue(picker.isRemoving || !picker.isAdded)
    }

    @Test
    fun aPickedExerciseStaysPickedWhenTheListIsSearched() {
        val (host, picker, list) = openPicker()

        // Selecting by the item id of row 1 (Curl) ties the selection to the exercise, not to its
        // position.
        picker.selectionTracker!!.select(list.adapter!!.getItemId(1))
        // "press" leaves only Bench Press, which now sits at position 0.
        picker.getExercisesAdapter().filter.filter("press")
        Waits.until { list.adapter!!.itemCount == 1 }
        // The row at position 0 is not selected, so the selection did not move with the positions.
        assertFalse(picker.selectionTracker!!.isSelected(list.adapter!!.getItemId(0)))
        picker.requireView().findViewById<Toolbar>(R.id.exercises_toolbar).menu.performIdentifierAction(R.id.action_done_selection, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Curl is still handed to the workout even though the search hides it.
        assertEquals(listOf("Curl"), host.picked)
    }

    @Test
    fun searchWithNoMatchListsYoutubeVideosFromTheVideoService() {
        // the YouTube Data API stand-in: answers the search with the video the test gives it
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // asked holds the query string of the latest request.
        var asked = ""
        server.createContext("/search") { exchange ->
            asked = exchange.requestURI.query
            // The reply has one video item with an id, a title and a description.
            val body = """{"items":[{"id":{"videoId":"v1"},"snippet":{"title":"Goblet squat","description":"Hold the bell"}}]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            // Closing the body ends the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // The youtube_api value sends the video search to this local server.
            FirebaseRemoteConfig.getInstance().setValue("youtube_api", "http://127.0.0.1:${server.address.port}")
            val host = openLibrary()
            // the library has loaded, and holds no exercise
            Waits.until { (host.findViewById<RecyclerView>(R.id.exercises_rv).adapter as ExerciseAdapter).exercises?.isEmpty() == true }

            // submit is false, so typing alone must start the video search.
            search(host, "squats", submit = false)
            Waits.until { shownNames(host).isNotEmpty() }
            assertEquals(listOf("Goblet squat"), shownNames(host))
            // The request must carry the search term, type=video and part=snippet.
            assertTrue(asked, asked.contains("q=squats") && asked.contains("type=video") && asked.contains("part=snippet"))
            val row = host.findViewById<RecyclerView>(R.id.exercises_rv).getChildAt(0)
            // Video rows show "Youtube Video" where an exercise row shows its category.
            assertEquals("Youtube Video", row.findViewById<TextView>(R.id.exc_category_tv).text.toString())
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
