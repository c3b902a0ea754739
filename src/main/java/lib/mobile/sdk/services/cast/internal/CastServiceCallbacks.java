/*
 * Declares one call that passes a BundleCallback along with an array of namespace strings.
 */
package lib.mobile.sdk.services.cast.internal;

import android.os.IInterface;

public interface CastServiceCallbacks extends IInterface {
    void registerNamespaces(BundleCallback bundleCallback, String[] namespaces);
}
