// API stand-in routes of profile verification: the file store that stands in for the app's cloud storage
// (PUT/GET storage/<path>), the PEP answer, the documents offered per country, the code read out in the video, and
// the completed verification, after which the profile is in review.
package com.dalvenix.stubs.server

import java.security.SecureRandom
import java.util.UUID
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** PersonalInfoStatus.VerificationInProgress: documents and video sent, in review. */
const val VERIFICATION_IN_PROGRESS = 3

internal fun ApiServer.verificationRoutes() {
    route("PUT", "storage/*") {
        val file = path.substringAfter('/').ifEmpty { fail(400, 400, "error_field_required", "path") }
        state.services.storage[file] = bytes
        mapOf("path" to file, "size" to bytes.size)
    }
    route("GET", "storage/*") {
        Raw("application/octet-stream", state.services.storage[path.substringAfter('/')] ?: fail(404, 404, "error_general"))
    }
    route("POST", "api/v2/VideoVerification/SubmitPep", authorized = true) {
        signedBody()
        state.services.pep[user] = (body["isPep"] as? JsonPrimitive)?.booleanOrNull ?: fail(400, 400, "error_field_required", "isPep")
        Unit
    }
    route("GET", "api/VideoVerification/GetVerificationOptions", authorized = true) {
        mapOf("userCountry" to user.territory, "countries" to state.territories.filterValues { it.active }.map { (code, territory) ->
            mapOf("countryCode" to code, "name" to territory.name, "restrictedCountry" to false, "documents" to state.services.documents.map {
                mapOf("name" to it.name, "hasBackSide" to it.hasBackSide, "hasOCROption" to it.hasOcr, "documentType" to it.type)
            })
        })
    }
    route("GET", "api/VideoVerification/GenerateCode", authorized = true) {
        val code = (1..state.videoVerificationCodeLength).joinToString("") { random.nextInt(10).toString() }
        val request = VerificationRequest(UUID.randomUUID().toString(), user, code).also { state.services.verifications[it.id] = it }
        val start = random.nextInt(4) + 1
        mapOf("requestID" to request.id, "code" to code, "dotStartPosition" to start, "dotEndPosition" to (start + random.nextInt(3)) % 4 + 1)
    }
    // After the PEP answer, with the request's code: the document's photos (the back when it has one) and the video stored.
    route("POST", "api/v2/VideoVerification/CompleteProfileVerification", authorized = true) {
        val body = signedBody(user.publicKey, "backImageVideoPath", "frontImageVideoPath", "backImagePath", "documentInfo")
        val request = state.services.verifications[string("requestID")]?.takeIf { it.user == user && it.completed == null }
            ?: fail(400, 400, "error_general", "requestID")
        if (user !in state.services.pep) fail(400, 400, "error_general", "isPep")
        if (state.territories[string("countryCode").uppercase()]?.active != true) fail(400, 400, "error_general", "countryCode")
        val document = state.services.documents.firstOrNull { it.type == intOrNull("documentType") } ?: fail(400, 400, "error_general", "documentType")
        val files = listOf("videoPath", "frontImagePath") + listOfNotNull("backImagePath".takeIf { document.hasBackSide })
        (files + listOf("frontImageVideoPath", "backImageVideoPath", "backImagePath").filter { stringOrNull(it) != null }).distinct().forEach {
            if (!stored(stringOrNull(it))) fail(400, 400, "error_general", it)
        }
        request.completed = body
        user.personalInfoStatus = VERIFICATION_IN_PROGRESS
        mapOf("uniqueReferenceNumber" to "DV-" + request.id.filter { it.isLetterOrDigit() }.take(10).uppercase())
    }
}

private val random = SecureRandom()

/**
 * Whether a file the app names is stored: by its path (a storage URL's part after "storage/" too), or by its
 * file name, with or without its extension.
 */
internal fun Call.stored(name: String?): Boolean {
    val path = name?.substringAfter("storage/")?.trim('/')?.takeIf { it.isNotEmpty() } ?: return false
    return state.services.storage.keys.any {
        it == path || it.substringAfterLast('/') == path.substringAfterLast('/') || it.substringAfterLast('/').substringBeforeLast('.') == path
    }
}
