/*
 * Declares fifteen callback methods that a cast device connection delivers into. Their arguments
 * are status codes, request ids, namespace strings with message bytes or text, a volume with a
 * mute flag, an ApplicationMetadata, a CastStatus, and a CastDevice with session id, name and
 * launch flag. As an IInterface it can cross Binder, as registerCallbacks in
 * CastDeviceControllerProxy shows.
 */
package lib.mobile.sdk.services.cast.internal;

import android.os.IInterface;

import lib.mobile.sdk.services.cast.CastDevice;

public interface CastDeviceCallbacks extends IInterface {
    void onApplicationDisconnected(int statusCode);
    void onMessageReceived(String namespace, byte[] message);
    void onRequestStatus(int requestId);
    void onApplicationStopped(int statusCode);
    void onSetVolumeResult(int requestId);
    void onVolumeChanged(String namespace, double volume, boolean muted);
    void onApplicationStatusUpdated(ApplicationMetadata applicationMetadata);
    void onRequestCompleted(String namespace, long requestId);
    void onRemoteCommandResult(String commandId, long requestId, int reason);
    void onStatusChanged(int reason);
    void onDeviceStatus(int appData);
    void onError(int requestId);
    void onApplicationMetadataChanged(CastStatus appInfo);
    void onNamespaceMessage(String applicationName, String applicationStatus);
    void onApplicationLaunched(CastDevice castDevice, String sessionId, String applicationName, boolean wasLaunched);
}
