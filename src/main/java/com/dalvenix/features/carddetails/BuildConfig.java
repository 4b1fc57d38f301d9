package com.dalvenix.features.carddetails;

public final class BuildConfig {}
