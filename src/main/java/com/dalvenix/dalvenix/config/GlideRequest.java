package com.dalvenix.dalvenix.config;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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
  /**
   * All four arguments are annotated non-null and are passed straight to RequestBuilder.
   */
  public GlideRequest(
      @androidx.annotation.NonNull com.bumptech.glide.Glide glide,
      @androidx.annotation.NonNull com.bumptech.glide.RequestManager requestManager,
      @androidx.annotation.NonNull java.lang.Class transcodeClass,
      @androidx.annotation.NonNull android.content.Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * File, String and Object loads all route through U, so they share one path.
   */
  @Override
  public final RequestBuilder Q(File p0) {
    return (GlideRequest) U(p0);
  }

  /**
   * Each cast assumes the superclass call returns a GlideRequest. Any other type throws
   * ClassCastException.
   */
  @Override
  public final RequestBuilder V() {
    return (GlideRequest) super.V();
  }

  @Override
  public final RequestBuilder W(DrawableTransitionOptions p0) {
    return (GlideRequest) super.W(p0);
  }

  @Override
  public final RequestBuilder H(RequestListener p0) {
    return (GlideRequest) super.H(p0);
  }

  @Override
  public final RequestBuilder T(String p0) {
    return (GlideRequest) U(p0);
  }

  @Override
  public final RequestBuilder I_2(BaseRequestOptions p0) {
    return (GlideRequest) super.I_2(p0);
  }

  /**
   * Unlike the other overrides, this declares GlideRequest as its return type.
   */
  @Override
  public final GlideRequest M(RequestBuilder p0) {
    return (GlideRequest) super.M(p0);
  }

  @Override
  public final RequestBuilder N(Object p0) {
    return (GlideRequest) super.N(p0);
  }

  @Override
  public final RequestBuilder R(Integer p0) {
    return (GlideRequest) super.R(p0);
  }

  @Override
  public final RequestBuilder S(Object p0) {
    return (GlideRequest) U(p0);
  }

  @Override
  public final BaseRequestOptions f(Class p0) {
    return (GlideRequest) super.f(p0);
  }

  @Override
  public final BaseRequestOptions h(DiskCacheStrategy p0) {
    return (GlideRequest) super.h(p0);
  }

  @Override
  public final BaseRequestOptions p() {
    return (GlideRequest) super.p();
  }

  @Override
  public final BaseRequestOptions q() {
    return (GlideRequest) super.q();
  }

  @Override
  public final BaseRequestOptions r() {
    return (GlideRequest) super.r();
  }

  @Override
  public final BaseRequestOptions A() {
    return (GlideRequest) super.A();
  }

  @Override
  public final BaseRequestOptions G() {
    return (GlideRequest) super.G();
  }

  @Override
  public final BaseRequestOptions u() {
    return (GlideRequest) super.u();
  }

  @Override
  public final BaseRequestOptions y(Option p0, Object p1) {
    return (GlideRequest) super.y(p0, p1);
  }

  @Override
  public final BaseRequestOptions z(Key p0) {
    return (GlideRequest) super.z(p0);
  }

  @Override
  public final BaseRequestOptions B(Resources.Theme p0) {
    return (GlideRequest) super.B(p0);
  }

  @Override
  public final BaseRequestOptions j() {
    return (GlideRequest) super.j();
  }

  /**
   * Delegates to I_2, not super.a, so a and I_2 apply options the same way.
   */
  @Override
  public final BaseRequestOptions a(BaseRequestOptions p0) {
    return (GlideRequest) super.I_2(p0);
  }

  @Override
  public final BaseRequestOptions c() {
    return (GlideRequest) super.c();
  }

  /**
   * Sets the flag on this builder and returns it without calling the superclass.
   */
  @Override
  public final BaseRequestOptions o() {
    t = true;
    return this;
  }

  @Override
  public final BaseRequestOptions d() {
    return (GlideRequest) super.d();
  }

  /**
   * e_4, L_2 and clone all go through super.L_2, so the three give the same result.
   */
  @Override
  public final BaseRequestOptions e_4() {
    return (GlideRequest) super.L_2();
  }

  @Override
  public final RequestBuilder L_2() {
    return (GlideRequest) super.L_2();
  }

  @Override
  public final BaseRequestOptions t(int width, int height) {
    return (GlideRequest) super.t(width, height);
  }

  @Override
  public final Object clone() {
    return (GlideRequest) super.L_2();
  }

  /**
   * Routed through the y override with the DownsampleStrategy.f option.
   */
  @Override
  public final BaseRequestOptions i(DownsampleStrategy p0) {
    return (GlideRequest) y(DownsampleStrategy.f, p0);
  }

  /**
   * Always passes isRequired as true.
   */
  @Override
  public final BaseRequestOptions D(BitmapTransformation p0) {
    BitmapTransformation other = p0;
    return (GlideRequest) C(other, /*isRequired=*/ true);
  }
}
