package app.ads;

/**
 * Stores UPDATE_AV false, the same as the success listener's else branch.
 */
public final class AppUpdateFailureListener implements h.i.b.f.a.i.b {
    public static final AppUpdateFailureListener INSTANCE = new AppUpdateFailureListener();

    @Override
    public final void c(Exception e) {
        h.i.c.e.a.c.k(false, "UPDATE_AV");
    }
}
