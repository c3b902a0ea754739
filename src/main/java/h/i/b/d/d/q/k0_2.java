/*
 * Declares the session-manager binder calls, which n0_2 implements by filling Parcels.
 */
package h.i.b.d.d.q;

import android.os.IInterface;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface k0_2 extends IInterface {
    IObjectWrapper E0();

    IObjectWrapper c7();

    void o1(m0_2 callback);

    void w1(boolean first, boolean second);
}
