/*
 * Zero-argument supplier that calls the wrapped supplier, casts its result to k0_2, and returns
 * that object's I() value after passing it to n0.q.b.g.d.
 */
package app.subscriptions;

import i0.p.j0_2;
import i0.p.k0_2;

public final class ViewModelStoreProvider extends n0.q.b.h_2 implements n0.q.a.a {

    public final n0.q.a.a provider;

    public ViewModelStoreProvider(n0.q.a.a ownerProducer) {
        super(0);
        this.provider = ownerProducer;
    }

    @Override
    public Object a() {

        j0_2 store = ((k0_2) this.provider.a()).I();

        n0.q.b.g.d(store, "ownerProducer().viewModelStore");

        return store;

    }

}
