/*
 * Value type for one emoji's text. It is made only through its factories and compared by that
 * text, so two instances with equal text are equal and have the same hash.
 */
package com.taldabex.community.global.func.widget.emojicon.emoji;

import java.io.Serializable;

/**
 * One emoji of the emoji panel: the text it puts into an edit box.
 */
public class Emojicon implements Serializable {
    private static final long serialVersionUID = 1L;

    private String emoji;

    private Emojicon() {
    }

    public static Emojicon fromCodePoint(int codePoint) {
        Emojicon emojicon = new Emojicon();
        // toChars gives two chars for a code point above 0xFFFF, so such an emoji's text has
        // length 2.
        emojicon.emoji = new String(Character.toChars(codePoint));
        return emojicon;
    }

    public static Emojicon fromChar(char ch) {
        Emojicon emojicon = new Emojicon();
        emojicon.emoji = Character.toString(ch);
        return emojicon;
    }

    public static Emojicon fromChars(String chars) {
        Emojicon emojicon = new Emojicon();
        emojicon.emoji = chars;
        return emojicon;
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on the text alone: fromChar('a') equals fromChars("a").
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
