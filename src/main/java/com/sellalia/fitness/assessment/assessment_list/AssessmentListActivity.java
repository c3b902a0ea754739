/*
 * Shows an AssessmentListFragment in the container of the activity_exercise_details layout, after
 * making the status bar transparent. On a first start it builds a new fragment. After recreation
 * it takes the fragment already registered under the tag and places it in the container again.
 */
package com.sellalia.fitness.assessment.assessment_list;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellalia.R;

import app.assessment.adapter.AssessmentListFragment;
import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AssessmentListActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        FragmentTransaction transaction;
        Fragment fragment;
        super.onCreate(bundle);
        setContentView(R.layout.activity_exercise_details);
        ViewUtils.setTransparentStatusBar(this);
        // A null bundle means a first start, so no fragment exists yet under the tag and a new one
        // is built.
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                transaction = fragmentManager.beginTransaction();
                fragment = new AssessmentListFragment();
            } else {
                throw null;
            }
        } else {
            FragmentManager restoredFragmentManager = getSupportFragmentManager();
            if (restoredFragmentManager != null) {
                transaction = restoredFragmentManager.beginTransaction();
                // After recreation the fragment manager already holds the fragment under this tag;
                // checkNotNull throws if none carries it.
                fragment = getSupportFragmentManager().findFragmentByTag("EXERCISE_DETAILS_FRAGMENT");
                Intrinsics.checkNotNull(fragment);
            } else {
                throw null;
            }
        }
        // The tag lets the fragment be found again when the activity is recreated.
        transaction.replace(R.id.container, fragment, "EXERCISE_DETAILS_FRAGMENT");
        transaction.commit();
    }
}
