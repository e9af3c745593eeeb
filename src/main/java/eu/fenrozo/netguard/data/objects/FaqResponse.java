/*
 * Wraps a non-null list of FAQ entries, handing equality, hashing and text form to that list.
 */
package eu.fenrozo.netguard.data.objects;

import java.util.List;
import java.util.Objects;

public final class FaqResponse {
    private final List<FaqItem> faqList;

    public FaqResponse(List<FaqItem> faqList) {
        // A null list fails at once with a NullPointerException naming faqList; the list is stored
        // and returned without copying, so callers share it.
        Objects.requireNonNull(faqList, "faqList");
        this.faqList = faqList;
    }

    public final List<FaqItem> getFaqList() {
        return this.faqList;
    }

    public int hashCode() {
        return this.faqList.hashCode();
    }

    public String toString() {
        return "FaqResponse(faqList=" + this.faqList + ')';
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaqResponse)) {
            return false;
        }
        return Objects.equals(this.faqList, ((FaqResponse) obj).faqList);
    }
}
