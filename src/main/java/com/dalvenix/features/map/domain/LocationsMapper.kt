/*
 * Converts locations between database rows and domain objects field by field, keeping list order
 * and size. Each direction presizes its ArrayList to the input length and copies every element in
 * a single pass.
 */
package com.dalvenix.features.map.domain

import com.dalvenix.features.map.data.DalvenixLocation
import com.dalvenix.features.map.data.LocationDbModel

object LocationsMapper {

    /**
     * The row's active field becomes the domain object's isActive, and every other field is copied
     * unchanged.
     */
    fun toDalvenixLocations(dbModels: List<LocationDbModel>): ArrayList<DalvenixLocation> {
        val output = ArrayList<DalvenixLocation>(dbModels.size)
        dbModels.forEach {
            output.add(
                DalvenixLocation(
                    it.id,
                    it.lat,
                    it.lng,
                    it.imageUrl,
                    it.active,
                    it.paymentLocation,
                    it.payoutLocation,
                    it.atmLocation,
                    it.dalvenixCardLocation,
                    it.abonLocation
                )
            )
        }
        return output
    }

    /**
     * A null imageUrl is stored as an empty string, so after a round trip through the database it
     * comes back as an empty string, not null.
     */
    fun toDbModels(domainModels: List<DalvenixLocation>): ArrayList<LocationDbModel> {
        val output = ArrayList<LocationDbModel>(domainModels.size)
        domainModels.forEach {
            output.add(
                LocationDbModel(
                    it.id,
                    it.lat,
                    it.lng,
                    it.imageUrl ?: "",
                    it.isActive,
                    it.paymentLocation,
                    it.payoutLocation,
                    it.atmLocation,
                    it.dalvenixCardLocation,
                    it.abonLocation
                )
            )
        }
        return output
    }
}
