/*
 * Hashes text to a 32-character lowercase hex string.
 */
package com.example.jz.csky.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digest of a text as lowercase hex. */
public class MD5 {

    public String GetMD5Code(String text) {
        try {
            // UTF-8 is fixed, so a text hashes the same whatever the device charset; null text
            // throws.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0–255, so each byte prints as two digits, e.g. -1 as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
