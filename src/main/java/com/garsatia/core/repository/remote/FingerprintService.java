package com.garsatia.core.repository.remote;

import com.garsatia.core.model.Events;
import com.garsatia.core.model.MobileReportRequest;

import retrofit2.Call;

public interface FingerprintService {
    Call sendFingerprint(String id, Events request, String platform);

    Call sendEvents(String id, Events request);

    Call sendMobileReport(String id, MobileReportRequest mobileReportRequest);

    /**
     * Calls sendFingerprint, filling in the arguments whose bits are set in the mask
     * with their defaults (no events, "android" platform).
     */
    static Call sendFingerprint$default(FingerprintService fingerprintService, String str, Events events, String str2, int i, Object obj) {
        // A non-null trailing argument marks a super call, which cannot supply defaults here, so
        // it is rejected.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendFingerprint");
        }
        // Bit 2 stands for the events argument and bit 4 for platform; the id has no default.
        if ((i & 2) != 0) {
            events = null;
        }
        if ((i & 4) != 0) {
            str2 = "android";
        }
        return fingerprintService.sendFingerprint(str, events, str2);
    }
}
