/*
 * Closed set of action values: the private constructor lets only the nested classes extend
 * NwLogActions, so the list of cases is fixed. Classes with data are immutable value objects.
 * Their equals, hashCode and toString cover every field, and their constructors refuse null
 * references. Classes without data are singletons reached through INSTANCE. They inherit Object's
 * equals, so they compare by identity.
 */
package eu.fenrozo.netguard.activities.networklogs;

import eu.fenrozo.netguard.data.db.entity.CustomBlockUrlEntity;

import java.util.Objects;

public abstract class NwLogActions {
    /**
     * Private, so no class outside this one can extend it.
     */
    private NwLogActions() {
    }

    /**
     * Carries a single flag; two instances are equal exactly when show matches.
     */
    public static final class ToggleBottomSheet extends NwLogActions {
        private final boolean show;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ToggleBottomSheet) && this.show == ((ToggleBottomSheet) other).show;
        }

        public final boolean getShow() {
            return this.show;
        }

        @Override
        public int hashCode() {
            // Hash is 1 for true and 0 for false, in line with equality on show.
            return this.show ? 1 : 0;
        }

        @Override
        public String toString() {
            return "ToggleBottomSheet(show=" + this.show + ")";
        }

        public ToggleBottomSheet(boolean show) {
            this.show = show;
        }
    }

    /**
     * Wraps one LogEntityWrapper; equality and hashing go to that wrapper, so its own equals
     * decides whether two actions match.
     */
    public static final class ExpandLogOptions extends NwLogActions {
        private final LogEntityWrapper logItem;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ExpandLogOptions) && Objects.equals(this.logItem, ((ExpandLogOptions) other).logItem);
        }

        public final LogEntityWrapper getLogItem() {
            return this.logItem;
        }

        @Override
        public int hashCode() {
            // No null test is needed, because the constructor refuses a null logItem.
            return this.logItem.hashCode();
        }

        @Override
        public String toString() {
            return "ExpandLogOptions(logItem=" + this.logItem + ")";
        }

        public ExpandLogOptions(LogEntityWrapper logItem) {
            // A null logItem throws NullPointerException with the message "logItem" here, so later
            // hashCode calls never see null.
            Objects.requireNonNull(logItem, "logItem");
            this.logItem = logItem;
        }
    }

    /**
     * Same shape as ExpandLogOptions but over an AllowedUrlWrapper. Since equals tests the class
     * first, an instance of this class never equals an ExpandLogOptions.
     */
    public static final class ExpandAllowedUrlOptions extends NwLogActions {
        private final AllowedUrlWrapper logItem;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ExpandAllowedUrlOptions) && Objects.equals(this.logItem, ((ExpandAllowedUrlOptions) other).logItem);
        }

        public final AllowedUrlWrapper getLogItem() {
            return this.logItem;
        }

        @Override
        public int hashCode() {
            return this.logItem.hashCode();
        }

        @Override
        public String toString() {
            return "ExpandAllowedUrlOptions(logItem=" + this.logItem + ")";
        }

        public ExpandAllowedUrlOptions(AllowedUrlWrapper logItem) {
            Objects.requireNonNull(logItem, "logItem");
            this.logItem = logItem;
        }
    }

    /**
     * Holds the text as given. An empty string is accepted and only null is refused. Equality is
     * plain String equality, so two separately built "abc" values match.
     */
    public static final class OnTextChanges extends NwLogActions {
        private final String text;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof OnTextChanges) && Objects.equals(this.text, ((OnTextChanges) other).text);
        }

        public final String getText() {
            return this.text;
        }

        @Override
        public int hashCode() {
            return this.text.hashCode();
        }

        @Override
        public String toString() {
            return "OnTextChanges(text=" + this.text + ")";
        }

        public OnTextChanges(String text) {
            Objects.requireNonNull(text, "text");
            this.text = text;
        }
    }

    /**
     * Wraps one SortType; enum constants are unique, so == in equals and the enum's own hashCode
     * are enough.
     */
    public static final class SortBy extends NwLogActions {
        private final SortType sortType;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof SortBy) && this.sortType == ((SortBy) other).sortType;
        }

        public final SortType getSortType() {
            return this.sortType;
        }

        @Override
        public int hashCode() {
            return this.sortType.hashCode();
        }

        @Override
        public String toString() {
            return "SortBy(sortType=" + this.sortType + ")";
        }

        public SortBy(SortType sortType) {
            Objects.requireNonNull(sortType, "sortType");
            this.sortType = sortType;
        }
    }

    /**
     * Dataless singletons from here down to DeleteAllLogs. Each has a private constructor and one
     * INSTANCE. Without an equals override, two references match only when both are that INSTANCE.
     */
    public static final class OnEndReached extends NwLogActions {
        public static final OnEndReached INSTANCE = new OnEndReached();

        private OnEndReached() {
        }
    }

    public static final class RefreshAllowedUrl extends NwLogActions {
        public static final RefreshAllowedUrl INSTANCE = new RefreshAllowedUrl();

        private RefreshAllowedUrl() {
        }
    }

    public static final class RefreshLogUrl extends NwLogActions {
        public static final RefreshLogUrl INSTANCE = new RefreshLogUrl();

        private RefreshLogUrl() {
        }
    }

    public static final class RefreshCustomUrl extends NwLogActions {
        public static final RefreshCustomUrl INSTANCE = new RefreshCustomUrl();

        private RefreshCustomUrl() {
        }
    }

    public static final class DeleteAllAllowed extends NwLogActions {
        public static final DeleteAllAllowed INSTANCE = new DeleteAllAllowed();

        private DeleteAllAllowed() {
        }
    }

    public static final class DeleteAllBlocked extends NwLogActions {
        public static final DeleteAllBlocked INSTANCE = new DeleteAllBlocked();

        private DeleteAllBlocked() {
        }
    }

    public static final class DeleteAllLogs extends NwLogActions {
        public static final DeleteAllLogs INSTANCE = new DeleteAllLogs();

        private DeleteAllLogs() {
        }
    }

    /**
     * Wraps a CustomBlockUrlEntity; equality and hash come from the entity's own methods, so
     * matching depends on how that class defines them.
     */
    public static final class DeleteCustomUrl extends NwLogActions {
        private final CustomBlockUrlEntity entity;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof DeleteCustomUrl) && Objects.equals(this.entity, ((DeleteCustomUrl) other).entity);
        }

        public final CustomBlockUrlEntity getEntity() {
            return this.entity;
        }

        @Override
        public int hashCode() {
            return this.entity.hashCode();
        }

        @Override
        public String toString() {
            return "DeleteCustomUrl(entity=" + this.entity + ")";
        }

        public DeleteCustomUrl(CustomBlockUrlEntity entity) {
            Objects.requireNonNull(entity, "entity");
            this.entity = entity;
        }
    }

    /**
     * Holds the url string exactly as passed, with no trimming or format check; empty text passes,
     * null throws.
     */
    public static final class AddCustomUrl extends NwLogActions {
        private final String url;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof AddCustomUrl) && Objects.equals(this.url, ((AddCustomUrl) other).url);
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public int hashCode() {
            return this.url.hashCode();
        }

        @Override
        public String toString() {
            return "AddCustomUrl(url=" + this.url + ")";
        }

        public AddCustomUrl(String url) {
            Objects.requireNonNull(url, "url");
            this.url = url;
        }
    }

    /**
     * Pairs a blocked flag with a url; both fields take part in equals, hashCode and toString.
     */
    public static final class ToggleUrl extends NwLogActions {
        private final boolean isBlocked;
        private final String url;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToggleUrl)) {
                return false;
            }
            ToggleUrl toggleUrl = (ToggleUrl) other;
            // The flag is compared first, so a mismatch there returns false before the string
            // comparison runs.
            return this.isBlocked == toggleUrl.isBlocked && Objects.equals(this.url, toggleUrl.url);
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public int hashCode() {
            // The flag is weighted by 31 and added to the url hash. With isBlocked true and url
            // "a" this gives 1 * 31 + 97 = 128; with false it gives 97.
            return ((this.isBlocked ? 1 : 0) * 31) + this.url.hashCode();
        }

        public final boolean isBlocked() {
            return this.isBlocked;
        }

        @Override
        public String toString() {
            return "ToggleUrl(isBlocked=" + this.isBlocked + ", url=" + this.url + ")";
        }

        /**
         * The null check runs before either assignment; the boolean needs none.
         */
        public ToggleUrl(boolean isBlocked, String url) {
            Objects.requireNonNull(url, "url");
            this.isBlocked = isBlocked;
            this.url = url;
        }
    }
}
