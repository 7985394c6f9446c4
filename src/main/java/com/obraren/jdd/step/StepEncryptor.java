package com.obraren.jdd.step;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption of the step upload ("<steps>_<businessId>"): AES/CBC/PKCS5Padding with the
 * protocol's key and IV, Base64 without line breaks. The step service decrypts with the same setting.
 */
public class StepEncryptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "jddStepSecretKey".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "jddStepSecret_IV".getBytes(StandardCharsets.UTF_8);

    private static final StepEncryptor INSTANCE = new StepEncryptor();

    public static StepEncryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String content, String charset) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return Base64.encodeToString(cipher.doFinal(content.getBytes(charset)), Base64.NO_WRAP);
    }
}
