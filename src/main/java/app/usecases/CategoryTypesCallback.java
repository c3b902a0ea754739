/*
 * Takes loaded exercise categories and passes them to CategoryTypesUseCase. It notifies two
 * listeners, the use case's observer and then its callback, each with its own ResponseValue over
 * the same list. Either listener may be null and is then skipped.
 */
package app.usecases;

import app.exercises.CategoriesCallback;
import com.sellalia.repositories.fitness.CategoryTypeModel;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class CategoryTypesCallback implements CategoriesCallback {

    public final CategoryTypesUseCase useCase;

    public CategoryTypesCallback(CategoryTypesUseCase useCase) {
        this.useCase = useCase;
    }


    @Override
    public void onLoaded(ArrayList<CategoryTypeModel> categories) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        CategoryTypesUseCase.ResponseValue responseValue = new CategoryTypesUseCase.ResponseValue(categories);
        BaseUseCase.LiveDataObserver<CategoryTypesUseCase.ResponseValue> observer = useCase.observer;
        if (observer != null) {
            observer.onSuccess(responseValue);
        }
        // The callback is told after the observer, so any code the observer runs sees the callback
        // not yet notified.
        BaseUseCase.UseCaseCallback<CategoryTypesUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onSuccess(new CategoryTypesUseCase.ResponseValue(categories));
        }
    }
}
