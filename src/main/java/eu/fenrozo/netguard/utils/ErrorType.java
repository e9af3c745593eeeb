/*
 * Closed set of error kinds: the private constructor allows only nested subclasses, and
 * PrivateDnsError is a singleton.
 */
package eu.fenrozo.netguard.utils;

public abstract class ErrorType {
    private ErrorType() {
    }

    public static final class PrivateDnsError extends ErrorType {
        public static final ErrorType.PrivateDnsError INSTANCE = new ErrorType.PrivateDnsError();

        private PrivateDnsError() {
            super();
        }
    }
}
