package com.tortavio.tv.statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the player's own events (play, next) through Statistics; a null map sends the event alone.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    private StatisticsManager() {
    }

    public void statistics(String event, Map<String, String> attrs) {
        Statistics.onEvent(event, attrs == null ? new HashMap<>() : attrs);
    }
}
