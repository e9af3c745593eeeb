package eu.fenrozo.netguard;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.e_2;
import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.a_2;
import com.bumptech.glide.request.d_2;

/**
 * The {@link d_2} subclass for Glide's generated API.
 */
public final class GlideOptions extends d_2 implements Cloneable {
  /**
   * The cast holds only while super returns a GlideOptions; any other object makes it throw
   * ClassCastException. The same rule applies to every cast override below.
   */
  @Override
  public @NonNull
  GlideOptions apply(@NonNull a_2<?> options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  @CheckResult
  public a_2 autoClone() {
    // This lets callers keep chaining on GlideOptions without casting the copy themselves.
    return (GlideOptions) super.autoClone();
  }

  @Override
  public a_2 clone() {
    return (GlideOptions) super.clone();
  }

  /**
   * The value is taken as a plain Object, so nothing here checks that its type matches the option.
   */
  @NonNull
  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "rawtypes"})
  public a_2 set(@NonNull e_2 option, @NonNull Object value) {
    return (GlideOptions) super.set(option, value);
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }


  @NonNull
  @Override
  @CheckResult
  public a_2 diskCacheStrategy(@NonNull j strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 signature(@NonNull com.bumptech.glide.load.d_2 key) {
    return (GlideOptions) super.signature(key);
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 useAnimationPool(boolean use) {
    return (GlideOptions) super.useAnimationPool(use);
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 transform(@NonNull i transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  /**
   * Returns this instead of super's result, so the caller keeps the same GlideOptions instance
   * whatever super.lock returns.
   */
  @NonNull
  @Override
  public a_2 lock() {
    super.lock();
    return this;
  }


  @NonNull
  @Override
  @CheckResult
  public a_2 optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public a_2 optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

}
