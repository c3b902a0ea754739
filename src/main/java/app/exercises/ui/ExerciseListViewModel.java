/*
 * Builds the exercise search use case for the list screen from process-wide singletons. It creates
 * UseCaseHandler.instance and ExerciseRepository.instance on first use, then wraps the repository
 * in an ExerciseSearchUseCase. Every instance of this view model reuses the same handler and
 * repository.
 */
package app.exercises.ui;

import androidx.lifecycle.ViewModel;

import usecase.handler.UseCaseHandler;
import app.workout.ExerciseRepository;
import app.usecases.ExerciseSearchUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseListViewModel extends ViewModel {
    public final ExerciseSearchUseCase exerciseDataSource;
    public final UseCaseHandler repository;

    public ExerciseListViewModel() {
        if (UseCaseHandler.instance == null) {
            UseCaseHandler.instance = new UseCaseHandler();
        }
        UseCaseHandler handler = UseCaseHandler.instance;
        Intrinsics.checkNotNull(handler);
        this.repository = handler;

        ExerciseRepository exerciseRepository;
        if (ExerciseRepository.instance == null) {
            ExerciseRepository.instance = new ExerciseRepository();
        }

        exerciseRepository = ExerciseRepository.instance;
        Intrinsics.checkNotNull(exerciseRepository);
        // The use case is new for each view model, while the repository it wraps is shared.
        this.exerciseDataSource = new ExerciseSearchUseCase(exerciseRepository);
    }
}
