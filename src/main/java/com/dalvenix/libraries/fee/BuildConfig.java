package com.dalvenix.libraries.fee;

public final class BuildConfig {
}
