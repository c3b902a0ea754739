/*
 * Builds a YouTube search use case from process-wide singletons. It creates
 * UseCaseHandler.instance and YoutubeSearchRepository.instance on first use, then wraps the
 * repository in a YoutubeSearchUseCase stored as exerciseManager. Every instance reuses the same
 * handler and repository.
 */
package app.exercises.ui;

import androidx.lifecycle.ViewModel;

import usecase.handler.UseCaseHandler;
import app.workout.YoutubeSearchRepository;
import app.usecases.YoutubeSearchUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseSelectionViewModel extends ViewModel {
    public final UseCaseHandler repository;
    public final YoutubeSearchUseCase exerciseManager;

    public ExerciseSelectionViewModel() {
        if (UseCaseHandler.instance== null) {
            UseCaseHandler.instance = new UseCaseHandler();
        }
        UseCaseHandler handler = UseCaseHandler.instance;
        Intrinsics.checkNotNull(handler);
        this.repository = handler;
        if (YoutubeSearchRepository.instance == null) {
            YoutubeSearchRepository.instance = new YoutubeSearchRepository();
        }

        YoutubeSearchRepository searchRepository = YoutubeSearchRepository.instance;
        Intrinsics.checkNotNull(searchRepository);
        // The use case is new for each view model, while the repository it wraps is shared.
        this.exerciseManager = new YoutubeSearchUseCase(searchRepository);
    }
}
