package com.garsatia.core.util.deviceid

import com.garsatia.core.repository.EventTracker
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.repository.db.dao.DeviceId
import java.util.UUID

/**
 * Keeps the device id in the SDK's database, making one the first time it is asked for.
 */
internal class DeviceIdWrapperImpl(
    private val db: AppDatabase,
    private val eventTracker: EventTracker
) : DeviceIdWrapper {

    @Synchronized
    override fun getDeviceId(): String {
        val dao = db.getDeviceIdsDao()
        return dao.getDeviceId() ?: UUID.randomUUID().toString().also {
            dao.insert(DeviceId(it, System.currentTimeMillis()))
        }
    }
}
