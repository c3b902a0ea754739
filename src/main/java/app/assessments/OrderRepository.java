/*
 * Builds and records customer orders in Firestore under USERS/<SOCIAL_UID>, reading the user id
 * and profile fields from ViewUtils preferences on each call. buildOrderData produces the order
 * map that OrderRetryListener writes into ORDERS. processOrders then reads each ordered item from
 * ITEMS_PURCHASED and raises the PendingOrders counter by one through updatePendingCount;
 * DismissAndResetListener lowers it by one. Every Firestore call here is an asynchronous Task
 * whose outcome goes to attached listeners.
 */
package app.assessments;

import app.util.ViewUtils;

import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.GeoPoint;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Stateless singleton. Paths are rebuilt from the current SOCIAL_UID preference on each call, so a
 * changed uid takes effect at once.
 */
public final class OrderRepository {
   public static final OrderRepository INSTANCE = new OrderRepository();

   /**
    * The repository is passed in explicitly. Each map value must be an ArrayList with at least six
    * elements, or the cast or get(5) throws. Each entry starts its own read, and the counter
    * update is issued right after the loop without waiting for those reads. An empty map issues no
    * reads but still adds one.
    */
   public static final void processOrders(OrderRepository repository, HashMap orders) {
      for (Map.Entry entry : (Set<Map.Entry>) orders.entrySet()) {
         // Index 5 of each item's list holds the purchased item's id
         String itemId = (String) ((ArrayList) entry.getValue()).get(5);
         CollectionReference itemsCollection = FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("ITEMS_PURCHASED");
         // One get per item; the success and failure listeners are keyed by the same item id.
         Task<DocumentSnapshot> task = itemsCollection.document(itemId).get();
         EnsureKeyPresentHandler successListener = new EnsureKeyPresentHandler<>(itemId);
         task.addOnSuccessListener(successListener);
         LogFailureWithKeyHandler failureListener = new LogFailureWithKeyHandler(itemId);
         task.addOnFailureListener(failureListener);
      }
      // Adds exactly one per call whatever the map size; for example, three entries still add one.
      repository.updatePendingCount(1L);
   }

   /**
    * FieldValue.increment makes Firestore apply the delta atomically on the server, so 1 raises
    * the counter and -1 lowers it. Firestore's update fails when the user document does not exist,
    * and PendingCountRetryListener then writes the same delta with set.
    */
   public final void updatePendingCount(long pendingCount) {
      DocumentReference userDocument = userDocument();
      Task<Void> task = userDocument.update(MapsKt.hashMapOf(new Pair[]{new Pair("PendingOrders", FieldValue.increment(pendingCount))}));
      task.addOnFailureListener(new PendingCountRetryListener(pendingCount));
   }

   /**
    * Builds a reference only; no read or write happens here.
    */
   public final DocumentReference userDocument() {
      DocumentReference userDocument = FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID"));
      return userDocument;
   }

   /**
    * Reference to the user's ORDERS collection, the same path OrderRetryListener writes an order
    * into.
    */
   public final CollectionReference ordersCollection() {
      CollectionReference ordersCollection = FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("ORDERS");
      return ordersCollection;
   }

   /**
    * Returns a fresh map for a new order: status 1, empty cancelledDT, readyDT and completeDT
    * strings, and orderDT set to the current device time. Any deliveryTime other than 2 yields the
    * 12 shared fields. A deliveryTime of 2 yields 18, adding building, city, district, prov,
    * street and position. total and deliveryTime are stored as the given ints.
    */
   public final HashMap<String, Object> buildOrderData(String orderId, HashMap<String, ArrayList<String>> items, int deliveryTime, int total) {
      HashMap<String, Object> orderData;
      String orderDate;
      // Delivery type 2 also stores the delivery address and position
      if (deliveryTime == 2) {
         Pair[] pairs = new Pair[18];
         pairs[0] = new Pair("order", orderId);
         pairs[1] = new Pair("total", total);
         pairs[2] = new Pair("status", 1);
         pairs[3] = new Pair("items", items);
         String format = "yyyy-MM-dd HH:mm:ss";
         Date now = new Date();
         // Locale.ENGLISH keeps the yyyy-MM-dd HH:mm:ss text independent of the device locale. The
         // time uses the device's default time zone.
         orderDate = (new SimpleDateFormat(format, Locale.ENGLISH)).format(now);
         pairs[4] = new Pair("orderDT", orderDate);
         pairs[5] = new Pair("cancelledDT", "");
         pairs[6] = new Pair("readyDT", "");
         pairs[7] = new Pair("completeDT", "");
         pairs[8] = new Pair("deliveryT", deliveryTime);
         pairs[9] = new Pair("user", ViewUtils.getPreference("SOCIAL_DISPLAY_NAME"));
         pairs[10] = new Pair("phone", ViewUtils.getPreference("SOCIAL_PHONE_NUMBER"));
         pairs[11] = new Pair("email", ViewUtils.getPreference("SOCIAL_EMAIL"));
         pairs[12] = new Pair("building", ViewUtils.getPreference("BUILDING"));
         pairs[13] = new Pair("city", ViewUtils.getPreference("CITY"));
         pairs[14] = new Pair("district", ViewUtils.getPreference("DISTRICT"));
         pairs[15] = new Pair("prov", ViewUtils.getPreference("PROVINCE"));
         pairs[16] = new Pair("street", ViewUtils.getPreference("STREET"));
         // Both coordinates come from string preferences. A missing or non-numeric value makes
         // parseDouble throw, so no map is returned for delivery type 2.
         pairs[17] = new Pair("position", new GeoPoint(Double.parseDouble(ViewUtils.getPreference("POSITION_LAT")), Double.parseDouble(ViewUtils.getPreference("POSITION_LNG"))));
         orderData = MapsKt.hashMapOf(pairs);
      } else {
         Pair[] pairs = new Pair[12];
         pairs[0] = new Pair("order", orderId);
         pairs[1] = new Pair("total", total);
         pairs[2] = new Pair("status", 1);
         pairs[3] = new Pair("items", items);
         String format = "yyyy-MM-dd HH:mm:ss";
         Date now = new Date();
         orderDate = (new SimpleDateFormat(format, Locale.ENGLISH)).format(now);
         pairs[4] = new Pair("orderDT", orderDate);
         pairs[5] = new Pair("cancelledDT", "");
         pairs[6] = new Pair("readyDT", "");
         pairs[7] = new Pair("completeDT", "");
         pairs[8] = new Pair("deliveryT", deliveryTime);
         pairs[9] = new Pair("user", ViewUtils.getPreference("SOCIAL_DISPLAY_NAME"));
         pairs[10] = new Pair("phone", ViewUtils.getPreference("SOCIAL_PHONE_NUMBER"));
         pairs[11] = new Pair("email", ViewUtils.getPreference("SOCIAL_EMAIL"));
         orderData = MapsKt.hashMapOf(pairs);
      }

      return orderData;
   }
}
