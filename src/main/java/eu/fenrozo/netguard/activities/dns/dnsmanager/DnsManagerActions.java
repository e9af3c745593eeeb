/*
 * Defines a closed set of DNS manager actions. The private constructor lets only nested types
 * extend the base. The single action here, Connect, carries a DNSInfo and bases equals, hashCode
 * and toString on that value alone.
 */
package eu.fenrozo.netguard.activities.dns.dnsmanager;

import eu.fenrozo.netguard.data.DNSInfo;

import java.util.Objects;

public abstract class DnsManagerActions {
    private DnsManagerActions() {

    }

    public static final class Connect extends DnsManagerActions {
        private final DNSInfo dns;

        public Connect(DNSInfo dns) {
            // A null dns is rejected here. That is why hashCode can call dns.hashCode() without a
            // check.
            Objects.requireNonNull(dns, "dns");
            this.dns = dns;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Connect)) {
                return false;
            }
            Connect connect = (Connect) other;
            // Two Connect actions are equal when their DNSInfo values are equal, even if they are
            // different objects.
            if (!Objects.equals(this.dns, connect.dns)) {
                return false;
            }
            return true;
        }

        public final DNSInfo getDns() {
            return this.dns;
        }

        @Override
        public int hashCode() {
            return this.dns.hashCode();
        }

        @Override
        public String toString() {
            return "Connect(dns=" + this.dns + ")";
        }
    }
}
