package com.calsalia.app.maia.image.edit.core;

/**
 * A text put on the image, in one colour.
 */
public class IMGText {
    private final String text;
    private final int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isEmpty() {
        return text == null || text.length() == 0;
    }
}
