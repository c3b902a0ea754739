package store.basket.adapter;

/**
 * If any single store item fetch fails, this closes the shared progress dialog of the owning load,
 * even while other fetches are still running.
 */
public final class LoadFailureAction extends n0.q.b.h_2 implements n0.q.a.l
{
    @Override
    public Object k(final Object o)
    {
        final Exception exception = (Exception) o;
        n0.q.b.g.e(exception, "it");
        this.owner.dialog.dismiss();
        return n0.m.a;
    }

    public final BasketFragment.ItemsLoadedAction owner;

    public LoadFailureAction(final BasketFragment.ItemsLoadedAction owner)
    {
        super(1);
        this.owner = owner;
    }
}
