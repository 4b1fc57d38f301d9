package com.dalvenix.dalvenix.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The RequestManager subclass for the generated API extensions included in the application.
 *
 * <p>For interoperability with {@link com.bumptech.glide.RequestManager} generated methods return
 * this type rather than a {@link com.bumptech.glide.RequestManager}.
 */
@SuppressWarnings("unused")
public class GlideRequests extends RequestManager {

  public GlideRequests(
      @androidx.annotation.NonNull Glide glide,
      @androidx.annotation.NonNull Lifecycle lifecycle,
      @androidx.annotation.NonNull RequestManagerTreeNode treeNode,
      @androidx.annotation.NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Every builder this manager creates is a GlideRequest, and the casts in the methods below
   * depend on that.
   */
  @Override
  public final RequestBuilder as(Class p0) {
    return new GlideRequest<>(glide, this, p0, context);
  }

  @Override
  public final void setRequestOptions(RequestOptions p0) {
    // Plain RequestOptions, and null, which fails instanceof, are merged into a new GlideOptions
    // first. super.setRequestOptions therefore only receives GlideOptions.
    if (p0 instanceof GlideOptions) {
      super.setRequestOptions(p0);
    } else {
      super.setRequestOptions(new GlideOptions().applyOptions(p0));
    }
  }

  @Override
  public final RequestBuilder load(File file) {
    return (GlideRequest) super.load(file);
  }

  @Override
  public final RequestBuilder asBitmap() {
    return (GlideRequest) super.asBitmap();
  }

  /**
   * Builds the drawable request directly through as, so the result is a GlideRequest.
   */
  @Override
  public final RequestBuilder asDrawable() {
    return (GlideRequest) as(Drawable.class);
  }

  @Override
  public final RequestBuilder load(String string) {
    return (GlideRequest) super.load(string);
  }

  @Override
  public final RequestBuilder load(Integer resourceId) {
    return (GlideRequest) super.load(resourceId);
  }
}
