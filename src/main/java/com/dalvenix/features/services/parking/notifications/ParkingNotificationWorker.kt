package com.dalvenix.features.services.parking.notifications

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.app.PendingIntent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.dalvenix.features.services.R
import com.dalvenix.features.services.parking.pay.describeVehicle
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.privateservices.models.ParkingPayData

import dev.b3nedikt.restring.Restring

import java.util.Random

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class ParkingNotificationWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * The preferences file is named after the app package and read lazily on first access.
     */
    private val preferencesRepository by lazy {
        val prefs = applicationContext.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        PreferencesRepository(prefs)
    }

    /**
     * Parses the whole "data" preference as a JSON map from Int to ParkingPayData, then returns
     * only the entry for this work's data_id. The result is null when nothing is stored, parsing
     * fails or the id is absent.
     */
    private val parkingPayData by lazy {
        val parkingPayDataList: Map<Int, ParkingPayData>? = try {
            // An empty stored string skips decoding and yields a null map instead of a parse
            // error.
            preferencesRepository.getString("data", "").takeIf { it.isNotEmpty() }?.let {
                json.decodeFromString(MapSerializer(Int.serializer(), ParkingPayData.serializer()), it)
            }
        } catch (e: Exception) {
            // Decode errors are logged and swallowed, so a corrupt preference just means no
            // notification.
            Logger.logException(Exception("getObject, key = data", e))
            if ("data" == "user_data") {
                val userData = preferencesRepository.getString("data", "")
                if (userData.isEmpty()) {
                    Logger.logException(Exception("UserData is missing from preferences", e))
                } else {
                    Logger.logException(Exception("Parsing user data failed. The string value was: $userData", e))
                }
            }
            null
        }
        (parkingPayDataList ?: emptyMap())[inputData.getInt("data_id", 0)]
    }

    private val expiryTimeText by lazy {
        // May be null when the input is not set; it is passed on as the last format argument as
        // is.
        inputData.getString("expiry_time_text")
    }

    private val currencyIsoCode by lazy {
        inputData.getString("currency_iso_code")
    }

    override fun doWork(): Result {
        // When no matching data exists, nothing is shown but the work still succeeds.
        parkingPayData?.let { data ->
            val resources = Restring.wrapContext(context)

            // The tap intent carries the whole ParkingPayData as an extra so the opened screen can
            // use it.
            val parkingIntent = Actions
                .createIntent(applicationContext, "com.dalvenix.features.splash.open")
                .putExtra("com.dalvenix.features.services.parking.extra", data)

            val notificationTitle = resources.getString(
                R.string.dalvenix_parking_notification_item_title
            )
            val vehicleDescription = data.vehicle.describeVehicle()
            val cityName = data.city.name
            val zoneName = data.zone.name

            // Without a currency code the charge part of the text is an empty string.
            val formattedCharge =
                currencyIsoCode?.let { Money(data.value.price, it).formattedAmount } ?: ""

            val notificationContent = resources.getString(
                R.string.dalvenix_parking_notification_item_content,
                vehicleDescription,
                cityName,
                zoneName,
                formattedCharge,
                expiryTimeText
            )

            // A random id keeps each notification separate instead of replacing an earlier one.
            val notificationId: Int = Random().nextInt()
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                Random().nextInt(),
                parkingIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
            )

            val notificationBuilder = NotificationCompat.Builder(
                applicationContext,
                resources.getString(R.string.default_notification_channel_id)
            )
                .setSmallIcon(R.drawable.ic_dalvenix_logo_big_tiny_18dp)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setStyle(NotificationCompat.BigTextStyle())
                .setColor(ContextCompat.getColor(applicationContext, R.color.dalvenix_green_100))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
            val notification = notificationBuilder.build()

            // Without the notification permission the built notification is silently dropped.
            val permissionGranted = ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (permissionGranted) {
                with(NotificationManagerCompat.from(applicationContext)) {
                    notify(notificationId, notification)
                }
            }
        }

        // Success is returned on every path, so WorkManager never retries a skipped notification.
        return Result.success()
    }

    companion object

}
