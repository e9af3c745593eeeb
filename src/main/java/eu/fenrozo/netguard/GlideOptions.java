/*
 * Gives Glide's RequestOptions setters a GlideOptions return type, so chained calls keep the
 * subclass type without a cast at each call site. Each override passes its arguments to the
 * superclass unchanged and casts the result back, except lock, which returns this. No fields are
 * declared here; every option value lives in the inherited state.
 */
package eu.fenrozo.netguard;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestOptions} subclass for Glide's generated API.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  @Override
  public @NonNull
  GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // Merges the given options into these. The cast assumes super returns a GlideOptions, either
    // this instance or a copy of it.
    return (GlideOptions) super.apply(options);
  }

  @Override
  @CheckResult
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @Override
  public GlideOptions clone() {
    // The cast holds because cloning keeps the runtime class, so a copy of a GlideOptions is a
    // GlideOptions.
    return (GlideOptions) super.clone();
  }

  /**
   * Option is taken raw so any option and value pair compiles, which is why unchecked and rawtypes
   * warnings are suppressed.
   */
  @NonNull
  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "rawtypes"})
  public GlideOptions set(@NonNull Option option, @NonNull Object value) {
    return (GlideOptions) super.set(option, value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }


  @NonNull
  @Override
  @CheckResult
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions signature(@NonNull com.bumptech.glide.load.Key key) {
    return (GlideOptions) super.signature(key);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions useAnimationPool(boolean use) {
    return (GlideOptions) super.useAnimationPool(use);
  }

  /**
   * Width and height pass through unchanged; no range check is added here.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions transform(@NonNull Transformation transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @NonNull
  @Override
  public GlideOptions lock() {
    // super.lock() is called only for its effect, and this same instance is returned, so no cast
    // is needed.
    super.lock();
    return this;
  }


  /**
   * Like the other setters, the optional transforms here add nothing beyond the narrowed return
   * type.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

}
