/*
 * String resource ids for the basket pager's tab titles, indexed by page position.
 */
package app.basket.pager;

import com.sellalia.R;

public final class PageTitles
{
    // tab titles
    public static final Integer[] tabTitles =
                    {
                            R.string.tab_text_1,
                            R.string.tab_text_2
                    };
}
