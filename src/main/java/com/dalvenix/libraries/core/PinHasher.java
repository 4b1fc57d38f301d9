/*
 * Hashes text to hex-encoded SHA-1 and turns any failure, checked or not, into an undeclared throw
 * through sneakyThrow.
 */
package com.dalvenix.libraries.core;

import java.security.MessageDigest;

public class PinHasher {
    // Returns the lowercase hex SHA-1 digest of the given text
    public static String hashPin(String text) {
        try {
            // The bytes come from the platform default charset; null text throws a
            // NullPointerException, which is rethrown as is.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            int length = digest.length;
            int index = 0;
            while (index < length) {
                Integer unsignedByte = Integer.valueOf(digest[index] & 255);
                index++;
                // Adding 256 forces three hex digits and substring drops the first, which keeps a
                // leading zero: byte 0x0a gives 266, then "10a", then "0a".
                sb.append(Integer.toString(256 + unsignedByte.intValue(), 16).substring(1));
            }
            String hex = sb.toString();
            return hex;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
