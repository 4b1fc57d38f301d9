package com.dalvenix.features.cards;

public final class BuildConfig {}
