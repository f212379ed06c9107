// Stand-in for the string-hiding tool's runtime class. It decodes nothing: every hidden string stays hidden.
package com.gameqm.ygxgg.mi;

import java.nio.charset.StandardCharsets;

public final class StringFog {

    /** Hands back the data as text, undecoded. */
    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
