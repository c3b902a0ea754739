/*
 * Builds a view model that wires the process-wide UseCaseHandler and StoreRepository singletons
 * into two use cases, one for store categories and one for a single store item, and exposes a
 * LiveData of item results. Each singleton is created on first use and reused afterwards, so both
 * use cases share one StoreRepository. When the view model is cleared, the categories use case is
 * passed to the handler's runUseCase.
 */
package app.store.itemdetails;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.stats.StoreRepository;
import app.usecases.GetStoreCategoriesUseCase;
import app.usecases.GetStoreItemUseCase;

import kotlin.jvm.internal.Intrinsics;

import usecase.handler.LiveDataState;
import usecase.handler.UseCaseHandler;

public final class CatalogViewModel extends ViewModel {
        public final UseCaseHandler repository;
        public final GetStoreCategoriesUseCase storeRepository;
        public final GetStoreItemUseCase orderRepository;
        public final LiveData<LiveDataState<GetStoreItemUseCase.GetStoreItemResult>> state;

        public CatalogViewModel() {
                // The handler is created only when no instance exists yet, and every later view
                // model reuses the stored one.
                if (UseCaseHandler.instance==null) {
                        UseCaseHandler.instance= new UseCaseHandler();
                }
                UseCaseHandler repository;
                repository = UseCaseHandler.instance;
                Intrinsics.checkNotNull(repository);
                this.repository = repository;
                if (StoreRepository.instance==null) {
                        StoreRepository.instance= new StoreRepository();
                }
                StoreRepository storeInstance;
                storeInstance = StoreRepository.instance;
                Intrinsics.checkNotNull(storeInstance);
                this.storeRepository = new GetStoreCategoriesUseCase(storeInstance);
                // The block above has already set the instance, so orderRepository is built on the
                // same StoreRepository as storeRepository.
                if (StoreRepository.instance==null) {
                        StoreRepository.instance= new StoreRepository();
                }
                StoreRepository repository1;
                repository1 = StoreRepository.instance;
                Intrinsics.checkNotNull(repository1);
                this.orderRepository = new GetStoreItemUseCase(repository1);
                new MutableLiveData();
                this.state = new MutableLiveData();
        }

        @Override
        public void onCleared() {
                repository.runUseCase(storeRepository);
        }
}
