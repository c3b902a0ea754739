/*
 * Empty presenter class that can be registered as a lifecycle observer.
 */
package com.dallazo.quicktools;

import androidx.lifecycle.LifecycleObserver;

public class QuickBaseClassN$BasePresenterN implements LifecycleObserver {
}
