package com.dalvenix.features.currencyexchange;

public final class BuildConfig {
}
