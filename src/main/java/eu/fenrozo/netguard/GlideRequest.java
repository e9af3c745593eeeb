package eu.fenrozo.netguard;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.d_2;
import com.bumptech.glide.load.e_2;
import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.a_2;

/**
 * The {@link com.bumptech.glide.g_2} subclass for the generated API.
 *
 * @param <TranscodeType> The type of resource delivered by this request.
 */
@SuppressWarnings({"unused", "Y", "rawtypes", "unused cast"})
public class GlideRequest<TranscodeType> extends g_2<TranscodeType> implements Cloneable {
  // The constructor is package-private, so requests are built only inside this package, as
  // GlideRequests.as does.
  GlideRequest(
      @NonNull c_2 glide,
      @NonNull h requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  // Super's return value is discarded and this is returned, so chaining always continues on this
  // GlideRequest.
  @NonNull
  @Override
  @CheckResult
  public g_2 addListener(com.bumptech.glide.request.c_2 listener) {
    super.addListener(listener);
    return this;
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public g_2 apply_2(@NonNull a_2 requestOptions) {
    return (GlideRequest<TranscodeType>) super.apply_2(requestOptions);
  }

  @NonNull
  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "rawtypes"})
  public a_2 set(@NonNull e_2 option, @NonNull Object value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  // The raw cast is followed by an unchecked generic one. It throws ClassCastException if the copy
  // is not a GlideRequest.
  @NonNull
  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest) super.clone();
  }


  // The argument may be null, as annotated. It is passed on unchanged, and this request is
  // returned whatever super returns.
  @NonNull
  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public g_2 load(@Nullable Uri bitmap) {
    super.load(bitmap);
    return this;
  }

  // Any model object is accepted here. Like load(Uri), this returns this instead of super's
  // result.
  @NonNull
  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public g_2 load(@Nullable Object bitmap) {
    super.load(bitmap);
    return this;
  }


  @NonNull
  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public GlideRequest<TranscodeType> override(int override2, int override3) {
    return (GlideRequest<TranscodeType>) super.override(override2, override3);
  }

  // Both apply and apply_2 go through super.apply_2, so they share one path in the base class.
  @NonNull
  @Override
  @CheckResult
  public a_2 apply(a_2 requestOptions) {
    return (GlideRequest<TranscodeType>) super.apply_2(requestOptions);
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 decode(@NonNull Class aClass) {
    // The raw Class parameter matches the base signature, so no generic check is made on the
    // decoded type.
    return (GlideRequest<TranscodeType>) super.decode(aClass);
  }


  @CheckResult
  @NonNull
  @Override
  public a_2 diskCacheStrategy(@NonNull j diskCacheStrategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 downsample(@NonNull DownsampleStrategy downsample) {
    return (GlideRequest<TranscodeType>) super.downsample(downsample);
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 format(@NonNull DecodeFormat format) {
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 signature(@NonNull d_2 signature) {
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 transform(@NonNull i transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @CheckResult
  @NonNull
  @Override
  public a_2 useAnimationPool(boolean useAnimationPool) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
  }


}
