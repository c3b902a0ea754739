/*
 * A callback that receives a loaded list of category models.
 */
package app.exercises;

import com.sellalia.repositories.fitness.CategoryTypeModel;

import java.util.ArrayList;

public interface CategoriesCallback {
    void onLoaded(ArrayList<CategoryTypeModel> items);
}
