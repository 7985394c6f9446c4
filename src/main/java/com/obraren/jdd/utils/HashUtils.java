/*
 * Computes MD5 and SHA-1 digests of strings, and the MD5 of whole files, as lowercase hex. String
 * hashing goes through digestHex and toHexString. File hashing reads the file into memory and
 * formats the digest with its own nibble table. Failures are printed and returned as null.
 */
package com.obraren.jdd.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class HashUtils {

    /**
     * @param str 待加密的明文
     */
    public static String md5String(String str) {
        return digestHex(str, "md5");
    }

    /**
     * @param str 待加密的明文
     */
    public static String sha1String(String str) {
        return digestHex(str, "sha-1");
    }

    /**
     * @param file 文件
     */
    public static String md5File(File file) {
        return toMd5Hex(readFileBytes(file));
    }

    private static byte[] readFileBytes(File file) {
        byte[] buffer = new byte[(int) file.length()];
        try {
            InputStream is = new FileInputStream(file);
            try (InputStream in = is) {
                in.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file leaves a null buffer. The digest update in toMd5Hex then throws, that
            // exception is caught, and md5File returns null.
            buffer = null;
        }
        return buffer;
    }


    private static String toMd5Hex(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(buffer);
            byte[] md = messagedigest.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // Each byte is sign-extended to int, so the result of >>> 4 is masked with 0xf to
                // keep only the high nibble. Byte 0xff gives index 15, 'f', and its low nibble
                // gives another 'f'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密信息
     *
     * @param str       加密字符
     * @param algorithm 算法
     */
    private static String digestHex(String str, String algorithm) {
        // Null or whitespace-only input is rejected with an exception and is not hashed.
        if (str == null || "".equals(str.trim())) {
            throw new IllegalArgumentException("请输入要加密的内容");
        }
        if (algorithm == null || "".equals(algorithm.trim())) {
            // A blank algorithm name falls back to MD5. An unknown name ends in
            // NoSuchAlgorithmException and a null result.
            algorithm = "md5";
        }
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.update(str.getBytes("UTF8"));
            byte[] digest = instance.digest();
            return toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String toHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a leading zero. Byte
            // 0x0a becomes 0x10a, which is "10a", then "0a".
            String s = Integer.toHexString(0xFF & bytes[i] | 0x100).substring(1, 3);
            sb.append(s);
        }
        return sb.toString();
    }

}
