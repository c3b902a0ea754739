/*
 * Shows the basket and the order history as swipeable pages under tabs: the layout holds a
 * ViewPager and a TabLayout, and BasketPagerAdapter, built on the activity's fragment manager,
 * supplies the pages.
 */
package com.sellalia.gym_user_ui.store_ui.store_orders.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellalia.R;

import app.basket.pager.BasketPagerAdapter;
import app.tools.database.screens.BaseActivity;

/**
 * The basket and the order history, one tab each.
 */
public final class StoreOrdersActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_orders);
        ViewPager viewPager = findViewById(R.id.store_orders_vp);
        // The adapter is set first because setupWithViewPager builds its tabs from the adapter's
        // pages.
        viewPager.setAdapter(new BasketPagerAdapter(this, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.store_orders_tl)).setupWithViewPager(viewPager);
    }
}
