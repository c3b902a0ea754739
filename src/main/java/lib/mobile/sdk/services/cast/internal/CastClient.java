/*
 * Configures the base client for the cast service. It passes service id 161 and the callbacks to
 * the base constructor, and supplies a minimum APK version, the ICastService descriptor, the bind
 * action and the CastFeatures.ALL feature list. It also turns the bound IBinder into a callable
 * service interface.
 */
package lib.mobile.sdk.services.cast.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import lib.mobile.sdk.services.cast.CastFeatures;
import lib.mobile.sdk.services.common.Feature;
import lib.mobile.sdk.services.common.api.ApiClient;
import lib.mobile.sdk.services.common.internal.ClientBase;
import lib.mobile.sdk.services.common.internal.ClientCallbacks;

public final class CastClient extends ClientBase {
    public CastClient(Context context, Looper looper, ClientCallbacks clientSettings, ApiClient.ConnectionCallbacks connectedListener, ApiClient.ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 161, clientSettings, connectedListener, connectionFailedListener);
    }

    /**
     * Sobrecarrega o
     * {@link ClientBase#getMinApkVersion()} para retornar 12451000.
     */
    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder service) {
        // A null binder yields a null interface rather than a proxy.
        if (service == null) {
            return null;
        }
        // If the service object lives in this process, queryLocalInterface returns it directly, so
        // calls skip parceling; the descriptor here must equal getServiceDescriptor.
        IInterface queryLocalInterface = service.queryLocalInterface("com.google.android.gms.cast.internal.ICastService");
        // A local object that is not a CastServiceCallbacks falls through to the proxy.
        if (queryLocalInterface instanceof CastServiceCallbacks) {
            return (CastServiceCallbacks) queryLocalInterface;
        }
        // Remote binder: wrap it so calls are marshalled into transactions.
        return new CastServiceProxy(service);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return CastFeatures.ALL;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    public final String getStartServiceAction() {
        // Intent action used when binding to the controller service.
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }
}
