/*
 * Runs the chosen start for one workout. Kind 0 starts it as a normal workout. Kind 1 stores it as
 * the pending voice workout and requests microphone permission, and the permission callback in
 * GarbeVelFragment then starts it.
 */
package app.garbevel;

import com.sellalia.repositories.fitness.Model2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WorkoutSelectAction extends Lambda implements Function0 {
	public final Object fragment;

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0: {
				GarbeVelFragment.startNormalWorkout((GarbeVelFragment) this.fragment, (Model2) workout);
				return Unit.INSTANCE;
			}
			case 1: {
				GarbeVelFragment garbeVelFragment = (GarbeVelFragment) this.fragment;
				// Must be set before launch, since the permission callback reads it.
				garbeVelFragment.pendingVoiceWorkout = (Model2) this.workout;
				garbeVelFragment.recordAudioPermissionLauncher.launch("android.permission.RECORD_AUDIO", null);
				return Unit.INSTANCE;
			}
			default: {
				throw null;
			}
		}
	}

	public WorkoutSelectAction(int kind, Object fragment, Object workout) {
		super(0);
		this.kind = kind;
		this.fragment = fragment;
		this.workout = workout;
	}

	public final int kind;

	public final Object workout;
}
