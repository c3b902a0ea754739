/*
 * A shared Play Core failure listener: any failure of the update check stores false in "UPDATE_AV"
 * and ignores the exception.
 */
package app.ads;

import com.google.android.play.core.tasks.OnFailureListener;

import app.util.ViewUtils;

public final class AppUpdateFailureListener implements OnFailureListener {
    public static final AppUpdateFailureListener INSTANCE = new AppUpdateFailureListener();

    @Override
    public final void onFailure(Exception e) {
        ViewUtils.putBooleanPref(false, "UPDATE_AV");
    }
}
