package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The schedule check of the battery receiver. */
public class TimeRangeUtilTest {

    @Test
    public void daytimeRangeIncludesBothEnds() {
        assertTrue(TimeRangeUtil.isInTimeRange("08:00-20:00", "08:00"));
        assertTrue(TimeRangeUtil.isInTimeRange("08:00-20:00", "13:45"));
        assertTrue(TimeRangeUtil.isInTimeRange("08:00-20:00", "20:00"));
        assertFalse(TimeRangeUtil.isInTimeRange("08:00-20:00", "07:59"));
        assertFalse(TimeRangeUtil.isInTimeRange("08:00-20:00", "20:01"));
    }

    @Test
    public void rangeEndingBeforeItStartsRunsOverMidnight() {
        assertTrue(TimeRangeUtil.isInTimeRange("22:00-07:00", "23:30"));
        assertTrue(TimeRangeUtil.isInTimeRange("22:00-07:00", "06:10"));
        assertFalse(TimeRangeUtil.isInTimeRange("22:00-07:00", "12:00"));
    }
}
