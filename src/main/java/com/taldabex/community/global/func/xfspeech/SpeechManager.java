/*
 * Declares an empty public class with no fields or methods.
 */
package com.taldabex.community.global.func.xfspeech;

public class SpeechManager {
}
