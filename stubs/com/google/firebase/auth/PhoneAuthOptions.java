// Stand-in for Firebase Auth's PhoneAuthOptions: not the real library; the request of PhoneAuthProvider.verifyPhoneNumber.
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public final class PhoneAuthOptions {
    final String phoneNumber;
    final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    private PhoneAuthOptions(Builder builder) {
        this.phoneNumber = builder.phoneNumber;
        this.callbacks = builder.callbacks;
    }

    public static Builder newBuilder(FirebaseAuth auth) {
        // The auth argument is ignored here, unlike the SDK, whose builder keeps it and fails
        // without one.
        return new Builder();
    }

    public static final class Builder {
        private String phoneNumber;
        private Long timeoutSeconds;
        private Activity activity;
        private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setTimeout(Long timeout, TimeUnit unit) {
            // The timeout is only range-checked in build, and no SMS auto-retrieval runs. Real
            // verification can complete on its own within the timeout.
            this.timeoutSeconds = unit.toSeconds(timeout);
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public PhoneAuthOptions build() {
            if (timeoutSeconds == null || callbacks == null || activity == null) {
                throw new NullPointerException("PhoneAuthOptions need a timeout, callbacks and an activity");
            }
            if (timeoutSeconds < 0 || timeoutSeconds > 120) {
                throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
            }
            if (phoneNumber == null || phoneNumber.isEmpty()) {
                throw new IllegalArgumentException("The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
            }
            return new PhoneAuthOptions(this);
        }
    }
}
