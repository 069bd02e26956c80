/*
 * Checks that the device id outlives its database instance. One wrapper reads an id from a first
 * database, that database is closed, and a wrapper over a new database from the same application
 * must return the same id.
 */
package com.garsatia.core.util.deviceid

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.di.modules.DatabaseModule
import com.garsatia.core.model.Payload
import com.garsatia.core.repository.EventTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIdWrapperImplTest {
    @Test
    fun theDeviceIdIsKeptAcrossANewDatabaseInstance() {
        val app = RuntimeEnvironment.getApplication()
        // A no-op tracker, because the test asserts only on the returned id.
        val eventTracker = object : EventTracker {
            override fun trackEvent(event: Payload, callback: GarsatiaRequestCallback?) = Unit
        }
        val first = DatabaseModule().createDatabase(app)
        val deviceId = DeviceIdWrapperImpl(first, eventTracker).getDeviceId()
        first.close()
        assertEquals(deviceId, DeviceIdWrapperImpl(DatabaseModule().createDatabase(app), eventTracker).getDeviceId())
    }
}
