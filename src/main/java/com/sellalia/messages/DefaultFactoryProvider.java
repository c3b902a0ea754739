/*
 * Zero-argument Kotlin function object that returns the wrapped activity's default view-model
 * factory each time it is invoked, serving as the factory producer for a lazily created view
 * model.
 */
package com.sellalia.messages;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// supplies the activity's default view-model factory
public final class DefaultFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public DefaultFactoryProvider(ComponentActivity componentActivity) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.activity = componentActivity;
    }
}
