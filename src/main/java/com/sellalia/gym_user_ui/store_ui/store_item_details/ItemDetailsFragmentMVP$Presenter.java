package com.sellalia.gym_user_ui.store_ui.store_item_details;

import com.dallazo.quicktools.QuickBaseClass;

/**
 * Empty presenter with Object type parameters that adds nothing to BasePresenter.
 */
public final class ItemDetailsFragmentMVP$Presenter extends QuickBaseClass.BasePresenter<Object, Object> {
}
