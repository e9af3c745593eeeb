package eu.fenrozo.netguard;

import com.bumptech.glide.m.a;

/**
 * Declares nothing of its own; all behavior comes from the superclass.
 */
public final class GlideHelper extends a {
}
