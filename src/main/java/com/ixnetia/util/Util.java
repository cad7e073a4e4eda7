/*
 * Holds a small stateless helper.
 */
package com.ixnetia.util;

public class Util {

    /**
     * Letters a choice by its index: 0 is "A", 25 is "Z", 26 is "AA".
     */
    public static String toAlphabetic(int index) {
        String letters = "";
        // Each step prepends 'A' + i % 26, then i / 26 - 1 moves up a place. Example: 27 gives
        // 'B', then 0 gives 'A', so "AB". A negative index returns an empty string.
        for (int i = index; i >= 0; i = i / 26 - 1) {
            letters = (char) ('A' + i % 26) + letters;
        }
        return letters;
    }
}
