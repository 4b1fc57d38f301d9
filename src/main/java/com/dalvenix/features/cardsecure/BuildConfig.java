package com.dalvenix.features.cardsecure;

public final class BuildConfig {
}
