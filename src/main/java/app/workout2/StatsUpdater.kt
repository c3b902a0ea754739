/*
 * Parses the two strings, weight then record, and stores them on the given row.
 */
package app.workout2

import kotlin.jvm.internal.Lambda

class StatsUpdater(private val stats: ExerciseSetRow) : Lambda<Unit>(1), (ArrayList<String>) -> Unit {

    override fun invoke(list: ArrayList<String>) {
        stats.maxWeight = list[0].toFloat()
        stats.recordValue = list[1].toFloat()
    }
}
