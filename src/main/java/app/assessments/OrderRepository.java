package app.assessments;

import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import h.i.b.d.s.Task;
import h.i.d.z.CollectionReference;
import h.i.d.z.DocumentReference;
import h.i.d.z.DocumentSnapshot;
import h.i.d.z.FieldValue;
import h.i.d.z.GeoPoint;
import n0.Pair;
import n0.n.MapsKt;

/**
 * Reads and writes orders, purchased items and the pending count under the current user's document
 * in USERS.
 */
public final class OrderRepository {
   public static final OrderRepository INSTANCE = new OrderRepository();

   /**
    * Each value in orders must be a list of at least six entries. A shorter list throws and stops
    * the remaining items.
    */
   public static final void processOrders(OrderRepository repository, HashMap orders) {
      for (Map.Entry entry : (Set<Map.Entry>) orders.entrySet()) {
         // Index 5 of each item's list holds the purchased item's id
         String itemId = (String) ((ArrayList) entry.getValue()).get(5);
         CollectionReference itemsCollection = FirebaseFirestore.getInstance().collection("USERS").document(h.i.c.e.a.c.S0("SOCIAL_UID")).collection("ITEMS_PURCHASED");
         // Each item starts its own read; the listeners fire later, in no set order.
         Task<DocumentSnapshot> task = itemsCollection.document(itemId).get();
         PurchasedItemSuccessListener successListener = new PurchasedItemSuccessListener<>(itemId);
         task.addOnSuccessListener(successListener);
         PurchasedItemFailureListener failureListener = new PurchasedItemFailureListener(itemId);
         task.addOnFailureListener(failureListener);
      }
      // Adds one per call, not one per item, so an empty map still adds one.
      repository.updatePendingCount(1L);
   }

   /**
    * A negative value decrements. If the update fails, PendingCountRetryListener writes the same
    * increment with set.
    */
   public final void updatePendingCount(long pendingCount) {
      DocumentReference userDocument = userDocument();
      Task<Void> task = userDocument.update(MapsKt.hashMapOf(new Pair[]{new Pair("PendingOrders", FieldValue.increment(pendingCount))}));
      task.addOnFailureListener(new PendingCountRetryListener(pendingCount));
   }

   public final DocumentReference userDocument() {
      DocumentReference userDocument = FirebaseFirestore.getInstance().collection("USERS").document(h.i.c.e.a.c.S0("SOCIAL_UID"));
      return userDocument;
   }

   public final CollectionReference ordersCollection() {
      CollectionReference ordersCollection = FirebaseFirestore.getInstance().collection("USERS").document(h.i.c.e.a.c.S0("SOCIAL_UID")).collection("ORDERS");
      return ordersCollection;
   }

   /**
    * Delivery type 2 yields 18 fields and any other value yields 12. Status always starts at 1.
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
         Date now = h.d.c.a.a.B(format, "format");
         // Locale.ENGLISH keeps the digits ASCII whatever the device locale. The pattern gives a
         // 19-character, 24-hour stamp.
         orderDate = (new SimpleDateFormat(format, Locale.ENGLISH)).format(now);
         pairs[4] = new Pair("orderDT", orderDate);
         pairs[5] = new Pair("cancelledDT", "");
         pairs[6] = new Pair("readyDT", "");
         pairs[7] = new Pair("completeDT", "");
         pairs[8] = new Pair("deliveryT", deliveryTime);
         pairs[9] = new Pair("user", h.i.c.e.a.c.S0("SOCIAL_DISPLAY_NAME"));
         pairs[10] = new Pair("phone", h.i.c.e.a.c.S0("SOCIAL_PHONE_NUMBER"));
         pairs[11] = new Pair("email", h.i.c.e.a.c.S0("SOCIAL_EMAIL"));
         pairs[12] = new Pair("building", h.i.c.e.a.c.S0("BUILDING"));
         pairs[13] = new Pair("city", h.i.c.e.a.c.S0("CITY"));
         pairs[14] = new Pair("district", h.i.c.e.a.c.S0("DISTRICT"));
         pairs[15] = new Pair("prov", h.i.c.e.a.c.S0("PROVINCE"));
         pairs[16] = new Pair("street", h.i.c.e.a.c.S0("STREET"));
         // parseDouble throws when a stored coordinate is missing or not a number, and then no
         // order data is returned.
         pairs[17] = new Pair("position", new GeoPoint(Double.parseDouble(h.i.c.e.a.c.S0("POSITION_LAT")), Double.parseDouble(h.i.c.e.a.c.S0("POSITION_LNG"))));
         orderData = MapsKt.hashMapOf(pairs);
      } else {
         Pair[] pairs = new Pair[12];
         pairs[0] = new Pair("order", orderId);
         pairs[1] = new Pair("total", total);
         pairs[2] = new Pair("status", 1);
         pairs[3] = new Pair("items", items);
         String format = "yyyy-MM-dd HH:mm:ss";
         Date now = h.d.c.a.a.B(format, "format");
         orderDate = (new SimpleDateFormat(format, Locale.ENGLISH)).format(now);
         pairs[4] = new Pair("orderDT", orderDate);
         pairs[5] = new Pair("cancelledDT", "");
         pairs[6] = new Pair("readyDT", "");
         pairs[7] = new Pair("completeDT", "");
         pairs[8] = new Pair("deliveryT", deliveryTime);
         pairs[9] = new Pair("user", h.i.c.e.a.c.S0("SOCIAL_DISPLAY_NAME"));
         pairs[10] = new Pair("phone", h.i.c.e.a.c.S0("SOCIAL_PHONE_NUMBER"));
         pairs[11] = new Pair("email", h.i.c.e.a.c.S0("SOCIAL_EMAIL"));
         orderData = MapsKt.hashMapOf(pairs);
      }

      return orderData;
   }
}
