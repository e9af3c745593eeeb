/*
 * Defines the event types passed over the bus, each a nested subclass of a base with a private
 * constructor. Events without data are single shared INSTANCE objects, so listeners can compare
 * them by identity. Events with data are value objects whose equals, hashCode and toString cover
 * every field. DownloadSetup is a separate family for the stages of a setup download: progress,
 * processing, done or error. Every reference field is checked for null in its constructor, so the
 * hashCode methods call hashCode on those fields directly.
 */
package eu.fenrozo.netguard.data.eventbus;

import java.util.HashSet;
import java.util.Objects;

/**
 * Base of the events sent over the bus. Its constructor is private, so only the nested types
 * extend it.
 */
public abstract class RxEvents {

    /**
     * Carries no data, and the private constructor leaves INSTANCE as the only object of this
     * class.
     */
    public static final class AllAllowedUrlDeleted extends RxEvents {

        public static final AllAllowedUrlDeleted INSTANCE = new AllAllowedUrlDeleted();

        private AllAllowedUrlDeleted() {
        }
    }

    /**
     * Same singleton pattern as AllAllowedUrlDeleted, for the blocked list.
     */
    public static final class AllBlockedUrlDeleted extends RxEvents {

        public static final AllBlockedUrlDeleted INSTANCE = new AllBlockedUrlDeleted();

        private AllBlockedUrlDeleted() {
        }
    }

    /**
     * Pairs one url with an isAdded flag; two events are equal only when both the url and the flag
     * match.
     */
    public static final class AllowedUrlChanges extends RxEvents {

        private final boolean isAdded;

        private final String url;

        public AllowedUrlChanges(String url, boolean isAdded) {
            // A null url fails here with a NullPointerException, so getUrl and hashCode never see
            // null.
            Objects.requireNonNull(url, "url");
            this.url = url;
            this.isAdded = isAdded;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AllowedUrlChanges)) {
                return false;
            }
            AllowedUrlChanges allowedUrlChanges = (AllowedUrlChanges) obj;
            // The url is compared by content, and the flag must match too, so true and false
            // events for the same url are different events.
            return Objects.equals(this.url, allowedUrlChanges.url) && this.isAdded == allowedUrlChanges.isAdded;
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public int hashCode() {
            // For url "a" (hash 97) the result is 97 * 31 = 3007, plus 1 when isAdded is true,
            // giving 3008; both states of one url hash to neighbouring values.
            int hash = this.url.hashCode() * 31;
            int addedHash = this.isAdded ? 1 : 0;
            return hash + addedHash;
        }

        public final boolean isAdded() {
            return this.isAdded;
        }

