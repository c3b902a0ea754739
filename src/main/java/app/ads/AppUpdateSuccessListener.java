package app.ads;

public final class AppUpdateSuccessListener<ResultT> implements h.i.b.f.a.i.c {
    public final AppStartup owner;

    @Override
    public void b(Object o) {
        h.i.b.f.a.a.a info = (h.i.b.f.a.a.a) o;
        // 2: an update is available
        if (((h.i.b.f.a.a.r) info).c == 2) {
            // UPDATE_AV is stored true only when c is 2. Any other value, or a failure, stores
            // false.
            h.i.c.e.a.c.k(true, "UPDATE_AV");
            h.i.b.f.a.a.b appUpdateManager = owner.appUpdateManager;
            String updateType = ((h.i.d.j0.r.p) h.i.c.e.a.c.B0(h.i.c.e.a.c.P0(h.i.d.f0.a.a), "app_update")).b();
            // The value read under "app_update" must be an integer string, or parseInt throws
            // NumberFormatException.
            appUpdateManager.b(info, Integer.parseInt(updateType), owner.activity, 8644);
        } else {
            h.i.c.e.a.c.k(false, "UPDATE_AV");
        }
    }

    public AppUpdateSuccessListener(AppStartup owner) {
        this.owner = owner;
    }
}
