/*
 * The three sort choices a SortBy action carries, compared by identity.
 */
package eu.fenrozo.netguard.activities.networklogs;

public enum SortType {
    ALLOWED,
    BLOCKED,

    TIME
}
