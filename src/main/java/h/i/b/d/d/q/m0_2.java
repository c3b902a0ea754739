/*
 * Empty binder interface, used as the callback parameter type of k0_2.o1.
 */
package h.i.b.d.d.q;

import android.os.IInterface;

public interface m0_2 extends IInterface {
}
