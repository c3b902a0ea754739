/*
 * Callback on a UserGateListener's activity, picked by $id. Id 0 finishes it, and id 1 finishes it
 * and then starts it again with its own intent. Any other id throws NullPointerException.
 */
package unnamed;

import android.app.Activity;

import app.assessments.UserGateListener;

import n0.q.b.h_2;

public final class RestartActivityLambda extends h_2 implements n0.q.a.a {
    public final int $id;
    public final Object owner;

    public RestartActivityLambda(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Object a() {
        int i = this.$id;
        if (i == 0) {
            ((UserGateListener) this.owner).activity.finish();
            return n0.m.a;
        } else if (i == 1) {
            ((UserGateListener) this.owner).activity.finish();
            Activity activity = ((UserGateListener) this.owner).activity;
            activity.startActivity(activity.getIntent());
            return n0.m.a;
        } else {
            throw null;
        }
    }
}
