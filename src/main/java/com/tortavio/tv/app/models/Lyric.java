package com.tortavio.tv.app.models;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Line-timed lyrics read from a plain text file. A line is timed by one or more [mm:ss.xx] tags,
 * or by one [start,duration] tag in ms; other tags ([ar:], [ti:], ...) are skipped and word tags
 * &lt;...&gt; are dropped from the text. A line ends where the next one starts, or after its
 * duration when it has one; the last line without one lasts 5 s. A file that cannot be read gives
 * an empty list.
 */
public class Lyric {
    private static final Pattern TIME_TAG = Pattern.compile("(\\d+):(\\d+)(?:[.:](\\d+))?");
    private static final Pattern SPAN_TAG = Pattern.compile("(\\d+),(\\d+)");
    private static final long LAST_LINE_TIME = 5000;

    public List<Sentence> list = new ArrayList<>();

    /**
     * @param path     the lyric file
     * @param encoding its charset; empty means UTF-8
     */
    public Lyric(String path, String encoding) {
        try {
            Charset charset = TextUtils.isEmpty(encoding) ? Charset.forName("UTF-8") : Charset.forName(encoding);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), charset))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    parseLine(line.trim());
                }
            }
        } catch (Exception e) {
            list.clear();
            return;
        }
        Collections.sort(list, (a, b) -> Long.compare(a.getFromTime(), b.getFromTime()));
        for (int i = 0; i < list.size(); i++) {
            Sentence s = list.get(i);
            if (s.getToTime() < 0) {
                s.setToTime(i + 1 < list.size() ? list.get(i + 1).getFromTime() : s.getFromTime() + LAST_LINE_TIME);
            }
        }
    }

    private void parseLine(String line) {
        List<long[]> spans = new ArrayList<>();
        while (line.startsWith("[") && line.indexOf(']') > 0) {
            String tag = line.substring(1, line.indexOf(']'));
            line = line.substring(line.indexOf(']') + 1);
            Matcher m = SPAN_TAG.matcher(tag);
            if (m.matches()) {
                long from = Long.parseLong(m.group(1));
                spans.add(new long[]{from, from + Long.parseLong(m.group(2))});
                continue;
            }
            m = TIME_TAG.matcher(tag);
            if (m.matches()) {
                long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
                if (m.group(3) != null) {
                    // .5 is 500 ms, .05 is 50 ms, .005 is 5 ms
                    String f = (m.group(3) + "00").substring(0, 3);
                    ms += Long.parseLong(f);
                }
                spans.add(new long[]{ms, -1});
            }
        }
        String text = line.replaceAll("<[^>]*>", "").trim();
        for (long[] span : spans) {
            list.add(new Sentence(text, span[0], span[1]));
        }
    }
}
