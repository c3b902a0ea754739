/*
 * Shared no-argument callback that stores true under BATTERY_OPT_NEVER_ASK and returns Unit; it
 * keeps no state, so the single INSTANCE is reused.
 */
package app.deeplink;

import app.util.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NeverAskBatteryOptimization extends Lambda implements Function0 {
    public static final NeverAskBatteryOptimization INSTANCE = new NeverAskBatteryOptimization();

    public NeverAskBatteryOptimization() {
        super(0);
    }

    @Override
    public Object invoke() {
        ViewUtils.putBooleanPref(true, "BATTERY_OPT_NEVER_ASK");
        return Unit.INSTANCE;
    }
}
