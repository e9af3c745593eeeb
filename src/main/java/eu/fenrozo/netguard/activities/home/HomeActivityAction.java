/*
 * Defines the actions the home screen can take as one closed hierarchy. Three of them,
 * PostVpnStarted, ShowLoader and HideLoader, carry no data and each exposes a single INSTANCE, so
 * code can compare them by identity. VpnStateChange carries a Context, refuses null, and compares
 * equal to another VpnStateChange exactly when their contexts are equal.
 */
package eu.fenrozo.netguard.activities.home;

import android.content.Context;

import java.util.Objects;

/**
 * Closed set of actions for the home screen. The private constructor limits subclasses to the
 * nested ones.
 */
public abstract class HomeActivityAction {

    public static final class PostVpnStarted extends HomeActivityAction {
        /**
         * The constructor is private, so this INSTANCE is the only PostVpnStarted that can exist.
         */
        public static final PostVpnStarted INSTANCE = new PostVpnStarted();

        private PostVpnStarted() {
        }
    }

    public static final class ShowLoader extends HomeActivityAction {
        public static final ShowLoader INSTANCE = new ShowLoader();

        private ShowLoader() {
        }
    }

    public static final class HideLoader extends HomeActivityAction {
        public static final HideLoader INSTANCE = new HideLoader();

        private HideLoader() {
        }
    }

    public static final class VpnStateChange extends HomeActivityAction {
        /**
         * Never null, because the constructor rejects null.
         */
        private final Context context;

        public VpnStateChange(Context context) {
            // Throws NullPointerException with the message "context" for null input, so no
            // instance ever holds null.
            Objects.requireNonNull(context, "context");
            this.context = context;
        }

        public final Context getContext() {
            return this.context;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof VpnStateChange)) {
                return false;
            }
            VpnStateChange vpnStateChange = (VpnStateChange) o;
            // Equality rests only on the context, so two actions built from equal contexts are
            // interchangeable.
            return Objects.equals(this.context, vpnStateChange.context);
        }

        @Override
        public int hashCode() {
            // Safe to call without a null check because the constructor rejects null; it stays
            // consistent with equals, which also looks only at the context.
            return this.context.hashCode();
        }

        @Override
        public String toString() {
            // Uses the context's own toString, so the output depends on that class.
            return "VpnStateChange(context=" + this.context + ")";
        }
    }

    private HomeActivityAction() {
    }
}
