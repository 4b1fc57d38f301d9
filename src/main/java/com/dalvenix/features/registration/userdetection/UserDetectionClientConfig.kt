package com.dalvenix.features.registration.userdetection

/**
 * Marker Interface for different client configs for recaptcha provider
 */
interface UserDetectionClientConfig
