package com.garsatia.core.util.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Asks the system whether the app holds a permission.
 */
internal class PermissionsManagerImpl : PermissionChecker {

    override fun hasPermission(context: Context, permissionName: String): Boolean =
        ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED

    /**
     * Below the permission's minSdk the system has no such permission and asks for none, so it
     * counts as held.
     */
    override fun checkPermission(context: Context, permission: PermissionChecker.Permission): Boolean =
        Build.VERSION.SDK_INT < permission.minSdk || hasPermission(context, permission.name)
}
