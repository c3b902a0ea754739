package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.sellalia.firebase.collections.UserCollection;

public final class FcmTokenListener<TResult> implements OnCompleteListener<String> {
    public static final FcmTokenListener INSTANCE = new FcmTokenListener<>();

    @Override
    public final void onComplete(Task<String> task) {
        // Does nothing unless the task succeeded. Then it registers the user with the token.
        if (!task.isSuccessful()) {
            return;
        }
        UserCollection.INSTANCE.registerUser(task.getResult().toString());
    }
}
