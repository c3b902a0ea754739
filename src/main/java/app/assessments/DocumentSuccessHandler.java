/*
 * Hands each success result of type x unchanged to the onSuccess function, with no check or
 * conversion of its own.
 */
package app.assessments;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class DocumentSuccessHandler<TResult> implements OnSuccessListener<h.i.d.z.x> {
    public final Function1 $onSuccess;

    public DocumentSuccessHandler(Function1 $onSuccess) {
        this.$onSuccess = $onSuccess;
    }

    @Override
    public void onSuccess(h.i.d.z.x document) {
        Function1 onSuccess = this.$onSuccess;
        onSuccess.invoke(document);
    }
}
