/*
 * Decrypts a Base64 text into a string, using a key derived from a password and a salt.
 */
package com.core.security.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * This text (Base64) opened with password, salt and iv (Base64) as a shared workout link's token
 * is made: PBKDF2WithHmacSHA1 (1324 rounds, 256 bits) for the AES key, AES/CBC with PKCS#7
 * padding.
 */
fun String.decryptPayload(password: CharArray, salt: String, iv: String): String? {
    // The salt, the iv and the text are all read as Base64 without line wrapping.
    val spec = PBEKeySpec(password, Base64.decode(salt, Base64.NO_WRAP), 1324, 256)
    val key = SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded, "AES")
    // PKCS5Padding names the same padding as PKCS7Padding for AES's 16-byte blocks
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    // The iv must decode to AES's 16-byte block size, or init throws.
    cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)))
    // A wrong password or salt, or corrupted text, makes doFinal throw, typically
    // BadPaddingException, instead of returning null; the plain bytes are read as UTF-8.
    return String(cipher.doFinal(Base64.decode(this, Base64.NO_WRAP)), Charsets.UTF_8)
}
