/*
 * Request builder whose methods delegate to Glide's RequestBuilder and cast the result to
 * GlideRequest, so a chain started from GlideRequests keeps this type. GlideRequests.as creates
 * each instance with its Glide, request manager, transcode class and context. Option calls such as
 * centerCrop, override and signature change how the resource is loaded, load calls set the model,
 * and error, transition and addListener attach what happens on failure, on display and on
 * completion.
 */
package com.dalvenix.dalvenix.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * The request builder subclass for the generated API extensions included in the application.
 *
 * @param <TranscodeType> The type the resource provided by this builder should be decoded to.
 */
@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  public GlideRequest(
      @androidx.annotation.NonNull com.bumptech.glide.Glide glide,
      @androidx.annotation.NonNull com.bumptech.glide.RequestManager requestManager,
      @androidx.annotation.NonNull java.lang.Class transcodeClass,
      @androidx.annotation.NonNull android.content.Context context) {
    // Arguments arrive from GlideRequests.as as the Glide instance, the calling request manager,
    // the class to transcode to and its context.
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * File, String and Object loads all route through the superclass's loadGeneric, so they share one
   * path.
   */
  @Override
  public final RequestBuilder load(File p0) {
    return (GlideRequest) super.load(p0);
  }

  @Override
  public final RequestBuilder getDownloadOnlyRequest() {
    // The only override here that returns the superclass result without a GlideRequest cast.
    return super.getDownloadOnlyRequest();
  }

  @Override
  public final RequestBuilder transition(TransitionOptions p0) {
    return (GlideRequest) super.transition(p0);
  }

  @Override
  public final RequestBuilder addListener(RequestListener p0) {
    // Adds to the request's listeners instead of replacing them, as listener would.
    return (GlideRequest) super.addListener(p0);
  }

  @Override
  public final RequestBuilder load(String p0) {
    return (GlideRequest) super.load(p0);
  }

  @Override
  public final RequestBuilder apply(BaseRequestOptions p0) {
    return (GlideRequest) super.apply(p0);
  }

  @Override
  public final GlideRequest error(RequestBuilder p0) {
    // Declared to return GlideRequest rather than RequestBuilder; the given request runs when this
    // one fails.
    return (GlideRequest) super.error(p0);
  }

  @Override
  public final RequestBuilder error(Object p0) {
    // Takes a model object instead of a builder, to be loaded when this request fails.
    return (GlideRequest) super.error(p0);
  }

  @Override
  public final RequestBuilder load(Integer p0) {
    return (GlideRequest) super.load(p0);
  }

  @Override
  public final RequestBuilder load(Object p0) {
    return (GlideRequest) super.load(p0);
  }

  @Override
  public final RequestBuilder decode(Class p0) {
    // Sets the resource class decoded before transcoding to the transcode type.
    return (GlideRequest) super.decode(p0);
  }

  @Override
  public final RequestBuilder diskCacheStrategy(DiskCacheStrategy p0) {
    return (GlideRequest) super.diskCacheStrategy(p0);
  }

  @Override
  public final RequestBuilder optionalCenterCrop() {
    return (GlideRequest) super.optionalCenterCrop();
  }

  @Override
  public final RequestBuilder optionalCenterInside() {
    return (GlideRequest) super.optionalCenterInside();
  }

  @Override
  public final RequestBuilder optionalCircleCrop() {
    return (GlideRequest) super.optionalCircleCrop();
  }

  @Override
  public final RequestBuilder circleCrop() {
    return (GlideRequest) super.circleCrop();
  }

  @Override
  public final RequestBuilder dontAnimate() {
    return (GlideRequest) super.dontAnimate();
  }

  @Override
  public final RequestBuilder optionalFitCenter() {
    return (GlideRequest) super.optionalFitCenter();
  }

  @Override
  public final RequestBuilder set(Option p0, Object p1) {
    // Stores the value under the given option key; downsample also goes through this override.
    return (GlideRequest) super.set(p0, p1);
  }

  @Override
  public final RequestBuilder signature(Key p0) {
    return (GlideRequest) super.signature(p0);
  }

  @Override
  public final RequestBuilder theme(Resources.Theme p0) {
    return (GlideRequest) super.theme(p0);
  }

  @Override
  public final RequestBuilder fitCenter() {
    return (GlideRequest) super.fitCenter();
  }

  @Override
  public final RequestBuilder centerCrop() {
    // Scales so the image fills the requested size and crops whatever extends past it.
    return (GlideRequest) super.centerCrop();
  }

  /**
   * Locks this builder and returns it.
   */
  @Override
  public final RequestBuilder lock() {
    return (GlideRequest) super.lock();
  }

  @Override
  public final RequestBuilder centerInside() {
    // Scales down only as needed to fit within the requested size, keeping the whole image.
    return (GlideRequest) super.centerInside();
  }

  @Override
  public final RequestBuilder override(int width, int height) {
    // Fixes the pixel width and height to load at instead of measuring the target.
    return (GlideRequest) super.override(width, height);
  }

  /**
   * Returns the request type, as RequestBuilder's clone does.
   */
  @Override
  public final GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  /**
   * Routed through the set override with the DownsampleStrategy.OPTION option.
   */
  @Override
  public final RequestBuilder downsample(DownsampleStrategy p0) {
    return (GlideRequest) set(DownsampleStrategy.OPTION, p0);
  }

  /**
   * Always passes isRequired as true, through the superclass.
   */
  @Override
  public final RequestBuilder transform(Transformation<Bitmap> p0) {
    // other is the same reference as p0; no copy is made before the superclass call.
    Transformation<Bitmap> other = p0;
    return (GlideRequest) super.transform(other);
  }
}
