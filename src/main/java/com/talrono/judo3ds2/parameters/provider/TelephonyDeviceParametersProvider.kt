/*
 * Collects telephony-related device parameters once, entirely during construction, and reports
 * each one through the inherited setParameter either as a string value or with an unavailability
 * reason. The init block resolves the TelephonyManager, the permission grants and the
 * carrier-privilege flag up front, then passes that one snapshot to one private helper per
 * parameter. Most helpers follow the same ladder: a missing service maps to
 * NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED, a missing grant usually maps to
 * PROMPTING_USER_FOR_PERMISSION_NEEDED, and a null or rejected read maps to
 * VALUE_RETURNED_IS_NULL_OR_BLANK. Helpers read only context and their arguments, and several
 * branch on SDK level where the Android API changed.
 */
package com.talrono.judo3ds2.parameters.provider

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.talrono.judo3ds2.parameters.DeviceChecker
import com.talrono.judo3ds2.parameters.DeviceParameterType.*
import com.talrono.judo3ds2.parameters.DeviceParameterUnavailabilityReason.*

@SuppressLint("MissingPermission")
class TelephonyDeviceParametersProvider(
    val context: Context,
    device: DeviceChecker,
) : RootDeviceParametersProvider() {

    // All collection happens here. context is a constructor property, so it is already set when
    // this block runs, while device is used only in this block to query permission grants.
    init {
        // as? yields null when the service is absent or not a TelephonyManager; that null is
        // passed on, and each helper turns it into a reason instead of failing.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Counts only from API 33 (TIRAMISU). On API 32 and below this is false whatever is
        // granted, so on API 30 to 32 getNetworkType relies on READ_PHONE_STATE alone.
        val basicPhoneStatePermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && device.isPermissionGranted("android.permission.READ_BASIC_PHONE_STATE")
        // With no TelephonyManager, carrier privileges are treated as absent, so the gates below
        // then rely on runtime grants only.
        val hasCarrierPrivileges = telephonyManager?.hasCarrierPrivileges() ?: false
        val smsPermission = device.isPermissionGranted("android.permission.SEND_SMS")
        val phoneStatePermission = device.isPermissionGranted("android.permission.READ_PHONE_STATE")
        val readPhoneNumbersPermission = device.isPermissionGranted("android.permission.READ_PHONE_NUMBERS")

        // None of the helpers reads what another one sets, and no two set the same parameter type,
        // so their order here changes no reported value.
        getDeviceId(phoneStatePermission, hasCarrierPrivileges, telephonyManager)
        getSubscriberId(phoneStatePermission, hasCarrierPrivileges, telephonyManager)
        getDeviceSoftwareInformation(phoneStatePermission, hasCarrierPrivileges, telephonyManager)
        getGroupIdLevel1(phoneStatePermission, hasCarrierPrivileges, telephonyManager)
        getLine1Number(phoneStatePermission, readPhoneNumbersPermission, smsPermission, hasCarrierPrivileges, telephonyManager)
        getMmsUAProfUrl(phoneStatePermission, hasCarrierPrivileges, telephonyManager)
        getMmsUserAgent(phoneStatePermission, hasCarrierPrivileges, telephonyManager)
        // These properties are read without any permission gate when the manager exists, so only
        // the null case needs a reason, given to all of them in one setParameters call.
        if (telephonyManager == null) {
            setParameters(
                listOf(
                    NETWORK_COUNTRY_ISO,
                    NETWORK_OPERATOR,
                    NETWORK_OPERATOR_NAME,
                    PHONE_TYPE,
                    SIM_COUNTRY_ISO,
                    SIM_STATE,
                    IS_NETWORK_ROAMING,
                ),
                NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED,
            )
        } else {
            setParameter(NETWORK_COUNTRY_ISO, telephonyManager.networkCountryIso)
            setParameter(NETWORK_OPERATOR, telephonyManager.networkOperator)
            setParameter(NETWORK_OPERATOR_NAME, telephonyManager.networkOperatorName)
            // phoneType and simState are integer constants; toString stores their decimal form,
            // not a constant name.
            setParameter(PHONE_TYPE, telephonyManager.phoneType.toString())
            setParameter(SIM_COUNTRY_ISO, telephonyManager.simCountryIso)
            setParameter(SIM_STATE, telephonyManager.simState.toString())
            // Booleans here and in the helpers below are stored as the text true or false.
            setParameter(HAS_ICC_NUMBER, telephonyManager.hasIccCard().toString())
            setParameter(IS_NETWORK_ROAMING, telephonyManager.isNetworkRoaming.toString())
        }
        // Takes basicPhoneStatePermission as well, because from API 30 that grant can stand in for
        // READ_PHONE_STATE.
        getNetworkType(phoneStatePermission, basicPhoneStatePermission, hasCarrierPrivileges, telephonyManager)
        getPhoneCount(telephonyManager)
        getSimOperator(telephonyManager)
        getSimOperatorName(telephonyManager)
        getSimSerialNumber(phoneStatePermission, hasCarrierPrivileges, telephonyManager)
        getVoiceMailAlphaTag(phoneStatePermission, hasCarrierPrivileges, telephonyManager)
        getVoiceMailNumber(phoneStatePermission, hasCarrierPrivileges, telephonyManager)
        isHearingAidCompatibilitySupported(telephonyManager)

        isSmsCapable(telephonyManager)
        isTtySupported(phoneStatePermission, context)
        isVoiceCapable(telephonyManager)
        isWorldPhone(phoneStatePermission, telephonyManager)
    }

    // Reports the MEID on CDMA phones and the IMEI otherwise, both under DEVICE_ID. Unlike most
    // helpers, a missing grant here gives VALUE_RETURNED_IS_NULL_OR_BLANK rather than a prompt
    // reason.
    private fun getDeviceId(
        phoneStatePermission: Boolean,
        hasCarrierPrivileges: Boolean,
        telephonyManager: TelephonyManager?,
    ) {
        if (telephonyManager == null) {
            setParameter(
                DEVICE_ID,
                unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED,
            )
        } else {
            // Either READ_PHONE_STATE or carrier privileges opens the read. For example,
            // privileges held with the permission denied still reaches the try block.
            if (!phoneStatePermission && !hasCarrierPrivileges) {
                setParameter(DEVICE_ID, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
            } else {
                // The getters can still throw SecurityException after the checks above pass; it is
                // caught and reported as if the value were null.
                try {
                    // The phone type decides which identifier is read: only PHONE_TYPE_CDMA takes
                    // the meid branch, every other type reads imei.
                    if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        telephonyManager.meid?.let {
                            setParameter(DEVICE_ID, it)
                        } ?: setParameter(
                            DEVICE_ID,
                            unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK,
                        )
                    } else {
                        telephonyManager.imei?.let {
                            setParameter(DEVICE_ID, it)
                        } ?: setParameter(
                            DEVICE_ID,
                            unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK,
                        )
                    }
                } catch (exception: SecurityException) {
                    setParameter(DEVICE_ID, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
                }
            }
        }
    }

    // Same gate as getDeviceId, but here a missing grant asks for a prompt, while a
    // SecurityException from the read is reported as a null value.
    private fun getSubscriberId(
        phoneStatePermission: Boolean,
        hasCarrierPrivileges: Boolean,
        telephonyManager: TelephonyManager?,
    ) {
        if (telephonyManager == null) {
            setParameter(
                SUBSCRIBER_ID,
                unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED,
            )
        } else {
            if (!phoneStatePermission && !hasCarrierPrivileges) {
                setParameter(
                    SUBSCRIBER_ID,
                    unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED,
                )
            } else {
                try {
                    telephonyManager.subscriberId?.let {
                        setParameter(SUBSCRIBER_ID, it)
                    } ?: setParameter(
                        SUBSCRIBER_ID,
                        unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK,
                    )
                } catch (exception: SecurityException) {
                    setParameter(SUBSCRIBER_ID, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
                }
            }
        }
    }

    // Reads deviceSoftwareVersion and stores it under the IMEI parameter type. It uses the
    // standard ladder but, unlike getSubscriberId, has no SecurityException handler around the
    // read.
    private fun getDeviceSoftwareInformation(
        phoneStatePermission: Boolean,
        hasCarrierPrivileges: Boolean,
        telephonyManager: TelephonyManager?,
    ) {
        if (telephonyManager == null) {
            setParameter(IMEI, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else {
            if (!phoneStatePermission && !hasCarrierPrivileges) {
                setParameter(IMEI, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            } else {
                telephonyManager.deviceSoftwareVersion?.let {
                    setParameter(IMEI, it)
                } ?: setParameter(IMEI, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
            }
        }
    }

    // Reports groupIdLevel1 under the standard ladder: no manager, then no grant, then a null
    // value each give their own reason.
    private fun getGroupIdLevel1(
        phoneStatePermission: Boolean,
        hasCarrierPrivileges: Boolean,
        telephonyManager: TelephonyManager?,
    ) {
        if (telephonyManager == null) {
            setParameter(
                GROUP_IDENTIFIER_LEVEL_1,
                unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED,
            )
        } else {
            if (!phoneStatePermission && !hasCarrierPrivileges) {
                setParameter(GROUP_IDENTIFIER_LEVEL_1, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            } else {
                telephonyManager.groupIdLevel1?.let {
                    setParameter(GROUP_IDENTIFIER_LEVEL_1, it)
                } ?: setParameter(GROUP_IDENTIFIER_LEVEL_1, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
            }
        }
    }

    // Chooses one of two paths by SDK level. The API 33 path returns early, so from API 33 on
    // telephonyManager and the READ_PHONE_STATE and SEND_SMS grants are not used here at all.
    private fun getLine1Number(
        phoneStatePermission: Boolean,
        readPhoneNumbersPermission: Boolean,
        smsPermission: Boolean,
        hasCarrierPrivileges: Boolean,
        telephonyManager: TelephonyManager?,
    ) {
        // From API 33 the number is read through SubscriptionManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On this path only READ_PHONE_NUMBERS or carrier privileges are consulted;
            // READ_PHONE_STATE and SEND_SMS play no part.
            val line1Permission = readPhoneNumbersPermission || hasCarrierPrivileges
            val subscriptionManager =
                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager
            if (subscriptionManager == null) {
                setParameter(LINE_1_NUMBER, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
            } else if (line1Permission) {
                try {
                    // Reads the number of the default subscription and stores whatever string
                    // comes back, empty included, since this path has no blank check like the
                    // older one.
                    val line1Number = subscriptionManager.getPhoneNumber(SubscriptionManager.DEFAULT_SUBSCRIPTION_ID)
                    setParameter(LINE_1_NUMBER, line1Number)
                } catch (exception: SecurityException) {
                    // A SecurityException maps to a prompt reason. This clause must stay ahead of
                    // the general Exception clause below, which would otherwise take it and report
                    // it as unsupported.
                    setParameter(LINE_1_NUMBER, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
                } catch (exception: Exception) {
                    // Any other exception from getPhoneNumber is reported as unsupported on this
                    // platform.
                    setParameter(LINE_1_NUMBER, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
                }
            } else {
                // Reached when neither READ_PHONE_NUMBERS nor carrier privileges is present.
                setParameter(LINE_1_NUMBER, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            }
            // Without this return the older TelephonyManager path would also run and set
            // LINE_1_NUMBER a second time.
            return
        }

        if (telephonyManager == null) {
            setParameter(LINE_1_NUMBER, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else {
            // Before API 33 all three grants are needed together, or carrier privileges alone. For
            // example, phone state and phone numbers granted but SEND_SMS denied, with no
            // privileges, gives a prompt reason.
            if ((phoneStatePermission && readPhoneNumbersPermission && smsPermission) || hasCarrierPrivileges) {
                val phoneNumber = telephonyManager.line1Number
                // Null and blank numbers, such as an empty string or only spaces, are both
                // reported as VALUE_RETURNED_IS_NULL_OR_BLANK.
                if (phoneNumber.isNullOrBlank()) {
                    setParameter(LINE_1_NUMBER, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
                } else {
                    setParameter(LINE_1_NUMBER, phoneNumber)
                }
            } else {
                setParameter(LINE_1_NUMBER, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            }
        }
    }

    // Reads the MMS user-agent profile URL under the standard ladder; a SecurityException is
    // reported the same way as a null result.
    private fun getMmsUAProfUrl(
        phoneStatePermission: Boolean,
        hasCarrierPrivileges: Boolean,
        telephonyManager: TelephonyManager?,
    ) {
        if (telephonyManager == null) {
            setParameter(MMS_UA_PROF_URL, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else {
            if (!phoneStatePermission && !hasCarrierPrivileges) {
                setParameter(MMS_UA_PROF_URL, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            } else {
                try {
                    telephonyManager.mmsUAProfUrl?.let {
                        setParameter(MMS_UA_PROF_URL, it)
                    } ?: setParameter(MMS_UA_PROF_URL, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
                } catch (exception: SecurityException) {
                    setParameter(MMS_UA_PROF_URL, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
                }
            }
        }
    }

    // Same pattern as getMmsUAProfUrl, applied to mmsUserAgent.
    private fun getMmsUserAgent(
        phoneStatePermission: Boolean,
        hasCarrierPrivileges: Boolean,
        telephonyManager: TelephonyManager?,
    ) {
        if (telephonyManager == null) {
            setParameter(MMS_USER_AGENT, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else {
            if (!phoneStatePermission && !hasCarrierPrivileges) {
                setParameter(MMS_USER_AGENT, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            } else {
                try {
                    telephonyManager.mmsUserAgent?.let {
                        setParameter(MMS_USER_AGENT, it)
                    } ?: setParameter(MMS_USER_AGENT, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
                } catch (exception: SecurityException) {
                    setParameter(MMS_USER_AGENT, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
                }
            }
        }
    }

    // From API 30 (R) reads dataNetworkType, gated by READ_PHONE_STATE or READ_BASIC_PHONE_STATE
    // with carrier privileges ignored. Below API 30 reads networkType, gated by READ_PHONE_STATE
    // or carrier privileges.
    private fun getNetworkType(
        phoneStatePermission: Boolean,
        basicPhoneStatePermission: Boolean,
        hasCarrierPrivileges: Boolean,
        telephonyManager: TelephonyManager?,
    ) {
        if (telephonyManager == null) {
            setParameter(NETWORK_TYPE, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Example: API 31 with READ_PHONE_STATE denied and carrier privileges held gives a
                // prompt reason, because basicPhoneStatePermission is always false below API 33
                // and privileges are not checked on this branch.
                if (!phoneStatePermission && !basicPhoneStatePermission) {
                    setParameter(NETWORK_TYPE, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
                } else {
                    // From API 33, which defines the telephony-data feature, devices without it
                    // are reported as unsupported rather than reading a data network type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        !context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_DATA)) {
                        setParameter(NETWORK_TYPE, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
                    } else {
                        // The network type is an integer constant stored as decimal text.
                        setParameter(NETWORK_TYPE, telephonyManager.dataNetworkType.toString())
                    }
                }
            } else {
                if (!phoneStatePermission && !hasCarrierPrivileges) {
                    setParameter(NETWORK_TYPE, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
                } else {
                    try {
                        setParameter(NETWORK_TYPE, telephonyManager.networkType.toString())
                    } catch (exception: SecurityException) {
                        // Here a SecurityException maps to a prompt reason, unlike getDeviceId,
                        // which maps it to VALUE_RETURNED_IS_NULL_OR_BLANK.
                        setParameter(NETWORK_TYPE, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
                    }
                }
            }
        }
    }

    // Needs no permission. From API 30 it reports activeModemCount and before that phoneCount,
    // each as decimal text; only a missing manager gives a reason.
    private fun getPhoneCount(telephonyManager: TelephonyManager?) {
        telephonyManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setParameter(PHONE_COUNT, it.activeModemCount.toString())
            } else {
                setParameter(PHONE_COUNT, it.phoneCount.toString())
            }
        } ?: setParameter(PHONE_COUNT, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
    }

    private fun getSimOperator(telephonyManager: TelephonyManager?) {
        if (telephonyManager == null) {
            setParameter(SIM_OPERATOR, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else {
            // The operator is read only when the SIM state is SIM_STATE_READY. Any other state,
            // such as absent or locked, gives VALUE_RETURNED_IS_NULL_OR_BLANK without reading it.
            if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                setParameter(SIM_OPERATOR, telephonyManager.simOperator)
            } else {
                setParameter(SIM_OPERATOR, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
            }
        }
    }

    private fun getSimOperatorName(telephonyManager: TelephonyManager?) {
        if (telephonyManager == null) {
            setParameter(SIM_OPERATOR_NAME, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else {
            // Uses the same SIM-ready gate as getSimOperator, so both operator values are either
            // read together or both skipped.
            if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                setParameter(SIM_OPERATOR_NAME, telephonyManager.simOperatorName)
            } else {
                setParameter(SIM_OPERATOR_NAME, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
            }
        }
    }

    // Reads simSerialNumber under the standard ladder; a SecurityException is reported as a null
    // result rather than as a prompt.
    private fun getSimSerialNumber(phoneStatePermission: Boolean, hasCarrierPrivileges: Boolean, telephonyManager: TelephonyManager?) {
        if (telephonyManager == null) {
            setParameter(SIM_SERIAL_NUMBER, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else {
            if (!phoneStatePermission && !hasCarrierPrivileges) {
                setParameter(SIM_SERIAL_NUMBER, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            } else {
                try {
                    telephonyManager.simSerialNumber?.let {
                        setParameter(SIM_SERIAL_NUMBER, it)
                    } ?: setParameter(SIM_SERIAL_NUMBER, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
                } catch (exception: SecurityException) {
                    setParameter(SIM_SERIAL_NUMBER, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
                }
            }
        }
    }

    private fun getVoiceMailAlphaTag(phoneStatePermission: Boolean, hasCarrierPrivileges: Boolean, telephonyManager: TelephonyManager?) {
        if (telephonyManager == null) {
            setParameter(VOICE_MAIL_ALPHA_TAG, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else {
            if (!phoneStatePermission && !hasCarrierPrivileges) {
                setParameter(VOICE_MAIL_ALPHA_TAG, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            } else {
                try {
                    // The tag is passed straight to setParameter, null included, so a null here is
                    // not turned into VALUE_RETURNED_IS_NULL_OR_BLANK by this method.
                    setParameter(VOICE_MAIL_ALPHA_TAG, telephonyManager.voiceMailAlphaTag)
                } catch (exception: SecurityException) {
                    // A SecurityException maps to a prompt reason here, whereas getSimSerialNumber
                    // maps it to a null-style reason.
                    setParameter(VOICE_MAIL_ALPHA_TAG, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
                }
            }
        }
    }

    // Reports voiceMailNumber under the standard ladder, with a null value giving
    // VALUE_RETURNED_IS_NULL_OR_BLANK.
    private fun getVoiceMailNumber(phoneStatePermission: Boolean, hasCarrierPrivileges: Boolean, telephonyManager: TelephonyManager?) {
        if (telephonyManager == null) {
            setParameter(VOICE_MAIL_NUMBER, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
        } else {
            if (!phoneStatePermission && !hasCarrierPrivileges) {
                setParameter(VOICE_MAIL_NUMBER, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            } else {
                telephonyManager.voiceMailNumber?.let {
                    setParameter(VOICE_MAIL_NUMBER, it)
                } ?: setParameter(VOICE_MAIL_NUMBER, unavailabilityReason = VALUE_RETURNED_IS_NULL_OR_BLANK)
            }
        }
    }

    // Needs no permission; only a missing manager yields a reason.
    private fun isHearingAidCompatibilitySupported(telephonyManager: TelephonyManager?) {
        telephonyManager?.let {
            setParameter(IS_HEARING_AID_COMPATIBILITY_SUPPORTED, it.isHearingAidCompatibilitySupported.toString())
        } ?: setParameter(
            IS_HEARING_AID_COMPATIBILITY_SUPPORTED,
            unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED,
        )
    }

    // Like isHearingAidCompatibilitySupported, this capability flag is read without a permission
    // gate.
    private fun isSmsCapable(telephonyManager: TelephonyManager?) {
        telephonyManager?.let {
            setParameter(IS_SMS_CAPABLE, it.isSmsCapable.toString())
        } ?: setParameter(IS_SMS_CAPABLE, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
    }

    // Depends on READ_PHONE_STATE and the SDK level, not on TelephonyManager or carrier
    // privileges. It queries TelecomManager from the context argument, which init passes as the
    // class's own context. With the grant present, below API 28 (P) the value is reported as
    // unsupported.
    private fun isTtySupported(phoneStatePermission: Boolean, context: Context) {
        if (phoneStatePermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                setParameter(IS_TTY_MODE_SUPPORTED, telecomManager.isTtySupported.toString())
            } else {
                setParameter(IS_TTY_MODE_SUPPORTED, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
            }
        } else {
            setParameter(IS_TTY_MODE_SUPPORTED, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
        }
    }

    // Same no-permission pattern as isSmsCapable, applied to isVoiceCapable.
    private fun isVoiceCapable(telephonyManager: TelephonyManager?) {
        telephonyManager?.let {
            setParameter(IS_VOICE_CAPABLE, it.isVoiceCapable.toString())
        } ?: setParameter(IS_VOICE_CAPABLE, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
    }

    // Unlike the other capability flags this one needs READ_PHONE_STATE. The manager is checked
    // first, so with no manager the reason is unsupported even when the grant is also missing.
    private fun isWorldPhone(phoneStatePermission: Boolean, telephonyManager: TelephonyManager?) {
        telephonyManager?.let {
            if (phoneStatePermission) {
                setParameter(IS_WORLD_PHONE, it.isWorldPhone.toString())
            } else {
                setParameter(IS_WORLD_PHONE, unavailabilityReason = PROMPTING_USER_FOR_PERMISSION_NEEDED)
            }
        } ?: setParameter(IS_WORLD_PHONE, unavailabilityReason = NOT_SUPPORTED_BY_PLATFORM_VERSION_OR_DEPRECATED)
    }
}
