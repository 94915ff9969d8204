package cn.zalretro.adsuyi.report;

/**
 * Where the SDK's services are: the ad configuration and the reports. The host is the system
 * property "adsuyi.host" when set (a local replacement of the services), else the SDK's own.
 */
public class ReportConstants {
    public static final String DEFAULT_HOST = "https://sdk.adsuyi.example";
    public static String host;
    public static String configUrl;
    public static String singleReportUrl;
    public static String batchReportUrl;
    public static String eventReportUrl;

    static {
        useHost(System.getProperty("adsuyi.host", DEFAULT_HOST));
    }

    public static void useHost(String newHost) {
        host = newHost;
        configUrl = host + "/api/sdk/config";
        singleReportUrl = host + "/api/report/single";
        batchReportUrl = host + "/api/report/batch";
        eventReportUrl = host + "/api/report/event";
    }
}
