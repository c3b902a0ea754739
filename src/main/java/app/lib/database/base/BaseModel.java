/*
 * Looks up the app component on every call, from the application context through MEApplication;
 * nothing is cached.
 */
package app.lib.database.base;

import com.sellalia.MEApplication;

import app.di.AppComponent;

/**
 * A view model's model: the app's bindings (local store, API, …) through its component.
 */
public abstract class BaseModel {
    public AppComponent getAppComponent() {
        return MEApplication.fromContext(MEApplication.getAppContext()).getAppComponent();
    }
}
