package com.dalvenix.libraries.profile;

public final class BuildConfig {}
