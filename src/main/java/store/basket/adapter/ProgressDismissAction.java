/*
 * Failure callback that closes the progress dialog it was built with. BasketFragment.onItemRemoved
 * hands it to InternetErrorHandler for a failed basket fetch. The exception is only checked for
 * null.
 */
package store.basket.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.appcompat.app.AlertDialog;

public final class ProgressDismissAction extends Lambda implements Function1
{
    @Override
    public Object invoke(final Object o)
    {
        final Exception exception = (Exception) o;
        Intrinsics.checkNotNullParameter(exception, "it");
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }

    public final AlertDialog dialog;

    public ProgressDismissAction(final AlertDialog dialog)
    {
        super(1);
        this.dialog = dialog;
    }
}
