/*
 * Function object that, when invoked, opens one of the system battery-optimization screens for the
 * given package through the presenter's activity, then returns Unit.
 */
package app.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import com.sellalia.gym_user_ui.main.activity.MainActivityMVP$Presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BatteryOptimizationAction extends Lambda implements Function0 {
    public final MainActivityMVP$Presenter presenter;
    public final PowerManager powerManager;
    public final String packageName;

    public BatteryOptimizationAction(MainActivityMVP$Presenter presenter, PowerManager powerManager, String packageName) {
        super(0);
        this.presenter = presenter;
        this.powerManager = powerManager;
        this.packageName = packageName;
    }

    @Override
    public Object invoke() {
        Intent intent = new Intent();
        // An app already exempt from optimization gets the general exemption list; otherwise the
        // per-app request screen opens, which needs a package: data URI naming the target package.
        if (this.powerManager.isIgnoringBatteryOptimizations(this.packageName)) {
            intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        } else {
            intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS").setData(Uri.parse("package:" + this.packageName));
        }
        // Any exception from reaching the activity or starting it is swallowed, so Unit is still
        // returned.
        try {
            this.presenter.getActivity().startActivity(intent);
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }
}
