/*
 * Encrypts UTF-8 text with AES under a key derived from the fixed HARD_KEY and returns it as
 * Base64, in ECB or CBC mode. It also offers a repeating-key XOR transform, a hex MD5 digest and a
 * random hex token. No state is kept between calls, since the AES key is rebuilt through sha256 on
 * each call.
 */
package cz.elbenor.securemsg

import android.util.Base64
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoBox {
    private const val HARD_KEY = "<SECRET_KEY>"
    // AES-128 key taken from the first 16 bytes of the SHA-256 of HARD_KEY
    fun encryptEcb(plain: String): String {
        // The key and mode are the same on every call, so the same plaintext always encrypts to
        // the same Base64 text.
        val key = SecretKeySpec(sha256(HARD_KEY).copyOf(16), "AES")
        val c = Cipher.getInstance("AES/ECB/PKCS5Padding")
        c.init(Cipher.ENCRYPT_MODE, key)
        // PKCS5 padding rounds the ciphertext up to a multiple of 16 bytes: a 38-byte message
        // gives 48 bytes and 64 Base64 characters on one line.
        return Base64.encodeToString(c.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        NoSuchAlgorithmException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    fun encryptCbcStaticIv(plain: String): String {
        val key = SecretKeySpec(sha256(HARD_KEY).copyOf(16), "AES")
        // The IV is the same on every call, so with the fixed key equal plaintexts give equal
        // output, as in encryptEcb.
        val iv = IvParameterSpec(ByteArray(16))
        val c = Cipher.getInstance("AES/CBC/PKCS5Padding")
        c.init(Cipher.ENCRYPT_MODE, key, iv)
        return Base64.encodeToString(c.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
    fun xorCipher(data: ByteArray): ByteArray {
        val k = "<XOR_KEY>".toByteArray(Charsets.UTF_8)
        // Byte i is XORed with key byte i mod key length, so applying xorCipher twice returns the
        // input, and empty data gives an empty array.
        return ByteArray(data.size) { (data[it].toInt() xor k[it % k.size].toInt()).toByte() }
    }
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun hashPassword(pw: String): String {
        val md = MessageDigest.getInstance("MD5")
        // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters.
        return md.digest(pw.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
    fun newToken(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        // The 16 random bytes become a 32-character hex string.
        return bytes.joinToString("") { "%02x".format(it) }
    }
    @Throws(NoSuchAlgorithmException::class)
    private fun sha256(s: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(s.toByteArray(Charsets.UTF_8))
}
