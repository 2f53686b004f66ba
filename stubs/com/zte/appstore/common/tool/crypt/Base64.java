/* Stand-in for the ZTE SDK's Base64: hands on to android.util.Base64, without line breaks. */
package com.zte.appstore.common.tool.crypt;

public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
