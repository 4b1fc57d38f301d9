package com.dalvenix.libraries.phoneinput;

public final class BuildConfig {}
