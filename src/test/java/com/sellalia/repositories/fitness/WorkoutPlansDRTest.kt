/*
 * Checks that saving a workout plan with no fixed exercises expands it into one named workout per
 * week and day. Each workout is filled with exercises picked from seeded data that match the
 * plan's muscle part, category and level. savePlan reports the workouts, along with the target and
 * equipment labels it used, through a callback. The assertions run right after savePlan returns,
 * so the callback must have fired by then.
 */
package com.sellalia.repositories.fitness

import app.exercises.ModelListCallback
import app.workout.ExerciseTestData
import com.sellalia.AppTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class WorkoutPlansDRTest {

    @Test
    fun aPlanWithoutFixedExercisesGetsRandomOnesOfItsTypesCategoriesAndLevelEveryDay() = runBlocking {
        ExerciseTestData.seed()
        // two weeks of one day: Biceps (muscle part 1) with dumbbells (category 1), 3 - 1 exercises of 2 sets
        val plan = WorkoutPlansDR.Model("p", arrayListOf("1"), "Arms", "1", "For All", 2, arrayListOf("3"),
            arrayListOf("1"), "Curls", "", arrayListOf("2"), null, null, null, null)
        var workouts = ArrayList<Model2>()
        var targets = setOf<String>()
        var equipments = setOf<String>()
        WorkoutPlansDR().savePlan(plan, ModelListCallback { models, types, labels ->
            workouts = models; targets = types; equipments = labels
        })

        assertEquals(listOf("Week 1 - Day 1 - Curls", "Week 2 - Day 1 - Curls"), workouts.map { it.name })
        workouts.forEach { workout ->
            assertEquals(2, workout.exercises.size)
            assertTrue(workout.workoutPlan)
            // The choice is random, so only membership in the three seeded biceps exercises is
            // checked, not which ones were picked.
            assertTrue(workout.exercises.keys.all { it in setOf(ExerciseTestData.CURL, ExerciseTestData.HAMMER, ExerciseTestData.CONCENTRATION) })
            assertTrue(workout.exercises.values.all { e -> e.exerciseSets.map { it.id } == listOf("1", "2") })
        }
        assertEquals(setOf("Biceps"), targets)
        assertEquals(setOf("Dumbbell"), equipments)
    }
}
