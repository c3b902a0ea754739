/*
 * Runs the premium purchase flow on Google Play Billing, from the product dialog through to
 * recording the finished purchase. start stores the context and activity, connects mBillingClient
 * if needed, and then calls showPremiumDialog. showPremiumDialog queries two product ids and, once
 * Play answers, shows a dialog listing the products and a preview of premium features. Tapping a
 * product goes through onItemClick, which launches the billing flow. Results come back through
 * purchaseListener to handlePurchases, which records unacknowledged purchases (message, Firestore
 * expiry, consume) and tells the user to wait on pending ones.
 */
package app.premium;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.base.ImageAndLabel;
import com.sellalia.repositories.MessagesDataRepository;

import app.ViewIds;
import app.assessments.SilentFailureHandler;
import app.cardid.CancelDialogAction;
import app.cardid.DialogHelper;
import app.cardid.MediaLoader;

import app.core.ClickGuard;
import app.util.ViewUtils;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.graphics.drawable.Drawable;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PremiumPurchaseManager implements PremiumProductAdapter.ItemClickListener
{
    /**
     * Read only by start: when true, start skips startConnection and shows the dialog at once.
     */
    public boolean billingConnected;
    /**
     * Used for connecting, querying products, launching the flow and consuming purchases, so it
     * must be set before start is called.
     */
    public BillingClient mBillingClient;
    /**
     * Assigned by start, or filled from the current activity by handlePurchases when still null;
     * the dialog code asserts it is non-null.
     */
    public Context context;
    public Activity activity;
    /**
     * Passed to ViewUtils.setGuardedClickListener for the dialog's cancel button.
     */
    public final ClickGuard clickGuard;

    /**
     * Shows a negative alert for 2000 ms; Intrinsics.checkNotNull throws NullPointerException if
     * the manager has no activity yet.
     */
    public static final void showError(PremiumPurchaseManager manager) {
        DialogHelper DIALOG_HELPER = DialogHelper.INSTANCE;
        Activity activity = manager.activity;
        Intrinsics.checkNotNull(activity);
        DIALOG_HELPER.showTimedNegativeAlert(activity, "An error occurred. Please try again and ensure you have an internet connection", 2000L);
    }

    /**
     * Only the click guard is set here; context, activity and mBillingClient are assigned later,
     * before start shows anything.
     */
    public PremiumPurchaseManager(ClickGuard clickGuard)
    {
        this.clickGuard = clickGuard;
    }


    /**
     * Called by PremiumProductAdapter through the listener set in showPremiumDialog; the outcome
     * arrives later at purchaseListener, not here.
     */
    @Override
    public void onItemClick(SkuDetails skuDetails, int position)
    {
        Activity activity = this.activity;
        Intrinsics.checkNotNull(activity);
        this.mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    /**
     * Requires a connected client; the dialog is built only inside the query callback, so nothing
     * is shown until Play responds.
     */
    public final void showPremiumDialog()
    {
        final ArrayList<String> skuList = new ArrayList<>();
        skuList.add("monthly_subscription");
        skuList.add("yearly_subscription");
        List<String> skus = new ArrayList<>(skuList);


        BillingClient billingClient = this.mBillingClient;
        SkuDetailsResponseListener skuDetailsListener = new SkuDetailsResponseListener()
        {
            /**
             * Implement to receive the result of the SkuDetails query.
             */
            @Override
            public final void onSkuDetailsResponse(BillingResult billigResult,
                                List<SkuDetails> skuDetailsList)
            {
                // Response code 0 is BillingResponseCode.OK; any other code, or a null or empty
                // product list, shows the error alert and no dialog.
                if (billigResult.getResponseCode() != 0 || skuDetailsList == null || skuDetailsList.size() <= 0)
                {
                    showError(PremiumPurchaseManager.this);
                    return;
                }
                Context context = PremiumPurchaseManager.this.context;
                Intrinsics.checkNotNull(context);
                int _layoutRes1 = R.style.DialogTheme;
                AlertDialog.Builder builder = new AlertDialog.Builder(context, _layoutRes1);
                Activity activity = PremiumPurchaseManager.this.activity;
                Intrinsics.checkNotNull(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_premium_layout, null);
                builder.setView(dialogView);
                builder.setCancelable(true);
                // show() creates and displays the dialog in one step, so the window exists for the
                // background change below.
                final AlertDialog dialog = builder.show();
                final Window window = dialog.getWindow();
                if (window != null)
                {
                    // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                    // drawing is visible.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                // Load the header image
                Context context1 = PremiumPurchaseManager.this.context;
                Intrinsics.checkNotNull(context1);
                RequestManager imageRequests = Glide.with(context1);
                MediaLoader mediaLoader = MediaLoader.instance;
                ImageView imageView = dialogView != null ? ((ImageView)dialogView.findViewById(ViewIds.img_iv)) : null;
                Intrinsics.checkNotNull(imageView);
                View view = imageView;
                Context ctx = view.getContext();
                // MediaLoader turns the name "premium_bak" into a resource id for Glide; a
                // thumbnail at 0.05 of full size is requested first.
                RequestBuilder<Drawable> request = imageRequests.load(mediaLoader.getResourceId(ctx, "premium_bak"));
                float sizeMultiplier = 0.05f;
                request.thumbnail(sizeMultiplier);
                // DATA keeps the original decoded source on disk, so reopening the dialog can
                // reuse it.
                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
                RequestBuilder<Drawable> cachedRequest = request.diskCacheStrategy(diskCacheStrategy);
                ImageView imageView1 = dialogView != null ? ((ImageView)dialogView.findViewById(ViewIds.img_iv)) : null;
                Intrinsics.checkNotNull(imageView1);
                ImageView view1 = imageView1;
                ImageView imageView2 = view1;
                cachedRequest.into(imageView2);

                // Each view lookup is null-checked, so a layout without one of the lists just
                // skips that step instead of crashing.
                RecyclerView premiumRecycler = dialogView.findViewById(ViewIds.premium_rv);
                if (premiumRecycler != null) {
                    Context context2 = PremiumPurchaseManager.this.context;
                    RecyclerView.LayoutManager _recyclerView = new LinearLayoutManager(context2);
                    premiumRecycler.setLayoutManager(_recyclerView);
                }
                RecyclerView premiumRecycler2 = dialogView.findViewById(ViewIds.premium_rv);
                if (premiumRecycler2 != null) {
                    premiumRecycler2.setHasFixedSize(true);
                }
                RecyclerView premiumPreviewRecycler = dialogView.findViewById(ViewIds.premium_preview_rv);
                if (premiumPreviewRecycler != null) {
                    Context context2 = PremiumPurchaseManager.this.context;
                    RecyclerView.LayoutManager _recyclerView = new LinearLayoutManager(context2);
                    premiumPreviewRecycler.setLayoutManager(_recyclerView);
                }
                Context context2 = PremiumPurchaseManager.this.context;
                // One row per SkuDetails returned by the query, in the order Play returned them.
                PremiumProductAdapter adapter = new PremiumProductAdapter(context2, skuDetailsList);
                // Five fixed feature rows, each pairing an image name with its description, shown
                // in the preview list.
                ArrayList<ImageAndLabel> info_model = new ArrayList<>();
                info_model.add(new ImageAndLabel("im_33", "View your workout history and track your progress!"));
                info_model.add(new ImageAndLabel("im_44", "Tired of repeating the same exercises? know exactly which exercises you already performed by having an indicator representing " +
                        "the last date an exercise was performed on"));
                info_model.add(new ImageAndLabel("im_3", "Unlimited workout attempts using either the normal workout program, the timed workout, or the virtual workout"));
                info_model.add(new ImageAndLabel("im_4", "Graphical representation of your reps and weights progress in an exercise"));
                info_model.add(new ImageAndLabel("im_5", "Flame of Glory!\nRepresents that a new record has been achieved while working out"));
                Context _context = PremiumPurchaseManager.this.context;
                PremiumAdapter premiumAdapter = new PremiumAdapter(_context, info_model);
                // Routes product taps back to onItemClick, which launches the purchase for that
                // row.
                adapter.listener = PremiumPurchaseManager.this;
                RecyclerView recyclerView = dialogView.findViewById(ViewIds.premium_rv);
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
                RecyclerView previewRecyclerview = dialogView.findViewById(ViewIds.premium_preview_rv);
                if (previewRecyclerview != null) {
                    previewRecyclerview.setAdapter(premiumAdapter);
                }
                // With setCancelable(true), back or an outside tap cancels the dialog, and this
                // listener then dismisses it.
                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialogInterface)
                    {
                        dialog.dismiss();
                    }

                };
                dialog.setOnCancelListener(cancelListener);
                // CancelDialogAction holds the dialog; the guarded listener lets clickGuard filter
                // repeated taps.
                MaterialButton cancelButton = dialogView.findViewById(ViewIds.dialog_cancel_mb);
                CancelDialogAction dialogAction = new CancelDialogAction(dialog);
                ViewUtils.setGuardedClickListener(cancelButton, PremiumPurchaseManager.this.clickGuard, dialogAction);
            }
        };

        // Queries the two ids as type "inapp"; the listener above receives the result, possibly on
        // another call stack.
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skus).setType("inapp").build(), skuDetailsListener);
    }

    /**
     * Handles every billing update. With OK and a list, each purchase is processed; response code
     * 1 (USER_CANCELED) is ignored; any other code is logged, e.g. code 7 gives "...Error Code:
     * 7".
     */
    public static final void handlePurchases(PremiumPurchaseManager manager, BillingResult billingResult,
                                             List<? extends Purchase> purchases)
    {
        // Ensures the alerts below have an activity even when start has not supplied one.
        if (manager.context == null) {
            manager.context = MEApplication.getCurrentActivity();
        }
        if (manager.activity == null) {
            manager.activity = MEApplication.getCurrentActivity();
        }
        int responseCode;
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase element : purchases) {
                final Purchase purchase = element;

                int purchaseState;
                // Any state other than PENDING, including an unspecified one, goes to case 1; only
                // PENDING goes to case 2.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                    purchaseState = 1;
                } else {
                    purchaseState = 2;
                }
                switch (purchaseState) {
                    case 1:

                        final boolean acknowledged = purchase.isAcknowledged();
                        // Acknowledged purchases are skipped, so an update repeating an already
                        // handled purchase does not create another message or consume call.
                        if (!acknowledged) {
                            final String orderId = purchase.getOrderId();
                            final long timestamp = purchase.getPurchaseTime();
                            Date purchaseDate = new Date(timestamp);
                            Calendar purchaseCalendar = Calendar.getInstance();
                            purchaseCalendar.setTime(purchaseDate);
                            // Locale.ENGLISH keeps the digits and pattern fixed whatever the
                            // device language is.
                            final String purchaseTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                                    .format(purchaseCalendar.getTime());

                            // Only the first product id counts; any id other than
                            // "yearly_subscription" is treated as the monthly plan.
                            final String sku = purchase.getSkus().get(0);
                            String skuName;
                            if (Intrinsics.areEqual(sku, "yearly_subscription")) {
                                skuName = "Yearly Plan";
                            } else {
                                skuName = "Monthly Plan";
                            }
                            int planType;
                            if (Intrinsics.areEqual(sku, "yearly_subscription")) {
                                planType = 1;
                            } else {
                                planType = 2;
                            }
                            // Expiry is counted from now: one year or one month
                            Calendar expiryDate = Calendar.getInstance();
                            // Calendar.add adjusts the day of month, so adding one month from the
                            // 31st lands on the last day of a shorter next month.
                            if (planType == 1) {
                                expiryDate.add(Calendar.YEAR,1);
                            }
                            else {
                                expiryDate.add(Calendar.MONTH,1);
                            }
                            Date time = expiryDate.getTime();
                            Calendar expiryCalendar = Calendar.getInstance();
                            expiryCalendar.setTime(time);
                            final String expiryTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                                    .format(expiryCalendar.getTime());

                            // Built from the order id, the formatted purchase time and the
                            // computed expiry.
                            String message = "Thank you for purchasing the premium " + skuName + "!\n\nOrder Id: " + orderId
                                    + "\nOrder Date: " + purchaseTime + "\nValid till: " + expiryTime;
                            MessagesDataRepository.Model model = new MessagesDataRepository.Model(message,
                                    "Premium Purchase", null, "", "");
                            // Started on GlobalScope without waiting, so the loop goes on while
                            // the coroutine runs.
                            BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PurchaseHandlingCoroutine(model));

                            // Store the premium expiry date for the signed-in user
                            boolean isNotEmpty = ViewUtils.getPreference("SOCIAL_UID").length() > 0;
                            // The user id preference is read here and again below; an empty value
                            // skips the Firestore write.
                            if (isNotEmpty) {
                                // Stores the expiry Date computed above, not the formatted string;
                                // failures go to SilentFailureHandler on the main thread and do
                                // not stop the loop.
                                FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID")).update(MapsKt.mapOf(new Pair<>("18289premium", time)))
                                        .addOnFailureListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, SilentFailureHandler.INSTANCE);
                            }

                            // A null token throws IllegalArgumentException, which also ends
                            // handling of any purchases later in the list.
                            final String purchaseToken = purchase.getPurchaseToken();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            } else {
                                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                                // Consuming lets the same product be bought again; the result goes
                                // to PurchaseResponseListener.INSTANCE.
                                manager.mBillingClient.consumeAsync(consumeParams, PurchaseResponseListener.INSTANCE);

                                // Skips to the next purchase so a completed purchase does not fall
                                // through into the pending branch.
                                continue;
                            }

                        } else {
                            continue;
                        }
                    // Shown once for each pending purchase; break leaves only the switch, and the
                    // loop goes on.
                    case 2:
                        Activity activity = manager.activity;
                        Intrinsics.checkNotNull(activity);
                        DialogHelper.INSTANCE.showTimedPositiveAlert(activity, "Great! We need few minutes to confirm your purchase. Please keep the app open", 2000L);
                        break;

                }

            }

        } else if (billingResult.getResponseCode() != 1) {
            responseCode = billingResult.getResponseCode();
            StringBuilder _msg = new StringBuilder();
            _msg.append("An Error Occurred While Performing Premium Purchase Error Code: ");
            _msg.append(responseCode);
            String msg = _msg.toString();
            ViewUtils.logException(null, msg);
        }
    }

    /**
     * Forwards every update from the billing library to handlePurchases with this manager.
     */
    public final PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            handlePurchases(PremiumPurchaseManager.this, billingResult, purchases);

        }
    };


    /**
     * Context and activity are saved first because showPremiumDialog and its callback read them.
     */
    public final void start(Context context, Activity
            activity)
    {
        this.context = context;
        this.activity = activity;

        if (this.billingConnected)
        {
            showPremiumDialog();
        }
        else {
            BillingClient _billingClient = this.mBillingClient;
            BillingClientStateListener cb = new BillingClientStateListener() {

                // Only reports the error; this listener does not reconnect, so a later start call
                // has to try again.
                @Override
                public void onBillingServiceDisconnected() {

                    showError(PremiumPurchaseManager.this);

                }

                @Override
                public void onBillingSetupFinished(BillingResult
                                          billingResult) {
                    // Code 0 means setup succeeded, so the product query can run; any other code
                    // shows the error alert.
                    if (billingResult.getResponseCode() == 0) {
                        showPremiumDialog();
                    }
                    else {
                        showError(PremiumPurchaseManager.this);
                    }

                }
            };
            // Asynchronous: start returns at once, and the dialog appears only after
            // onBillingSetupFinished reports success.
            _billingClient.startConnection(cb);

        }
    }
}
