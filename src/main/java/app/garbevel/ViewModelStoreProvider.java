/*
 * Supplies a ViewModelStore on demand by asking the wrapped provider for its owner on each call
 * and returning that owner's store.
 */
package app.garbevel;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
	@Override
	public Object invoke() {
		ViewModelStore store = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
		return store;
	}

	public ViewModelStoreProvider(Function0 provider) {
		super(0);
		this.provider = provider;
	}

	public final Function0 provider;
}
