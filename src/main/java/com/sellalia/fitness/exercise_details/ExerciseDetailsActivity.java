/*
 * Shows exercise details for an ExerciseModel passed as the "EXERCISE_ITEM_MODEL" parcelable extra
 * by hosting ExerciseDetailsFragment in R.id.container under the tag "EXERCISE_DETAILS_FRAGMENT".
 * On first creation it builds a new fragment, and on recreation it reattaches the fragment the
 * manager restored under that tag. Without the extra, the activity finishes unless its intent data
 * is a URI with a "u" query parameter.
 */
package com.sellalia.fitness.exercise_details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sellalia.R;
import com.sellalia.fitness.exercises.ExerciseModel;

import app.exercise.details.ExerciseDetailsFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseDetailsActivity extends AppCompatActivity {
    /**
     * Read from the intent extra on every creation, including recreation; it stays null when the
     * activity is opened by link only.
     */
    public ExerciseModel exerciseModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exercise_details);
        ViewUtils.setTransparentStatusBar(this);
        if (getIntent().hasExtra("EXERCISE_ITEM_MODEL")) {
            this.exerciseModel = (ExerciseModel) getIntent().getParcelableExtra("EXERCISE_ITEM_MODEL");
            // A null bundle means first creation, so no fragment has been restored yet and a fresh
            // one is built with -1 and the "Exercise Details" title.
            if (bundle == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager == null) {
                    throw null;
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, ExerciseDetailsFragment.newInstance(-1, this.exerciseModel, "Exercise Details"), "EXERCISE_DETAILS_FRAGMENT");
                // commitNow runs the transaction at once, so the fragment is attached before
                // onCreate returns.
                transaction.commitNow();
                return;
            }
            FragmentManager restoredFragmentManager = getSupportFragmentManager();
            if (restoredFragmentManager == null) {
                throw null;
            }
            FragmentTransaction restoredTransaction = restoredFragmentManager.beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("EXERCISE_DETAILS_FRAGMENT");
            // After recreation the manager holds the restored fragment under the tag; if it is
            // missing, checkNotNull throws and onCreate fails.
            Intrinsics.checkNotNull(fragment);
            restoredTransaction.replace(R.id.container, fragment, null);
            restoredTransaction.commitNow();
            return;
        }
        Intent intent = getIntent();
        // With neither the extra nor any intent data there is nothing to show, so the activity
        // closes.
        if ((intent != null ? intent.getData() : null) == null) {
            finish();
            return;
        }
        // Without an exercise extra, only a link carrying a "u" query parameter keeps the screen open
        Intent linkIntent = getIntent();
        Intrinsics.checkNotNullExpressionValue(linkIntent, "intent");
        Uri data = linkIntent.getData();
        if ((data != null ? data.getQueryParameter("u") : null) == null) {
            finish();
        }
    }
}
