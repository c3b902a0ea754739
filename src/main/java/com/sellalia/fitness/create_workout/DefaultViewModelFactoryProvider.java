/*
 * Returns the activity's default ViewModelProvider.Factory when invoked. CreatorWorkoutActivity
 * passes it to ViewModelLazy together with ViewModelStoreProvider, so the factory is read only
 * when the view model is first requested.
 */
package com.sellalia.fitness.create_workout;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity $activity;

    public DefaultViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$activity = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.$activity.getDefaultViewModelProviderFactory();
    }
}
