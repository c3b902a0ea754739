/*
 * Starts the app the way a device does, through StartApp, and checks where it lands in three
 * cases: a member with a card, a signed-in user whose start applies SQL documents from
 * DatabaseUpdates before syncing exercises, and a new user who has to sign in first. Preferences
 * set before StartApp.start decide which screen the launcher leads to. Where a test adds its own
 * documents, Firestore is cleared first. firstExerciseRow reads the exercise list after switching
 * tabs, and it measures and lays the list out by hand so the RecyclerView creates its rows.
 */
package com.sellalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.fitness.activity.FitnessActivity;
import com.sellalia.gym_user_ui.main.activity.MainActivity;
import com.sellalia.login.LoginActivity;
import com.sellalia.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.gym.crowd.MainPageFragment;
import app.util.ViewUtils;
import app.workout.ExerciseTestData;

/** The program from the manifest's launcher, as the README's start command runs it. */
@RunWith(AppTestRunner.class)
public class LauncherTest {

    @Test
    public void memberWithACardReachesTheHomeTab() {
        // A stored uid together with a card id leads the launcher to MainActivity. With no CARD_ID
        // the chain ends on FitnessActivity, as the last test shows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("SOCIAL_UID", "u1").putString("CARD_ID", "1042").commit();
        Activity screen = StartApp.start();
        assertTrue(screen instanceof MainActivity);
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.am_fl) instanceof MainPageFragment);
        List<String> shown = StartApp.visibleTexts(screen);
        assertTrue(shown.toString(), shown.contains("[tab, selected] Home"));
    }

    /**
     * Builds a DatabaseUpdates document: the SQL text under Query and its time under UpdatedDT.
     * The time is parsed as yyyy-MM-dd HH:mm:ss in the English locale into a Firestore Timestamp.
     */
    private static Map<String, Object> sqlDocument(String sql, String updated) throws ParseException {
        Map<String, Object> document = new HashMap<>();
        document.put("Query", sql);
        document.put("UpdatedDT", new Timestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(updated)));
        return document;
    }

    private static String firstExerciseRow(Activity fitness, int textId) {
        // Selecting the exercises tab is what shows the list. A second read selects the same tab
        // again.
        fitness.<BottomNavigationView>findViewById(R.id.workouts_bottom_navigation).setSelectedItemId(R.id.navigation_exercises);
        RecyclerView list = fitness.findViewById(R.id.exercises_rv);
        // Measure and layout run on every poll, because rows only appear once the background sync
        // has delivered data and the list has been laid out. The wait ends at exactly one row,
        // matching the single exercise written.
        Waits.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            return list.getChildCount() == 1;
        });
        return ((TextView) list.getChildAt(0).findViewById(textId)).getText().toString();
    }

    @Test
    public void theStartRunsTheBackendsNewSqlDocumentsBeforeTheExerciseSync() throws ParseException {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("SOCIAL_UID", "u1").commit();
        FirebaseFirestore.getInstance().clearPersistence();
        CollectionReference updates = FirebaseFirestore.getInstance().collection("DatabaseUpdates");
        // The four lookup inserts go into one document, ordered so that each row the next one
        // refers to by id already exists.
        updates.document("lookups").set(sqlDocument("INSERT INTO EXC_Category_MET VALUES (1, 'Dumbbell')#RSZ#"
                + "INSERT INTO EXC_BodyPart_MET VALUES (1, 'Arms')#RSZ#INSERT INTO EXC_SubBodyPart_MET VALUES (1, 'Biceps', 1)#RSZ#"
                + "INSERT INTO EXC_MusclePart_MET VALUES (1, 'Biceps', 1, 1)", "2024-03-01 10:00:00"));
        // The exercise refers to id 1 in the lookup tables, which only exist once the update
        // document has run. The right body-part label therefore shows that the SQL ran before the
        // sync.
        FirebaseFirestore.getInstance().collection("Exercises").document("curl").set(ExerciseTestData.INSTANCE.exercise("curl", "Curl", 1, 1, 1));

        Activity screen = StartApp.start();
        assertEquals("Curl", firstExerciseRow(screen, R.id.exc_name_tv));
        assertEquals("Arms / Biceps", firstExerciseRow(screen, R.id.exc_body_part_tv));
        // The time of the last document applied is stored, which lets the next start tell which
        // documents are newer.
        assertEquals("2024-03-01 10:00:00", ViewUtils.getPreference("DB_UPDATE_DT"));

        // the next start runs only the newer document (the first one's inserts would fail a second time)
        updates.document("rename").set(sqlDocument("UPDATE EXC_BodyPart_MET SET BodyPartName = 'Upper arms' WHERE ID = 1", "2024-03-02 09:00:00"));
        // A second start over the same data runs only the rename, so the joined label changes.
        assertEquals("Upper arms / Biceps", firstExerciseRow(StartApp.start(), R.id.exc_body_part_tv));
        assertEquals("2024-03-02 09:00:00", ViewUtils.getPreference("DB_UPDATE_DT"));
    }

    @Test
    public void aNewUserSignsInFirstThenComesBackThroughTheLauncher() {
        Activity login = StartApp.start();
        assertEquals(LoginActivity.class, login.getClass());

        LoginActivityTest.signInByPhone(login, "+96170123456");

        // After the sign-in, the login screen opens the launcher again. follow continues from
        // there, and with no card the chain ends on FitnessActivity.
        Activity screen = StartApp.follow(login);
        assertEquals(FitnessActivity.class, screen.getClass());
        // The stored SOCIAL_UID is the uid that the sign-in produced.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), ViewUtils.getPreference("SOCIAL_UID"));
    }
}
