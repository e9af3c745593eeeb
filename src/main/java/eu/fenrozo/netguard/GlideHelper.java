/*
 * Gives Glide an application module that keeps every default setting.
 */
package eu.fenrozo.netguard;

import com.bumptech.glide.module.AppGlideModule;

public final class GlideHelper extends AppGlideModule {
}
