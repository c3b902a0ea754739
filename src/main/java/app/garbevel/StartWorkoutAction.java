/*
 * Runs one of two start-button actions, chosen by kind. Kind 0 starts a blank normal workout after
 * the workout limit check; kind 1 rebuilds the cached workout and starts it normally. Both log an
 * analytics event and go through GarbeVelFragment.startNormalWorkout.
 */
package app.garbevel;

import android.os.Bundle;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.fitness.utils.CachedWorkout;
import com.sellalia.repositories.fitness.Model2;

import app.main.ViewIds;
import app.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartWorkoutAction extends Lambda implements Function0 {
	public final int kind;
	public final Object fragment;

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0: {
				if (GarbeVelFragment.isWorkoutLimitReached((GarbeVelFragment) fragment)) {
					return Unit.INSTANCE;
				}

				FirebaseAnalytics analytics = GarbeVelFragment.getFirebaseAnalytics((GarbeVelFragment) fragment);
				Bundle bundle = new Bundle();
				bundle.putString("method", "Start Empty Workout");
				bundle.putString("item_id", "5");
				analytics.logEvent("select_content", bundle);

				// Resets the cached workout before the blank one starts.
				ViewUtils.cacheWorkout("", null, "", null, "", "");

				// The name is a 14-digit timestamp from the current time, and the workout has no
				// document id and no exercises.
				String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
				HashMap<String, ExerciseModel> exercisesMap = new HashMap<>();
				Model2 workout = new Model2("", date, "", false, false, "",
						exercisesMap, "", null);
				GarbeVelFragment.startNormalWorkout((GarbeVelFragment) fragment, workout);
				return Unit.INSTANCE;
			}
			case 1: {
				FirebaseAnalytics analytics = GarbeVelFragment.getFirebaseAnalytics((GarbeVelFragment) fragment);
				Bundle bundle = new Bundle();
				bundle.putString("method", "Resume Workout");
				bundle.putString("item_id", "6");
				analytics.logEvent("select_content", bundle);
				// The resume button is hidden before the cache is read, so it stays hidden even
				// when no cached exercises exist and nothing starts; onResume decides its
				// visibility again later.
				MaterialButton resumeButton = (MaterialButton) ((GarbeVelFragment) fragment).findCachedViewById(ViewIds.resume_mw_mb);
				if (resumeButton != null) {
					ViewUtils.hide(resumeButton);
				}

				CachedWorkout data = ViewUtils.getCachedWorkout();
				if (data.getCachedExercises() != null) {
					HashMap<String, ExerciseModel> exercisesMap = new HashMap<>();

					// Exercises are keyed by id, so two cached exercises with the same id collapse
					// into the last one.
					for (ExerciseModel it : data.getCachedExercises()) {
						exercisesMap.put(it.getId(), it);
					}

					String documentId = data.getCachedWorkoutDocumentId();

					String title = data.getCachedWorkoutTitle();

					String note = data.getNote();

					boolean workoutPlan = data.isWorkoutPlan();
					Model2 workout = new Model2(documentId, title, note, false, workoutPlan, "",
							exercisesMap, "", null);
					GarbeVelFragment.startNormalWorkout((GarbeVelFragment) fragment, workout);
				}

				return Unit.INSTANCE;
			}
			default: {
				throw null;
			}
		}
	}

	public StartWorkoutAction(int kind, Object fragment) {
		super(0);
		this.kind = kind;
		this.fragment = fragment;
	}
}
