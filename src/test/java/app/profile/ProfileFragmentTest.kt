/*
 * Checks the profile tab inside a bare activity, added under the same tag the fitness hub uses.
 * The first test stores a display name and a premium expiry one day ahead, then checks that
 * editing the name saves it trimmed, that the record board is shared with a fixed prefix, and that
 * the messages button opens the inbox. The second test checks that the toolbar menu shows card
 * validation without a card id and assessments with one.
 */
package app.profile

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.util.ViewUtils
import com.sellalia.AppTestRunner
import com.sellalia.R
import com.sellalia.fitness.assessment.assessment_list.AssessmentListActivity
import com.sellalia.messages.MessagesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(AppTestRunner::class)
class ProfileFragmentTest {

    /** The profile tab, added as the fitness hub adds it. */
    private fun openProfile(): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ProfileFragment(), "mProfileFragment_TAB").commitNow()
        return host
    }

    @Test
    fun profileKeepsTheNameSharesTheRecordBoardAndOpensMessages() {
        ViewUtils.putPreference("Sam", "SOCIAL_DISPLAY_NAME")
        ViewUtils.putPreference(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            .format(Date(System.currentTimeMillis() + 86_400_000L)), "18289premium")
        val host = openProfile()
        val name = host.findViewById<EditText>(R.id.customer_name_tv)
        assertEquals("Sam", name.text.toString())
        name.setText("Sam Lee ")
        // The edit is saved on change, without any save step, and the trailing space is trimmed.
        assertEquals("Sam Lee", ViewUtils.getPreference("SOCIAL_DISPLAY_NAME"))

        // The records text is set directly, and sharing reads whatever that view shows.
        host.findViewById<TextView>(R.id.records_tv).text = "Curl: 25.0 Kg - 8 Reps\n"
        host.findViewById<TextView>(R.id.share_record_mb).performClick()
        // The share arrives wrapped in the started intent's EXTRA_INTENT, and its text is the
        // prefix followed by the records.
        val shared = shadowOf(host).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Hey! checkout my record board \uD83C\uDFC6 using Northwind Fitness:\n\nCurl: 25.0 Kg - 8 Reps\n",
            shared.getStringExtra(Intent.EXTRA_TEXT))
        host.findViewById<TextView>(R.id.messages_mb).performClick()
        assertEquals(MessagesActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMenuFollowsTheGymCard() {
        // on their own: sign out, and the gym card can be validated (an empty entry is refused)
        var menu = openProfile().findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.navigation_sign_out).isVisible)
        assertFalse(menu.findItem(R.id.navigation_assessments).isVisible)
        // Validation opens a dialog; pressing OK with nothing entered shows the card id error.
        menu.performIdentifierAction(R.id.action_validate_gym_member, 0)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_alert_ok_mb).performClick()
        assertEquals("Please enter a valid card id", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_msg_desc).text.toString())

        // a gym member: assessments instead of validating
        ViewUtils.putPreference("4411", "CARD_ID")
        // The tab is built again after the card id is stored, so the menu is set up from it.
        val host = openProfile()
        menu = host.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.navigation_assessments).isVisible)
        assertFalse(menu.findItem(R.id.action_validate_gym_member).isVisible)
        // With a card id, the assessments item opens the assessment list.
        menu.performIdentifierAction(R.id.navigation_assessments, 0)
        assertEquals(AssessmentListActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
