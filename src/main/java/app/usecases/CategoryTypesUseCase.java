/*
 * Loads exercise categories through ExerciseTypeSource.loadCategories, a suspending call that is
 * given a CategoryTypesCallback to deliver the result. execute returns COROUTINE_SUSPENDED when
 * loadCategories suspends, so the caller's coroutine is resumed later, and returns Unit otherwise.
 * cancel clears the data source.
 */
package app.usecases;

import app.exercises.ExerciseTypeSource;
import com.sellalia.repositories.fitness.CategoryTypeModel;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class CategoryTypesUseCase extends BaseUseCase {

    public final ExerciseTypeSource dataSource;

    public CategoryTypesUseCase(ExerciseTypeSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        // OptionsParams has no fields; the cast only enforces the expected request type.
        final OptionsParams optionParams = (OptionsParams) requestValues;
        Object categories = dataSource.loadCategories(new CategoryTypesCallback(this), continuation);
        return categories == CoroutineSingletons.COROUTINE_SUSPENDED ? categories : Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.clear();
    }

    public static final class OptionsParams implements BaseUseCase.RequestValues {
    }

    /**
     * Wraps the category list by reference; the constructor rejects null but does not copy the
     * list.
     */
    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        public final ArrayList<CategoryTypeModel> categories;

        public ResponseValue(ArrayList<CategoryTypeModel> categories) {
            Intrinsics.checkNotNullParameter(categories, "categories");
            this.categories = categories;
        }
    }
}
