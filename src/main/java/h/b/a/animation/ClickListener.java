/*
 * Android click listener that never runs its action directly. Each click wraps the action in a
 * zero-argument Lambda and passes it to ClickGuard.runThrottled, which decides whether and when it
 * runs.
 */
package h.b.a.animation;

import android.view.View;

import app.core.ClickGuard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClickListener implements View.OnClickListener {
    public final Function0 action;
    public final ClickGuard runner;

    public ClickListener(ClickGuard clickGuard, Function0 aVar) {
        this.runner = clickGuard;
        this.action = aVar;
    }

    @Override
    public final void onClick(View view) {
        // The wrapper reads action through the enclosing listener when it is invoked, discards
        // whatever the action returns and yields Unit.
        final class ClickAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ClickListener.this.action.invoke();
                return Unit.INSTANCE;
            }

            public ClickAction() {
                super(0);
            }
        }

        this.runner.runThrottled(new ClickAction());
    }
}
