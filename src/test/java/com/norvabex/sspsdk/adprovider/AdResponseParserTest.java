package com.norvabex.sspsdk.adprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.AdRequest;
import com.norvabex.sspsdk.tracking.AdResponse;
import com.norvabex.sspsdk.tracking2.TrackingEvent;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdResponseParserTest {
    @Test
    public void adsWithoutIdAreDroppedAndTheRestShareTheResponse() throws Exception {
        AdRequest request = new AdRequest("1001", "rid-1", 0);
        AdResponse response = AdResponseParser.parse("{\"rc\":1,\"rid\":\"r9\",\"rewardUrls\":[\"http://x/r\"],"
                + "\"ads\":[{\"id\":7,\"title\":\"t\",\"tracking\":{\"cupidTracking\":{\"impression\":[\"http://x/i\"]},"
                + "\"thirdParty\":{\"impression\":[\"http://y/i\"]}}},{\"title\":\"no id\"}]}", request);

        assertEquals(1, response.getResultCode());
        assertEquals("r9", response.getResponseId());
        List<AdInfo> ads = response.getAds();
        assertEquals(1, ads.size());
        AdInfo ad = ads.get(0);
        assertSame(response, ad.getResponse());
        assertEquals(ads, ad.getAdGroup().getAds());
        assertEquals(List.of("http://x/i"), ad.getTrackingUrls("cupidTracking", TrackingEvent.TRACKING_IMPRESSION));
        assertEquals(2, ad.getTrackingUrls("", TrackingEvent.TRACKING_IMPRESSION).size());
        assertFalse(ad.hasTrackingEvent(TrackingEvent.TRACKING_CLICK));
        assertTrue(request.containsUrl("http://x/r"));
    }

    @Test
    public void noAdResponsesKeepTheirReason() throws Exception {
        AdRequest request = new AdRequest("1001", "rid-2", 0);
        AdResponse noSlot = AdResponseParser.parse("{\"rc\":0,\"errorInfo\":\"no slot\"}", request);
        assertNull(noSlot.getAds());
        assertEquals("no slot", request.getErrorInfo());
        assertEquals("bad", AdResponseParser.parse("{\"rc\":0,\"ems\":\"bad\",\"ads\":[]}", request).getErrorMessage());
    }

    @Test(expected = JSONException.class)
    public void aBodyWithoutResultCodeIsNoResponse() throws Exception {
        AdResponseParser.parse("{\"ads\":[]}", new AdRequest("1001", "rid-3", 0));
    }
}
