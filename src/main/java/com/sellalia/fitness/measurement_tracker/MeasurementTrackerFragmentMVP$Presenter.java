/*
 * Empty presenter type: it declares no members, so all its behavior comes from the base presenter,
 * typed with Object.
 */
package com.sellalia.fitness.measurement_tracker;

import com.dallazo.quicktools.QuickBaseClass;

public final class MeasurementTrackerFragmentMVP$Presenter extends QuickBaseClass.BasePresenter<Object, Object> {
}
