/*
 * Seeds the state that the store tests start from: an empty Firestore, a stored user UID and a
 * Wi-Fi network. It also writes store item documents in the shape the back office uses. Tests call
 * signedInOnline in their setup before writing any items, because clearPersistence discards the
 * documents already stored.
 */
package store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.preference.PreferenceManager;

import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** What the store's tests put in: a signed-in user on Wi-Fi, and store items as the back office writes them. */
public final class StoreTestData {
    private StoreTestData() {
    }

    /** An empty Firestore, user "u1" signed in, and the device on Wi-Fi. */
    public static void signedInOnline() {
        FirebaseFirestore.getInstance().clearPersistence();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the UID is in place before the test goes on to open a
        // screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SOCIAL_UID", "u1").commit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Attaches the Wi-Fi capabilities to the current active network, which is where
        // connectivity checks will look to see that the device is online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Writes STORE_ITEMS/{id}: rated 18 by 4 customers, price and discount as given, options when not null. */
    public static void storeItem(long id, String name, String price, String discountPrice, String displayUrl, String... options) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", id);
        item.put("name", name);
        item.put("description", "<b>Pure</b> protein");
        item.put("price", price);
        item.put("discountPrice", discountPrice);
        item.put("brand", "Iron");
        item.put("category", "Protein");
        item.put("made", "USA");
        item.put("displayUrl", displayUrl);
        item.put("imgUrlsArray", new ArrayList<>(Arrays.asList("me_light")));
        // When no options are passed, optionsArray is left out entirely rather than stored as an
        // empty list.
        if (options.length > 0) item.put("optionsArray", new ArrayList<>(Arrays.asList(options)));
        item.put("optionsText", "Flavour");
        // 18 points over 4 ratings averages 4.5, which is the value the catalogue test expects on
        // the rating bar.
        item.put("rating", 18.0);
        item.put("ratingCount", 4.0);
        // The write is not awaited, so callers wait on the screen or on a later read for the item
        // to appear.
        FirebaseFirestore.getInstance().collection("STORE_ITEMS").document(String.valueOf(id)).set(item);
    }
}
