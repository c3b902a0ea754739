/*
 * Gives one exercise type's quota by combining an arithmetic share with a COUNT query on the local
 * exercise database. The query has one placeholder per category.
 */
package app.workout

import com.sellalia.MEApplication
import kotlin.math.min

/**
 * How many of a workout's `total` exercises the exercise type (muscle part) `name` gets: an even
 * share of the total, rounded up so that the types taken first (they come in priority order) get
 * the extra ones, never more than `remaining`, and never more than the distinct exercises of that
 * type, of the quoted `categoryIds` and at `level` or below that the database holds, so that the
 * generators' loops, which run until the count is filled, always end.
 */
fun countExercisesAtLevel(
    total: Int,
    typeCount: Int,
    remaining: Int,
    isDiff: Boolean,
    level: String,
    name: String,
    categoryIds: String
): Int {
    // Ceiling division: a total of 10 over 3 types gives (10 + 2) / 3 = 4, and no types gives 0.
    val share = if (typeCount > 0) (total + typeCount - 1) / typeCount else 0
    // "'Chest', 'Back'" becomes [Chest, Back]; blank entries are dropped.
    val categories = categoryIds.split(",").map { it.trim().removeSurrounding("'") }.filter { it.isNotEmpty() }
    // With no categories nothing can match, so the result is 0 without running the query.
    if (categories.isEmpty()) return 0
    val sql = "SELECT COUNT(DISTINCT EX_B.pk) FROM EXC_Base_MET EX_B " +
            "JOIN EXC_MusclePart_MET EXC_M ON EXC_M.ID = EX_B.MusclePartId " +
            "JOIN EXC_Category_MET EXC_C ON EXC_C.ID = EX_B.CategoryId " +
            "JOIN EXC_Level_MET EXC_L ON EXC_L.ID = EX_B.ExLevelId " +
            "WHERE EXC_M.MusclePartName = ? AND EXC_C.CategoryName IN (${categories.joinToString(",") { "?" }}) " +
            "AND EXC_L.ID <= (SELECT ID FROM EXC_Level_MET WHERE EXLevelName = ?)"
    // Bind values follow the placeholders in order: name, then each category, then level.
    val available = MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore
        .query(sql, false, "", "0", (listOf(name) + categories + level).toTypedArray()).toInt()
    // Share 4, remaining 2 and 5 available give 2; maxOf turns a negative remaining into 0.
    return maxOf(0, min(min(share, remaining), available))
}
