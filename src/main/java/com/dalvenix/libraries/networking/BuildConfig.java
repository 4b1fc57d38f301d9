package com.dalvenix.libraries.networking;

public final class BuildConfig {
}
