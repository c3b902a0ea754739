/*
 * Writes an exercise to Firestore, replacing the document keyed by the model's id in the Exercises
 * collection with the map built by ExerciseSql's toMap extension.
 */
package app.exercise.details

import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.fitness.exercises.ExerciseModel
import app.workout2.ExerciseSql
import kotlinx.coroutines.launch

fun ExerciseDetailsViewModel.updateExerciseInfo(model: ExerciseModel) = viewModelScope.launch {
    val docRef = FirebaseFirestore.getInstance().collection("Exercises").document(model?.id.toString())
    val firebaseModel = with(ExerciseSql) { model.toMap() }
    docRef.set(firebaseModel)
}
