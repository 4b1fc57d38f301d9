package com.dalvenix.libraries.marketinginfo;

public final class BuildConfig {
}
