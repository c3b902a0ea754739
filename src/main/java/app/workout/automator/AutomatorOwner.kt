package app.workout.automator

import com.sellalia.fitness.workout_automator.WorkoutAutomatorActivity

/** The wizard screen whose choices the automator's result actions act on. */
class AutomatorOwner(@JvmField val activity: WorkoutAutomatorActivity)
