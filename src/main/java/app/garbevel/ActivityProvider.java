package app.garbevel;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the owner it was built with. GarbeVelFragment passes itself.
 */
public final class ActivityProvider extends Lambda implements Function0 {
	@Override
	public Object invoke() {
		return this.owner;
	}

	public ActivityProvider(Fragment owner) {
		super(0);
		this.owner = owner;
	}

	public final Fragment owner;
}
