package com.sellalia.fitness.measurement_tracker

import androidx.fragment.app.Fragment

/**
 * The measurement-tracker tab. Its screen is not part of the app yet: the hub only creates it,
 * adds it under its tag and keeps it; the bottom navigation has no item that shows it.
 */
class MeasurementTrackerFragment : Fragment()
