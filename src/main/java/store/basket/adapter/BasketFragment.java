/*
 * Shows the basket stored in Firestore for the user whose id is saved under SOCIAL_UID, keeps
 * running price totals and starts check-out. initViews builds the presenter, click guard and
 * BasketAdapter by hand. onActivityCreated then wires the RecyclerView and calls onItemRemoved,
 * which reloads the basket document under a progress dialog. ItemsLoadedAction then fires one
 * STORE_ITEMS lookup per basket entry. total and deliveryFee are shared sums that are reset before
 * each recompute and built up by addItemTotal. All view lookups go through findViewCached, whose
 * cache is dropped in onDestroyView.
 */
package store.basket.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.gym_user_ui.store_ui.store_orders.basket.BasketFragmentMVP$Presenter;
import com.dallazo.quicktools.QuickBaseClass;

import app.ViewIds;
import app.assessments.DocumentResultHandler;
import app.assessments.DocumentSuccessListener;
import app.assessments.ExceptionForwarder;
import app.assessments.InternetErrorHandler;
import app.assessments.ProductItem;
import app.cardid.DialogHelper;
import app.core.ClickGuard;
import app.core.PresenterFragment2;
import app.di.AppComponent;
import app.util.ViewUtils;
import com.squareup.picasso.Picasso;

