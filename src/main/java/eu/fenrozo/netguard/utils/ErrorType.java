package eu.fenrozo.netguard.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ErrorType {
    private ErrorType() {
    }

    public ErrorType(DefaultConstructorMarker marker) {
        this();
    }

    public static final class PrivateDnsError extends ErrorType {
        public static final ErrorType.PrivateDnsError INSTANCE = new ErrorType.PrivateDnsError();

        private PrivateDnsError() {
            super((DefaultConstructorMarker) null);
        }
    }
}
