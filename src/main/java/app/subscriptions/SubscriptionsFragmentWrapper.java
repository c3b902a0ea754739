package app.subscriptions;

import core.database.ui.BaseModel;

/**
 * Declares no members of its own. All behaviour comes from BaseModel.
 */
public final class SubscriptionsFragmentWrapper extends BaseModel {
}
