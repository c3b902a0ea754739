package store.basket.adapter;

/**
 * Failure path of the basket document read. It closes the progress dialog and does nothing else
 * with the exception.
 */
public final class ProgressDismissAction extends n0.q.b.h_2 implements n0.q.a.l
{
    @Override
    public Object k(final Object o)
    {
        final Exception exception = (Exception) o;
        n0.q.b.g.e(exception, "it");
        this.dialog.dismiss();
        return n0.m.a;
    }

    public final i0.b.k.g dialog;

    public ProgressDismissAction(final i0.b.k.g dialog)
    {
        super(1);
        this.dialog = dialog;
    }
}
