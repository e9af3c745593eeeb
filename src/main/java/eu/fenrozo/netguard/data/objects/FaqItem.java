/*
 * Value object for one FAQ entry: five strings exposed through getters only, with equals, hashCode
 * and toString each built over all five fields in the same order.
 */
package eu.fenrozo.netguard.data.objects;

import java.util.Objects;

public final class FaqItem {
    private String title;
    private String imageUrl;
    private String content;
    private String contentUrl;
    private String tag;

    public final String getContent() {
        return this.content;
    }

    public final String getContentUrl() {
        return this.contentUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Folds the hashes as ((((title*31+imageUrl)*31+content)*31+contentUrl)*31+tag) with silent
     * int wraparound; if every hash were 1 the result is 954305. Unlike equals, this needs every
     * field non-null.
     */
    public int hashCode() {
        return (((((((this.title.hashCode() * 31) + this.imageUrl.hashCode()) * 31) + this.content.hashCode()) * 31) + this.contentUrl.hashCode()) * 31) + this.tag.hashCode();
    }

    public String toString() {
        return "FaqItem(title=" + this.title + ", imageUrl=" + this.imageUrl + ", content=" + this.content + ", contentUrl=" + this.contentUrl + ", tag=" + this.tag + ')';
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaqItem)) {
            return false;
        }
        FaqItem faqItem = (FaqItem) obj;
        // Objects.equals lets a null field match null, so two entries are equal exactly when all
        // five strings match.
        return Objects.equals(this.title, faqItem.title) && Objects.equals(this.imageUrl, faqItem.imageUrl) && Objects.equals(this.content, faqItem.content) && Objects.equals(this.contentUrl, faqItem.contentUrl) && Objects.equals(this.tag, faqItem.tag);
    }
}
