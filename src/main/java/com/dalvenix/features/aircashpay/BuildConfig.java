package com.dalvenix.features.aircashpay;

public final class BuildConfig {
}
