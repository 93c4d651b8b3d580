/*
 * Null or whitespace-only text counts as empty. isMobile wants 11 digits: 1, then 3–9, then nine
 * more.
 */
package com.example.jz.csky.util;

/** Input checks for text fields. */
public class StringHelper {

    public static boolean IsEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isMobile(String s) {
        return s != null && s.matches("^1[3-9]\\d{9}$");
    }
}
