package com.dalvenix.dalvenix

import com.dalvenix.stubs.server.ApiServer
import com.dalvenix.stubs.server.ApiState
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * Starts the API stand-in (stubs/server) once per test JVM on a free loopback port, and points the app at it:
 * Endpoint.LOCAL reads its base URL from the system property dalvenix.api.url. Use it as a class rule, so the
 * property is set before Robolectric creates the application:
 * `companion object { @get:ClassRule @JvmStatic val api = ApiServerRule() }`; each class starts with a fresh
 * state, seeded through [state] (e.g. `api.state.addUser("+385911234567", "1234", mapOf("EUR" to 50.0))`).
 */
class ApiServerRule : TestRule {
    val state: ApiState get() = server.state

    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            server.state = ApiState()
            System.setProperty("dalvenix.api.url", server.url)
            base.evaluate()
        }
    }

    companion object {
        val server by lazy { ApiServer().start() }
    }
}
