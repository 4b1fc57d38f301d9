/*
 * Request options whose methods each delegate to Glide's RequestOptions and cast the result back
 * to GlideOptions, so chained calls keep this type. The casts hold because the base methods return
 * this instance or a clone of it, and cloning keeps the runtime class. GlideRequests turns plain
 * RequestOptions into this type through applyOptions, and downsample writes its value through the
 * set override rather than the base method.
 */
package com.dalvenix.dalvenix.config;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
  @Override
  public final GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  public final GlideOptions theme(Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  /**
   * Always passes isRequired as true, through the superclass.
   */
  @Override
  public final GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  /**
   * Public, non-override entry to apply. GlideRequests.setRequestOptions uses it to wrap plain
   * RequestOptions.
   */
  public final GlideOptions applyOptions(BaseRequestOptions options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  public final GlideOptions apply(BaseRequestOptions options) {
    // Merges the given options into this instance; options set there replace the matching ones
    // here.
    return (GlideOptions) super.apply(options);
  }

  @Override
  public final GlideOptions autoClone() {
    // After this, later option calls work on a copy instead of changing the locked instance, and
    // each copy is still a GlideOptions.
    return (GlideOptions) super.autoClone();
  }

  @Override
  public final GlideOptions clone() {
    // Object cloning keeps the runtime class, so the cast to GlideOptions holds.
    return (GlideOptions) super.clone();
  }

  @Override
  public final GlideOptions decode(Class resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  /**
   * Stores the strategy under the DownsampleStrategy.OPTION option, so it passes through the set
   * override and its cast.
   */
  @Override
  public final GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) set(DownsampleStrategy.OPTION, strategy);
  }

  /**
   * Locks this instance and returns it.
   */
  @Override
  public final GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  @Override
  public final GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public final GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public final GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  public final GlideOptions override(int width, int height) {
    // Fixes the target width and height in pixels instead of taking them from the view.
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public final GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public final GlideOptions set(Option option, Object value) {
    // Typed option writes, downsample included, end here; the value is stored under the given
    // option key.
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public final GlideOptions signature(Key key) {
    return (GlideOptions) super.signature(key);
  }
}
