package com.sellalia.fitness.exercise_details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sellalia.R;
import com.sellalia.fitness.exercises.ExerciseModel;

import app.exercise.details.ExerciseDetailsFragment;
import i0.b.k.h_2;
import i0.m.d.d0;
import i0.m.d.m;
import i0.m.d.m0_2;

import n0.q.b.g;

public final class ExerciseDetailsActivity extends h_2 {
    public ExerciseModel exerciseModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exercise_details);
        h.i.c.e.a.c.Z1(this);
        if (getIntent().hasExtra("EXERCISE_ITEM_MODEL")) {
            this.exerciseModel = (ExerciseModel) getIntent().getParcelableExtra("EXERCISE_ITEM_MODEL");
            // bundle is null only on first creation. The fragment is added just then, under the
            // tag that a recreated activity later uses to find it again.
            if (bundle == null) {
                d0 fragmentManager = Y();
                if (fragmentManager == null) {
                    throw null;
                }
                m0_2 transaction = new i0.m.d.a(fragmentManager);
                transaction.i(R.id.container, ExerciseDetailsFragment.newInstance(-1, this.exerciseModel, "Exercise Details"), "EXERCISE_DETAILS_FRAGMENT");
                transaction.e();
                return;
            }
            d0 restoredFragmentManager = Y();
            if (restoredFragmentManager == null) {
                throw null;
            }
            m0_2 restoredTransaction = new i0.m.d.a(restoredFragmentManager);
            // This lookup depends on the same tag used when the fragment was first added, so both
            // tag strings must stay equal.
            m fragment = Y().I("EXERCISE_DETAILS_FRAGMENT");
            g.c(fragment);
            restoredTransaction.i(R.id.container, fragment, null);
            restoredTransaction.e();
            return;
        }
        Intent intent = getIntent();
        // There is neither an exercise extra nor any intent data, so there is nothing to show and
        // the screen closes.
        if ((intent != null ? intent.getData() : null) == null) {
            finish();
            return;
        }
        // Without an exercise extra, only a link carrying a "u" query parameter keeps the screen open
        Intent linkIntent = getIntent();
        g.d(linkIntent, "intent");
        Uri data = linkIntent.getData();
        if ((data != null ? data.getQueryParameter("u") : null) == null) {
            finish();
        }
    }
}
