/*
 * Keeps a group's vehicle list as a JSON string. Each suspend method parses the string the caller
 * passes, changes the list in memory, serializes it again and stores it through
 * partnerRepository.updatePartnerAdditionalInfo. A Left from that call is returned unchanged;
 * otherwise the stored string comes back. Nothing is cached here, so the caller must pass that
 * latest string into the next call or earlier changes are lost. The companion object holds the
 * parsing and encoding steps the methods share.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.Vehicle
import com.dalvenix.libraries.signature.RequestSigner
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

class ParkingRepository(
    val signer: RequestSigner,
    val partnerRepository: PartnerRepository,
    val apiService: ParkingApiService
) {
    companion object {
        // Accepts either a JSON array of vehicles or a single vehicle object; vehicles matching
        // one of currentVehicles are replaced by that instance.
        internal fun parseVehicles(vehiclesJson: String?, currentVehicles: List<Vehicle>?) : ArrayList<Vehicle> {
            // Null or "" input yields an empty list without reaching the decoder.
            val parsed = if (vehiclesJson.isNullOrEmpty().not()) {
                vehiclesJson?.let { value ->
                    if (value.contains("[")) {
                        kotlin.runCatching {
                            json.decodeFromString(ListSerializer(Vehicle.serializer()), value)
                        }.getOrElse {
                            parseSingleVehicle(value)
                        }
                    } else {
                        parseSingleVehicle(value)
                    }
                }
            } else emptyList()
            // Each parsed entry is rebuilt through the two-argument constructor from
            // licensePlateNumber and name only. `parsed` is nullable only because of the let,
            // hence the empty-array fallback.
            val vehicles = arrayListOf<Vehicle>(*parsed?.map {
                Vehicle(it.licensePlateNumber, it.name)
            }?.toTypedArray() ?: arrayOf())
            // Order and length follow the parsed list; currentVehicles only supplies replacement
            // instances and never adds or drops entries.
            return currentVehicles?.let { current ->
                arrayListOf<Vehicle>().apply {
                    addAll(vehicles.map {
                        current.firstOrNull { vehicle -> vehicle.isSameVehicleAs(it) } ?: it
                    })
                }
            } ?: vehicles
        }

        /**
         * Any decoding failure becomes an empty list rather than an exception, so unreadable input
         * ends up as no vehicles.
         */
        private fun parseSingleVehicle(vehicleJson: String): List<Vehicle> =
            runCatching { listOf(json.decodeFromString(Vehicle.serializer(), vehicleJson)) }.getOrElse { emptyList() }

        private fun serializeVehicles(vehicles: List<Vehicle>) =
            json.encodeToString(ListSerializer(Vehicle.serializer()), vehicles)

        /**
         * A missing predefinedValues, a null or empty paramsString, or a JSON null all give an
         * empty list.
         */
        fun parseServiceVehicles(service: PrivateService): List<Vehicle> {
            val predefinedValues = service.predefinedValues
            return predefinedValues?.paramsString?.let {
                if (it.isNotEmpty()) json.decodeFromString(ListSerializer(Vehicle.serializer()).nullable, it) else null
            } ?: emptyList()
        }

        fun parseVehiclesFromRepository(
            repository: ParkingRepository,
            json: String?,
        ): ArrayList<Vehicle> = parseVehicles(json, null)
    }

    suspend fun addVehicle(groupId: String, vehiclesJson: String?, vehicle: Vehicle): Either<Failure, String> {
        val newVehicleList = arrayListOf<Vehicle>().apply {
            addAll(parseVehicles(vehiclesJson, null))
            // Appended last with no duplicate check, so adding a vehicle already present stores it
            // twice.
            add(vehicle)
        }

        val paramsJson = serializeVehicles(newVehicleList)

        // On success the saved params string is returned instead of Unit
        val result = partnerRepository.updatePartnerAdditionalInfo(groupId, paramsJson)
        return if (result is Either.Left) result else Either.Right(paramsJson)
    }

    suspend fun editVehicle(groupId: String, vehiclesJson: String?, oldVehicle: Vehicle, newVehicle: Vehicle): Either<Failure, String> {
        val vehicles = parseVehicles(vehiclesJson, null).also { vehicles ->
            for (i in vehicles.indices) {
                // Every element equal to oldVehicle by == is swapped, not only the first; with no
                // match the unchanged list is still saved.
                if (vehicles[i] == oldVehicle) vehicles[i] = newVehicle
            }
        }
        val paramsJson = serializeVehicles(vehicles)

        val result = partnerRepository.updatePartnerAdditionalInfo(groupId, paramsJson)
        return if (result is Either.Left) result else Either.Right(paramsJson)
    }

    suspend fun removeVehicle(groupId: String, vehiclesJson: String?, vehicle: Vehicle): Either<Failure, String> {
        val vehicles = parseVehicles(vehiclesJson, null).apply {
            // All equal entries are dropped, so duplicates go together.
            removeIf { it == vehicle }
        }
        val paramsJson = serializeVehicles(vehicles)

        val result = partnerRepository.updatePartnerAdditionalInfo(groupId, paramsJson)
        return if (result is Either.Left) result else Either.Right(paramsJson)
    }

    suspend fun updateVehicleParams(groupId: String, vehicles: ArrayList<Vehicle>): Either<Failure, String> {
        // The given list is stored as it is, without reading or merging any earlier string.
        val vehiclesParamsString = serializeVehicles(vehicles)

        val result = partnerRepository.updatePartnerAdditionalInfo(groupId, vehiclesParamsString)
        return if (result is Either.Left) result else Either.Right(vehiclesParamsString)
    }
}
