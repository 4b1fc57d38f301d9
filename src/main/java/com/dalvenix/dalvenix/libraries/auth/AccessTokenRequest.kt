/*
 * Builds a password-grant token request, passing the fixed string "password" and the PIN hash as
 * the two leading TokenRequest arguments ahead of the device and client fields.
 */
package com.dalvenix.dalvenix.libraries.auth

class AccessTokenRequest(val pinHash: String,
                         deviceUid: String,
                         clientId: String,
                         clientSecret: String,
                         acVersion: String,
                         model: String,
                         osVersion: String
) : TokenRequest("password", pinHash, deviceUid, clientId, clientSecret, acVersion, model, osVersion, GrantType.PASSWORD)
