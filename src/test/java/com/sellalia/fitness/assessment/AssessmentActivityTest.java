/*
 * Drives AssessmentActivity, the paged questionnaire, under Robolectric. Before each test, local
 * Firestore data is cleared and a member with card "C-7" is seeded: count "2" and balance "10" in
 * GYM_USERS, with matching preferences. open() builds the activity and polls the main looper until
 * the ViewPager gets its adapter. page() finds the fragment for the current question, and next(),
 * type(), addToList(), pick() and time() all act on that page, so each must follow the page change
 * it depends on. The tests then check what was written to REPORTS/uid-1/ASSESSMENT, the
 * preferences and the member document.
 */
package com.sellalia.fitness.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.fitness.assessment.assessment_list.AssessmentListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.assessment.AssessmentQuestionFragment;
import app.assessment.AssessmentQuestionModel;
import app.util.ViewUtils;

@RunWith(AppTestRunner.class)
public class AssessmentActivityTest {

    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private AssessmentActivity activity;

    @Before
    public void signedInMember() {
        // Clearing local persistence keeps reports from earlier tests out of the document-count
        // assertions.
        db.clearPersistence();
        ViewUtils.putPreference("uid-1", "SOCIAL_UID");
        ViewUtils.putPreference("C-7", "CARD_ID");
        // The count "2" sits both in the preference and in the member document, so a completed
        // save can be checked to leave "1" in both.
        ViewUtils.putPreference("2", "assessmentCount");
        Map<String, Object> member = new HashMap<>();
        member.put("assessmentCount", "2");
        // The balance is seeded only so the save can be shown to leave it at "10".
        member.put("balance", "10");
        db.collection("GYM_USERS").document("C-7").set(member);
    }

    private void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (connected) {
            // A WiFi transport is added only when connected; capabilities with no transport read
            // as offline.
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Started as the list's "add report" starts it; the questions are built in the background. */
    private void open() throws InterruptedException {
        ActivityController<AssessmentActivity> controller = Robolectric.buildActivity(AssessmentActivity.class).setup();
        activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.assessment_vp);
        // Polls at most 500 times at 10 ms, about five seconds; sleeping lets the background build
        // run, and idling runs whatever it posted to the main thread.
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
        // A final idle and assertion make a questionnaire that never got its adapter fail here
        // instead of in a later lookup.
        assertNotNull(pager.getAdapter());
    }

