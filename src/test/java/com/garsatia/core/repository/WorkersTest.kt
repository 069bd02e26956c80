/*
 * Robolectric tests that run GarsatiaFingerprintWorker and MobileReportWorker directly with
 * TestListenableWorkerBuilder. Their input Data carries the API key under "Api" and a JSON
 * payload. The workers talk to TestMainApplication's shared test server, whose answer a test may
 * change and the After hook resets. The fingerprint worker succeeds on an OK answer and fails when
 * stopped. A 401 makes it fail and send a mobile report carrying the API error and SDK metadata.
 * The report worker fails without a key or when stopped, succeeds on an OK answer, and retries on
 * an unparsable request or a 503.
 */
package com.garsatia.core.repository

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.testing.TestListenableWorkerBuilder
import com.cymero.nativemodules.TestMainApplication
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val report = """{"error":{"timestamp":1,"source":"android","error":"boom"}}"""
    /**
     * The input nests the fingerprint under payloads, yet the sent request body carries deviceId
     * at its top level.
     */
    private val fingerprint = """{"payloads":[{"libVer":"2.0.0","deviceId":"d","platform":"android","sessionId":"s"}]}"""

    @After
    fun answerOk() {
        TestMainApplication.answer = MockResponse()
    }

    private fun run(worker: Class<out ListenableWorker>, key: String?, input: Pair<String, String>, stopped: Boolean = false): Result {
        val data = Data.Builder().putString("Api", key).putString(input.first, input.second).build()
        // Both worker classes are GarsatiaWorker, the type the test calls doWork on.
        val built = TestListenableWorkerBuilder.from(app, worker).setInputData(data).build() as GarsatiaWorker
        // Stopping before doWork means the worker already sees itself stopped when it starts.
        if (stopped) built.stop(WorkInfo.STOP_REASON_CANCELLED_BY_APP)
        return runBlocking { built.doWork() }
    }

    private fun fingerprint(stopped: Boolean = false) =
        run(GarsatiaFingerprintWorker::class.java, "key-1", "Payload" to fingerprint, stopped)

    private fun mobileReport(key: String? = "key-1", request: String = report, stopped: Boolean = false) =
        run(MobileReportWorker::class.java, key, "MobileReportRequest" to request, stopped)

    @Test
    fun theFingerprintWorkerSendsTheFingerprintAndFailsWhenStopped() {
        assertEquals(Result.success(), fingerprint())
        val request = TestMainApplication.takeRequest("fingerprint")
        // The worker sends the key from its input as the token, not the application's own key.
        assertEquals("token key-1", request.getHeader("Authorization"))
        assertEquals("d", Json.parseToJsonElement(request.body.readUtf8()).jsonObject.getValue("deviceId").jsonPrimitive.content)
        assertEquals(Result.failure(), fingerprint(stopped = true))
    }

    @Test
    fun aRefusedFingerprintIsReportedWithTheApiErrorAndTheSdkMetadata() {
        TestMainApplication.answer = MockResponse().setResponseCode(401)
            .setBody("""{"timestamp":7,"traceId":"trace-9","error":"Invalid API key"}""")
        // A refused fingerprint is a failure, not a retry.
        assertEquals(Result.failure(), fingerprint())
        // Takes the fingerprint request first, confirming it was sent before the report that
        // follows it.
        TestMainApplication.takeRequest("fingerprint")
        val error = Json.parseToJsonElement(TestMainApplication.takeRequest("mobilereport").body.readUtf8())
            .jsonObject.getValue("error").jsonObject
        assertEquals("trace-9", error.getValue("traceId").jsonPrimitive.content)
        assertEquals("Invalid API key", error.getValue("error").jsonPrimitive.content)
        val metadata = error.getValue("metadata").jsonObject
        assertEquals(401, metadata.getValue("code").jsonPrimitive.content.toInt())
        // The metadata carries the HTTP status and a fixed message naming the failed fingerprint
        // request, while traceId and error come from the API's body.
        assertEquals("The fingerprint request failed", metadata.getValue("message").jsonPrimitive.content)
    }

    @Test
    fun theMobileReportWorkerSucceedsOn2xxRetriesOtherwiseAndFailsWithoutAToken() {
        assertEquals(Result.failure(), mobileReport(key = null))
        // An empty key fails just as a missing one does.
        assertEquals(Result.failure(), mobileReport(key = ""))
        assertEquals(Result.success(), mobileReport())
        assertEquals("boom", Json.parseToJsonElement(TestMainApplication.takeRequest("mobilereport").body.readUtf8())
            .jsonObject.getValue("error").jsonObject.getValue("error").jsonPrimitive.content)
        // A request that is not JSON makes the worker retry rather than fail.
        assertEquals(Result.retry(), mobileReport(request = "not json"))
        assertEquals(Result.failure(), mobileReport(stopped = true))
        TestMainApplication.answer = MockResponse().setResponseCode(503)
        // A 503 server answer also leads to a retry; the After hook then restores the OK answer.
        assertEquals(Result.retry(), mobileReport())
    }
}
