package app.garbevel;

import i0.p.j0_2;
import i0.p.k0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Asks the provided owner for its store through I() on every call.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
	@Override
	public Object invoke() {
		j0_2 store = ((k0_2) this.provider.invoke()).I();
		return store;
	}

	public ViewModelStoreProvider(Function0 provider) {
		super(0);
		this.provider = provider;
	}

	public final Function0 provider;
}
