/*
 * Room access to stored device ids: the read gives the earliest-created id, or null when the table
 * is empty.
 */
package com.garsatia.core.repository.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DeviceIdsDao {
    @Query("SELECT deviceId FROM device_ids ORDER BY createdAt LIMIT 1")
    fun getDeviceId(): String?

    @Insert
    fun insert(deviceId: DeviceId)
}
