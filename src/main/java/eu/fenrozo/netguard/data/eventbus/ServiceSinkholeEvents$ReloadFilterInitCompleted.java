package eu.fenrozo.netguard.data.eventbus;

/**
 * Equality and hash depend only on isInteractive, giving a hash of 1 for true and 0 for false. Two
 * events with the same flag are interchangeable.
 */
public final class ServiceSinkholeEvents$ReloadFilterInitCompleted {
    private boolean isInteractive;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceSinkholeEvents$ReloadFilterInitCompleted)) {
            return false;
        }
        ServiceSinkholeEvents$ReloadFilterInitCompleted other = (ServiceSinkholeEvents$ReloadFilterInitCompleted) obj;
        return this.isInteractive == other.isInteractive;
    }

    @Override
    public int hashCode() {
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