        @Override
        public String toString() {
            return "AllowedUrlChanges(url=" + this.url + ", isAdded=" + this.isAdded + ")";
        }
    }

    /**
     * Mirrors AllowedUrlChanges field for field, with the same equality and hashing, but it is a
     * distinct type, so a listener filtering by class receives only one of the two.
     */
    public static final class BlockedUrlChanges extends RxEvents {

        private final boolean isAdded;

        private final String url;

        public BlockedUrlChanges(String url, boolean isAdded) {
            Objects.requireNonNull(url, "url");
            this.url = url;
            this.isAdded = isAdded;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BlockedUrlChanges)) {
                return false;
            }
            BlockedUrlChanges blockedUrlChanges = (BlockedUrlChanges) obj;
            return Objects.equals(this.url, blockedUrlChanges.url) && this.isAdded == blockedUrlChanges.isAdded;
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public int hashCode() {
            int hash = this.url.hashCode() * 31;
            int addedHash = this.isAdded ? 1 : 0;
            return hash + addedHash;
        }

        public final boolean isAdded() {
            return this.isAdded;
        }

        @Override
        public String toString() {
            return "BlockedUrlChanges(url=" + this.url + ", isAdded=" + this.isAdded + ")";
        }
    }

    /**
     * Carries one set of allowed strings and one of blocked strings.
     */
    public static final class DnsSynced extends RxEvents {

        private final HashSet<String> hashSetAllowed;

        private final HashSet<String> hashSetBlocked;

        public DnsSynced(HashSet<String> hashSetAllowed, HashSet<String> hashSetBlocked) {
            Objects.requireNonNull(hashSetAllowed, "hashSetAllowed");
            Objects.requireNonNull(hashSetBlocked, "hashSetBlocked");
            // The sets are stored as passed, not copied, so later changes made through the
            // sender's references show up here and shift equals and hashCode.
            this.hashSetAllowed = hashSetAllowed;
            this.hashSetBlocked = hashSetBlocked;
        }

        /**
         * component1 and component2 return the allowed and blocked sets in that order, the same
         * objects the two getters return.
         */
        public final HashSet<String> component1() {
            return this.hashSetAllowed;
        }

        public final HashSet<String> component2() {
            return this.hashSetBlocked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DnsSynced)) {
                return false;
            }
            DnsSynced dnsSynced = (DnsSynced) obj;
            // Set equality compares contents, so two events built from different sets holding the
            // same strings are equal.
            return Objects.equals(this.hashSetAllowed, dnsSynced.hashSetAllowed) && Objects.equals(this.hashSetBlocked, dnsSynced.hashSetBlocked);
        }

        public final HashSet<String> getHashSetAllowed() {
            return this.hashSetAllowed;
        }

        public final HashSet<String> getHashSetBlocked() {
            return this.hashSetBlocked;
        }

        @Override
        public int hashCode() {
            // Two empty sets each hash to 0, so the result is 0 * 31 + 0 = 0.
            return (this.hashSetAllowed.hashCode() * 31) + this.hashSetBlocked.hashCode();
        }

        @Override
        public String toString() {
            return "DnsSynced(hashSetAllowed=" + this.hashSetAllowed + ", hashSetBlocked=" + this.hashSetBlocked + ")";
        }
    }

    /**
     * Setup download states: DownloadingSetup, ProcessingSetup, SetupDone and SetupError. The
     * constructor is private, so only the nested types extend it.
     */
    public static abstract class DownloadSetup {

        /**
         * Reports download progress as an int and a completion flag; progress is stored without a
         * range check, so any int is kept.
         */
        public static final class DownloadingSetup extends DownloadSetup {
            private final boolean isCompleted;
            private final int progress;

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DownloadingSetup)) {
                    return false;
                }
                DownloadingSetup downloadingSetup = (DownloadingSetup) obj;
                // Two updates are equal only when both progress and the flag match, so a repeat of
                // the same progress compares equal.
                return this.progress == downloadingSetup.progress && this.isCompleted == downloadingSetup.isCompleted;
            }

            public final int getProgress() {
                return this.progress;
            }

            @Override
            public int hashCode() {
                // For progress 40 the result is 40 * 31 = 1240, or 1241 when isCompleted is true.
                int hash = Integer.hashCode(this.progress) * 31;
                int completedHash = this.isCompleted ? 1 : 0;
                return hash + completedHash;
            }

            public final boolean isCompleted() {
                return this.isCompleted;
            }

            @Override
            public String toString() {
                return "DownloadingSetup(progress=" + this.progress + ", isCompleted=" + this.isCompleted + ")";
            }

            /**
             * Takes progress first, then the flag, and stores both as given.
             */
            public DownloadingSetup(int progress, boolean isCompleted) {
                this.progress = progress;
                this.isCompleted = isCompleted;
            }
        }

        /**
         * Carries no data, so INSTANCE is its only object; SetupDone follows the same pattern.
         */
        public static final class ProcessingSetup extends DownloadSetup {

            public static final ProcessingSetup INSTANCE = new ProcessingSetup();

            private ProcessingSetup() {
            }
        }

        public static final class SetupDone extends DownloadSetup {

            public static final SetupDone INSTANCE = new SetupDone();

            private SetupDone() {
            }
        }

        /**
         * Carries one error message, which alone decides equality and hashing.
         */
        public static final class SetupError extends DownloadSetup {

            private final String errorMessage;

            public SetupError(String errorMessage) {
                // A null message fails here, so getErrorMessage and hashCode never see null.
                Objects.requireNonNull(errorMessage, "errorMessage");
                this.errorMessage = errorMessage;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SetupError)) {
                    return false;
                }
                return Objects.equals(this.errorMessage, ((SetupError) obj).errorMessage);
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
                return "SetupError(errorMessage=" + this.errorMessage + ")";
            }
        }

        private DownloadSetup() {
        }
    }

    /**
     * Pairs a url with an isBlocked flag, hashed as url.hashCode() * 31 plus 1 when isBlocked is
     * true.
     */
    public static final class EventAddRegexUrl extends RxEvents {
        private final boolean isBlocked;

        private final String url;

        public EventAddRegexUrl(String url, boolean isBlocked) {
            Objects.requireNonNull(url, "url");
            this.url = url;
            this.isBlocked = isBlocked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EventAddRegexUrl)) {
                return false;
            }
            EventAddRegexUrl eventAddRegexUrl = (EventAddRegexUrl) obj;
            // Both the url text and the flag must match for two events to be equal.
            return Objects.equals(this.url, eventAddRegexUrl.url) && this.isBlocked == eventAddRegexUrl.isBlocked;
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public int hashCode() {
            int hash = this.url.hashCode() * 31;
            int blockedHash = this.isBlocked ? 1 : 0;
            return hash + blockedHash;
        }

        public final boolean isBlocked() {
            return this.isBlocked;
        }

        @Override
        public String toString() {
            return "EventAddRegexUrl(url=" + this.url + ", isBlocked=" + this.isBlocked + ")";
        }
    }

    /**
     * Same shape and hashing as EventAddRegexUrl, but a separate class, so a listener filtering by
     * class receives only one of them.
     */
    public static final class EventAddUltraRegexUrl extends RxEvents {
        private final boolean isBlocked;

        private final String url;

        public EventAddUltraRegexUrl(String url, boolean isBlocked) {
            Objects.requireNonNull(url, "url");
            this.url = url;
            this.isBlocked = isBlocked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EventAddUltraRegexUrl)) {
                return false;
            }
            EventAddUltraRegexUrl eventAddUltraRegexUrl = (EventAddUltraRegexUrl) obj;
            return Objects.equals(this.url, eventAddUltraRegexUrl.url) && this.isBlocked == eventAddUltraRegexUrl.isBlocked;
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public int hashCode() {
            int hash = this.url.hashCode() * 31;
            int blockedHash = this.isBlocked ? 1 : 0;
            return hash + blockedHash;
        }

        public final boolean isBlocked() {
            return this.isBlocked;
        }

        @Override
        public String toString() {
            return "EventAddUltraRegexUrl(url=" + this.url + ", isBlocked=" + this.isBlocked + ")";
        }
    }

    /**
     * Holds a single on/off flag, and hashCode is simply 1 for on and 0 for off.
     */
    public static final class PrefNetworkFilter extends RxEvents {
        private final boolean isOn;

        public PrefNetworkFilter(boolean isOn) {
            this.isOn = isOn;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The type check and flag comparison form one expression, so null or any object of
            // another class gives false.
            return (obj instanceof PrefNetworkFilter) && this.isOn == ((PrefNetworkFilter) obj).isOn;
        }

        @Override
        public int hashCode() {
            return this.isOn ? 1 : 0;
        }

        public final boolean isOn() {
            return this.isOn;
        }

        @Override
        public String toString() {
            return "PrefNetworkFilter(isOn=" + this.isOn + ")";
        }
    }

    /**
     * Another data-free singleton; only its arrival carries meaning to a listener.
     */
    public static final class PremiumExpired extends RxEvents {

        public static final PremiumExpired INSTANCE = new PremiumExpired();

        private PremiumExpired() {
        }
    }

    /**
     * Carries a non-null reason string, which alone decides equality and hashing.
     */
    public static final class Reload extends RxEvents {

        private final String reason;

        public Reload(String reason) {
            Objects.requireNonNull(reason, "reason");
            this.reason = reason;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Reload)) {
                return false;
            }
            return Objects.equals(this.reason, ((Reload) obj).reason);
        }

        public final String getReason() {
            return this.reason;
        }

        @Override
        public int hashCode() {
            return this.reason.hashCode();
        }

        @Override
        public String toString() {
            return "Reload(reason=" + this.reason + ")";
        }
    }

    public static final class ToggleLogs extends RxEvents {
        /**
         * Set only by the constructors: the no-arg one leaves it false, and the other stores the
         * given value.
         */
        private boolean currentValue;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Equal when both are ToggleLogs with the same flag; null or other classes give false.
            return (obj instanceof ToggleLogs) && this.currentValue == ((ToggleLogs) obj).currentValue;
        }

        public final boolean getCurrentValue() {
            return this.currentValue;
        }

        @Override
        public int hashCode() {
            return this.currentValue ? 1 : 0;
        }

        @Override
        public String toString() {
            return "ToggleLogs(currentValue=" + this.currentValue + ")";
        }

        protected ToggleLogs() {
        }

        public ToggleLogs(boolean currentValue) {
            this.currentValue = currentValue;
        }
    }

    /**
     * Same shape as DnsSynced: two sets kept by reference, compared by content and hashed as
     * allowed * 31 + blocked.
     */
    public static final class UltraDnsSynced extends RxEvents {

        private final HashSet<String> hashSetAllowed;

        private final HashSet<String> hashSetBlocked;

        public UltraDnsSynced(HashSet<String> hashSetAllowed, HashSet<String> hashSetBlocked) {
            Objects.requireNonNull(hashSetAllowed, "hashSetAllowed");
            Objects.requireNonNull(hashSetBlocked, "hashSetBlocked");
            this.hashSetAllowed = hashSetAllowed;
            this.hashSetBlocked = hashSetBlocked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UltraDnsSynced)) {
                return false;
            }
            UltraDnsSynced ultraDnsSynced = (UltraDnsSynced) obj;
            // Compares allowed with allowed and blocked with blocked, so swapping the two sets
            // gives an unequal event unless they hold the same strings.
            return Objects.equals(this.hashSetAllowed, ultraDnsSynced.hashSetAllowed) && Objects.equals(this.hashSetBlocked, ultraDnsSynced.hashSetBlocked);
        }

        public final HashSet<String> getHashSetAllowed() {
            return this.hashSetAllowed;
        }

        public final HashSet<String> getHashSetBlocked() {
            return this.hashSetBlocked;
        }

        @Override
        public int hashCode() {
            return (this.hashSetAllowed.hashCode() * 31) + this.hashSetBlocked.hashCode();
        }

        @Override
        public String toString() {
            return "UltraDnsSynced(hashSetAllowed=" + this.hashSetAllowed + ", hashSetBlocked=" + this.hashSetBlocked + ")";
        }
    }

    private RxEvents() {
    }
}
