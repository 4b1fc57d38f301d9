// API stand-in routes of the app's first steps: marketing info, registration of a new phone and e-mail, recovery of
// an account on a new device (by phone or e-mail, with a new phone), the SMS and e-mail codes they send, the
// referrers, the PIN that ends both, and the face check a recovery may ask for. Between the first call and the PIN
// the app is known by the application id it was handed (an Enrolment) and signs with the key it sent then.
package com.dalvenix.stubs.server

import java.security.SecureRandom

/** FaceComparisonActionEnum codes. */
const val FACE_CONFIRMED = 1
const val FACE_START = 2
const val FACE_WAIT_FOR_SERVICE = 3

internal val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

internal fun ApiServer.registrationRoutes() {
    route("POST", "api/Marketing/SaveMarketingInfo") {
        state.marketingInfo += listOf("uniqueInstallationID", "fcmID", "campaign", "source", "medium").associateWith(::stringOrNull)
        Unit
    }
    route("POST", "api/v2/Register/Register") {
        val (phone, email) = string("phoneNumber") to string("email").trim()
        if (!EMAIL.matches(email)) fail(400, 400, "invalid_email")
        if (state.userByEmail(email) != null) fail(400, 10052, "error_general")
        if (digits(phone).length < 8 || state.userByPhone(phone) != null) fail(400, 10053, "error_general")
        // The reCAPTCHA stand-in's token is any non-blank text; the app sends null when it got none.
        if (stringOrNull("captchaToken")?.isBlank() == true) fail(400, 400, "error_general", "captchaToken")
        val enrolment = state.enrol(publicKeyOf(string("publicKey")), phone, email, null)
        state.sendCode(enrolment)
        mapOf("applicationID" to enrolment.applicationId, "secretKey" to enrolment.secretKey)
    }
    route("GET", "api/Register/ResendSmsCode") { resend(recovery = false) }
    route("POST", "api/Register/VerifySmsCode") { verifySms(signedEnrolment(), 10054, 10055) }
    route("GET", "api/Affiliate/GetMyReferrers") {
        mapOf("referrers" to referrersOf(query("phoneNumber")).map {
            mapOf("userID" to it.id, "firstName" to it.firstName, "lastName" to it.lastName, "phoneNumber" to it.phone)
        })
    }
    route("POST", "api/v2/Register/SetPin") {
        val enrolment = signedEnrolment("referrerID")
        if (enrolment.user != null || !enrolment.phoneVerified) fail(400, 400, "error_general")
        val territory = state.territories.entries.filter { digits(enrolment.phone).startsWith(it.value.dialCode) }
            .maxByOrNull { it.value.dialCode.length } ?: state.territories.entries.first()
        val currency = territory.value.methods.firstOrNull()?.currencies?.firstOrNull()?.isoCode ?: "EUR"
        val user = User(enrolment.phone!!, enrolment.email, "", "", enrolment.applicationId, enrolment.secretKey,
            string("hashPin").lowercase(), enrolment.publicKey, 0, currency, territory.key)
        user.wallets[currency] = 0.0
        user.referrer = stringOrNull("referrerID")?.let { id -> referrersOf(user.phone).firstOrNull { it.id == id } }
        state.users += user
        state.enrolments.remove(enrolment.applicationId)
        Unit
    }

    // Recovery: "Login" finds the user by phone (an SMS follows) or by e-mail (an e-mail code follows).
    route("POST", "api/Login/Login") {
        val phone = stringOrNull("phoneNumber")?.takeIf { it.isNotBlank() }
        val user = if (phone != null) state.userByPhone(phone) ?: fail(400, 10057, "enter_phone_number_error")
        else state.userByEmail(string("email")) ?: fail(400, 10062, "msg_email_does_not_exist")
        val enrolment = state.enrol(publicKeyOf(string("publicKey")), phone?.let { user.phone }, user.email, user)
        state.sendCode(enrolment, byEmail = phone == null)
        mapOf("applicationID" to enrolment.applicationId, "secretKey" to enrolment.secretKey)
    }
    route("GET", "api/Login/ResendSmsCode") { resend(recovery = true) }
    route("GET", "api/Login/ResendEmailCode") { resend(recovery = true, byEmail = true) }
    route("POST", "api/Login/VerifyEmailCode") {
        val enrolment = signedEnrolment()
        if (enrolment.wrongCodes >= state.maxCodeAttempts) fail(400, 10063, "verifyEmailScreen_entryLimitReached")
        if (string("emailCode") != enrolment.emailCode) {
            enrolment.wrongCodes++
            fail(400, if (enrolment.wrongCodes >= state.maxCodeAttempts) 10063 else 10064, "verifyEmailScreen_invalidCode")
        }
        enrolment.emailVerified = true
        enrolment.wrongCodes = 0
        mapOf("phoneNumber" to enrolment.user!!.phone)
    }
    // The phone number the recovered account goes on with: the one on file or a new one, to which an SMS goes.
    route("POST", "api/Login/SetPhoneNumber") {
        val enrolment = signedEnrolment()
        if (!enrolment.emailVerified) fail(400, 400, "error_general")
        val phone = string("phoneNumber")
        if (digits(phone).length < 8) fail(400, 10057, "enter_new_phone_number_error")
        if (state.userByPhone(phone).let { it != null && it != enrolment.user }) fail(400, 10065, "enter_new_phone_number_error")
        enrolment.phone = phone
        enrolment.phoneVerified = false
        state.sendCode(enrolment)
    }
    route("POST", "api/Login/VerifySmsCode") {
        val enrolment = signedEnrolment()
        verifySms(enrolment, 10059, 10060)
        if (enrolment.user!!.faceCheckOnRecovery && enrolment.faceAction == null) enrolment.faceAction = FACE_START
        mapOf("action" to enrolment.faceAction)
    }
    route("POST", "api/Login/SetPin") {
        val enrolment = signedEnrolment()
        val user = enrolment.user ?: fail(400, 400, "error_general")
        if (!enrolment.phoneVerified || enrolment.faceAction.let { it != null && it != FACE_CONFIRMED }) fail(400, 400, "error_general")
        user.applicationId = enrolment.applicationId
        user.clientSecret = enrolment.secretKey
        user.publicKey = enrolment.publicKey
        user.pinHash = string("hashPin").lowercase()
        user.phone = enrolment.phone!!
        user.status = UserStatus.ACTIVE
        user.unsuccessfulLogins = 0
        state.tokens.values.removeIf { it.user == user }
        state.enrolments.remove(enrolment.applicationId)
        mapOf("personalInfoStatus" to user.personalInfoStatus, "countryCode" to user.territory,
            "countryName" to state.territories[user.territory]?.name)
    }

    // The face check of a recovery: a code to read out, the video's path, then the status (state.faceComparisonOutcome).
    route("POST", "api/FaceComparison/GenerateCode") {
        val enrolment = signedEnrolment()
        if (enrolment.faceAction == null) fail(400, 400, "error_general")
        enrolment.faceCode = (1..state.videoVerificationCodeLength).joinToString("") { random.nextInt(10).toString() }
        val start = random.nextInt(4) + 1
        mapOf("action" to enrolment.faceAction, "code" to enrolment.faceCode,
            "dotStartPosition" to start, "dotEndPosition" to (start + random.nextInt(3)) % 4 + 1)
    }
    route("POST", "api/FaceComparison/LaunchFaceVerification") {
        val enrolment = signedEnrolment()
        if (enrolment.faceCode == null || string("videoPath").isBlank()) fail(400, 400, "error_general")
        enrolment.faceAction = FACE_WAIT_FOR_SERVICE
        enrolment.faceCode = null
        mapOf("action" to enrolment.faceAction)
    }
    route("POST", "api/FaceComparison/CheckFaceComparisonStatus") {
        val enrolment = signedEnrolment()
        val checked = enrolment.faceAction == FACE_WAIT_FOR_SERVICE
        if (checked) enrolment.faceAction = state.faceComparisonOutcome
        // A video that didn't pass asks to start again, with FaceComparisonUserDisplayEnum.GENERIC_ERROR.
        mapOf("action" to enrolment.faceAction, "userDisplay" to (if (checked && enrolment.faceAction == FACE_START) 1 else null))
    }
}

