package com.dalvenix.libraries.pin;

public final class BuildConfig {}
