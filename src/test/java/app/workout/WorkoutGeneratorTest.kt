/*
 * Checks WorkoutGenerator.saveTypes against the seeded exercises: picks are limited by body-part
 * type, category and difficulty, never repeat, and are capped by what is stored.
 */
package app.workout

import app.exercises.ExerciseMapCallback
import com.sellalia.AppTestRunner
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.repositories.fitness.CategoryTypeModel
import com.sellalia.repositories.fitness.ExerciseTypeModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class WorkoutGeneratorTest {

    /**
     * The result is captured from the callback inside runBlocking; the !! needs the callback to
     * have run by the time saveTypes returns, or it throws.
     */
    private fun generate(types: List<ExerciseTypeModel>, count: Int, categories: List<CategoryTypeModel>, level: String) =
        runBlocking {
            var result: HashMap<String, ExerciseModel>? = null
            WorkoutGenerator().saveTypes(ArrayList(types), count, ArrayList(categories), level,
                ExerciseMapCallback { result = it })
            result!!
        }

    @Test
    fun randomWorkoutTakesDistinctExercisesOfTheChosenTypesCategoriesAndLevel() {
        runBlocking { ExerciseTestData.seed() }
        val biceps = ExerciseTypeModel("Biceps", 1, 1)
        val chest = ExerciseTypeModel("Chest", 2, 2)

        // Three dumbbell biceps exercises match, so two are picked from curl, hammer and
        // concentration; the map's size of 2 shows they are distinct.
        val workout = generate(listOf(biceps), 2, listOf(CategoryTypeModel("Dumbbell", 1)), "For All")
        assertEquals(2, workout.size)
        assertTrue(workout.values.all { it.id in setOf(ExerciseTestData.CURL, ExerciseTestData.HAMMER, ExerciseTestData.CONCENTRATION) })

        // more asked than stored: every stored one, once
        assertEquals(3, generate(listOf(biceps), 9, listOf(CategoryTypeModel("Dumbbell", 1)), "For All").size)
        // the chest exercises are at the higher level: none for beginners
        assertEquals(0, generate(listOf(chest), 2, listOf(CategoryTypeModel("Barbell", 2)), "For All").size)
        // "For Regulars" reaches the level-2 bench and fly, which are exactly the two chest
        // exercises.
        assertEquals(2, generate(listOf(chest), 2, listOf(CategoryTypeModel("Barbell", 2)), "For Regulars").size)
        // a choice that matches no exercise gives an empty workout
        assertEquals(0, generate(listOf(chest), 3, listOf(CategoryTypeModel("Dumbbell", 1)), "For Regulars").size)
    }
}
