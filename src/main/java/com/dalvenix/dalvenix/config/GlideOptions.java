package com.dalvenix.dalvenix.config;

import android.content.res.Resources;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every override casts to GlideOptions, so a superclass result of any other type throws
 * ClassCastException.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  @Override
  public final BaseRequestOptions A() {
    return (GlideOptions) super.A();
  }

  @Override
  public final BaseRequestOptions B(Resources.Theme theme) {
    return (GlideOptions) super.B(theme);
  }

  /**
   * Always passes isRequired as true.
   */
  @Override
  public final BaseRequestOptions D(BitmapTransformation transformation) {
    return (GlideOptions) C(transformation, /*isRequired=*/ true);
  }

  @Override
  public final BaseRequestOptions G() {
    return (GlideOptions) super.G();
  }

  /**
   * Public, non-override entry to a. GlideRequests.s uses it to wrap plain RequestOptions.
   */
  public final GlideOptions applyOptions(BaseRequestOptions options) {
    return (GlideOptions) super.a(options);
  }

  @Override
  public final BaseRequestOptions a(BaseRequestOptions options) {
    return (GlideOptions) super.a(options);
  }

  @Override
  public final BaseRequestOptions b() {
    return (GlideOptions) super.b();
  }

  /**
   * Takes the same path as e_4, so both return the same kind of object.
   */
  @Override
  public final Object clone() {
    return (GlideOptions) super.e_4();
  }

  @Override
  public final BaseRequestOptions e_4() {
    return (GlideOptions) super.e_4();
  }

  @Override
  public final BaseRequestOptions f(Class resourceClass) {
    return (GlideOptions) super.f(resourceClass);
  }

  @Override
  public final BaseRequestOptions h(DiskCacheStrategy strategy) {
    return (GlideOptions) super.h(strategy);
  }

  /**
   * Stores the strategy under the DownsampleStrategy.f option, so it passes through the y override
   * and its cast.
   */
  @Override
  public final BaseRequestOptions i(DownsampleStrategy strategy) {
    return (GlideOptions) y(DownsampleStrategy.f, strategy);
  }

  /**
   * Sets the flag on this instance and returns it without calling the superclass.
   */
  @Override
  public final BaseRequestOptions o() {
    t = true;
    return this;
  }

  @Override
  public final BaseRequestOptions p() {
    return (GlideOptions) super.p();
  }

  @Override
  public final BaseRequestOptions q() {
    return (GlideOptions) super.q();
  }

  @Override
  public final BaseRequestOptions r() {
    return (GlideOptions) super.r();
  }

  @Override
  public final BaseRequestOptions t(int width, int height) {
    return (GlideOptions) super.t(width, height);
  }

  @Override
  public final BaseRequestOptions u() {
    return (GlideOptions) super.u();
  }

  @Override
  public final BaseRequestOptions y(Option option, Object value) {
    return (GlideOptions) super.y(option, value);
  }

  @Override
  public final BaseRequestOptions z(Key key) {
    return (GlideOptions) super.z(key);
  }
}
