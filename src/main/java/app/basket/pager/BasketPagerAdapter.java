/*
 * Supplies the two pages of the basket screen's tabs: the basket list at position 0 and order
 * history at position 1. getItem builds each fragment lazily on first request and keeps it in a
 * public field, so repeated calls, and any code reading those fields, get the same instance.
 * getPageTitle looks titles up in PageTitles by position, so that table must hold at least
 * getCount() entries.
 */
package app.basket.pager;

import android.content.Context;

import app.core.PresenterFragment2;
import store.basket.adapter.BasketFragment;
import app.orders.history.OrderHistoryFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class BasketPagerAdapter extends FragmentPagerAdapter
{
    public final Context context;
    public BasketFragment basketFragment;
    public OrderHistoryFragment secondPage;

    // Returns the title of the tab
    @Override
    public CharSequence getPageTitle
            (final int position)
    {
        // position indexes tabTitles directly, so a position of 2 or more throws
        // ArrayIndexOutOfBoundsException.
        return this.context.getResources().getString(PageTitles.tabTitles[position]);
    }


    // Initialising the fragment, created once and reused afterwards
    @Override
    public Fragment getItem(final int position)
    {
        final PresenterFragment2 fragment;
        switch (position)
        {
            case 0:
                if (this.basketFragment == null)
                {
                    this.basketFragment = new BasketFragment();
                }
                fragment = this.basketFragment;
                break;
            case 1:
                if (secondPage == null)
                {
                    secondPage=new OrderHistoryFragment();
                }
                fragment = secondPage;
                break;
            // Any position other than 0 or 1 falls back to the order history page, the same as
            // case 1.
            default:
                if (secondPage == null)
                {
                    secondPage = new OrderHistoryFragment();
                }
                fragment = secondPage;
                break;
        }

        // Returning the current tabs
        return fragment;
    }


    // Returns the number of pages
    @Override
    public int getCount()
    {
        return 2;
    }


    // Constructor
    public BasketPagerAdapter(final Context context, final FragmentManager fm)
    {
        // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page is moved to the resumed state.
        super(fm, 1);
        this.context = context;
    }

}
