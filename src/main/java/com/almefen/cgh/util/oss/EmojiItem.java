package com.almefen.cgh.util.oss;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One listed object, e.g. key "video/demo/3.title.mp4": file name "3.title.mp4", title "title". */
public class EmojiItem {
    /**
     * The whole name must be digits, a dot, a title, a dot and an extension. The title part is
     * greedy, so "3.a.b.mp4" gives "a.b".
     */
    private static final Pattern NUMBERED = Pattern.compile("\\d+\\.(.+)\\.[^.]*");

    private final String key;
    private final String fileName;
    private final String title;

    public EmojiItem(String key) {
        this.key = key;
        // A key with no slash gives lastIndexOf -1, so the whole key becomes the file name.
        fileName = key.substring(key.lastIndexOf('/') + 1);
        Matcher numbered = NUMBERED.matcher(fileName);
        int dot = fileName.lastIndexOf('.');
        // Otherwise only the extension is cut, e.g. "intro.mp3" gives "intro". A name starting
        // with its only dot, like ".nomedia", stays whole.
        title = numbered.matches() ? numbered.group(1) : dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return key;
    }

    public String getUrl() {
        return key;
    }

    public String getFileName() {
        return fileName;
    }

    /** The file name; callers order by the number before its first dot. */
    public String getSortKey() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }
}
