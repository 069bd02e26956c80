package com.garsatia.core.util

import android.os.Build
import android.os.Parcel
import kotlinx.parcelize.Parceler

/**
 * Provide parceling support for LinkedHashMap to the Parcelable auto-implementation
 */
internal object LinkedHashMapParceler : Parceler<LinkedHashMap<String, Any?>?> {
    override fun create(parcel: Parcel): LinkedHashMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()

        // API 33 deprecates the untyped read. The typed overload checks that keys are String and
        // values are Any. Entries go straight into the LinkedHashMap, in the order they were
        // written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readMap(
                map,
                LinkedHashMap::class.java.classLoader,
                String::class.java,
                Any::class.java
            )
        } else {
            parcel.readMap(map, LinkedHashMap::class.java.classLoader)
        }

        return map
    }

    /**
     * Write a map into the given parcel
     */
    override fun LinkedHashMap<String, Any?>?.write(parcel: Parcel, flags: Int) {
        // A null map is written as a null marker, which create turns into an empty map.
        parcel.writeMap(this)
    }
}
