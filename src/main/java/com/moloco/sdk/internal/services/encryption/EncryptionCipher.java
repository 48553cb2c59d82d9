/*
 * Contract for a cipher that makes its own key and IV, encrypts and decrypts byte arrays, and
 * converts to and from strings, with FACTORY giving the default implementation. The methods differ
 * in their declared failures: the two version-taking methods can fail on key specs, while
 * encryptToBase64, decryptToString and decrypt can fail on algorithm parameters such as an IV.
 */
package com.moloco.sdk.internal.services.encryption;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;

/**
 * Encrypts and decrypts data using a secret key and an IV.
 */
public interface EncryptionCipher {
    @NotNull
    EncryptionCipherFactory FACTORY = EncryptionCipherFactory.INSTANCE;

    /**
     * Returns the key as a SecretKeySpec, which can be passed straight to a javax.crypto Cipher.
     */
    @NotNull
    public SecretKeySpec createSecretKey();

    @NotNull
    public IvParameterSpec createIv();

    /**
     * Takes a version string along with the payload, and callers must handle every checked
     * exception listed.
     */
    @NotNull
    public byte[] encryptWithKey(@NotNull byte[] payload, @NotNull String version) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException;

    /**
     * Takes raw key bytes from the caller instead of using createSecretKey, and returns a String.
     */
    @NotNull
    public String encryptToBase64(@NotNull byte[] payload, @NotNull byte[] secretKeyBytes)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Declares the same cipher failures as encryptWithKey, so callers must handle key and padding
     * errors here too, not only malformed input.
     */
    @NotNull
    public byte[] decodeBase64(@NotNull String base64) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    @NotNull
    public byte[] decryptWithKey(@NotNull byte[] payload, @NotNull String version) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException;

    /**
     * Declares the same failures as decrypt, but yields a String.
     */
    @NotNull
    public String decryptToString(@NotNull byte[] payload) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException;

    @NotNull
    public byte[] decrypt(@NotNull byte[] payload) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Creates the default [EncryptionCipher].
     */
    public static final class EncryptionCipherFactory {
        public static final EncryptionCipherFactory INSTANCE = new EncryptionCipherFactory();

        @NotNull
        public final EncryptionCipher create() {
            // Each call returns a new DefaultEncryptionCipher, not a cached one.
            return new DefaultEncryptionCipher();
        }
    }
}
