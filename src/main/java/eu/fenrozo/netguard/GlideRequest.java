/*
 * Builds a single Glide load whose result is delivered as TranscodeType, and gives every fluent
 * setter a GlideRequest return type so chains keep the subclass. Instances come from
 * GlideRequests.as, which passes itself as the RequestManager along with its own glide and
 * context. Two patterns appear: addListener and both load overloads call super and return this,
 * while the option setters return super's result cast back. No fields are declared; all request
 * state is inherited.
 */
package eu.fenrozo.netguard;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * The {@link com.bumptech.glide.RequestBuilder} subclass for the generated API.
 *
 * @param <TranscodeType> The type of resource delivered by this request.
 */
@SuppressWarnings({"unused", "Y", "rawtypes", "unused cast"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  // Package-private, so code outside this package gets requests through GlideRequests rather than
  // by calling this constructor.
  GlideRequest(
      @NonNull Glide glide,
      @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> addListener(com.bumptech.glide.request.RequestListener listener) {
    // Whatever super returns is discarded and this builder is returned, so the listener stays on
    // the instance the caller holds.
    super.addListener(listener);
    return this;
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions requestOptions) {
    // The raw BaseRequestOptions parameter accepts any options subclass, including GlideOptions.
    // The result is cast back to this request's type.
    return (GlideRequest<TranscodeType>) super.apply(requestOptions);
  }

  @NonNull
  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "rawtypes"})
  public GlideRequest<TranscodeType> set(@NonNull Option option, @NonNull Object value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @NonNull
  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public GlideRequest<TranscodeType> clone() {
    // Casts through the raw GlideRequest type, hence the unchecked suppression. Cloning keeps the
    // runtime class, so the copy is a GlideRequest.
    return (GlideRequest) super.clone();
  }


  @NonNull
  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    // This is the Uri overload. Like the Object overload below, it returns this rather than
    // super's result.
    super.load(uri);
    return this;
  }

  @NonNull
  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    // A null model is allowed by the annotation; what the load then does is left to the
    // superclass.
    super.load(model);
    return this;
  }


  @NonNull
  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Width and height pass through unchanged to the superclass.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> decode(@NonNull Class resourceClass) {
    // Class is taken raw, so any resource class compiles here.
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }


  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    // From here to the end, each setter delegates unchanged and casts the result, so callers can
    // mix these with load and apply in one chain.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsample) {
    return (GlideRequest<TranscodeType>) super.downsample(downsample);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transform(@NonNull Transformation transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
  }


}
