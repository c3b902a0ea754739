package app.workout2

/**
 * One run of the finish chain (EditWorkoutStartAction and the actions it leads to): the screen's
 * controller, the name the workout is saved under, and whether the chain closes the screen.
 */
class CompletionContext(
    @JvmField val commons: WorkoutCommons,
    @JvmField val workoutName: String,
    @JvmField val closeAfter: Boolean
)
