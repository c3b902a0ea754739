/*
 * Handles the Play Core app-update info once the check succeeds and records in "UPDATE_AV" whether
 * an update is available. When one is, it starts the update flow on the owner's activity. The
 * update type comes from the Remote Config key "app_update", parsed as an int.
 */
package app.ads;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import app.util.ViewUtils;

public final class AppUpdateSuccessListener<ResultT> implements OnSuccessListener<AppUpdateInfo> {
    public final AppStartup owner;

    @Override
    public void onSuccess(AppUpdateInfo o) {
        AppUpdateInfo info = o;
        // 2: an update is available
        if (info.updateAvailability() == 2) {
            ViewUtils.putBooleanPref(true, "UPDATE_AV");
            AppUpdateManager appUpdateManager = owner.appUpdateManager;
            String updateType = RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "app_update").asString();
            try {
                // 8644 is the request code for the flow's result. Only SendIntentException is
                // caught and logged, so a non-numeric "app_update" value makes parseInt throw
                // NumberFormatException.
                appUpdateManager.startUpdateFlowForResult(info, Integer.parseInt(updateType), owner.getActivity(), 8644);
            } catch (IntentSender.SendIntentException e) {
                ViewUtils.logException(e);
            }
        } else {
            ViewUtils.putBooleanPref(false, "UPDATE_AV");
        }
    }

    public AppUpdateSuccessListener(AppStartup owner) {
        this.owner = owner;
    }
}