    /** The view of the page the pager shows. */
    private View page() {
        ViewPager pager = activity.findViewById(R.id.assessment_vp);
        // The pager's current index selects the model from the activity's question list.
        AssessmentQuestionModel shown = activity.getAssessmentQuestions().get(pager.getCurrentItem());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AssessmentQuestionFragment
                    && fragment.requireArguments().getParcelable("section_number") == shown) {
                return fragment.requireView();
            }
        }
        // Failing with the questionId names the question whose page was never created.
        throw new AssertionError("no page for " + shown.questionId);
    }

    private String next() {
        activity.findViewById(R.id.assessment_btn_next).performClick();
        idle();
        // Returns the question text of the page reached after the click, which is what the tests
        // compare against.
        return ((TextView) page().findViewById(R.id.assessment_quest_tv)).getText().toString();
    }

    private void type(String text) {
        ((EditText) page().findViewById(R.id.answer_et)).setText(text);
    }

    private void addToList(String text) {
        EditText field = page().findViewById(R.id.answer_as_list_et);
        field.setText(text);
        // Sending IME_ACTION_SEND from the list field adds the typed text as an item.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    private void pick(int listId, int position) {
        RecyclerView options = page().findViewById(listId);
        // The list is measured 1000 px wide and up to 4000 px tall, then laid out; without a
        // layout pass, findViewHolderForAdapterPosition finds no holder to click.
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1000, options.getMeasuredHeight());
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void time(int seconds) {
        View button = page().findViewById(R.id.start_stop_timer_mb);
        button.performClick();
        // idleFor advances the main looper clock, so the timer's posted ticks run; for example 3
        // seconds shows "00:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        button.performClick();
        assertEquals(String.format("00:%02d", seconds), ((TextView) page().findViewById(R.id.digital_counter_tv)).getText().toString());
    }

    @Test
    public void aFilledQuestionnaireIsSavedAndTheCountWrittenBack() throws InterruptedException {
        online(true);
        open();
        // Before the first page change the button reads "LET'S GO!".
        assertEquals("LET'S GO!", ((TextView) activity.findViewById(R.id.assessment_btn_next)).getText().toString());
        assertEquals("Please state your weight in kilograms", next());
        type("75");
        next();
        type("180");
        assertEquals("Are you currently using any medication? If yes, please list", next());
        addToList("Aspirin");
        addToList("Vitamin D");
        addToList("Ibuprofen");
        RecyclerView medication = page().findViewById(R.id.answer_as_list_rv);
        // Deleting position 1 removes "Vitamin D", so the saved medication list is Aspirin then
        // Ibuprofen.
        medication.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_item_iv).performClick();
        idle();
        next();
        type("Stay active");
        next();
        addToList("Protein");
        next();
        type("None");
        next();
        assertEquals("What is your current occupation", next());
        // Position 1 of the occupation options is "Office work", as the shown answer confirms.
        pick(R.id.answer_from_list_rv, 1);
        assertEquals("Office work", ((TextView) page().findViewById(R.id.answer_from_list_tv)).getText().toString());
        next();
        pick(R.id.answer_from_list_rv, 2);
        next();
        pick(R.id.answer_from_list_rv, 3);
        next();
        pick(R.id.answer_from_list_rv, 1);
        assertEquals("State your goals\n\nChoose a maximum of three", next());
        // Four goals are tapped, but the question allows three, so the fourth tap is rejected and
        // only the first three are saved.
        for (int goal = 0; goal < 4; goal++) {
            pick(R.id.answer_as_from_list_rv, goal);
        }
        next();
        next();
        pick(R.id.answer_from_list_rv, 1);
        next();
        pick(R.id.answer_from_list_rv, 0);
        next();
        type("12");
        next();
        type("20");
        assertEquals("Planks\n\nPerform till failure", next());
        // Planks are timed for 3 seconds and Wall Sit for 5 seconds, which are saved as "00:03"
        // and "00:05".
        time(3);
        next();
        time(5);
        // On the last question the next button's label becomes "COMPLETE", and clicking it saves.
        assertEquals("COMPLETE", ((TextView) activity.findViewById(R.id.assessment_btn_next)).getText().toString());

        activity.findViewById(R.id.assessment_btn_next).performClick();
        idle();

        QuerySnapshot saved = db.collection("REPORTS").document("uid-1").collection("ASSESSMENT").get().getResult();
        assertEquals(1, saved.getDocuments().size());
        DocumentSnapshot report = saved.getDocuments().get(0);
        // The report's document id equals its trackDT field.
        assertEquals(report.getId(), report.get("trackDT"));
        assertNotNull(report.get("InsertDT"));
        Map<String, List<String>> answers = (Map<String, List<String>>) report.get("dataArray");
        // Typed numbers are saved with units appended: "75" becomes "75 Kg" and "180" becomes "180
        // Cm".
        assertEquals(Arrays.asList("75 Kg"), answers.get("Weight"));
        assertEquals(Arrays.asList("180 Cm"), answers.get("Height"));
        assertEquals(Arrays.asList("Aspirin", "Ibuprofen"), answers.get("Medication Used"));
        assertEquals(Arrays.asList("Office work"), answers.get("Current Occupation"));
        assertEquals(Arrays.asList("4"), answers.get("Days to Train"));
        assertEquals(Arrays.asList("Lose weight", "Build muscle", "Improve endurance"), answers.get("Goals"));
        assertEquals(Arrays.asList("Bodyweight Squat"), answers.get("Squats"));
        assertEquals(Arrays.asList("00:03"), answers.get("Planks"));
        assertEquals(Arrays.asList("00:05"), answers.get("Wall Sit"));
        // dataArray holds one key for each of the 17 questions.
        assertEquals(17, answers.size());

        // Completing the assessment lowers the count from "2" to "1" in both the preference and
        // the member document, while the balance stays unchanged.
        assertEquals("1", ViewUtils.getPreference("assessmentCount"));
        Map<String, Object> member = db.collection("GYM_USERS").document("C-7").get().getResult().getData();
        assertEquals("1", member.get("assessmentCount"));
        assertEquals("10", member.get("balance"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishClosesTheQuestionnaireWithoutSaving() throws InterruptedException {
        online(true);
        open();
        next();
        type("75");
        // The finish button closes the activity without writing any report.
        activity.findViewById(R.id.assessment_btn_finish).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, db.collection("REPORTS").document("uid-1").collection("ASSESSMENT").get().getResult().getDocuments().size());
    }

    /** A new member's free first assessment, every question skipped, saved once the phone is back online. */
    @Test
    public void skippedQuestionsAreSavedEmptyOnlyWhenOnlineAndListedAsDashes() throws InterruptedException {
        // With an empty card id and count the member is new; the save later leaves "0" in the
        // count preference.
        ViewUtils.putPreference("", "CARD_ID");
        ViewUtils.putPreference("", "assessmentCount");
        // The network is off before the activity opens, so the first save attempt happens offline.
        online(false);
        open();
        ViewPager pager = activity.findViewById(R.id.assessment_vp);
        // Clicking next until the last index leaves every question unanswered.
        while (pager.getCurrentItem() < activity.getAssessmentQuestions().size() - 1) {
            next();
        }

        // Offline, the complete button shows the error_internet alert, writes nothing and keeps
        // the activity open, so the user can retry.
        activity.findViewById(R.id.assessment_btn_next).performClick();
        idle();
        TextView alert = ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc);
        assertEquals(activity.getString(R.string.error_internet), alert.getText().toString());
        assertEquals(0, db.collection("REPORTS").document("uid-1").collection("ASSESSMENT").get().getResult().getDocuments().size());
        assertFalse(activity.isFinishing());

        online(true);
        // Back online, the same click saves and finishes.
        activity.findViewById(R.id.assessment_btn_next).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals("0", ViewUtils.getPreference("assessmentCount"));

        // The list screen then shows the single report with 17 lines, each value "-" because every
        // answer is empty.
        AssessmentListActivity list = Robolectric.buildActivity(AssessmentListActivity.class).setup().get();
        idle();
        LinearLayout lines = ((RecyclerView) list.findViewById(R.id.al_rv)).getChildAt(0).findViewById(R.id.assessment_row_ll);
        assertEquals(17, lines.getChildCount());
        for (int i = 0; i < lines.getChildCount(); i++) {
            assertEquals("-", ((TextView) lines.getChildAt(i).findViewById(R.id.value_tv)).getText().toString());
        }
    }
}
