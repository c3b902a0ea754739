/*
 * Screen that lists messages in a recycler view and shows a toolbar with an up button. Its view
 * model is built lazily from the activity's store and default factory, supplied by two function
 * objects. onCreate sets the layout, wires the adapter and toolbar, then observes the view model's
 * messages with a renderer. Views are found through a per-activity cache.
 */
package com.sellalia.messages;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import com.sellalia.R;

import app.gym.ViewIds;
import app.messages.MessagesAdapter;
import app.messages.MessagesStateRenderer;
import app.messages.MessagesViewModel;
import app.tools.database.screens.BaseActivity;
import app.util.ViewUtils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class MessagesActivity extends BaseActivity {

    /**
     * Resolves the view model on the first getValue and then keeps returning that same instance.
     */
    public final Lazy viewModel;

    public MessagesAdapter messagesAdapter;

    public MessagesActivity() {
        DefaultFactoryProvider factoryProducer = new DefaultFactoryProvider(this);
        // Only built here; it must not be read before the activity is attached, because the store
        // isn't available until then.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MessagesViewModel.class), new ViewModelStoreProvider(this), factoryProducer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findCachedView call, or findViewById finds nothing.
        setContentView(R.layout.activity_messages);

        this.messagesAdapter = new MessagesAdapter();

        final RecyclerView rv = (RecyclerView) findCachedView(ViewIds.messages_rv);
        ViewUtils.setupRecyclerView(this, rv, messagesAdapter, false);

        final View appBar = findCachedView(ViewIds.m_app_bar);
        final Toolbar toolbar = (Toolbar) appBar.findViewById(ViewIds.toolbar);
        ViewUtils.setupToolbar(this, toolbar, "Messages", true);


        // getValue here creates the view model on first access.
        observe(((MessagesViewModel) viewModel.getValue()).getMessages(), new MessagesStateRenderer(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here; any other item goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // the toolbar's home button is handled by the inherited handler
        getOnBackPressedDispatcher().onBackPressed();
        // Returning true marks the event as consumed.
        return true;
    }

    // looks a view up once and keeps it for later calls
    public View findCachedView(int id) {
        // The map is created on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null result is stored but not treated as a hit, so a missing view is searched for
        // again on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }


    public HashMap viewCache;}
