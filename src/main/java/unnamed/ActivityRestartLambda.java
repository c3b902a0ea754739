/*
 * Callback on a UserGateSuccessListener's activity, chosen by $id. Id 0 finishes the activity and
 * id 1 finishes it and relaunches it. Both return n0.m.a, and any other id throws
 * NullPointerException.
 */
package unnamed;

import android.app.Activity;

import app.assessments.UserGateSuccessListener;

import n0.q.b.h_2;

public final class ActivityRestartLambda extends h_2 implements n0.q.a.a {
    public final int $id;
    public final Object owner;

    public ActivityRestartLambda(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Object a() {
        int i = this.$id;
        if (i == 0) {
            ((UserGateSuccessListener) this.owner).activity.finish();
            return n0.m.a;
        } else if (i == 1) {
            ((UserGateSuccessListener) this.owner).activity.finish();
            Activity activity = ((UserGateSuccessListener) this.owner).activity;
            // finish is called before startActivity, so the activity is started again with the
            // same intent it was launched with.
            activity.startActivity(activity.getIntent());
            return n0.m.a;
        } else {
            throw null;
        }
    }
}
