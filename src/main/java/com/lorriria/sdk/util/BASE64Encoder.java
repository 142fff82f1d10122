/*
 * Encodes with java.util.Base64's basic encoder: the standard alphabet, '=' padding and no line
 * breaks, so every 3 bytes become 4 characters.
 */
package com.lorriria.sdk.util;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
