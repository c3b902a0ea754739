/*
 * Takes the results of loading share-text bundles and hands them to BundlesUseCase's observer
 * field. A loaded list is wrapped in a ResponseValue and an error is passed on unchanged. When the
 * observer is null, the result is dropped without notice.
 */
package app.usecases;

import app.stats.BundlesDataCallback;
import app.stats.ShareTextDetails;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class BundlesCallback implements BundlesDataCallback {

    public final BundlesUseCase useCase;

    public BundlesCallback(BundlesUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // The observer is read fresh on each call, so it is whatever is attached when the result
        // arrives, not when loadBundles was started.
        BaseUseCase.LiveDataObserver<BundlesUseCase.ResponseValue> observer = useCase.observer;
        if (observer != null) {
            observer.onError(t);
        }
    }

    @Override
    public void onLoaded(ArrayList<ShareTextDetails> bundles) {
        Intrinsics.checkNotNullParameter(bundles, "bundles");
        BundlesUseCase.ResponseValue value = new BundlesUseCase.ResponseValue(bundles);
        BaseUseCase.LiveDataObserver<BundlesUseCase.ResponseValue> observer = useCase.observer;
        if (observer != null) {
            observer.onSuccess(value);
        }
    }
}
