package com.garsatia.core.repository.db.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A device id the SDK gave this installation.
 */
@Entity(tableName = "device_ids")
data class DeviceId(
    @PrimaryKey val deviceId: String,
    val createdAt: Long
)
