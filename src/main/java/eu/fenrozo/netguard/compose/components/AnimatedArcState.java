/*
 * Two-value state, START or END, with no behaviour of its own.
 */
package eu.fenrozo.netguard.compose.components;

enum AnimatedArcState {
    START,
    END
}
