package com.norvabex.sspsdk.b.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A disk cache of files, one per key and value index, under a directory and a size cap. An entry
 * is written to a temporary file and becomes visible on commit; the oldest entries go when the
 * cap is passed.
 */
public class DiskCache {
    private final File directory;
    private final long maxSize;

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        directory.mkdirs();
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /**
     * Null when the key has no committed entry.
     */
    public synchronized DiskCacheSnapshot get(String key) {
        File file = file(key, 0);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return new DiskCacheSnapshot(key);
    }

    public synchronized DiskCacheEditor edit(String key) {
        return new DiskCacheEditor(key);
    }

    /**
     * Trims the cache to its cap, oldest entries first.
     */
    public synchronized void flush() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; total > maxSize && i < files.length; i++) {
            if (!files[i].getName().endsWith(".tmp")) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }

    public class DiskCacheSnapshot {
        private final String key;
        private InputStream stream;

        DiskCacheSnapshot(String key) {
            this.key = key;
        }

        public InputStream getInputStream(int index) throws IOException {
            stream = new FileInputStream(file(key, index));
            return stream;
        }

        public void close() throws IOException {
            if (stream != null) {
                stream.close();
            }
        }
    }

    public class DiskCacheEditor {
        private final String key;
        private File tmp;

        DiskCacheEditor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            tmp = new File(directory, key + "." + index + ".tmp");
            return new FileOutputStream(tmp);
        }

        public void commit() throws IOException {
            synchronized (DiskCache.this) {
                if (tmp == null || !tmp.renameTo(new File(directory,
                        tmp.getName().substring(0, tmp.getName().length() - ".tmp".length())))) {
                    throw new IOException("commit failed: " + key);
                }
            }
        }

        public void abort() {
            if (tmp != null) {
                tmp.delete();
            }
        }
    }
}
