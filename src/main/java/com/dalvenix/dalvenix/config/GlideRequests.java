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
  public final RequestBuilder c(Class p0) {
    return new GlideRequest<>(a, this, p0, b);
  }

  @Override
  public final void s(RequestOptions p0) {
    // Plain RequestOptions, and null, which fails instanceof, are merged into a new GlideOptions
    // first. super.s therefore only receives GlideOptions.
    if (p0 instanceof GlideOptions) {
      super.s(p0);
    } else {
      super.s(new GlideOptions().applyOptions(p0));
    }
  }

  @Override
  public final RequestBuilder n(File file) {
    return (GlideRequest) super.n(file);
  }

  @Override
  public final RequestBuilder f() {
    return (GlideRequest) super.f();
  }

  /**
   * Builds the drawable request directly through c, so the result is a GlideRequest.
   */
  @Override
  public final RequestBuilder h() {
    return (GlideRequest) c(Drawable.class);
  }

  @Override
  public final RequestBuilder p(String string) {
    return (GlideRequest) super.p(string);
  }

  @Override
  public final RequestBuilder o(Integer resourceId) {
    return (GlideRequest) super.o(resourceId);
  }
}
