package com.dalvenix.libraries.privateservices;

public final class BuildConfig {}
