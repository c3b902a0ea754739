package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sellalia.MEApplication;
import com.sellalia.R;

import h.i.b.d.k.a.da;
import h.i.b.d.k.a.fd;
import h.i.b.d.k.a.gd;
import h.i.b.d.k.a.m8;
import h.i.b.d.k.a.p8;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Holds the rewarded ad in rewardedAd and the interstitial that AdInitializer fills in. Either
 * field can be replaced at any time, so callers read it again each time.
 */
public final class InterstitialLoader {
    public final String adUnitId;
    public h.i.b.d.a.c0.a rewardedAd;
    public h.i.b.d.a.k interstitial;

    public InterstitialLoader() {
        adUnitId = "YOUR_REWARDED_AD_UNIT_ID";
        rewardedAd = new h.i.b.d.a.c0.a(MEApplication.getAppContext(), adUnitId);
        // Starts a request at construction with no dialog and a callback that does nothing, so a
        // later showAd may find rewardedAd ready.
        showInterstitial(false, null, NoOpCallback.INSTANCE);
    }

    /**
     * When rewardedAd.a() is true, onShown runs at once. Otherwise a new rewardedAd replaces the
     * old one, a request is sent, and onShown runs later from DismissOnAdCallback.
     */
    public final void showInterstitial(boolean loading, Activity activity, Function0<Unit> onShown) {
        if (rewardedAd.a()) {
            onShown.invoke();
        } else {
            // The Ref lets the callback built below see the dialog. It stays null unless loading
            // is true and activity is non-null, and the callback then skips the dismiss.
            Ref.ObjectRef dialogRef = new Ref.ObjectRef<>();
            Dialog dialog = null;
            dialogRef.element = null;
            if (loading) {
                if (activity != null) {
                    String message = MEApplication.getAppContext().getString(R.string.loading);
                    i0.b.k.g.a builder = new i0.b.k.g.a(activity);
                    View dialogView = h.d.c.a.a.K(activity, R.layout.dialog_progress_without_cancel, null,
                            builder);
                    // The progress dialog cannot be cancelled by the user.
                    builder.a.h = false;
                    dialog = builder.a();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        h.d.c.a.a.C(0, window);
                    }
                    TextView messageView = (TextView) dialogView.findViewById(R.id.progress_msg_desc);
                    messageView.setText(message);
                }
                dialogRef.element = dialog;
            }
            rewardedAd = new h.i.b.d.a.c0.a(MEApplication.getAppContext(), adUnitId);
            DismissOnAdCallback adCallback = new DismissOnAdCallback(dialogRef, onShown);
            h.i.b.d.a.c0.a ad = rewardedAd;
            // Request with a registered test device.
            fd requestBuilder = new fd();
            requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            gd request = new gd(requestBuilder);
            m8 adImpl = ad.a;
            // With adImpl null no request is sent, so neither the callback nor onShown runs.
            if (adImpl != null) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    adImpl.b.h4(da.a(adImpl.c, request), new p8(adCallback, adImpl));
                } catch (RemoteException e) {
                    // A RemoteException is logged and swallowed, and onShown is not run.
                    h.i.b.b.l1.g.W3("#007 Could not call remote method.", e);
                }
            }
        }
    }

    public final void showAd(Activity activity, Function0<Unit> success, Function0<Unit> failure) {
        showInterstitial(true, activity, new RewardedShowAction(activity));
    }

    /**
     * Shows the loaded rewarded ad in the given activity.
     */
    public final class RewardedShowAction extends Lambda implements Function0 {
        private final Activity activity;

        public RewardedShowAction(Activity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public Object invoke() {
            Ref.BooleanRef rewarded = new Ref.BooleanRef();
            rewarded.element = false;
            RewardCallback rewardCallback = new RewardCallback(this, rewarded);
            // Reads rewardedAd when invoked, so it uses whichever instance showInterstitial stored
            // last.
            InterstitialLoader.this.rewardedAd.b(activity, rewardCallback);
            return Unit.INSTANCE;
        }
    }
}
