package com.weldetor.Utility;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Base64 text of bytes or of a file's content, on one line (how images are sent). */
public final class conbase {
    private conbase() {
    }

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeFromFile(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        return encodeBytes(out.toByteArray());
    }
}
