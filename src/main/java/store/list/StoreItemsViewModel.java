/*
 * Holds the shared UseCaseHandler and a GetStoreCategoriesUseCase built on the shared
 * StoreRepository, and exposes the items LiveData that StoreItemsFragment observes for empty,
 * loading and success states. Both singletons are created on first use and reused by every later
 * view model, so this view model shares them with CatalogViewModel.
 */
package store.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.stats.StoreRepository;
import app.usecases.GetStoreCategoriesUseCase;

import kotlin.jvm.internal.Intrinsics;

import usecase.handler.LiveDataState;
import usecase.handler.UseCaseHandler;

/**
 * ViewModel used for showing the store items.
 */
public final class StoreItemsViewModel extends ViewModel {
    public final UseCaseHandler repository;
    public final GetStoreCategoriesUseCase storeRepository;
    public final LiveData<LiveDataState<GetStoreCategoriesUseCase.GetStoreCategoriesResult>> items;

    public StoreItemsViewModel() {
        if (UseCaseHandler.instance == null) {
            UseCaseHandler.instance= new UseCaseHandler();
        }
        UseCaseHandler useCaseHandler = UseCaseHandler.instance;
        Intrinsics.checkNotNull(useCaseHandler);
        this.repository = useCaseHandler;
        if (StoreRepository.instance == null) {
            StoreRepository.instance = new StoreRepository();
        }
        StoreRepository instance = StoreRepository.instance;
        Intrinsics.checkNotNull(instance);
        this.storeRepository = new GetStoreCategoriesUseCase(instance);
        // The field is declared as read-only LiveData, while the object stored is a
        // MutableLiveData.
        MutableLiveData<LiveDataState<GetStoreCategoriesUseCase.GetStoreCategoriesResult>> helper = new MutableLiveData();
        this.items = helper;
    }

    @Override
    public final  void onCleared() {
        // When the view model is cleared, the categories use case is handed to the shared
        // handler's runUseCase, as CatalogViewModel does.
        repository.runUseCase(this.storeRepository);
    }
}
