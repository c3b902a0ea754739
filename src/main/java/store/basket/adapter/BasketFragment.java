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
import com.dallazo.quicktools.QuickBaseClass$BasePresenter;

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
import h.i.b.d.s.j0_2;
import h.j.b.v;

import i0.m.d.r;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Shows the basket held in Firestore, rebuilds the totals from its items and starts checkout.
 * total and deliveryFee are whole-number amounts that are always recomputed from the items, never
 * edited directly.
 */
public final class BasketFragment extends PresenterFragment2<BasketFragmentMVP$Presenter> implements BasketView, BasketAdapter.BasketActionListener
{
    public int total;
    public int deliveryFee;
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
        // The adapter only exists after initDependencies. Calling this before then throws.
        final BasketAdapter basketItemsAdapter = this.basketItemsAdapter;
        if (basketItemsAdapter == null)
        {
            n0.q.b.g.m("mBasketItemsAdapter");
            throw null;
        }
        final ArrayList<ProductItem> items = this.basketItems;
        // The adapter gets the same list object that was just emptied.
        basketItemsAdapter.setItems(items);

        // Totals go back to zero and their labels are blanked rather than showing a zero amount.
        setEmptyStateVisible(true);
        total = 0;
        this.deliveryFee = 0;
        TextView total_tvTv = (TextView) this.findViewCached(ViewIds.total_tv);
        total_tvTv.setText("");

        TextView delivery_tvTv = (TextView) this.findViewCached(ViewIds.delivery_tv);
        delivery_tvTv.setText("");

