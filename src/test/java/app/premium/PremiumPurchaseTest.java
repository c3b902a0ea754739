/*
 * Checks the premium purchase flow of the app's PremiumPurchaseManager without a billing service.
 * Before each test the billing client is rebuilt around the manager's purchase listener and
 * connected, and a user document for u5 is written. One test starts a purchase from a Host and
 * expects the connection error. The other hands a yearly purchase straight to the listener and
 * checks the expiry and the inbox message written to u5's documents.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.AppTestRunner;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Billing answers unpaid here: no billing service, and only a test's own call makes a purchase. */
@RunWith(AppTestRunner.class)
public class PremiumPurchaseTest {
    private final MEApplication app = (MEApplication) RuntimeEnvironment.getApplication();
    private final PremiumPurchaseManager manager = app.mBillingUtils;

    /** The billing connection the app's start (AppStartup) makes. */
    @Before
    public void billingAtStart() {
        FirebaseFirestore.getInstance().clearPersistence();
        // The client must use the manager's own listener, so purchases passed to that listener
        // follow the same path as real ones.
        manager.mBillingClient = BillingClient.newBuilder(app).setListener(manager.purchaseListener).enablePendingPurchases().build();
        manager.mBillingClient.startConnection(new BillingCallback(manager));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SOCIAL_UID", "u5").commit();
        // The user document exists beforehand with an empty card id, so the purchase updates a
        // known document.
        Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u5").set(Collections.singletonMap("cardId", "")));
    }

    @Test
    public void withNoBillingServiceThePurchaseShowsTheConnectionError() {
        OptionsBookingTest.Host host = Robolectric.buildActivity(OptionsBookingTest.Host.class).setup().get();
        // what the Options menu's purchase action (MenuClickAction kind 0) does
        manager.start(host, host);
        // With no billing service the error arrives asynchronously, so the test waits for the
        // alert dialog.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc) != null);
        assertEquals("An error occurred. Please try again and ensure you have an internet connection",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc)).getText().toString());
    }

    @Test
    public void aYearlyPurchaseRecordsThePremiumExpiryAndAnInboxMessage() throws Exception {
        // A yearly product in purchase state 0, not yet acknowledged.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.sellalia\",\"productId\":\"yearly_subscription\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"tok-1\",\"acknowledged\":false}", "sig");
        // A response code of OK with that one purchase is what the listener handles as a
        // successful purchase.
        manager.purchaseListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));

        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Waits.until(() -> Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u5").get()).get("18289premium") != null);
        Timestamp expiry = (Timestamp) Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u5").get()).get("18289premium");
        // The expiry must fall within a minute (60,000 ms) of one year from now, so it follows the
        // current time and not the purchase time in the JSON.
        assertTrue(Math.abs(expiry.toDate().getTime() - nextYear.getTimeInMillis()) < 60_000);
        Waits.until(() -> !Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u5").collection("MESSAGES").get()).getDocuments().isEmpty());
        List<DocumentSnapshot> messages = Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u5").collection("MESSAGES").get()).getDocuments();
        assertEquals("Premium Purchase", messages.get(0).get("title"));
        assertTrue(((String) messages.get(0).get("message")).contains("Thank you for purchasing the premium Yearly Plan!"));
    }
}
