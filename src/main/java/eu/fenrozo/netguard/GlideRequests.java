package eu.fenrozo.netguard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link RequestManager} that wraps all request options in {@link GlideOptions}
 * and returns {@link GlideRequest} instances.
 */
public class GlideRequests extends RequestManager {

  public GlideRequests(
    @NonNull Glide glide,
    @NonNull com.bumptech.glide.manager.Lifecycle lifecycle,
    @NonNull RequestManagerTreeNode treeNode,
    @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }




  /**
   * Only GlideOptions reach super. Any other options are copied onto a new GlideOptions first, so
   * the stored options are never a plain RequestOptions.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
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
  public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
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
  public GlideRequest<Bitmap> asBitmap() {
    // Throws ClassCastException unless super.asBitmap yields a GlideRequest.
    return (GlideRequest) super.asBitmap();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
    // Goes through the overridden as, so the result is always a GlideRequest.
    return (GlideRequest) as(Drawable.class);
  }

}
