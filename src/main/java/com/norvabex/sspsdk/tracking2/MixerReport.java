package com.norvabex.sspsdk.tracking2;

import com.norvabex.sspsdk.adtype.AdSlotType;

import java.util.Map;

/**
 * One request-level report.
 */
public class MixerReport {
    public final String errorMessage;
    public final AdSlotType slotType;
    public final String codeId;
    public final Map<String, Object> extraInfo;
    public final String sessionToken;
    public final Object extraData;
    public final String responseId;

    private MixerReport(MixerReportBuilder builder) {
        errorMessage = builder.errorMessage;
        slotType = builder.slotType;
        codeId = builder.codeId;
        extraInfo = builder.extraInfo;
        sessionToken = builder.sessionToken;
        extraData = builder.extraData;
        responseId = builder.responseId;
    }

    public static class MixerReportBuilder {
        private String errorMessage;
        private AdSlotType slotType;
        private String codeId;
        private Map<String, Object> extraInfo;
        private String sessionToken;
        private Object extraData;
        private String responseId;

        public MixerReportBuilder setErrorMessage(String val) {
            errorMessage = val;
            return this;
        }

        public MixerReportBuilder setSlotType(AdSlotType val) {
            slotType = val;
            return this;
        }

        public MixerReportBuilder setCodeId(String val) {
            codeId = val;
            return this;
        }

        public MixerReportBuilder setExtraInfo(Map<String, Object> val) {
            extraInfo = val;
            return this;
        }

        public MixerReportBuilder setSessionToken(String val) {
            sessionToken = val;
            return this;
        }

        public MixerReportBuilder setExtraData(Object val) {
            extraData = val;
            return this;
        }

        public MixerReportBuilder setResponseId(String val) {
            responseId = val;
            return this;
        }

        public MixerReport build() {
            return new MixerReport(this);
        }
    }
}
