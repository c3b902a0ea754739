/*
 * Runs the share step for a workout's short link. It reads a stored premium expiry to decide
 * whether premium is active. With premium, it shares a text with the workout name and short link
 * straight away. Without it, it asks the app's interstitial loader to show an ad, passing two
 * follow-up callbacks built from this object. Checked exceptions from date parsing escape
 * unchanged through sneakyThrow.
 */
package app.garbevel;

import com.sellalia.MEApplication;

import androidx.fragment.app.FragmentActivity;

import app.ads.InterstitialLoader;

import com.google.firebase.dynamiclinks.ShortDynamicLink;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


public final class ShareWorkoutAction extends Lambda implements Function0
{
    public final WorkoutItemMenuHandler menuHandler;
    public final ShortDynamicLink $shareLink;

    @Override
    public Object invoke()
    {
        try
        {
            int premiumExpired;
            int premiumMissing;
            // An empty preference counts as no premium, and both flags use 1 for true and 0 for
            // false.
            if (ViewUtils.getPreference("18289premium").length() == 0) {
             premiumMissing = 1;
            } else {
             premiumMissing = 0;
            }

            if (premiumMissing == 0)
            {
                String dateString = ViewUtils.getPreference("18289premium");
                String format = "yyyy-MM-dd HH:mm:ss";
                // The stored value must match this pattern, read in the device's default time
                // zone, or parse throws ParseException. A stored time equal to now still counts as
                // active premium, because only a strictly earlier date counts as expired.
                Date date = new SimpleDateFormat(format, Locale.ENGLISH).parse(dateString);
                Date now = new Date();
                if (!date.before(now)) {
                    premiumExpired = 0;
                } else {
                    premiumExpired = 1;
                }
            }
            else
            {
                premiumExpired = 1;
            }

            // Without an active premium subscription an ad is shown before sharing
            if (premiumExpired != 0)
            {
                FragmentActivity activity = menuHandler.fragment.requireActivity();
                InterstitialLoader adHelper = MEApplication.fromActivity(activity).adHelper;
                // When no ad helper is available, nothing is shared and Unit is still returned.
                if (adHelper != null)
                {
                    FragmentActivity currentActivity = menuHandler.fragment.requireActivity();
                    adHelper.showAd(currentActivity, new unnamed.ShareWorkoutAction(0, this), new unnamed.ShareWorkoutAction(1, this));
                }
            }
            else
            {
                FragmentActivity activity = menuHandler.fragment.requireActivity();
                String message = "Checkout my awesome workout \"" + menuHandler.workout.getName() + "\" using Iron Pulse Coach!\n" + $shareLink.getShortLink();
                ViewUtils.shareText(activity, message);
            }

            return Unit.INSTANCE;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    public ShareWorkoutAction(WorkoutItemMenuHandler menuHandler, ShortDynamicLink shareLink)
    {
        super(0);
        this.menuHandler = menuHandler;
        this.$shareLink = shareLink;
    }

    // Rethrows checked exceptions (such as a ParseException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked through erasure, so the original throwable propagates as is.
        // The RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
