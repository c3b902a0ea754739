/*
 * Client side of the ICastDeviceController Binder interface. Each method gets a data parcel from
 * obtainData, writes its arguments in a fixed order, and sends it under a fixed transaction code.
 * No reply is read, so no method returns a result to its caller. Codes and argument order must
 * match the receiving side exactly; changing either still compiles but breaks the call.
 */
package lib.mobile.sdk.services.cast.internal;

import android.os.IBinder;
import android.os.Parcel;

import lib.mobile.sdk.services.cast.CastCallback;
import lib.mobile.sdk.services.cast.CastMetadata;
import lib.mobile.sdk.services.ipc.binder.RemoteParcels;
import lib.mobile.sdk.services.ipc.binder.RemoteProxy;

public final class CastDeviceControllerProxy extends RemoteProxy implements CastDeviceController {
    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }

    @Override
    public final void removeNamespace(String namespace) {
        Parcel data = obtainData();
        data.writeString(namespace);
        sendTransaction(5, data);
    }

    @Override
    public final void registerCallbacks(CastDeviceCallbacks callbacks) {
        Parcel data = obtainData();
        // The callbacks go as a binder interface, so the remote side can call back into this
        // process through them.
        RemoteParcels.writeInterface(data, callbacks);
        sendTransaction(18, data);
    }

    @Override
    public final void disconnect() {
        // Carries no arguments, only the parcel obtained here; transactions 17 and 19 below do the
        // same.
        sendTransaction(1, obtainData());
    }

    @Override
    public final void requestStatusUpdate() {
        sendTransaction(17, obtainData());
    }

    @Override
    public final void sendMessageWithId(String namespace, String message, long requestId) {
        Parcel data = obtainData();
        data.writeString(namespace);
        // Written as namespace, message, then requestId; the receiver must read them in this same
        // order.
        data.writeString(message);
        data.writeLong(requestId);
        sendTransaction(9, data);
    }

    @Override
    public final void requestApplicationStatus(String namespace) {
        Parcel data = obtainData();
        data.writeString(namespace);
        sendTransaction(11, data);
    }

    @Override
    public final void registerNamespace(String applicationName, CastCallback applicationStatus) {
        Parcel data = obtainData();
        data.writeString(applicationName);
        // The callback is written as a Parcelable after the name string, unlike registerCallbacks,
        // which writes a binder interface.
        RemoteParcels.writeParcelable(data, applicationStatus);
        sendTransaction(13, data);
    }

    @Override
    public final void requestLaunch(String requestId) {
        Parcel data = obtainData();
        data.writeString(requestId);
        sendTransaction(12, data);
    }

    @Override
    public final void sendLaunchRequest(String requestId, String applicationData, CastMetadata data) {
        Parcel parcel = obtainData();
        parcel.writeString(requestId);
        parcel.writeString(applicationData);
        // Two strings, then the metadata as a Parcelable, all under transaction 14.
        RemoteParcels.writeParcelable(parcel, data);
        sendTransaction(14, parcel);
    }

    @Override
    public final void requestVolumeState() {
        sendTransaction(19, obtainData());
    }
}
