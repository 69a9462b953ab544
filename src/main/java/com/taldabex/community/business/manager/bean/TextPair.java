package com.taldabex.community.business.manager.bean;

/**
 * Two texts kept together, such as the value sent for a time choice (first) and its label
 * (second).
 */
public class TextPair {

    private final String first;
    private final String second;

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
