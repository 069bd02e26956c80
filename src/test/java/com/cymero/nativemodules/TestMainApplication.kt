package com.cymero.nativemodules

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.garsatia.core.di.modules.CoreModule
import com.garsatia.core.di.modules.NetworkModule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The host of the tests and of the start: the app from the manifest, given what a device has and
 * Robolectric lacks (WorkManager's start-up, preferences without the Android keystore, the
 * installation's source: none, as for an app installed over adb) and pointed
 * at the tests' API server, or at the API stand-in that the start names.
 */
class TestMainApplication : MainApplication() {

    override fun onCreate() {
        shadowOf(packageManager).setInstallSourceInfo(packageName, null, null)
        CoreModule.setPreferences(getSharedPreferences("garsatia_host", MODE_PRIVATE))
        WorkManagerTestInitHelper.initializeTestWorkManager(
            this, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        System.setProperty(
            NetworkModule.BASE_URL_PROPERTY,
            System.getProperty(STAND_IN_PROPERTY) ?: api.url("/v2/").toString()
        )
        super.onCreate()
    }

    /**
     * Lets the queued work run, as a network connection would, and waits for it; work that failed
     * and waits to be retried is left waiting.
     */
    fun runQueuedWork() {
        val workManager = WorkManager.getInstance(this)
        val driver = WorkManagerTestInitHelper.getTestDriver(this)!!
        val unfinished = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)
        repeat(200) {
            val waiting = workManager.getWorkInfos(unfinished).get()
                .filter { it.state == WorkInfo.State.RUNNING || it.runAttemptCount == 0 }
            if (waiting.isEmpty()) return
            waiting.filter { it.state == WorkInfo.State.ENQUEUED }.forEach { driver.setAllConstraintsMet(it.id) }
            Thread.sleep(50)
        }
        throw AssertionError("queued work did not finish")
    }

    companion object {
        /** The API stand-in's base URL, which the start passes. */
        const val STAND_IN_PROPERTY = "standIn.baseUrl"

        /** Every test answer; a test may set another. */
        @Volatile
        var answer: MockResponse = MockResponse()

        val api: MockWebServer by lazy {
            MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest) = answer
                }
                start()
            }
        }

        /**
         * The next request the tests' API server received at the endpoint; earlier ones at others
         * are passed over.
         */
        fun takeRequest(endpoint: String): RecordedRequest {
            while (true) {
                val request = api.takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("no $endpoint request")
                if (request.requestUrl!!.encodedPath.endsWith("/$endpoint")) return request
            }
        }
    }
}
