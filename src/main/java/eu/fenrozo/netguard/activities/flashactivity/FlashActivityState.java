/*
 * Models the flash activity's states as a closed hierarchy: the private base constructor limits
 * subclasses to the nested types. Loading, MoveToNext and Processing are single instances with no
 * data. DownloadingSetup carries a progress number and a done flag, and Error carries a non-null
 * message. Both data types get value-based equals, hashCode and toString.
 */
package eu.fenrozo.netguard.activities.flashactivity;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FlashActivityState {
    private FlashActivityState() {

    }

    public static final class DownloadingSetup extends FlashActivityState {
        private final boolean isDone;
        private final int uploadProgress;

        /**
         * The argument order is progress first, then done. uploadProgress is stored without any
         * range check.
         */
        public DownloadingSetup(int uploadProgress, boolean isDone) {
            this.uploadProgress = uploadProgress;
            this.isDone = isDone;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DownloadingSetup)) {
                return false;
            }
            DownloadingSetup downloadingSetup = (DownloadingSetup) other;
            if (this.uploadProgress != downloadingSetup.uploadProgress) {
                return false;
            }
            return this.isDone == downloadingSetup.isDone;
        }

        @Override
        public int hashCode() {
            // For example, uploadProgress 5 with isDone true gives 5*31+1 = 156, and with isDone
            // false gives 155. A very large progress makes the product wrap around in int
            // arithmetic.
            int result = this.uploadProgress * 31;
            int doneBit = this.isDone ? 1 : 0;
            if (doneBit != 0) {
                doneBit = 1;
            }
            return result + doneBit;
        }

        public final boolean isDone() {
            return this.isDone;
        }

        @Override
        public String toString() {
            return "DownloadingSetup(uploadProgress=" + this.uploadProgress + ", isDone=" + this.isDone + ")";
        }

        // Default-argument constructor: bit 2 of the mask means isDone was omitted
        public DownloadingSetup(int uploadProgress, boolean isDone, int mask, DefaultConstructorMarker marker) {
            // With mask 2, isDone becomes false whatever was passed, so new DownloadingSetup(40,
            // true, 2, null) equals new DownloadingSetup(40, false). With mask 0, the given value
            // is kept.
            this(uploadProgress, (mask & 2) != 0 ? false : isDone);
        }
    }

    public static final class Error extends FlashActivityState {
        private final String errorMessage;

        public Error(String errorMessage) {
            // The null check here lets hashCode and equals use errorMessage without guarding
            // against null.
            Objects.requireNonNull(errorMessage, "errorMessage");
            this.errorMessage = errorMessage;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Two Error states are equal exactly when their message strings are equal.
            if (!(other instanceof Error) || !Objects.equals(this.errorMessage, ((Error) other).errorMessage)) {
                return false;
            }
            return true;
        }

        public final String getErrorMessage() {
            return this.errorMessage;
        }

        @Override
        public int hashCode() {
            return this.errorMessage.hashCode();
        }

        @Override
        public String toString() {
            return "Error(errorMessage=" + this.errorMessage + ")";
        }
    }

    public static final class Loading extends FlashActivityState {
        /**
         * This type does not override equals, so comparisons use identity. The private constructor
         * makes INSTANCE the only object to compare against.
         */
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }
    }

    public static final class MoveToNext extends FlashActivityState {
        /**
         * This is likewise the only instance, compared by identity.
         */
        public static final MoveToNext INSTANCE = new MoveToNext();

        private MoveToNext() {
        }
    }

    public static final class Processing extends FlashActivityState {
        /**
         * This is likewise the only instance, compared by identity.
         */
        public static final Processing INSTANCE = new Processing();

        private Processing() {
        }
    }
}
