/*
 * Calls Statistics.onEvent with an event id, a label and a params map. It checks that the label
 * was written into that map under the event id and that the TCAgent log tag recorded the event id
 * and params. talkingDataLog is public and static so other tests can read the same log.
 */
package com.tortavio.tv.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void labelTravelsInTheParamsUnderTheEventId() {
        Map<String, String> params = new HashMap<>();
        params.put("source", "home");

        Statistics.onEvent("splash_show", "tv", params);

        // onEvent writes into the caller's map, so params gains "splash_show" mapped to "tv" next
        // to "source".
        assertEquals("tv", params.get("splash_show"));
        assertTrue(talkingDataLog().contains("splash_show"));
        assertTrue(talkingDataLog().contains("source=home"));
    }

    /** The statistics events logged so far. */
    public static String talkingDataLog() {
        StringBuilder text = new StringBuilder();
        // ShadowLog keeps log items per tag; joining their messages with newlines lets each
        // contains check match any logged event.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
