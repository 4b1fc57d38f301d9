package com.dalvenix.libraries.paymentcodes;

public final class BuildConfig {
}
