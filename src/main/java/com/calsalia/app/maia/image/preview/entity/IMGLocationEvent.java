package com.calsalia.app.maia.image.preview.entity;

/**
 * The page a preview opened on and the page it closed on, for the caller's return transition.
 */
public class IMGLocationEvent {
    private final int startIndex;
    private final int currentIndex;

    public IMGLocationEvent(int startIndex, int currentIndex) {
        this.startIndex = startIndex;
        this.currentIndex = currentIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
