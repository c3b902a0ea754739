/*
 * View contract the presenter uses to empty the basket on screen.
 */
package store.basket.adapter;

import app.core.PresenterView;

public interface BasketView extends PresenterView {
    void clearBasket();
}
