/*
 * Checks a downloaded file against an expected hex MD5. checkMD5 returns false for a null or empty
 * hash or a null file. Otherwise it compares the hash, ignoring case, with the digest that
 * calculateMD5 streams from the file in 8 KB blocks.
 */
package eu.fenrozo.netguard.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 of a downloaded file, compared with the hash that remote config gives.
 */
public class MD5 {

    public static boolean checkMD5(String md5, File file) {
        if (md5 == null || md5.isEmpty() || file == null) {
            return false;
        }
        String calculated = calculateMD5(file);
        return calculated != null && calculated.equalsIgnoreCase(md5);
    }

    private static String calculateMD5(File file) {
        try (InputStream is = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            // BigInteger drops leading zero bytes, so the hex is left-padded to 32 characters: a
            // digest starting 0x0a prints as 31 characters starting with a, then becomes 0a.
            return String.format("%32s", new BigInteger(1, digest.digest()).toString(16)).replace(' ', '0');
        } catch (Exception e) {
            // Any open, read or digest failure gives null, which checkMD5 counts as a mismatch.
            return null;
        }
    }
}
