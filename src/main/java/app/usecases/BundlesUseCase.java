/*
 * Starts a load of share-text bundles from a ShareTextDataSource and reports the list through
 * BundlesCallback to this use case's observer. loadBundles gets no continuation, so execute
 * returns Unit at once and the outcome arrives later only through the callback. cancel clears the
 * data source.
 */
package app.usecases;

import app.stats.ShareTextDataSource;
import app.stats.ShareTextDetails;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class BundlesUseCase extends BaseUseCase<BundlesUseCase.RequestValues, BundlesUseCase.ResponseValue> {

    public final ShareTextDataSource dataSource;

    public BundlesUseCase(ShareTextDataSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(RequestValues requestValues, Continuation continuation) {
        // RequestValues has no fields, so the cast only checks the type; any other request type
        // throws ClassCastException here.
        final RequestValues values = (RequestValues) requestValues;
        dataSource.loadBundles(new BundlesCallback(this));
        return Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.clear();
    }

    public static final class RequestValues implements BaseUseCase.RequestValues {
    }

    public static final class ResponseValue implements BaseUseCase.ResponseValues {

        /**
         * The list is stored as given, not copied; the constructor rejects only null, so an empty
         * list is a valid response.
         */
        public final ArrayList<ShareTextDetails> bundles;

        public ResponseValue(ArrayList<ShareTextDetails> bundles) {
            Intrinsics.checkNotNullParameter(bundles, "bundles");
            this.bundles = bundles;
        }

        @Override
        public String toString() {
            return "ResponseValue(bundles=" + bundles + ")";
        }

        /**
         * hashCode and equals both depend on the bundle list alone. So two responses holding equal
         * lists, for example both empty, compare equal and hash alike, and a ResponseValue can be
         * used as a map key or compared against the last delivered value.
         */
        @Override
        public int hashCode() {
            ArrayList<ShareTextDetails> arrayList = bundles;
            if (arrayList != null) {
                return arrayList.hashCode();
            }
            return 0;
        }

        @Override
        public boolean equals(Object that) {
            if (this != that) {
                if (!(that instanceof ResponseValue) || !Intrinsics.areEqual(bundles, ((ResponseValue) that).bundles)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }

    }
}
