package eu.fenrozo.netguard.data.eventbus;

public final class ServiceSinkholeEvents$StartFilterInitCompleted {
    /**
     * The private constructor makes INSTANCE the only value, so identity checks are enough.
     */
    public static final ServiceSinkholeEvents$StartFilterInitCompleted INSTANCE = new ServiceSinkholeEvents$StartFilterInitCompleted();

    private ServiceSinkholeEvents$StartFilterInitCompleted() {
    }
}
