/*
 * Counts requests per local calendar day, keeping a daily total plus one counter per decimal code
 * id in memory and in a tab-separated text file. All counts reset when the local day changes.
 * getInstance creates one shared instance, which reloads the file only if the file's header day
 * matches today. Every increment marks the state dirty and arms at most one delayed write 15
 * seconds later on a single-thread scheduler, so a burst of increments becomes one write. persist
 * snapshots the state under the static lock, writes outside it, and re-arms itself if the write
 * fails.
 */
package com.norvabex.sspsdk.storage;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.webview.DeeplinkOpener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cache for storing daily request count.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DailyCounterCache {

    /**
     * Volatile so the unlocked fast path in getInstance sees a fully built instance.
     */
    private static volatile DailyCounterCache instance;
    /**
     * Static and shared: it guards singleton creation as well as every reset, increment and
     * snapshot.
     */
    private static final Object lock = new Object();
    private final File file;
    private final AtomicInteger count = new AtomicInteger(0);
    private final ConcurrentHashMap<String, AtomicInteger> counters = new ConcurrentHashMap<>();
    /**
     * Caches encodeCodeId results; it is cleared together with counters on load and on a day
     * change.
     */
    private final ConcurrentHashMap<String, String> encodedCodeIds = new ConcurrentHashMap<>();
    /**
     * Epoch millis of local midnight for the day the counts belong to.
     */
    private volatile long dayStart = 0L;
    /**
     * Set by the first incrementTotal and never cleared by a day reset or a load, and it is not
     * written to the file.
     */
    private volatile long firstRequestTime = 0L;
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final AtomicBoolean dirty = new AtomicBoolean(false);
    /**
     * Guarantees at most one pending write task, while dirty records whether there is anything
     * left to write.
     */
    private final AtomicBoolean saveScheduled = new AtomicBoolean(false);

    private DailyCounterCache(@NonNull Context context) {
        this.file = DeeplinkOpener.getCacheFile(context);
        loadFromFile();
    }

    /**
     * State is cleared before the file is read, so any early return leaves empty counts for today.
     */
    private void loadFromFile() {
        dayStart = startOfDay();
        count.set(0);
        counters.clear();
        encodedCodeIds.clear();
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8), 32768)) {
            String header = reader.readLine();
            if (header == null) {
                return;
            }
            String[] headerParts = header.split("\t");
            // The header must hold at least three tab-separated fields, the first being "v4".
            if (headerParts.length < 3 || !"v4".equals(headerParts[0])) {
                return;
            }
            long savedDay;
            try {
                savedDay = Long.parseLong(headerParts[1]);
            } catch (Throwable ignored) {
                return;
            }
            // Midnight millis depend on the time zone, so a file saved on another day or under
            // another zone is ignored and left in place until the next write replaces it.
            if (savedDay != dayStart) {
                return;
            }
            try {
                // An unparseable total falls back to 0, but the per-code lines are still read.
                count.set(Integer.parseInt(headerParts[2]));
            } catch (Throwable ignored) {
                count.set(0);
            }
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split("\t");
                if (parts.length < 3 || !"s".equals(parts[0])) {
                    continue;
                }
                String codeId = decodeCodeId(parts[1]);
                if (codeId == null) {
                    continue;
                }
                int value = 0;
                try {
                    value = Integer.parseInt(parts[2]);
                } catch (Throwable ignored) {
                }
                // Zero, negative and unparseable values are dropped; if a code id appears twice,
                // the later line wins.
                if (value > 0) {
                    counters.put(codeId, new AtomicInteger(value));
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private void scheduleSave() {
        // dirty is set before the compare-and-set, so a change made while a task is already
        // pending is still written by that task.
        dirty.set(true);
        if (saveScheduled.compareAndSet(false, true)) {
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared before writing, so increments made during the write arm
                    // a fresh task instead of being lost.
                    saveScheduled.set(false);
                    persist();
                }
            }, 15000L, TimeUnit.MILLISECONDS);
        }
    }

    private void persist() {
        long snapshotDay;
        int snapshotCount;
        HashMap<String, Integer> snapshotCounters;
        synchronized (lock) {
            // Clearing the flag at snapshot time lets concurrent increments set it again, which
            // triggers another write.
            if (!dirty.getAndSet(false)) {
                return;
            }
            // Resetting first means a write after midnight saves the new, empty day rather than
            // yesterday's counts.
            resetIfNewDay();
            snapshotDay = dayStart;
            snapshotCount = count.get();
            snapshotCounters = new HashMap<String, Integer>(Math.max(16, counters.size()));
            for (Map.Entry<String, AtomicInteger> entry : counters.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                int value = entry.getValue().get();
                if (value > 0) {
                    snapshotCounters.put(entry.getKey(), value);
                }
            }
        }
        try {
            // File I/O runs outside the lock, so increments are not blocked by a slow disk.
            writeToFile(snapshotDay, snapshotCount, snapshotCounters);
        } catch (Throwable ignored) {
            synchronized (lock) {
                // A failed write re-marks the state dirty and retries 15 seconds later, and it
                // keeps retrying like this as long as failures continue.
                dirty.set(true);
                scheduleSave();
            }
        }
    }

    @NonNull
    public static DailyCounterCache getInstance(@NonNull Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (DailyCounterCache.lock) {
            if (instance == null) {
                // Only the first context passed in is used; contexts passed in later calls are
                // ignored.
                instance = new DailyCounterCache(context);
            }
            return instance;
        }
    }

    /**
     * Every caller holds the lock. Any difference from dayStart, including a clock moved
     * backwards, clears all counts and arms a save.
     */
    private void resetIfNewDay() {
        long today = startOfDay();
        if (today == dayStart) {
            return;
        }
        dayStart = today;
        count.set(0);
        counters.clear();
        encodedCodeIds.clear();
        scheduleSave();
    }

    /**
     * Writes the cache as a compact text log.
     * Line types:
     * - v4 <dayStart> <totalCount>
     * - s <base64(codeIdBytes)> <counterValue>
     * codeIdBytes is the unsigned big-endian byte representation of the decimal codeId.
     */
    private void writeToFile(long snapshotDay, int snapshotCount, HashMap<String, Integer> snapshotCounters) throws Exception {
        // Opened with append false, so each write replaces the whole file with the current
        // snapshot.
        try (BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8), 32768)) {
            writer.write("v4");
            writer.write("\t");
            writer.write(String.valueOf(snapshotDay));
            writer.write("\t");
            writer.write(String.valueOf(snapshotCount));
            writer.write("\n");
            for (Map.Entry<String, Integer> entry : snapshotCounters.entrySet()) {
                String codeId = entry.getKey();
                Integer value = entry.getValue();
                if (codeId == null || value == null || value <= 0) {
                    continue;
                }
                String encoded;
                try {
                    // encodeCodeId throws for ids that are non-decimal, negative or empty, so
                    // those counters are kept in memory but omitted from the file.
                    encoded = encodeCodeId(codeId);
                } catch (RuntimeException ignored) {
                    continue;
                }
                writer.write("s");
                writer.write("\t");
                writer.write(encoded);
                writer.write("\t");
                writer.write(String.valueOf(value));
                writer.write("\n");
            }
            writer.flush();
        }
    }

    private static long startOfDay() {
        if (Build.VERSION.SDK_INT >= 26) {
            return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        long now = System.currentTimeMillis();
        long offset = TimeZone.getDefault().getOffset(now);
        long localMillis = now + offset;
        // The fallback floors the local time to a whole day. With a +2 h offset (7200000) and now
        // = 79200000, the local time is 86400000, which floors to 86400000, and subtracting the
        // offset gives 79200000, which is local midnight.
        return (localMillis / 86400000L) * 86400000L - offset;
    }

    public int getCount() {
        synchronized (lock) {
            resetIfNewDay();
            // Never returns less than 1, so a day with no recorded requests reports 1.
            return Math.max(1, count.get());
        }
    }

    public void incrementTotal() {
        synchronized (lock) {
            resetIfNewDay();
            if (firstRequestTime == 0L) {
                firstRequestTime = System.currentTimeMillis();
            }
            count.incrementAndGet();
            scheduleSave();
        }
    }

    public int getStartCount() {
        return getCount();
    }

    public long getFirstRequestTime() {
        return firstRequestTime;
    }

    public int incrementFor(@NonNull String codeId) {
        if (codeId == null) {
            // Despite @NonNull, null is counted under "", which cannot be encoded and so is never
            // written to the file.
            codeId = "";
        }
        synchronized (lock) {
            resetIfNewDay();
            AtomicInteger value = counters.get(codeId);
            if (value == null) {
                value = new AtomicInteger(0);
                // The lock is already held; reusing whichever counter the map holds keeps one
                // counter per id. The first call today for "42" returns 1.
                AtomicInteger prev = counters.putIfAbsent(codeId, value);
                if (prev != null) {
                    value = prev;
                }
            }
            int result = value.incrementAndGet();
            scheduleSave();
            return result;
        }
    }

    @NonNull
    private String encodeCodeId(@NonNull String codeId) {
        String cached = encodedCodeIds.get(codeId);
        if (cached != null) {
            return cached;
        }
        BigInteger value = new BigInteger(codeId, 10);
        if (value.signum() < 0) {
            throw new IllegalArgumentException("codeId must be non-negative");
        }
        byte[] bytes;
        if (BigInteger.ZERO.equals(value)) {
            bytes = new byte[] {0};
        } else {
            bytes = value.toByteArray();
            // Removes the sign byte that BigInteger adds. For example, "255" gives [0x00, 0xFF],
            // is stripped to [0xFF], and encodes URL-safe as "_w==".
            if (bytes.length > 1 && bytes[0] == 0) {
                byte[] stripped = new byte[bytes.length - 1];
                System.arraycopy(bytes, 1, stripped, 0, stripped.length);
                bytes = stripped;
            }
        }
        String encoded = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
        // putIfAbsent makes concurrent callers agree on a single cached string.
        String existing = encodedCodeIds.putIfAbsent(codeId, encoded);
        return existing != null ? existing : encoded;
    }

    @Nullable
    private String decodeCodeId(@NonNull String encoded) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP);
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            // Reading the bytes as unsigned reverses the stripping. Leading zeros are not kept, so
            // "007" is stored and read back as "7".
            BigInteger value = new BigInteger(1, bytes);
            return value.toString(10);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