import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import common.InflateUtils;
import app.shared.code.helpers.StringHelper;
import dagger.internal.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class BasketFragment extends PresenterFragment2<BasketFragmentMVP$Presenter> implements BasketView, BasketAdapter.BasketActionListener
{
    /**
     * Sum of item prices in whole currency units, rebuilt from zero by onItemChanged and zeroed by
     * onItemRemoved and clearBasket.
     */
    public int total;
    /**
     * The shown code only ever assigns 0 here, so the grand total always equals total.
     */
    public int deliveryFee;
    /**
     * Null until initViews runs; each method that needs it throws the uninitialized-property
     * exception if it is still null.
     */
    public BasketAdapter basketItemsAdapter;

    public ArrayList<ProductItem> basketItems = new ArrayList<>();

    /*
        Clears the basket on order completion
     */
    @Override
    public void clearBasket()
    {
        if (basketItems != null)
        {
            basketItems.clear();
        }
        // Requires initViews to have run, otherwise this throws instead of clearing the list.
        final BasketAdapter basketItemsAdapter = this.basketItemsAdapter;
        if (basketItemsAdapter == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mBasketItemsAdapter");
            throw null;
        }
        final ArrayList<ProductItem> items = this.basketItems;
        // Hands the now-empty list to the adapter so the RecyclerView drops every row.
        basketItemsAdapter.setItems(items);

        setEmptyStateVisible(true);
        total = 0;
        this.deliveryFee = 0;
        // Needs the fragment's view: findViewCached returns null once the view is gone, and
        // setText would then throw.
        TextView total_tvTv = (TextView) this.findViewCached(ViewIds.total_tv);
        total_tvTv.setText("");

        TextView delivery_tvTv = (TextView) this.findViewCached(ViewIds.delivery_tv);
        delivery_tvTv.setText("");

        TextView grand_total_tvTv = (TextView) this.findViewCached(ViewIds.grand_total_tv);
        grand_total_tvTv.setText("");
    }

    /**
     * true hides the list and shows the empty-basket text; false does the reverse.
     */
    public void setEmptyStateVisible(final boolean visible)
    {
        if (!visible)
        {
            ViewUtils.show((RecyclerView) this.findViewCached(ViewIds.basket_rv));
            ViewUtils.hide((TextView) this.findViewCached(ViewIds.empty_basket_tv));

        }
        else
        {
            ViewUtils.hide((RecyclerView) this.findViewCached(ViewIds.basket_rv));
            ViewUtils.show((TextView) this.findViewCached(ViewIds.empty_basket_tv));
        }

    }

    /**
     * Shows a two-second internet error alert, but only while the fragment is attached and has an
     * activity; otherwise the error is dropped.
     */
    @Override
    public void onError()
    {
        if (getContext() != null)
        {

            final FragmentActivity activity = getActivity();
            if (activity != null)
            {
                final String error_internet = MEApplication.getAppContext()
                                                           .getString(R.string.error_internet);
                DialogHelper.INSTANCE.showTimedNegativeAlert(activity, error_internet, 2000L);
            }
        }
    }

    public BasketFragment()
    {
        super(R.layout.fragment_basket);
    }


    /**
     * Maps a view id to its View for findViewCached; created on first lookup and cleared with the
     * view.
     */
    public HashMap viewCache;

    public void clearViewCache()
    {
        HashMap viewCache = this.viewCache;
        if (viewCache != null)
        {
            viewCache.clear();
        }
    }



    /**
     * Wires dependencies by hand from the AppComponent: a click guard for this fragment, a
     * presenter given its own guard plus the context and activity, and a BasketAdapter given a
     * third guard and Picasso. It must run before onActivityCreated and before anything reads
     * basketItemsAdapter. attachView comes last so the presenter is linked only once its fields
     * are set.
     */
    @Override
    public void initViews()
    {
        final FragmentActivity requireActivity = requireActivity();
        final AppComponent appComponent = MEApplication.fromActivity(requireActivity).getAppComponent();
        final FragmentActivity activity = requireActivity();
        final Context requireContext = requireContext();
        // Throws if the activity's app component is null, before any dependency is read from it.
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);

        final ClickGuard clickGuard = appComponent.getQuickClickGuard();
        Preconditions.checkNotNull(clickGuard, "Cannot return null from a non-@Nullable component method");
        this.clickGuard = clickGuard;
        Preconditions.checkNotNull(requireContext, "Cannot return null from a non-@Nullable @Provides method");
        final ClickGuard presenterClickGuard = appComponent.getQuickClickGuard();
        Preconditions.checkNotNull(presenterClickGuard, "Cannot return null from a non-@Nullable component method");
        final BasketFragmentMVP$Presenter mvpPresenter = new BasketFragmentMVP$Presenter(requireContext, presenterClickGuard);
        Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(requireContext, "Cannot return null from a non-@Nullable @Provides method");
        mvpPresenter.mContext = requireContext;
        Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
        mvpPresenter.mActivity = activity;
        this.presenter = mvpPresenter;

        Preconditions.checkNotNull(this, "Cannot return null from a non-@Nullable @Provides method");
        Preconditions.checkNotNull(requireContext, "Cannot return null from a non-@Nullable @Provides method");
        final ClickGuard adapterClickGuard = appComponent.getQuickClickGuard();
        Preconditions.checkNotNull(adapterClickGuard, "Cannot return null from a non-@Nullable component method");
        final Picasso picasso = appComponent.getPicasso();
        Preconditions.checkNotNull(picasso, "Cannot return null from a non-@Nullable component method");
        this.basketItemsAdapter = new BasketAdapter(this, requireContext, adapterClickGuard, picasso);
        this.getPresenter().attachView(this);
    }

    @Override
    public void onActivityCreated(final Bundle bundle)
    {
        // marks the super call as done
        super.onActivityCreated(bundle);
        final RecyclerView basket_rv = (RecyclerView) this.findViewCached(ViewIds.basket_rv);
        // With no item animator, rows refresh in place when the basket is reloaded instead of
        // animating.
        basket_rv.setItemAnimator(null);
        final QuickBaseClass.BasePresenter presenter = this.getPresenter();
        final RecyclerView recyclerView = (RecyclerView) this.findViewCached(ViewIds.basket_rv);
        final BasketAdapter adapter = this.basketItemsAdapter;
        if (adapter == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mBasketItemsAdapter");
            throw null;
        }
        // Span count 1, orientation 1 (vertical) and no reversal make this behave as a
        // single-column vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(presenter.getContext(), 1, 1, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Serves as the first load of the basket from Firestore once the list is ready to receive
        // items.
        this.onItemRemoved();

        final MaterialButton checkOutButton = (MaterialButton) this.findViewCached(ViewIds.check_out_mb);
        final ClickGuard clickGuard = this.clickGuard;
        if (clickGuard == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mClickGuard");
            throw null;
        }
        // Check-out clicks pass through the click guard before CheckoutAction runs.
        ViewUtils.setGuardedClickListener(checkOutButton, clickGuard, new CheckoutAction());
    }

    /**
     * Handles a check-out press. It does nothing when basketItems is empty; otherwise it orders
     * using the current total and the adapter's item list. With no saved phone number, it shows
     * the phone dialog instead. PhoneDialogAction then saves the entered number and hands it to
     * ConfirmPhoneAction, which calls createOrder.
     */
    class CheckoutAction extends Lambda implements Function0
    {
        @Override
        public Object invoke()
        {
            final Collection basketItems = BasketFragment.this.basketItems;
            if (basketItems != null && basketItems.size() > 0)
            {
                final BasketFragmentMVP$Presenter presenter = BasketFragment.this.getPresenter();
                final BasketFragment fragment = BasketFragment.this;
                final int total = fragment.total;
                final BasketAdapter adapter = fragment.basketItemsAdapter;
                if (adapter == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("mBasketItemsAdapter");
                    throw null;
                }
                final ArrayList<ProductItem> items = adapter.items;

                String phoneNumber = ViewUtils.getPreference("SOCIAL_PHONE_NUMBER");
                if (!(phoneNumber.length() > 0))
                {
                    phoneNumber = "";
                }
                // An empty preference means no phone number has been saved yet.
                if (phoneNumber.length() == 0)
                {
                    // no saved phone number: ask for it before ordering
                    final ClickGuard clickGuard = presenter.clickGuard;
                    final Activity activity = presenter.getActivity();
                    final ConfirmPhoneAction positiveAction = new ConfirmPhoneAction(presenter, total, items);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    final View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_phone, null, builder);
                    // The dialog can be dismissed without submitting, in which case no order is
                    // created.
                    builder.setCancelable(true);
                    final AlertDialog dialog = builder.show();
                    final Window window = dialog.getWindow();
                    if (window != null)
                    {
                        InflateUtils.setWindowBackground(0, window);
                    }
                    ViewUtils.setGuardedClickListener((MaterialButton) dialogView.findViewById(ViewIds.submit_phone_number_mb), clickGuard,
                            new PhoneDialogAction(dialogView, dialog, positiveAction));
                }
                else
                {
                    // A saved number skips the dialog and places the order at once.
                    presenter.createOrder(phoneNumber, total, items);
                }
            }

            return Unit.INSTANCE;
        }

        CheckoutAction()
        {
            super(0);
        }
    }

    /**
     * Rebuilds the totals from scratch: both sums go to zero, then addItemTotal runs for each
     * adapter item and rewrites the labels each time. With an empty list no label is rewritten, so
     * the previous text stays on screen.
     */
    @Override
    public void onItemChanged()
    {
        final BasketAdapter basketItemsAdapter = this.basketItemsAdapter;
        if (basketItemsAdapter != null)
        {
            final ArrayList<ProductItem> items = basketItemsAdapter.items;
            this.total = 0;
            this.deliveryFee = 0;
            for (final ProductItem storeItemModel : items)
            {
                this.addItemTotal(storeItemModel);
            }
        }
        else
        {
            Intrinsics.throwUninitializedPropertyAccessException("mBasketItemsAdapter");
            throw null;
        }
    }

    /**
     * Resets the sums, shows a progress dialog and fetches the basket document. Success goes to
     * ItemsLoadedAction, and failure goes to InternetErrorHandler with ProgressDismissAction,
     * which closes the dialog. Both listeners run on the main thread, so the callbacks may touch
     * views directly.
     */
    @Override
    public void onItemRemoved()
    {
        // reset
        total = 0;
        deliveryFee = 0;
        final Context context = this.requireContext();
        final String message = this.getString(R.string.checking_basket);
        final AlertDialog alertDialog = DialogHelper.INSTANCE.showProgressDialog(context, message);
        final ItemsLoadedAction successAction = new ItemsLoadedAction(alertDialog);
        final FragmentActivity activity = getActivity();
        final ProgressDismissAction failureAction = new ProgressDismissAction(alertDialog);
        // The basket is a single document whose id equals the user id, nested under that user's
        // document. OrderCompleteAction deletes the same path.
        final DocumentReference document = FirebaseFirestore
                .getInstance()
                .collection("USERS")
                .document(ViewUtils.getPreference("SOCIAL_UID"))
                .collection("BASKET")
                .document(ViewUtils.getPreference("SOCIAL_UID"));

        final Task<DocumentSnapshot> task = document.get();

        final DocumentSuccessListener successListener = new DocumentSuccessListener<>(successAction);
        final Task<DocumentSnapshot> taskImpl = task;
        taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        final InternetErrorHandler internetErrorHandler = new InternetErrorHandler(activity,
                failureAction);
        taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, internetErrorHandler);
    }


    /**
     * Adds the price of the given basket item to the total and shows the new totals.
     *
     * @param storeItemModel -  new basket item
     */
    public final void addItemTotal(final ProductItem storeItemModel)
    {
        int addTotal;
        final String subtitle = storeItemModel.subtitle;
        // subtitle wins over price when it is set and is not the literal text "null". Both are
        // parsed as integers, so non-numeric text throws NumberFormatException. Example: subtitle
        // "1500" with selectedCount 3 adds 4500.
        if (subtitle != null && !subtitle.equals("null"))
        {
            addTotal = Integer.parseInt(subtitle) * storeItemModel.selectedCount;
        }
        else
        {
            addTotal = (storeItemModel.selectedCount * Integer.parseInt(storeItemModel.price));
        }
        // The sum is an int, so totals beyond Integer.MAX_VALUE wrap around.
        this.total += addTotal;
        final TextView totalView = (TextView) this.findViewCached(ViewIds.total_tv);
        final String totalText = String.valueOf(this.total);
        String grandTotalFormatted = "";
        String totalFormatted;
        if (totalText != null && StringsKt.toBigIntegerOrNull(totalText) != null)
        {
            final StringBuilder sb = StringHelper.newBuilder("LBP ");
            // The pattern groups digits in threes after the "LBP " prefix, so a total of 1234567
            // is shown grouped as 1,234,567 (separator per default locale).
            totalFormatted = StringHelper.appendFormatted(totalText, new DecimalFormat("#,###,###"), sb);
        }
        else
        {
            totalFormatted = "";
        }
        totalView.setText(totalFormatted);

        // Zeroed each call, so the grand total below is the same figure as total.
        this.deliveryFee = 0;

        final TextView grandTotalView = (TextView) this.findViewCached(ViewIds.grand_total_tv);
        final String grandTotalText = String.valueOf(this.total + this.deliveryFee);
        if (grandTotalText != null && StringsKt.toBigIntegerOrNull(grandTotalText) != null)
        {
            final StringBuilder sb2 = StringHelper.newBuilder("LBP ");
            grandTotalFormatted = StringHelper.appendFormatted(grandTotalText, new DecimalFormat("#,###,###"), sb2);
        }
        grandTotalView.setText(grandTotalFormatted);
    }

    /**
     * Static pass-through to addItemTotal for code holding only a fragment reference.
     */
    public static final void accessAddItemTotal(final BasketFragment fragment, final ProductItem storeItemModel)
    {
        fragment.addItemTotal(storeItemModel);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Views from the destroyed layout must not be served again when the view is recreated.
        clearViewCache();
    }

    /**
     * Returns the cached View for the id or looks it up in the root view and caches it. It returns
     * null, caching nothing, while the fragment has no view. A lookup that finds nothing caches
     * null and is retried on the next call.
     */
    public View findViewCached(final int n)
    {
        if (this.viewCache == null)
        {
            viewCache = new HashMap();
        }
        View v = (View) this.viewCache.get(n);
        if (v == null)
        {
            final View rootView = this.getView();
            if (rootView == null)
            {
                return null;
            }
            v = rootView.findViewById(n);
            viewCache.put(n, v);
        }
        return v;
    }

    /**
     * Success callback for the basket document. It clears basketItems, then requests
     * STORE_ITEMS/<id> for every map entry. Each entry, the shared counter and the whole map go to
     * a BasketItemLoader, and any single failure closes the progress dialog through
     * LoadFailureAction. An empty map closes the dialog and clears the basket. A missing document
     * only closes the dialog and leaves the adapter's rows as they were.
     */
    public class ItemsLoadedAction extends Lambda implements Function1
    {

        @Override
        public Object invoke(final Object o)
        {
            final DocumentSnapshot snapshot = (DocumentSnapshot) o;
            final HashMap basketMap = (HashMap) (snapshot != null ? snapshot.getData() : null);
            final ArrayList<ProductItem> basketItems = BasketFragment.this.basketItems;
            if (basketItems != null)
            {
                basketItems.clear();
            }

            if (basketMap != null)
            {
                // Shared with every BasketItemLoader; after the loop it equals the number of
                // requests issued.
                final Ref.IntRef requestCounter = new Ref.IntRef();
                requestCounter.element = 0;

                final Set<Map.Entry> entrySet = basketMap.entrySet();
                for (final Map.Entry next : entrySet)
                {
                    // Each entry must be a list with at least four elements, or the get below
                    // throws IndexOutOfBoundsException.
                    final ArrayList value = (ArrayList) next.getValue();
                    // the fourth entry holds the store item id
                    final String itemId = (String) value.get(3);
                    final BasketItemLoader basketItemLoader = new BasketItemLoader(this, value, requestCounter, basketMap);
                    final LoadFailureAction loadFailureAction = new LoadFailureAction(this);
                    final CollectionReference collection = FirebaseFirestore.getInstance().collection("STORE_ITEMS");
                    final Task<DocumentSnapshot> task = collection.document(itemId).get();
                    final DocumentResultHandler successListener = new DocumentResultHandler<>(basketItemLoader);
                    final Task<DocumentSnapshot> taskImpl = task;
                    taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                    final ExceptionForwarder failureListener = new ExceptionForwarder(loadFailureAction);
                    taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
                    // Counting after the listeners are attached is fine: callbacks are posted to
                    // the main thread, which is busy running this loop, so none can run before it
                    // ends.
                    ++requestCounter.element;
                }
                // No request was sent for an empty map, so nothing else would close the dialog.
                if (basketMap.size() == 0)
                {
                    this.dialog.dismiss();
                    BasketFragment.this.clearBasket();
                    return Unit.INSTANCE;
                }

            }
            else
            {
                // No data means the document does not exist; only the progress dialog is closed.
                this.dialog.dismiss();
            }

            return Unit.INSTANCE;
        }

        final AlertDialog dialog;
        final BasketFragment fragment = BasketFragment.this;

        ItemsLoadedAction(final AlertDialog dialog)
        {
            super(1);
            this.dialog = dialog;
        }
    }
}
