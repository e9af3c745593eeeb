// Stand-in for the VPN's packet engine (native code in the original: it read the tunnel, asked the
// service's domain check about each DNS lookup and answered it). No packet is read here: a caller
// hands query(domain, uid) the lookup, and the service's own domain check decides. See README.
package eu.fenrozo.netguard.engine;

import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PacketEngine {

    /** The service's domain check: true blocks the domain looked up by the app with this uid. */
    public interface DomainCheck {
        boolean isDomainBlocked(String domain, int uid);
    }

    private final DomainCheck check;
    private volatile boolean running;
    private volatile ParcelFileDescriptor tunnel;
    private volatile List<String> dnsServers = Collections.emptyList();

    public PacketEngine(DomainCheck check) {
        this.check = check;
    }

    /** Runs on the tunnel (null when none could be made), sending allowed lookups to dnsServers. */
    public void start(ParcelFileDescriptor tunnel, List<String> dnsServers) {
        this.tunnel = tunnel;
        this.dnsServers = Collections.unmodifiableList(new ArrayList<>(dnsServers));
        this.running = true;
    }

    /** The service closes the tunnel itself. */
    public void stop() {
        running = false;
        tunnel = null;
    }

    public boolean isRunning() {
        return running;
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }

    /**
     * One lookup of domain by the app with uid: true when it is answered (allowed), false when
     * blocked. While stopped, lookups do not pass through here and are answered unchecked.
     */
    public boolean query(String domain, int uid) {
        if (!running) {
            return true;
        }
        return !check.isDomainBlocked(domain, uid);
    }
}
