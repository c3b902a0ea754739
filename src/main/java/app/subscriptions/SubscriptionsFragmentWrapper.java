/*
 * Empty final subclass of BaseModel that adds no fields or methods.
 */
package app.subscriptions;

import app.lib.database.base.BaseModel;

public final class SubscriptionsFragmentWrapper extends BaseModel {
}
