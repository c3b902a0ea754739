/*
 * A source for exercise types and categories whose continuation-taking methods deliver data
 * through callbacks; saveTypes combines types, an index, categories and a locale and reports an
 * exercise map.
 */
package app.exercises;

import com.sellalia.repositories.fitness.CategoryTypeModel;
import com.sellalia.repositories.fitness.ExerciseTypeModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ExerciseTypeSource {
    Object loadTypes(ExerciseTypesCallback cb, Continuation<? super Unit> fragment);
    Object loadCategories(CategoriesCallback cb, Continuation<? super Unit> fragment);
    Object saveTypes(ArrayList<ExerciseTypeModel> types, int index, ArrayList<CategoryTypeModel> categories,
                     String locale, ExerciseMapCallback cb, Continuation<? super Unit> fragment);
    void clear();
}
