package com.dalvenix.libraries.customersupport;

public final class BuildConfig {
}
