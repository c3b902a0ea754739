/*
 * Runs a function off the main thread and delivers its outcome on the Android main thread through
 * RxJava 2 Single operators. runInBackground builds a chain from fromCallable, subscribeOn io,
 * observeOn main thread, doAfterSuccess and two doOnError hooks, then subscribes and returns the
 * Disposable, which stops delivery when disposed. The static overloads go through
 * runInBackground$default, which uses a bit mask to fill missing handlers with the Default*
 * functions.
 */
package app.ui;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleDoAfterSuccess;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Async {
    public static final Async INSTANCE = new Async();

    /**
     * On success the result reaches ForegroundFunction on the main thread. On failure, including
     * an exception from backgroundFunction, ErrorFunction runs first, then ErrorFunction2, and
     * then the subscriber's error consumer calls ErrorFunction again with the same Throwable.
     * fromCallable turns a null return from backgroundFunction into a NullPointerException, which
     * takes the same failure path.
     */
    public final Disposable runInBackground(Function0<? extends Object> backgroundFunction, Function1<Object, Unit> ForegroundFunction, Function1<? super Throwable, Unit> ErrorFunction, Function0<? extends Object> ErrorFunction2) {
        Intrinsics.checkNotNullParameter(backgroundFunction, "backgroundFunction");
        Intrinsics.checkNotNullParameter(ForegroundFunction, "ForegroundFunction");
        Intrinsics.checkNotNullParameter(ErrorFunction, "ErrorFunction");
        Intrinsics.checkNotNullParameter(ErrorFunction2, "ErrorFunction2");
        CallableAdapter callable = new CallableAdapter(backgroundFunction);
        ObjectHelper.requireNonNull(callable, "callable is null");
        SingleFromCallable single = new SingleFromCallable(callable);
        Scheduler subscribeScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(subscribeScheduler, "scheduler is null");
        SingleSubscribeOn subscribed = new SingleSubscribeOn(single, subscribeScheduler);
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        if (observeScheduler != null) {
            ObjectHelper.requireNonNull(observeScheduler, "scheduler is null");
            SingleObserveOn observed = new SingleObserveOn(subscribed, observeScheduler);
            SuccessConsumer successConsumer = new SuccessConsumer<Object>(ForegroundFunction);
            ObjectHelper.requireNonNull(successConsumer, "onAfterSuccess is null");
            // The subscriber's success consumer does nothing because doAfterSuccess already
            // forwards the value. The doOnError hooks run in the order they are chained.
            Disposable result = new SingleDoAfterSuccess(observed, successConsumer).doOnError(new ErrorConsumer<Throwable>(0, ErrorFunction)).doOnError(new CompletionConsumer<Throwable>(ErrorFunction2)).subscribe(NoOpConsumer.INSTANCE, new ErrorConsumer<Throwable>(1, ErrorFunction));
            Intrinsics.checkNotNullExpressionValue(result, "Single.fromCallable { ba…nction(it)\n            })");
            return result;
        }
        throw new NullPointerException("scheduler == null");
    }

    // Bits 2, 4 and 8 of the mask select the default for the matching argument.
    public static Disposable runInBackground$default(Async obj, Function0 backgroundFunction, Function1 foregroundFunction, Function1 errorFunction, Function0 errorFunction2, int mask) {
        return obj.runInBackground(backgroundFunction, (mask & 2) != 0 ? DefaultForeground.INSTANCE : foregroundFunction, (mask & 4) != 0 ? DefaultError.INSTANCE : errorFunction, (mask & 8) != 0 ? DefaultErrorFallback.INSTANCE : errorFunction2);
    }

    // Kotlin callers' forms (Async.runInBackground(background, foreground[, error])): the defaults above
    public static Disposable runInBackground(Function0 backgroundFunction, Function1 foregroundFunction) {
        // Mask 12 is 4 plus 8, so both error handlers become the do-nothing defaults and the given
        // foreground function is kept.
        return runInBackground$default(INSTANCE, backgroundFunction, foregroundFunction, null, null, 12);
    }

    public static Disposable runInBackground(Function0 backgroundFunction, Function1 foregroundFunction, Function1 errorFunction) {
        // Mask 8 replaces only ErrorFunction2 with DefaultErrorFallback.
        return runInBackground$default(INSTANCE, backgroundFunction, foregroundFunction, errorFunction, null, 8);
    }
}
