package com.dalvenix.libraries.settings;

public final class BuildConfig {}
