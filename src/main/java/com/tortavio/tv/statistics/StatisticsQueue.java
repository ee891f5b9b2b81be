package com.tortavio.tv.statistics;

import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.statistics.model.MemberStatistics;
import com.tortavio.tv.utils.ObjectBoxHelper;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remembers where a user met a VIP offer (a source id such as "27" for the sing-end "add all"
 * dialog) so that a later VIP purchase can be credited to those sources. Marks are kept in the
 * ObjectBox box of MemberStatistics, so they survive a restart; without a store they are kept in
 * memory. report() sends one "membership_pay_source" event per mark and forgets them.
 */
public class StatisticsQueue {

    public static final String EVENT_PAY_SOURCE = "membership_pay_source";
    private static final String TAG = "StatisticsQueue";

    private static volatile StatisticsQueue sInstance;

    private final List<MemberStatistics> memoryMarks = new ArrayList<>();

    private StatisticsQueue() {
    }

    public static StatisticsQueue getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsQueue.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsQueue();
                }
            }
        }
        return sInstance;
    }

    /** The box, or null when the store is not open. */
    private Box<MemberStatistics> box() {
        try {
            return ObjectBoxHelper.getBoxStore().boxFor(MemberStatistics.class);
        } catch (Throwable e) {
            return null;
        }
    }

    public synchronized void addEvent(String sourceId) {
        if (sourceId == null) {
            return;
        }
        MemberStatistics mark = new MemberStatistics();
        mark.sourceId = sourceId;
        mark.markTime = System.currentTimeMillis();
        Box<MemberStatistics> box = box();
        if (box != null) {
            box.put(mark);
        } else {
            memoryMarks.add(mark);
        }
    }

    /**
     * Sends the marks collected so far, oldest first, and removes them.
     */
    public synchronized void report() {
        List<MemberStatistics> marks = new ArrayList<>(memoryMarks);
        memoryMarks.clear();
        Box<MemberStatistics> box = box();
        if (box != null) {
            List<MemberStatistics> stored = box.getAll();
            box.removeAll();
            marks.addAll(stored);
        }
        Collections.sort(marks, new Comparator<MemberStatistics>() {
            @Override
            public int compare(MemberStatistics a, MemberStatistics b) {
                return Long.compare(a.markTime, b.markTime);
            }
        });
        for (MemberStatistics mark : marks) {
            Map<String, String> params = new HashMap<>();
            params.put(Statistics.SOURCE, mark.sourceId);
            params.put("mark_time", String.valueOf(mark.markTime));
            Statistics.onEvent(EVENT_PAY_SOURCE, params);
        }
        TvLog.d(TAG, "reported " + marks.size() + " marks");
    }
}
