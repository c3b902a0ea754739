/*
 * Places a member's basket as one order document in Firestore. createOrder flattens the
 * ProductItem list into a map keyed by id and option, writes it under a time-based id, and leaves
 * the outcome to listeners run on the main thread. The progress dialog and an OrderCompleteAction
 * holding this presenter are shared by the success and the failure listener.
 */
package com.sellalia.gym_user_ui.store_ui.store_orders.basket;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dallazo.quicktools.QuickBaseClass;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.sellalia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.assessments.ClearItemsListener;
import app.assessments.OrderRepository;
import app.assessments.OrderRetryListener;
import app.assessments.ProductItem;
import app.cardid.DialogHelper;
import app.core.ClickGuard;
import store.basket.adapter.BasketView;
import store.basket.adapter.OrderCompleteAction;

/**
 * The basket screen's presenter: turns the basket into an order.
 */
public final class BasketFragmentMVP$Presenter extends QuickBaseClass.BasePresenter<BasketView, Object> {
    /**
     * Kept from construction and exposed as is; createOrder never consults it.
     */
    public final ClickGuard clickGuard;

    public BasketFragmentMVP$Presenter(Context context, ClickGuard clickGuard) {
        this.mContext = context;
        this.clickGuard = clickGuard;
    }

    /**
     * Writes the basket as one pending order, picked up at the gym, at USERS/{uid}/ORDERS/{order}
     * (the contact details come from the stored profile, the phone included). Each item is
     * "id-option" -> [name, option, amount, unit price, image, id]. Once written, the items are
     * recorded as purchased and OrderCompleteAction empties the basket.
     */
    public final void createOrder(String phoneNumber, int total, ArrayList<ProductItem> items) {
        AlertDialog dialog = DialogHelper.INSTANCE.showProgressDialog(getActivity(), getStringRes(R.string.loading));
        // The current epoch milliseconds, as text, name both the document and the order data
        // written into it.
        String orderId = String.valueOf(System.currentTimeMillis());
        HashMap<String, ArrayList<String>> orderItems = new HashMap<>();
        for (ProductItem item : items) {
            // The subtitle is the price unless it is null or the text "null": subtitle "8.00"
            // gives "8.00", while subtitle "null" falls back to item.price.
            String price = item.subtitle != null && !item.subtitle.equals("null") ? item.subtitle : item.price;
            // The option is trimmed only in the key. An item repeated with the same id and option
            // replaces the earlier entry, so the map holds one line per pair.
            orderItems.put(item.id + "-" + item.selectedOption.trim(), new ArrayList<>(Arrays.asList(item.name,
                    item.selectedOption, String.valueOf(item.selectedCount), price, item.displayUrl, String.valueOf(item.id))));
        }
        OrderCompleteAction onComplete = new OrderCompleteAction(this);
        Task<Void> task = OrderRepository.INSTANCE.ordersCollection().document(orderId)
                .set(OrderRepository.INSTANCE.buildOrderData(orderId, orderItems, 1, total));
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ClearItemsListener<>(orderItems, dialog, onComplete));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD,
                new OrderRetryListener(orderId, orderItems, 1, total, dialog, onComplete, getActivity()));
    }
}
