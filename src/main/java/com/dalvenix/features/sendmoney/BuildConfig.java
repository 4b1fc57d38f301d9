package com.dalvenix.features.sendmoney;

public final class BuildConfig {
}
