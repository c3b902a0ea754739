/*
 * Receives Bundle callbacks over Binder under the IBundleCallback descriptor: a transaction with
 * code 1 is unpacked into a Bundle and handed to the holder's request callback, and any other code
 * is left unhandled.
 */
package lib.mobile.sdk.services.cast.internal;

import android.os.Bundle;
import android.os.Parcel;

import lib.mobile.sdk.services.ipc.binder.RemoteParcels;
import lib.mobile.sdk.services.ipc.binder.RemoteStub;

/**
 * Implementação base de um callback de objeto {@link Bundle}.
 */
public abstract class BundleCallbackStub extends RemoteStub implements BundleCallback {
    /**
     * Construtor padrão.
     */
    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only code 1 is handled, and the cast below requires every concrete subclass to be a
        // CastCallbackHolder whose request is set.
        if (code == 1) {
            Bundle bundle = RemoteParcels.readParcelable(data, Bundle.CREATOR);
            ((CastCallbackHolder) this).request.callback.onBundleReceived(bundle);
            return true;
        }
        // Returning false tells the Binder dispatch that this code was not consumed here.
        return false;
    }
}
