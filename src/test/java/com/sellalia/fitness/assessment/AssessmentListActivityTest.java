/*
 * Tests AssessmentListActivity, which lists the signed-in user's assessments from
 * REPORTS/uid-1/ASSESSMENT. saved() writes documents in the questionnaire's shape, and open()
 * builds the activity and idles the main looper so the read and binding finish before assertions.
 * The tests check newest-first ordering, deletion of a row and its document, that recycled rows
 * keep only their own lines, and how the add-report menu item depends on the assessmentCount
 * preference.
 */
package com.sellalia.fitness.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.fitness.assessment.assessment_list.AssessmentListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.util.ViewUtils;

@RunWith(AppTestRunner.class)
public class AssessmentListActivityTest {

    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void signedIn() {
        db.clearPersistence();
        ViewUtils.putPreference("uid-1", "SOCIAL_UID");
    }

    /** A saved assessment as AssessmentActivity writes it. */
    private void saved(String trackDT, long insertedAt, String weight) {
        // Two dataArray keys, so every row built from these documents should show exactly two
        // lines.
        HashMap<String, ArrayList<String>> data = new HashMap<>();
        data.put("Weight", new ArrayList<>(Arrays.asList(weight)));
        data.put("Goals", new ArrayList<>(Arrays.asList("Lose weight", "Build muscle")));
        Map<String, Object> doc = new HashMap<>();
        doc.put("dataArray", data);
        doc.put("trackDT", trackDT);
        // InsertDT comes from epoch milliseconds and decides the order: 2000 ms lists before 1000
        // ms.
        doc.put("InsertDT", new Timestamp(new Date(insertedAt)));
        // The document id is the trackDT string, which the delete test later looks up by name.
        db.collection("REPORTS").document("uid-1").collection("ASSESSMENT").document(trackDT).set(doc);
    }

    /** Started as the profile menu starts it. */
    private AssessmentListActivity open() {
        AssessmentListActivity activity = Robolectric.buildActivity(AssessmentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssessmentListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsTheMembersAssessmentsNewestFirstAndDeletesOne() {
        saved("March 01 2024 10:00:00 AM", 1_000L, "70 Kg");
        saved("April 01 2024 10:00:00 AM", 2_000L, "72 Kg");
        AssessmentListActivity activity = open();

        RecyclerView list = activity.findViewById(R.id.al_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // The newer April report heads the list.
        assertEquals("April 01 2024 10:00:00 AM", ((TextView) first.findViewById(R.id.assessment_row_date_tv)).getText().toString());
        LinearLayout lines = first.findViewById(R.id.assessment_row_ll);
        assertEquals(2, lines.getChildCount());
        // rowText joins each title and value with a space, so the title carries the colon and list
        // values are joined with ", ".
        assertTrue(rowText(lines).contains("Weight: 72 Kg"));
        assertTrue(rowText(lines).contains("Goals: Lose weight, Build muscle"));

        // Deleting removes the Firestore document, whose getData() is then null, and the row
        // disappears, leaving only the March report.
        first.findViewById(R.id.delete_assessment_mb).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(db.collection("REPORTS").document("uid-1").collection("ASSESSMENT")
                .document("April 01 2024 10:00:00 AM").get().getResult().getData());
        assertEquals(1, list.getAdapter().getItemCount());
        View left = list.getChildAt(0);
        assertEquals("March 01 2024 10:00:00 AM", ((TextView) left.findViewById(R.id.assessment_row_date_tv)).getText().toString());
        LinearLayout leftLines = left.findViewById(R.id.assessment_row_ll);
        assertEquals(2, leftLines.getChildCount());
        assertTrue(rowText(leftLines).contains("Weight: 70 Kg"));
    }

    @Test
    public void rowsKeepTheirOwnLinesWhenScrolled() {
        for (int i = 1; i <= 9; i++) {
            // Nine reports dated "March 01" to "March 09", with InsertDT 1 to 9 ms and weights "10
            // Kg" to "90 Kg".
            saved("March 0" + i + " 2024 10:00:00 AM", i, i + "0 Kg");
        }
        AssessmentListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.al_rv);
        for (int i = 0; i < 9; i++) {
            // Scrolling through every position makes the RecyclerView reuse row views for other
            // reports.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            LinearLayout lines = list.getChildAt(i).findViewById(R.id.assessment_row_ll);
            // A reused row must not keep lines added for an earlier report, so every visible row
            // still has exactly two; the row text is the failure message.
            assertEquals(rowText(lines), 2, lines.getChildCount());
        }
    }

    private static String rowText(LinearLayout lines) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            View line = lines.getChildAt(i);
            text.append(((TextView) line.findViewById(R.id.title_tv)).getText()).append(' ')
                    .append(((TextView) line.findViewById(R.id.value_tv)).getText()).append('\n');
        }
        return text.toString();
    }

    private Intent addReport(AssessmentListActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.add_report, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the intent of the activity the item started, or null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void addReportStartsAnAssessmentForAFirstOneOrWhileTheCountLasts() {
        AssessmentListActivity activity = open();
        // With no reports the empty-list message shows, and add-report starts AssessmentActivity
        // with no count stored.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_al_msg_tv).getVisibility());
        assertEquals(AssessmentActivity.class.getName(), addReport(activity).getComponent().getClassName());

        saved("March 01 2024 10:00:00 AM", 1_000L, "70 Kg");
        // With one report and a count of "2", add-report still starts the questionnaire.
        ViewUtils.putPreference("2", "assessmentCount");
        activity = open();
        assertEquals(AssessmentActivity.class.getName(), addReport(activity).getComponent().getClassName());
    }

    @Test
    public void addReportRefusesAnotherAssessmentWhenTheCountIsUsedUp() {
        saved("March 01 2024 10:00:00 AM", 1_000L, "70 Kg");
        // Count "0" plus an existing report is the case where add-report starts nothing and shows
        // a dialog instead.
        ViewUtils.putPreference("0", "assessmentCount");
        AssessmentListActivity activity = open();

        assertNull(addReport(activity));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc);
        assertTrue(message.getText().toString().startsWith("FORGEFIT CLUB USER FEATURE"));
    }
}
