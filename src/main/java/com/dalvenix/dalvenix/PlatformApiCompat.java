/*
 * Static helpers that each wrap one Android platform call: they set or clear fields on
 * BitmapFactory.Options, build notification channels with fixed ids and importance levels, create
 * or release audio focus requests, and register a broadcast receiver. The class keeps no state
 * beyond one permission constant, and no method needs another to have run first.
 */
package com.dalvenix.dalvenix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.dalvenix.libraries.onboarding.code.SmsBroadcastReceiver;

public abstract class PlatformApiCompat {

    /**
     * Sender permission passed to registerReceiver; broadcasts from senders that do not hold it
     * are not delivered to the receiver.
     */
    private static final String SMS_SEND_PERMISSION =
            "com.google.android.gms.auth.api.phone.permission.SEND";

    public static void doNothing() {

    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    /**
     * Id and name are fixed, so repeated calls describe the same channel.
     */
    public static NotificationChannel createDownloadChannel() {
        return new NotificationChannel("download_file_worker_demo_channel_123456",
                "download_file_worker_demo_channel", NotificationManager.IMPORTANCE_HIGH);
    }

    public static AudioFocusRequest.Builder audioFocusBuilderWithGain(int gain) {
        return new AudioFocusRequest.Builder(gain);
    }

    public static AudioFocusRequest.Builder audioFocusBuilderFrom(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest request) {
        audioManager.abandonAudioFocusRequest(request);
    }

    /**
     * Returns null if no channel with this id exists on the manager; createAvailabilityChannel
     * uses the same id, so a channel it builds and the manager registers is found here.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name,
                NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Same level createNotificationChannel applies, unlike the HIGH level of the download and
     * availability channels.
     */
    public static int getIMPORTANCE() {
        return NotificationManager.IMPORTANCE_DEFAULT;
    }

    public static NotificationChannel createNotificationChannel(String id, CharSequence name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void doNothingAlt() {

    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("download_file_worker_demo_description");
    }

    /**
     * Register to receive SMS broadcasts with the given intent filter.
     *
     * @param filter All received broadcasts that match this filter will be broadcast to
     *               {@code receiver}.
     */
    public static void registerSmsReceiver(Context context, SmsBroadcastReceiver receiver,
                                           IntentFilter filter) {

        // RECEIVER_EXPORTED admits broadcasts from other apps, the permission limits which senders
        // get through, and the null scheduler runs onReceive on the main thread.
        context.registerReceiver(receiver, filter, SMS_SEND_PERMISSION, null,
                Context.RECEIVER_EXPORTED);
    }
}
