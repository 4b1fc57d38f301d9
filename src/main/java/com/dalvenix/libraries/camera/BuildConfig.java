package com.dalvenix.libraries.camera;

public final class BuildConfig {
}