private val random = SecureRandom()

private fun Call.enrolment(applicationId: String, recovery: Boolean? = null) = state.enrolments[applicationId]
    ?.takeIf { recovery == null || (it.user != null) == recovery } ?: fail(404, 404, "error_general")

private fun Call.resend(recovery: Boolean, byEmail: Boolean = false) {
    val enrolment = enrolment(query("applicationID"), recovery)
    if ((if (byEmail) enrolment.email else enrolment.phone) == null) fail(400, 400, "error_general")
    state.sendCode(enrolment, byEmail)
}

/** The enrolment of the body's applicationID, once the body's signature checks out against its key. */
private fun Call.signedEnrolment(vararg omittedNulls: String) =
    enrolment(string("applicationID")).also { signedBody(it.publicKey, *omittedNulls) }

/** Checks an SMS code: [limitCode] once too many were wrong, [invalidCode] for a wrong one. */
private fun Call.verifySms(enrolment: Enrolment, limitCode: Int, invalidCode: Int) {
    if (enrolment.wrongCodes >= state.maxCodeAttempts) fail(400, limitCode, "error_general")
    if (enrolment.smsCode == null || string("smsCode") != enrolment.smsCode) {
        enrolment.wrongCodes++
        fail(400, if (enrolment.wrongCodes >= state.maxCodeAttempts) limitCode else invalidCode, "error_general")
    }
    enrolment.phoneVerified = true
    enrolment.wrongCodes = 0
}

private fun Call.referrersOf(phone: String) = state.users.filter { user -> user.invited.any { digits(it) == digits(phone) } }
