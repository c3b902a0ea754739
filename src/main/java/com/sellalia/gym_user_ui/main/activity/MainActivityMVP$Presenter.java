package com.sellalia.gym_user_ui.main.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.firebase.collections.UserCollection;
import com.sellalia.gym_user_ui.AppServiceAPI;
import com.dallazo.quicktools.QuickBaseClass;
import com.sellalia.gym_user_ui.tracking.WifiConnectWorker;
import com.sellalia.repositories.UserSubscriptionsRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.cardid.DialogHelper;
import app.core.ClickGuard;
import app.deeplink.BatteryOptimizationAction;
import app.deeplink.NeverAskBatteryOptimization;
import app.stats.DataCallback;
import app.util.ViewUtils;
import kotlin.Unit;
import tracking.wifi.WifiBroadcastReceiver;

/**
 * The arguments are not stored; the view, its activity and context come from BasePresenter.
 */
public final class MainActivityMVP$Presenter extends QuickBaseClass.BasePresenter<Object, Object> {
    public MainActivityMVP$Presenter(AppServiceAPI mAPI, ClickGuard mClickGuard) {
        super();
    }

    /** The application the Wi-Fi receiver is registered on: once for the running app. */
    private static Context wifiReceiverContext;

    /**
     * Asks a member whose app is still battery-optimised to let it run in the background (the
     * gate check on Wi-Fi needs it); "Never ask" keeps the question away.
     */
    public void attemptShowBatteryDialog() {
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        String packageName = getContext().getPackageName();
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            DialogHelper.INSTANCE.showConfirmationAlert(getContext(), getActivity(),
                    "To open the gate and record your attendance when you join the gym's Wi-Fi, let the app run in the background",
                    new BatteryOptimizationAction(this, powerManager, packageName), "Allow", "Never ask",
                    NeverAskBatteryOptimization.INSTANCE);
        }
    }

    /**
     * Wi-Fi attendance: the gate check runs on each Wi-Fi connection (WifiBroadcastReceiver) and
     * every 15 minutes in the background (WifiConnectWorker).
     */
    public void attemptWifiServiceStart() {
        Context application = getContext().getApplicationContext();
        if (wifiReceiverContext != application) {
            application.registerReceiver(new WifiBroadcastReceiver(), new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            wifiReceiverContext = application;
        }
        WorkManager.getInstance(application).enqueueUniquePeriodicWork("WifiConnectWorker", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(WifiConnectWorker.class, 15, TimeUnit.MINUTES).build());
    }

    /**
     * Follows the member's gym record (GYM_USERS), which keeps the membership's due date and the
     * attendance counts on this device up to date for every tab.
     */
    public void loadUser() {
        UserSubscriptionsRepository.Companion.getInstance().fetchSubscriptions(new DataCallback() {
            @Override
            public void onSuccess(UserSubscriptionsRepository.SubscriptionModel subscriptionModel, ArrayList<UserSubscriptionsRepository.SubscriptionItemModel> subscriptions) {
            }

            @Override
            public void onError(Throwable t) {
                ViewUtils.logException(t);
            }
        });
    }

    /**
     * The member's user document: a message the gym left for them (gateMsg) is shown once, then
     * cleared on the document.
     */
    public void onResult(UserCollection.UserModel userModel) {
        String gateMessage = userModel.getGateMsg();
        if (!gateMessage.isEmpty() && getActivity() != null) {
            DialogHelper.INSTANCE.showOneActionPositiveAlert(getContext(), getActivity(), gateMessage, false, () -> {
                FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID"))
                        .update(Collections.singletonMap("gateMsg", ""));
                return Unit.INSTANCE;
            });
        }
    }
}
