/*
 * Shows the signed-in user's order history from Firestore and lets the user cancel an order.
 * onActivityCreated builds the presenter and adapter in initViews, gives the RecyclerView and
 * adapter to the presenter, then registers a live listener on the newest 50 orders, whose
 * snapshots go to OrderSnapshotHandler. onOrderClick asks for confirmation and writes a cancelled
 * status back to the same order document. onDestroyView removes the listener and clears the view
 * cache, so lookups after the view is rebuilt fetch fresh views.
 */
package app.orders.history;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.assessments.DismissAndResetListener;
import app.assessments.DismissAndToastListener;
import app.assessments.SnapshotListener;
import app.cardid.DialogHelper;
import app.core.PresenterFragment2;
import app.core.PresenterView;
import app.core.ClickGuard;
import app.di.AppComponent;
import app.util.ViewUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.gym_user_ui.store_ui.store_orders.orders.OrderHistoryFragmentMVP;
import com.squareup.picasso.Picasso;

import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

/**
 * Displays a list of order records.
 */
public final class OrderHistoryFragment extends PresenterFragment2<OrderHistoryFragmentMVP.Presenter>
    implements PresenterView, OrderHistoryAdapter.OrderHistoryAdapterOnClickHandler {

  public ArrayList<OrderItem> orders = new ArrayList<>();

  public OrderHistoryAdapter orderAdapter;

  /**
   * Kept so onDestroyView can stop the listener; otherwise snapshots would keep arriving after the
   * view is gone.
   */
  public ListenerRegistration ordersListener;

  /**
   * Created lazily by findViewCached and emptied by onStartView.
   */
  public HashMap<Integer, View> viewCache;

  @Override
  public void initViews() {
    final FragmentActivity activity = requireActivity();
    AppComponent appComponent = MEApplication.fromActivity(activity).getAppComponent();
    // Without a component no dependencies can be built, so setup stops here with a
    // NullPointerException.
    if (appComponent == null) {
      throw new NullPointerException();
    }

    // Dependencies are wired by hand from the application component.
    final FragmentActivity moduleActivity = requireActivity();
    final Context context = requireContext();
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    ClickGuard fragmentClickGuard = appComponent.getQuickClickGuard();
    Preconditions.checkNotNull(fragmentClickGuard, "Cannot return null from a non-@Nullable component method");
    // The clickGuard field and the adapter below each take their guard from a call to
    // getQuickClickGuard.
    clickGuard = fragmentClickGuard;
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    // The presenter receives the context in its constructor and again through mContext, and the
    // hosting activity through mActivity.
    OrderHistoryFragmentMVP.Presenter orderPresenter = new OrderHistoryFragmentMVP.Presenter(context);
    Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    orderPresenter.mContext = context;
    Preconditions.checkNotNull(moduleActivity, "Cannot return null from a non-@Nullable @Provides method");
    orderPresenter.mActivity = moduleActivity;
    presenter = orderPresenter;

    /** Initiate and initialize adapter. */
    OrderHistoryAdapter adapter;
    Preconditions.checkNotNull(this, "Cannot return null from a non-@Nullable @Provides method");
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    ClickGuard quickClickGuard = appComponent.getQuickClickGuard();
    Preconditions.checkNotNull(quickClickGuard, "Cannot return null from a non-@Nullable component method");
    final Picasso picasso = appComponent.getPicasso();
    Preconditions.checkNotNull(picasso, "Cannot return null from a non-@Nullable component method");

    // The adapter gets this fragment as its click handler, so row clicks come back to
    // onOrderClick.
    adapter = new OrderHistoryAdapter(this, context, quickClickGuard, picasso);

    orderAdapter = adapter;

    // attachView runs last, once both the presenter and the adapter exist.
    getPresenter().attachView(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // initViews must run before the list setup below, because it creates the presenter and
    // orderAdapter that it uses.
    initViews();

    final RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.order_history_rv);
    // With no item animator, list changes from each snapshot are drawn without animation.
    recyclerView.setItemAnimator(null);
    getPresenter().createRecyclerView(recyclerView, orderAdapter);

    OrderSnapshotHandler onSuccess = new OrderSnapshotHandler(this);
    /** Ignore error. */
    IgnoreErrorAction errorHandler = IgnoreErrorAction.INSTANCE;

    // The path is USERS/{uid}/ORDERS with the uid read from the SOCIAL_UID preference; the cancel
    // action builds the same path.
    Query userOrders = FirebaseFirestore.getInstance().collection("USERS")
        .document(ViewUtils.getPreference("SOCIAL_UID")).collection("ORDERS");
    // Newest orders first by orderDT, at most 50; each change inside that window calls onSuccess,
    // and errors go to IgnoreErrorAction.
    ListenerRegistration registration = userOrders.orderBy("orderDT", Query.Direction.DESCENDING)
        .limit(50L)
        .addSnapshotListener(new SnapshotListener<>(errorHandler, onSuccess));

    ordersListener = registration;
  }

  /** Finds a view of this fragment by id, caching each lookup. */
  public View findViewCached(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    // A null result is stored too, but get then returns null again, so a missing view is simply
    // looked up anew on the next call.
    if (view == null) {
      View rootView = getView();
      // Before the view exists or after it is destroyed there is no root, so null is returned and
      // nothing is cached.
      if (rootView == null) {
        return null;
      }
      view = rootView.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  public OrderHistoryFragment() {
    // the last argument leaves the flag at its default value
    super(R.layout.fragment_order_history);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removing the registration stops Firestore callbacks that would otherwise reach views that
    // are no longer attached.
    ListenerRegistration registration = ordersListener;

    if (registration != null) {
      registration.remove();
    }
    // Here onStartView only clears the cache, so views from the destroyed hierarchy are never
    // returned again.
    onStartView();
  }

  @Override
  public void onOrderClick(String orderNumber) {
    final String orderNum = orderNumber;
    /** Icon shown in the confirmation dialog. */
    final int btnIcon = R.drawable.ic_close_black_24dp;

    String title = getString(R.string.notice);
    // For order number 1042 the message reads "Are you sure you want to cancel order# 1042?".
    String warningMessage = "Are you sure you want to cancel order# " + orderNum + "?";
    String cancelText = getString(R.string.cancel);
    String confirmText = getString(R.string.confirm);

    // the last argument marks the three flags as left at their default values
    DialogHelper.createAlertDialog$default(
            DialogHelper.INSTANCE,
            title,
            warningMessage,
            cancelText,
            confirmText,
            requireContext(),
            () -> {
              // Runs when the user confirms: shows a progress dialog, then updates the order
              // document whose id is the clicked order number.
              FragmentActivity activity = requireActivity();
              final AlertDialog progressDialog = DialogHelper.INSTANCE.showProgressDialog(activity,
                      MEApplication.getAppContext().getString(R.string.cancelling_order));
              CollectionReference userOrders = FirebaseFirestore.getInstance().collection("USERS")
                      .document(ViewUtils.getPreference("SOCIAL_UID")).collection("ORDERS");
              DocumentReference order = userOrders.document(orderNum);
              Date date = new Date();
              // Formatted as year-month-day and 24-hour time in the device's default time zone;
              // Locale.ENGLISH keeps the digits Western.
              String cancelledDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
              // Only status, set to 4, and cancelledDT are written; other fields of the order keep
              // their values, and Firestore fails the update if the document does not exist.
              Task<Void> task = order.update(MapsKt.mapOf(
                      new Pair<>("status", 4),
                      new Pair<>("cancelledDT", cancelledDate)));
              // Both listeners run on the main thread, so they can dismiss the dialog and, on
              // failure, show a toast through the activity.
              task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DismissAndResetListener<>(progressDialog));
              task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new DismissAndToastListener(progressDialog, activity));
              return Unit.INSTANCE;
            },
            EmptyAction.INSTANCE,
            false,
            false,
            false,
            btnIcon,
            896
    ).show();
  }

  @Override
  public void onStartView() {
    /**
     * Clears the cached view lookups.
     */
    HashMap<Integer, View> cache = viewCache;
    // The cache stays null until the first findViewCached call, so there may be nothing to clear.
    if (cache != null) {
      cache.clear();
    }
  }
}
