/*
 * A value goes out through publicKey_Encrypt (bytes, then RSA, then Base64 text) and comes back
 * through privateKey_Decrypt (Base64, then RSA, then UTF-8 text). Both get the key pair from
 * keys(), which generates it under the class lock on first use. The first call of either method
 * therefore waits for key generation, and later calls reuse the pair. A new Cipher is made for
 * every call.
 */
package com.braletec.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA 加密: the app encrypts phone numbers, passwords and order values with the public key
 * before sending them. The code names no key, so one key pair is made per process; the backend
 * stand-in, which runs in the same process, reads the values back with privateKey_Decrypt.
 */
public class RSAUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static KeyPair keyPair;

    private static synchronized KeyPair keys() throws GeneralSecurityException {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // With a 1024-bit key and PKCS#1 padding, one block holds at most 128 - 11 = 117
            // bytes. Longer input makes doFinal throw, and publicKey_Encrypt turns that into an
            // IllegalStateException.
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }

    /**
     * @return the bytes encrypted with the public key, as Base64 text
     */
    public static String publicKey_Encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keys().getPublic());
            // The padding is randomized, so the same text gives a different Base64 string on every
            // call.
            return Base64.getEncoder().encodeToString(cipher.doFinal(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }

    /**
     * @return the text of a value made by publicKey_Encrypt, or null if it was not one
     */
    public static String privateKey_Decrypt(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Bad Base64 throws IllegalArgumentException and a wrong or damaged block throws
            // BadPaddingException; both give null.
            return null;
        }
    }
}
