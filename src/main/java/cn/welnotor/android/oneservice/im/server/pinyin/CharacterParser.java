/*
 * Turns text into lowercase ASCII pinyin through a single ICU transliterator, created once inside
 * the singleton.
 */
package cn.welnotor.android.oneservice.im.server.pinyin;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音（用于联系人排序），非汉字原样保留
 */
public class CharacterParser {
    private static CharacterParser instance;
    /**
     * The chained rules first romanize Han characters and then fold the result to ASCII, which
     * drops tone marks.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 例："张三" -> "zhangsan"
     */
    public String getSpelling(String chs) {
        // Null input gives an empty string, not an exception.
        if (chs == null) {
            return "";
        }
        return transliterator.transliterate(chs).replace(" ", "").toLowerCase(Locale.US);
    }
}
