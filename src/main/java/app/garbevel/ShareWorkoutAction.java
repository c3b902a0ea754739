package app.garbevel;

import com.sellalia.MEApplication;

import i0.m.d.FragmentActivity;

import app.ads.InterstitialLoader;

import h.i.d.v.ShortDynamicLink;

import n0.Unit;
import n0.q.a.Function0;
import n0.q.b.Lambda;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.s;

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
            if (h.i.c.e.a.c.S0("18289premium").length() == 0) {
             premiumMissing = 1;
            } else {
             premiumMissing = 0;
            }

            if (premiumMissing == 0)
            {
                String dateString = h.i.c.e.a.c.S0("18289premium");
                String format = "yyyy-MM-dd HH:mm:ss";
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
                if (adHelper != null)
                {
                    FragmentActivity currentActivity = menuHandler.fragment.requireActivity();
                    adHelper.showAd(currentActivity, new s(0, this), new s(1, this));
                }
            }
            else
            {
                FragmentActivity activity = menuHandler.fragment.requireActivity();
                String message = "Checkout my awesome workout \"" + menuHandler.workout.getName() + "\" using Iron Pulse Coach!\n" + $shareLink.q0();
                h.i.c.e.a.c.U1(activity, message);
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
        throw (T) thrown;
    }
}
