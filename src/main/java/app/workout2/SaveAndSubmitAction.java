/*
 * Stores the user's answer and name through the ExerciseTimer's view. invoke calls saveAnswer with
 * the number and encrypted SMS values first, then saveName with the name.
 */
package app.workout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveAndSubmitAction extends Lambda implements Function0 {
    public final String $encryptedSMS;
    public final String $userName;
    public final String $userNumber;
    public final ExerciseTimer this$0;

    @Override
    public Object invoke() {
        this.this$0.view.saveAnswer(this.$userNumber, this.$encryptedSMS);
        this.this$0.view.saveName(this.$userName);
        return Unit.INSTANCE;
    }

    /**
     * The argument order is timer, number, encrypted SMS, name. Passing the strings in another
     * order stores them through the wrong calls.
     */
    public SaveAndSubmitAction(ExerciseTimer exerciseTimer, String str, String str2, String str3) {
        super(0);
        this.this$0 = exerciseTimer;
        this.$userNumber = str;
        this.$encryptedSMS = str2;
        this.$userName = str3;
    }
}
