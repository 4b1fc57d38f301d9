package com.dalvenix.libraries.pushnotifications;

public final class BuildConfig {}