        TextView grand_total_tvTv = (TextView) this.findViewCached(ViewIds.grand_total_tv);
        grand_total_tvTv.setText("");
    }

    /**
     * The list and the empty-basket text always get opposite calls; visible only swaps which view
     * gets which.
     */
    public void setEmptyStateVisible(final boolean visible)
    {
        if (!visible)
        {
            h.i.c.e.a.c.V1((RecyclerView) this.findViewCached(ViewIds.basket_rv));
            h.i.c.e.a.c.W0((TextView) this.findViewCached(ViewIds.empty_basket_tv));

        }
        else
        {
            h.i.c.e.a.c.W0((RecyclerView) this.findViewCached(ViewIds.basket_rv));
            h.i.c.e.a.c.V1((TextView) this.findViewCached(ViewIds.empty_basket_tv));
        }

    }

    @Override
    public void onError()
    {
        // The alert is skipped when X() or the activity is null, so an error that arrives without
        // a host shows nothing.
        if (X() != null)
        {

            final r activity = U();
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
        super(R.layout.fragment_basket, false, 2);
    }


    /**
     * Maps view id to the View found under the current root. It is emptied in D0 so views from a
     * destroyed layout are never reused.
     */
    public HashMap viewCache;

    @Override
    public void clearViewCache()
    {
        HashMap viewCache = this.viewCache;
        if (viewCache != null)
        {
            viewCache.clear();
        }
    }



    /**
     * Builds the presenter and the basket adapter by hand from the app component. It must run
     * before anything reads mPresenter, mClickGuard or basketItemsAdapter, which is why s0 calls
     * it first.
     */
    @Override
    public void initDependencies()
    {
        final r requireActivity = a1();
        final AppComponent appComponent = MEApplication.fromActivity(requireActivity).getAppComponent();
        final r activity = a1();
        final Context requireContext = c1();
        h.i.c.e.a.c.D(appComponent, AppComponent.class);

        final ClickGuard clickGuard = appComponent.getQuickClickGuard();
        h.i.c.e.a.c.G(clickGuard, "Cannot return null from a non-@Nullable component method");
        this.mClickGuard = clickGuard;
        h.i.c.e.a.c.G(requireContext, "Cannot return null from a non-@Nullable @Provides method");
        final ClickGuard presenterClickGuard = appComponent.getQuickClickGuard();
        h.i.c.e.a.c.G(presenterClickGuard, "Cannot return null from a non-@Nullable component method");
        final BasketFragmentMVP$Presenter mvpPresenter = new BasketFragmentMVP$Presenter(requireContext, presenterClickGuard);
        h.i.c.e.a.c.G(appComponent.getApplicationContext(), "Cannot return null from a non-@Nullable component method");
        h.i.c.e.a.c.G(requireContext, "Cannot return null from a non-@Nullable @Provides method");
        mvpPresenter.context = requireContext;
        h.i.c.e.a.c.G(activity, "Cannot return null from a non-@Nullable @Provides method");
        mvpPresenter.activity = activity;
        this.mPresenter = mvpPresenter;

        h.i.c.e.a.c.G(this, "Cannot return null from a non-@Nullable @Provides method");
        h.i.c.e.a.c.G(requireContext, "Cannot return null from a non-@Nullable @Provides method");
        final ClickGuard adapterClickGuard = appComponent.getQuickClickGuard();
        h.i.c.e.a.c.G(adapterClickGuard, "Cannot return null from a non-@Nullable component method");
        final v picasso = appComponent.getPicasso();
        h.i.c.e.a.c.G(picasso, "Cannot return null from a non-@Nullable component method");
        this.basketItemsAdapter = new BasketAdapter(this, requireContext, adapterClickGuard, picasso);
        // The view is attached last, once the presenter and adapter are fully set up.
        this.getPresenter().attachView(this);
    }

    @Override
    public void s0(final Bundle bundle)
    {
        // marks the super call as done
        K = true;
        initDependencies();
        final RecyclerView basket_rv = (RecyclerView) this.findViewCached(ViewIds.basket_rv);
        basket_rv.setItemAnimator(null);
        final QuickBaseClass$BasePresenter presenter = this.getPresenter();
        final RecyclerView recyclerView = (RecyclerView) this.findViewCached(ViewIds.basket_rv);
        final BasketAdapter adapter = this.basketItemsAdapter;
        if (adapter == null)
        {
            n0.q.b.g.m("mBasketItemsAdapter");
            throw null;
        }
        // Span count 1, vertical, not reversed: a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(presenter.getContext(), 1, 1, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Performs the first load of the stored basket; the same reload runs after every removal.
        this.onItemRemoved();

        final MaterialButton checkOutButton = (MaterialButton) this.findViewCached(ViewIds.check_out_mb);
        final ClickGuard clickGuard = this.mClickGuard;
        if (clickGuard == null)
        {
            n0.q.b.g.m("mClickGuard");
            throw null;
        }
        h.i.c.e.a.c.N1(checkOutButton, clickGuard, new CheckoutAction());
    }

    /**
     * Checkout click handler. It does nothing while the basket is empty. The order uses the
     * adapter's items and the total as they are at the moment of the click.
     */
    class CheckoutAction extends n0.q.b.h_2 implements n0.q.a.a
    {
        @Override
        public Object a()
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
                    n0.q.b.g.m("mBasketItemsAdapter");
                    throw null;
                }
                final ArrayList<ProductItem> items = adapter.items;

                String phoneNumber = h.i.c.e.a.c.S0("SOCIAL_PHONE_NUMBER");
                if (!(phoneNumber.length() > 0))
                {
                    phoneNumber = "";
                }
                // With no saved number, the order is only created after the phone dialog is
                // submitted, through ConfirmPhoneAction.
                if (phoneNumber.length() == 0)
                {
                    // no saved phone number: ask for it before ordering
                    final ClickGuard clickGuard = presenter.clickGuard;
                    final Activity activity = presenter.getActivity();
                    final ConfirmPhoneAction positiveAction = new ConfirmPhoneAction(presenter, total, items);
                    final i0.b.k.g.a builder = new i0.b.k.g.a(activity);
                    final View dialogView = h.d.c.a.a.K(activity, R.layout.dialog_phone, null, builder);
                    builder.a.h = true;
                    final i0.b.k.g dialog = builder.c();
                    final Window window = dialog.getWindow();
                    if (window != null)
                    {
                        h.d.c.a.a.C(0, window);
                    }
                    h.i.c.e.a.c.N1((MaterialButton) dialogView.findViewById(ViewIds.submit_phone_number_mb), clickGuard,
                            new PhoneDialogAction(dialogView, dialog, positiveAction));
                }
                else
                {
                    presenter.createOrder(phoneNumber, total, items);
                }
            }

            return n0.m.a;
        }

        CheckoutAction()
        {
            super(0);
        }
    }

    /**
     * Recomputes the totals from scratch over the adapter's items. Each addItemTotal call rewrites
     * the labels, so after the loop they show the full sum. An empty list resets the fields but
     * leaves the labels unchanged.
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
            n0.q.b.g.m("mBasketItemsAdapter");
            throw null;
        }
    }

    /**
     * Instead of subtracting the removed item, this reloads the whole basket document at
     * USERS/{uid}/BASKET/{uid}. A progress dialog stays up until the item loads finish or a
     * failure handler dismisses it.
     */
    @Override
    public void onItemRemoved()
    {
        // reset
        total = 0;
        deliveryFee = 0;
        final Context context = this.c1();
        final String message = this.l0(R.string.checking_basket);
        final i0.b.k.g alertDialog = DialogHelper.INSTANCE.showProgressDialog(context, message);
        final ItemsLoadedAction successAction = new ItemsLoadedAction(alertDialog);
        final r activity = U();
        final ProgressDismissAction failureAction = new ProgressDismissAction(alertDialog);
        final h.i.d.z.f document = FirebaseFirestore
                .b()
                .a("USERS")
                .n(h.i.c.e.a.c.S0("SOCIAL_UID"))
                .c("BASKET")
                .n(h.i.c.e.a.c.S0("SOCIAL_UID"));

        final h.i.b.d.s.j<h.i.d.z.g> task = document.e();

        final DocumentSuccessListener successListener = new DocumentSuccessListener<>(successAction);
        final j0_2 taskImpl = (j0_2) task;
        taskImpl.j(h.i.b.d.s.l.a, successListener);
        final InternetErrorHandler internetErrorHandler = new InternetErrorHandler(activity,
                failureAction);
        taskImpl.g(h.i.b.d.s.l.a, internetErrorHandler);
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
        if (subtitle != null)
        {
            addTotal = Integer.parseInt(subtitle) * storeItemModel.selectedCount;
        }
        else
        {
            addTotal = (storeItemModel.selectedCount * Integer.parseInt(storeItemModel.price));
        }
        this.total += addTotal;
        final TextView totalView = (TextView) this.findViewCached(ViewIds.total_tv);
        final String totalText = String.valueOf(this.total);
        String grandTotalFormatted = "";
        String totalFormatted;
        if (totalText != null && n0.v.h_2.l(totalText) != null)
        {
            final StringBuilder sb = h.d.c.a.a.v("LBP ");
            // The amount is formatted with digits grouped in threes after an "LBP " prefix.
            totalFormatted = h.d.c.a.a.o(totalText, new DecimalFormat("#,###,###"), sb);
        }
        else
        {
            totalFormatted = "";
        }
        totalView.setText(totalFormatted);

        // The delivery fee is always zero, so the grand total always equals total.
        this.deliveryFee = 0;

        final TextView grandTotalView = (TextView) this.findViewCached(ViewIds.grand_total_tv);
        final String grandTotalText = String.valueOf(this.total + this.deliveryFee);
        if (grandTotalText != null && n0.v.h_2.l(grandTotalText) != null)
        {
            final StringBuilder sb2 = h.d.c.a.a.v("LBP ");
            grandTotalFormatted = h.d.c.a.a.o(grandTotalText, new DecimalFormat("#,###,###"), sb2);
        }
        grandTotalView.setText(grandTotalFormatted);
    }

    public static final void accessAddItemTotal(final BasketFragment fragment, final ProductItem storeItemModel)
    {
        fragment.addItemTotal(storeItemModel);
    }

    /**
     * The cache is cleared after the view is destroyed so later lookups search the new root.
     */
    @Override
    public void D0()
    {
        super.D0();
        clearViewCache();
    }

    /**
     * Returns null when there is no root view yet, and caches nothing in that case. A cached null
     * leads to a fresh lookup on the next call. Callers cast and use the result without checking
     * it.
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
            final View rootView = this.M;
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
     * Handles the basket document. The local list is cleared first, then each map entry starts its
     * own STORE_ITEMS fetch. requestCounter counts the fetches started and is shared with every
     * BasketItemLoader along with the map.
     */
    class ItemsLoadedAction extends n0.q.b.h_2 implements n0.q.a.l
    {

        @Override
        public Object k(final Object o)
        {
            final h.i.d.z.g snapshot = (h.i.d.z.g) o;
            final HashMap basketMap = (HashMap) (snapshot != null ? snapshot.c() : null);
            final ArrayList<ProductItem> basketItems = BasketFragment.this.basketItems;
            if (basketItems != null)
            {
                basketItems.clear();
            }

            if (basketMap != null)
            {
                final n0.q.b.j requestCounter = new n0.q.b.j();
                requestCounter.g = 0;

                final Set<Map.Entry> entrySet = basketMap.entrySet();
                for (final Map.Entry next : entrySet)
                {
                    final ArrayList value = (ArrayList) next.getValue();
                    // the fourth entry holds the store item id
                    final String itemId = (String) value.get(3);
                    final BasketItemLoader basketItemLoader = new BasketItemLoader(this, value, requestCounter, basketMap);
                    final LoadFailureAction loadFailureAction = new LoadFailureAction(this);
                    final h.i.d.z.b collection = FirebaseFirestore.b().a("STORE_ITEMS");
                    final h.i.b.d.s.j<h.i.d.z.g> task = collection.n(itemId).e();
                    final DocumentResultHandler successListener = new DocumentResultHandler<>(basketItemLoader);
                    final j0_2 taskImpl = (j0_2) task;
                    taskImpl.j(h.i.b.d.s.l.a, successListener);
                    final ExceptionForwarder failureListener = new ExceptionForwarder(loadFailureAction);
                    taskImpl.g(h.i.b.d.s.l.a, failureListener);
                    ++requestCounter.g;
                }
                // The progress dialog is closed here only when there are no entries or no document
                // data. Otherwise it is closed by the loaders or by LoadFailureAction.
                if (basketMap.size() == 0)
                {
                    this.dialog.dismiss();
                    BasketFragment.this.clearBasket();
                    return n0.m.a;
                }

            }
            else
            {
                this.dialog.dismiss();
            }

            return n0.m.a;
        }

        final i0.b.k.g dialog;

        ItemsLoadedAction(final i0.b.k.g dialog)
        {
            super(1);
            this.dialog = dialog;
        }
    }
}
