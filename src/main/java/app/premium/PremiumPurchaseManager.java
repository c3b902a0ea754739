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
import com.sellalia.base.DotIndicatorPagerWithTextAdapter;
import com.sellalia.repositories.MessagesDataRepository;

import app.ViewIds;
import app.assessments.SilentFailureHandler;
import app.cardid.DialogHelper;
import app.cardid.MediaLoader;

import e0.a.t0;

import h.d.a.a.g0;
import h.d.a.a.h0_2;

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
    public boolean billingConnected;
    public h.d.a.a.a mBillingClient;
    public Context context;
    public Activity activity;
    public final h.b.a.g clickGuard;

    public static final void showError(PremiumPurchaseManager manager) {
        DialogHelper DIALOG_HELPER = DialogHelper.INSTANCE;
        Activity activity = manager.activity;
        n0.q.b.g.c(activity);
        DIALOG_HELPER.showTimedNegativeAlert(activity, "An error occurred. Please try again and ensure you have an internet connection", 2000L);
    }

    public PremiumPurchaseManager(h.b.a.g clickGuard)
    {
        this.clickGuard = clickGuard;
    }


    @Override
    public void launchPurchaseFlow(h.d.a.a.j skuDetails, int position)
    {
        ArrayList<h.d.a.a.j> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        int size = skuDetailsList.size();
        for (int i = 0; i < size; i++) {
            if (skuDetailsList.get(i) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skuDetailsList.size() > 1) {
            h.d.a.a.j first = skuDetailsList.get(0);
            String type = first.b();
            int typeCount = skuDetailsList.size();
            for (int i = 0; i < typeCount; i++) {
                if (!type.equals(skuDetailsList.get(i).b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = first.c();
            int packageCount = skuDetailsList.size();
            for (int i = 0; i < packageCount; i++) {
                if (!packageName.equals(skuDetailsList.get(i).c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        h.d.a.a.d flowParams = new h.d.a.a.d();
        flowParams.a = !skuDetailsList.get(0).c().isEmpty();
        flowParams.b = null;
        flowParams.e = null;
        flowParams.c = null;
        flowParams.d = null;
        flowParams.f = 0;
        flowParams.g = skuDetailsList;
        flowParams.h = false;
        h.d.a.a.a billingClient = this.mBillingClient;
        Activity activity = this.activity;
        n0.q.b.g.c(activity);
        h.d.a.a.b clientImpl = (h.d.a.a.b) billingClient;
        h.d.a.a.e result;
        if (!clientImpl.b()) {
            result = h.d.a.a.t.j;
        } else {
            ArrayList<h.d.a.a.j> skus = new ArrayList<>();
            skus.addAll(flowParams.g);
            h.d.a.a.j firstSku = skus.get(0);
            String skuType = firstSku.b();
            if (skuType.equals("subs") && !clientImpl.i) {
                h.i.b.d.k.r.a.b("BillingClient", "Current client doesn't support subscriptions.");
                result = h.d.a.a.t.l;
            } else {
                String oldSku = flowParams.c;
                if (oldSku != null && !clientImpl.j) {
                    h.i.b.d.k.r.a.b("BillingClient", "Current client doesn't support subscriptions update.");
                    result = h.d.a.a.t.m;
                } else if ((flowParams.h || flowParams.b != null || flowParams.e != null || flowParams.f != 0 || flowParams.a)
                        && !clientImpl.l) {
                    h.i.b.d.k.r.a.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                    result = h.d.a.a.t.f;
                } else {
                    if (skus.size() <= 1 || clientImpl.o) {
                        String skuNames = "";
                        for (int i = 0; i < skus.size(); i++) {
                            String prefix = String.valueOf(skuNames);
                            String item = String.valueOf(skus.get(i));
                            skuNames = new StringBuilder(prefix.length() + item.length()).append(prefix).append(item).toString();
                            if (i < skus.size() - 1) {
                                skuNames = String.valueOf(skuNames).concat(", ");
                            }
                        }
                        int namesLength = String.valueOf(skuNames).length();
                        int typeLength = skuType.length();
                        h.i.b.d.k.r.a.a("BillingClient",
                                new StringBuilder(namesLength + 41 + typeLength).append("Constructing buy intent for ")
                                .append(skuNames).append(", item type: ").append(skuType).toString());
                        h.d.a.a.e errorResult;
                        Callable callable;
                        if (clientImpl.l) {
                            boolean pendingPurchasesSupported = clientImpl.m;
                            boolean pendingPurchasesEnabled = clientImpl.q;
                            String libraryVersion = clientImpl.b;
                            Bundle extras = new Bundle();
                            extras.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationMode = flowParams.f;
                            if (prorationMode != 0) {
                                extras.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(flowParams.b)) {
                                extras.putString("accountId", flowParams.b);
                            }
                            if (!TextUtils.isEmpty(flowParams.e)) {
                                extras.putString("obfuscatedProfileId", flowParams.e);
                            }
                            if (flowParams.h) {
                                extras.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(flowParams.c)) {
                                extras.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{flowParams.c})));
                            }
                            if (!TextUtils.isEmpty(flowParams.d)) {
                                extras.putString("oldSkuPurchaseToken", flowParams.d);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extras.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extras.putString("paymentsSessionData", null);
                            }
                            if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                                extras.putBoolean("enablePendingPurchases", true);
                            }
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            ArrayList<Integer> offerTypes = new ArrayList<>();
                            int skuCount = skus.size();
                            boolean hasOfferIdToken = false;
                            boolean hasOfferId = false;
                            boolean hasOfferType = false;
                            for (int i = 0; i < skuCount; i++) {
                                h.d.a.a.j details = skus.get(i);
                                if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                    skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                }
                                String originalJson = details.a;
                                String offerIdToken = "";
                                try {
                                    offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                } catch (JSONException e) {
                                    // no offer id token in the original JSON
                                }
                                String offerId = details.b.optString("offer_id");
                                int offerType = details.b.optInt("offer_type");
                                offerIdTokens.add(offerIdToken);
                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                offerIds.add(offerId);
                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                offerTypes.add(Integer.valueOf(offerType));
                                hasOfferType |= offerType != 0;
                            }
                            if (!skuDetailsTokens.isEmpty()) {
                                extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (hasOfferIdToken) {
                                if (!clientImpl.o) {
                                    errorResult = h.d.a.a.t.g;
                                    clientImpl.d.b.a_5.a(errorResult, null);
                                    return;
                                }
                                extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            }
                            if (hasOfferId) {
                                extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                            }
                            if (hasOfferType) {
                                extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                            }
                            boolean hasSkuPackageName;
                            if (!TextUtils.isEmpty(firstSku.c())) {
                                extras.putString("skuPackageName", firstSku.c());
                                hasSkuPackageName = true;
                            } else {
                                hasSkuPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extras.putString("accountName", null);
                            }
                            if (skus.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                for (int i = 1; i < skus.size(); i++) {
                                    additionalSkus.add(skus.get(i).a());
                                }
                                extras.putStringArrayList("additionalSkus", additionalSkus);
                            }
                            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                extras.putString("proxyPackage", proxyPackage);
                                try {
                                    extras.putString("proxyPackageVersion",
                                            clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    extras.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            int apiVersion = clientImpl.p && hasSkuPackageName ? 15 : clientImpl.m ? 9 : flowParams.h ? 7 : 6;
                            callable = new g0(clientImpl, apiVersion, firstSku, skuType, flowParams, extras);
                        } else {
                            callable = oldSku != null ? new h0_2(clientImpl, flowParams, firstSku) : new h.d.a.a.l(clientImpl, firstSku, skuType);
                        }
                        Future future = clientImpl.e(callable, 5000L, null);
                        try {
                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = h.i.b.d.k.r.a.d(response, "BillingClient");
                            h.i.b.d.k.r.a.e(response, "BillingClient");
                            if (responseCode != 0) {
                                h.i.b.d.k.r.a.b("BillingClient",
                                        new StringBuilder(52)
                                        .append("Unable to buy item, Error response code: ").append(responseCode)
                                        .toString());
                                h.d.a.a.e failure = new h.d.a.a.e();
                                failure.a = responseCode;
                                clientImpl.d.b.a_5.a(failure, null);
                                return;
                            }
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                        } catch (TimeoutException | CancellationException e) {
                            int skuNamesLength = String.valueOf(skuNames).length();
                            h.i.b.d.k.r.a.b("BillingClient",
                                    new StringBuilder(skuNamesLength + 68)
                                    .append("Time out while launching billing flow: ; for sku: ").append(skuNames)
                                    .append("; try to reconnect").toString());
                            errorResult = h.d.a.a.t.k;
                            clientImpl.d.b.a_5.a(errorResult, null);
                            return;
                        } catch (Exception e) {
                            int skuNamesLength = String.valueOf(skuNames).length();
                            h.i.b.d.k.r.a.b("BillingClient",
                                    new StringBuilder(skuNamesLength + 69)
                                    .append("Exception while launching billing flow: ; for sku: ").append(skuNames)
                                    .append("; try to reconnect").toString());
                            errorResult = h.d.a.a.t.j;
                            clientImpl.d.b.a_5.a(errorResult, null);
                            return;
                        }
                        h.d.a.a.e launchResult = h.d.a.a.t.i;
                        return;
                    }
                    h.i.b.d.k.r.a.b("BillingClient", "Current client doesn't support multi-item purchases.");
                    result = h.d.a.a.t.n;
                }
            }
        }
        clientImpl.d.b.a_5.a(result, null);
    }

    public final void showPremiumDialog()
    {
        final ArrayList<String> skuList = new ArrayList<>();
        skuList.add("monthly_subscription");
        skuList.add("yearly_subscription");
        List<String> skus = new ArrayList<>(skuList);


        h.d.a.a.a billingClient = this.mBillingClient;
        h.d.a.a.k skuDetailsListener = new h.d.a.a.k()
        {
            /**
             * Implement to receive the result of the SkuDetails query.
             */
            @Override
            public final void a(h.d.a.a.e billigResult,
                                List<h.d.a.a.j> skuDetailsList)
            {
                if (billigResult.a != 0 || skuDetailsList == null || skuDetailsList.size() <= 0)
                {
                    showError(PremiumPurchaseManager.this);
                    return;
                }
                Context context = PremiumPurchaseManager.this.context;
                n0.q.b.g.c(context);
                int _layoutRes1 = R.style.DialogTheme;
                i0.b.k.g.a builder = new i0.b.k.g.a(context, _layoutRes1);
                Activity activity = PremiumPurchaseManager.this.activity;
                n0.q.b.g.c(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_premium_layout, null);
                builder.b(dialogView);
                builder.a.h = true;
                final i0.b.k.g dialog = builder.c();
                final Window window = dialog.getWindow();
                if (window != null)
                {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                // Load the header image
                Context context1 = PremiumPurchaseManager.this.context;
                n0.q.b.g.c(context1);
                h.e.a.i imageRequests = h.e.a.b.d(context1);
                MediaLoader mediaLoader = MediaLoader.instance;
                ImageView imageView = dialogView != null ? ((ImageView)dialogView.findViewById(ViewIds.img_iv)) : null;
                n0.q.b.g.c(imageView);
                View view = imageView;
                Context ctx = view.getContext();
                h.e.a.h_2 request = imageRequests.l(mediaLoader.getResourceId(ctx, "premium_bak"));
                float sizeMultiplier = 0.05f;
                request.E(sizeMultiplier);
                h.e.a.m.u.k diskCacheStrategy = h.e.a.m.u.k.c_3;
                h.e.a.h_2 cachedRequest = (h.e.a.h_2)request.f(diskCacheStrategy);
                ImageView imageView1 = dialogView != null ? ((ImageView)dialogView.findViewById(ViewIds.img_iv)) : null;
                n0.q.b.g.c(imageView1);
                ImageView view1 = imageView1;
                ImageView imageView2 = view1;
                cachedRequest.A(imageView2);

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
                PremiumProductAdapter adapter = new PremiumProductAdapter(context2, skuDetailsList);
                ArrayList<DotIndicatorPagerWithTextAdapter.ImageAndLabel> info_model = new ArrayList<>();
                info_model.add(new DotIndicatorPagerWithTextAdapter.ImageAndLabel("im_33", "View your workout history and track your progress!"));
                info_model.add(new DotIndicatorPagerWithTextAdapter.ImageAndLabel("im_44", "Tired of repeating the same exercises? know exactly which exercises you already performed by having an indicator representing " +
                        "the last date an exercise was performed on"));
                info_model.add(new DotIndicatorPagerWithTextAdapter.ImageAndLabel("im_3", "Unlimited workout attempts using either the normal workout program, the timed workout, or the virtual workout"));
                info_model.add(new DotIndicatorPagerWithTextAdapter.ImageAndLabel("im_4", "Graphical representation of your reps and weights progress in an exercise"));
                info_model.add(new DotIndicatorPagerWithTextAdapter.ImageAndLabel("im_5", "Flame of Glory!\nRepresents that a new record has been achieved while working out"));
                Context _context = PremiumPurchaseManager.this.context;
                PremiumAdapter premiumAdapter = new PremiumAdapter(_context, info_model);
                adapter.setClickListener(PremiumPurchaseManager.this);
                RecyclerView recyclerView = dialogView.findViewById(ViewIds.premium_rv);
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
                RecyclerView previewRecyclerview = dialogView.findViewById(ViewIds.premium_preview_rv);
                if (previewRecyclerview != null) {
                    previewRecyclerview.setAdapter(premiumAdapter);
                }
                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialogInterface)
                    {
                        dialog.dismiss();
                    }

                };
                dialog.setOnCancelListener(cancelListener);
                MaterialButton cancelButton = dialogView.findViewById(ViewIds.dialog_cancel_mb);
                CancelDialogAction dialogAction = new CancelDialogAction(dialog);
                h.i.c.e.a.c.N1(cancelButton, PremiumPurchaseManager.this.clickGuard, dialogAction);
            }
        };

        h.d.a.a.b clientImpl = (h.d.a.a.b) billingClient;
        h.d.a.a.e result;
        if (!clientImpl.b()) {
            result = h.d.a.a.t.j;
        } else if (TextUtils.isEmpty("inapp")) {
            h.i.b.d.k.r.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            result = h.d.a.a.t.e;
        } else {
            ArrayList<h.d.a.a.v> skuParams = new ArrayList<>();
            for (String sku : skus) {
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParams.add(new h.d.a.a.v(sku));
            }
            if (clientImpl.e(new h.d.a.a.o(clientImpl, "inapp", skuParams, skuDetailsListener), 30000L,
                    new h.d.a.a.y(skuDetailsListener)) != null) {
                return;
            }
            result = clientImpl.d();
        }
        skuDetailsListener.a(result, null);
    }

    public static final void handlePurchases(PremiumPurchaseManager manager, h.d.a.a.e billingResult,
                                             List<? extends h.d.a.a.h_2> purchases)
    {
        if (manager.context == null) {
            manager.context = MEApplication.getCurrentActivity();
        }
        if (manager.activity == null) {
            manager.activity = MEApplication.getCurrentActivity();
        }
        int responseCode;
        if (billingResult.a == 0 && purchases != null) {
            for (h.d.a.a.h_2 element : purchases) {
                final h.d.a.a.h_2 purchase = element;

                int purchaseState;
                if (purchase.c.optInt("purchaseState", 1) != 4) {
                    purchaseState = 1;
                } else {
                    purchaseState = 2;
                }
                switch (purchaseState) {
                    case 1:

                        final boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
                        if (!acknowledged) {
                            final String orderId = purchase.c.optString("orderId");
                            final long timestamp = purchase.c.optLong("purchaseTime");
                            Date purchaseDate = new Date(timestamp);
                            Calendar purchaseCalendar = Calendar.getInstance();
                            purchaseCalendar.setTime(purchaseDate);
                            final String purchaseTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                                    .format(purchaseCalendar.getTime());

                            final String sku = purchase.c.optString("productId");
                            String skuName;
                            if (n0.q.b.g.a(sku, "yearly_subscription")) {
                                skuName = "Yearly Plan";
                            } else {
                                skuName = "Monthly Plan";
                            }
                            int planType;
                            if (n0.q.b.g.a(sku, "yearly_subscription")) {
                                planType = 1;
                            } else {
                                planType = 2;
                            }
                            // Expiry is counted from now: one year or one month
                            Calendar expiryDate = Calendar.getInstance();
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

                            String message = "Thank you for purchasing the premium " + skuName + "!\n\nOrder Id: " + orderId
                                    + "\nOrder Date: " + purchaseTime + "\nValid till: " + expiryTime;
                            MessagesDataRepository.Model model = new MessagesDataRepository.Model(message,
                                    "Premium Purchase", null, "", "");
                            h.i.c.e.a.c.p1(t0.g, null, null, new PurchaseHandlingCoroutine(model, null), 3, null);

                            // Store the premium expiry date for the signed-in user
                            boolean isNotEmpty = h.i.c.e.a.c.S0("SOCIAL_UID").length() > 0;
                            if (isNotEmpty) {
                                FirebaseFirestore.b().a("USERS").n(h.i.c.e.a.c.S0("SOCIAL_UID")).g(n0.n.f.c(new n0.g<>("18289premium", time)))
                                        .g(h.i.b.d.s.l.a, SilentFailureHandler.INSTANCE);
                            }

                            final JSONObject purchaseJson = purchase.c;
                            final String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            } else {
                                h.d.a.a.f consumeParams = new h.d.a.a.f();
                                consumeParams.a = purchaseToken;
                                h.d.a.a.a billingClient = manager.mBillingClient;
                                PurchaseResponseListener purchaseResponseListener = PurchaseResponseListener.INSTANCE;
                                h.d.a.a.b clientImpl = (h.d.a.a.b) billingClient;
                                h.d.a.a.e consumeResult;
                                if (!clientImpl.b()) {
                                    consumeResult = h.d.a.a.t.j;
                                } else {
                                    if (clientImpl.e(new h.d.a.a.z(clientImpl, consumeParams, purchaseResponseListener), 30000L,
                                            new h.d.a.a.a0(purchaseResponseListener, consumeParams)) != null) {
                                        continue;
                                    }
                                    consumeResult = clientImpl.d();
                                }
                                purchaseResponseListener.a(consumeResult, consumeParams.a);

                                continue;
                            }

                        } else {
                            continue;
                        }
                    case 2:
                        Activity activity = manager.activity;
                        n0.q.b.g.c(activity);
                        DialogHelper.INSTANCE.showTimedPositiveAlert(activity, "Great! We need few minutes to confirm your purchase. Please keep the app open", 2000L);
                        break;

                }

            }

        } else if (billingResult.a != 1) {
            responseCode = billingResult.a;
            StringBuilder _msg = new StringBuilder();
            _msg.append("An Error Occurred While Performing Premium Purchase Error Code: ");
            _msg.append(responseCode);
            String msg = _msg.toString();
            h.i.c.e.a.c.x0(null, msg, null, 4);
        }
    }

    public final h.d.a.a.i purchaseListener = new h.d.a.a.i() {
        @Override
        public final void a(h.d.a.a.e billingResult, List<h.d.a.a.h_2> purchases) {

            handlePurchases(PremiumPurchaseManager.this, billingResult, purchases);

        }
    };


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
            h.d.a.a.a _billingClient = this.mBillingClient;
            h.d.a.a.c cb = new h.d.a.a.c() {

                @Override
                public void b() {

                    showError(PremiumPurchaseManager.this);

                }

                @Override
                public void a(h.d.a.a.e
                                          billingResult) {
                    if (billingResult.a == 0) {
                        showPremiumDialog();
                    }
                    else {
                        showError(PremiumPurchaseManager.this);
                    }

                }
            };
            _billingClient.a(cb);

        }
    }
}
