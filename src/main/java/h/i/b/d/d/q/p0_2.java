/*
 * Binder interface with no methods beyond those of IInterface.
 */
package h.i.b.d.d.q;

import android.os.IInterface;

public interface p0_2 extends IInterface {
}
