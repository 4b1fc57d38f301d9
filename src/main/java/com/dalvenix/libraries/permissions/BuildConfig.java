package com.dalvenix.libraries.permissions;

public final class BuildConfig {}
