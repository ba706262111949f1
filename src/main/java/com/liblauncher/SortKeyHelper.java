package com.liblauncher;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Gives the letter a title is filed under: its first character with accents taken off, so
 * "Éclair" goes under "E". Titles in other scripts keep their own first character.
 */
public class SortKeyHelper {
    private static final SortKeyHelper sInstance = new SortKeyHelper();

    public static SortKeyHelper getInstance() {
        return sInstance;
    }

    public String getSortKey(String title) {
        if (title == null) {
            return "";
        }
        String trimmed = title.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        String first = trimmed.substring(0, trimmed.offsetByCodePoints(0, 1));
        String base = Normalizer.normalize(first, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return (base.isEmpty() ? first : base).toUpperCase(Locale.ROOT);
    }
}
