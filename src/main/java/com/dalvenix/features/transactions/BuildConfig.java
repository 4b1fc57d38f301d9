package com.dalvenix.features.transactions;

public final class BuildConfig {
}
