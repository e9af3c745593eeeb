package eu.fenrozo.netguard.compose.components;

/**
 * A closed set of two directions, LEFT and RIGHT.
 */
public enum AnimationDirection {
    LEFT,
    RIGHT
}
