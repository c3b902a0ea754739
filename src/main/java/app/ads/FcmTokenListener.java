package app.ads;

import com.sellalia.firebase.collections.UserCollection;

public final class FcmTokenListener<TResult> implements h.i.b.d.s.e<String> {
    public static final FcmTokenListener INSTANCE = new FcmTokenListener<>();

    @Override
    public final void a(h.i.b.d.s.j<String> task) {
        // Does nothing unless task.s() is true. Then it registers the user with task.o() as a
        // string.
        if (!task.s()) {
            return;
        }
        UserCollection.Companion.registerUser(task.o().toString());
    }
}
