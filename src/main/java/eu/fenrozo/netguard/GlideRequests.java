package eu.fenrozo.netguard;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h;
import com.bumptech.glide.l.m;
import com.bumptech.glide.request.d_2;

/**
 * A {@link h} that wraps all request options in {@link GlideOptions}
 * and returns {@link GlideRequest} instances.
 */
public class GlideRequests extends h {

  public GlideRequests(
    @NonNull c_2 glide,
    @NonNull com.bumptech.glide.l.h lifecycle,
    @NonNull m treeNode,
    @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }




  /**
   * Only GlideOptions reach super. Any other options are copied onto a new GlideOptions first, so
   * the stored options are never a plain d_2.
   */
  @Override
  protected void setRequestOptions(@NonNull d_2 toSet) {
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  /**
   * This is synchronized and returns this, so chained calls stay typed as GlideRequests.
   */
  @NonNull
  @CheckResult
  public synchronized GlideRequests applyDefaultRequestOptions_2(@NonNull d_2 requestOptions) {
    super.applyDefaultRequestOptions(requestOptions);
    return this;
  }

  @NonNull
  @CheckResult
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @NonNull
  @CheckResult
  @Override
  public g_2 asBitmap() {
    // Throws ClassCastException unless super.asBitmap yields a GlideRequest.
    return (GlideRequest) super.asBitmap();
  }

  @NonNull
  @CheckResult
  @Override
  public g_2 asDrawable() {
    // Goes through the overridden as, so the result is always a GlideRequest.
    return (GlideRequest) as(Drawable.class);
  }

}
