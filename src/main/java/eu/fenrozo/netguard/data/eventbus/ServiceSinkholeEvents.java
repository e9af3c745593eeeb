/*
 * Tells a start from a reload: a start carries no data, so one shared object serves every post,
 * while a reload carries an interactive flag that alone decides equality, so two reload events
 * with the same flag compare equal.
 */
package eu.fenrozo.netguard.data.eventbus;

/**
 * What ServiceSinkhole posts on RxBus once FilterSystem reports its init: after a start, or after a
 * reload. Only the nested types extend it.
 */
public abstract class ServiceSinkholeEvents {

    private ServiceSinkholeEvents() {
    }

    public static final class StartFilterInitCompleted extends ServiceSinkholeEvents {
        /**
         * Its constructor is private, so this is the only instance and listeners may test for it
         * by identity.
         */
        public static final StartFilterInitCompleted INSTANCE = new StartFilterInitCompleted();

        private StartFilterInitCompleted() {
        }
    }

    public static final class ReloadFilterInitCompleted extends ServiceSinkholeEvents {
        private boolean isInteractive;

        public ReloadFilterInitCompleted(boolean isInteractive) {
            this.isInteractive = isInteractive;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ReloadFilterInitCompleted)) {
                return false;
            }
            ReloadFilterInitCompleted other = (ReloadFilterInitCompleted) obj;
            return this.isInteractive == other.isInteractive;
        }

        @Override
        public int hashCode() {
            // Hashes the flag alone, as equals compares it alone: true gives 1, false gives 0.
            return this.isInteractive ? 1 : 0;
        }

        public final boolean isInteractive() {
            return this.isInteractive;
        }

        @Override
        public String toString() {
            return "ReloadFilterInitCompleted(isInteractive=" + this.isInteractive + ")";
        }
    }
}
