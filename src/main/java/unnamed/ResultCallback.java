/*
 * Completion callback that routes one result to one of two n0.q.a.l handlers. Ids 0 and 1 behave
 * the same way, and any other id throws NullPointerException.
 */
package unnamed;

import h.i.d.z.h_2;

public final class ResultCallback<T> implements h_2 {
    public final int $id;
    public final Object onFailure;
    public final Object onSuccess;

    public ResultCallback(int i, Object obj, Object obj2) {
        this.$id = i;
        // The first constructor argument becomes onFailure and the second becomes onSuccess.
        this.onFailure = obj;
        this.onSuccess = obj2;
    }

    @Override // h.i.d.z.h_2
    public final void a(Object obj, h.i.d.z.l error) {
        int i = this.$id;
        if (i == 0) {
            h.i.d.z.x value = (h.i.d.z.x) obj;
            // An error takes precedence even when a value is present. When both are null, neither
            // handler is called.
            if (error != null) {
                ((n0.q.a.l) this.onFailure).k(error);
            } else if (value != null) {
                ((n0.q.a.l) this.onSuccess).k(value);
            }
        } else if (i == 1) {
            h.i.d.z.x value = (h.i.d.z.x) obj;
            if (error != null) {
                ((n0.q.a.l) this.onFailure).k(error);
            } else if (value != null) {
                ((n0.q.a.l) this.onSuccess).k(value);
            }
        } else {
            throw null;
        }
    }
}
