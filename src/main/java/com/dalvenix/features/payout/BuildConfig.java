package com.dalvenix.features.payout;

public final class BuildConfig {
}
