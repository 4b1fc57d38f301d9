package com.dalvenix.libraries.ordercard;

public final class BuildConfig {
}
