/*
 * Verifies CryptoBox by decrypting its AES output with a key and cipher built here, and by fixed
 * expected values for the XOR, hash and token functions.
 */
package cz.elbenor.securemsg

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CryptoBoxTest {
    private fun decrypt(mode: String, b64: String, iv: IvParameterSpec? = null): String {
        // The AES-128 key is the first 16 bytes of the SHA-256 digest of the key string.
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("<SECRET_KEY>".toByteArray()).copyOf(16), "AES")
        val c = Cipher.getInstance("AES/$mode/PKCS5Padding")
        // iv stays null for ECB, which takes no IV; the CBC test passes one.
        c.init(Cipher.DECRYPT_MODE, key, iv)
        return String(c.doFinal(Base64.getDecoder().decode(b64)))
    }

    @Test fun encryptEcbDecryptsBackAndRepeatsForEqualPlaintexts() {
        val e = CryptoBox.encryptEcb("hello ecb")
        assertEquals("hello ecb", decrypt("ECB", e))
        // Encrypting the same text again must give identical ciphertext, so no random IV or salt
        // goes into ECB output.
        assertEquals(e, CryptoBox.encryptEcb("hello ecb"))
    }

    @Test fun encryptCbcStaticIvDecryptsWithZeroIv() {
        assertEquals("hello cbc", decrypt("CBC", CryptoBox.encryptCbcStaticIv("hello cbc"), IvParameterSpec(ByteArray(16))))
    }

    @Test fun xorCipherRepeatsKeyAndTwiceRestoresInput() {
        // XOR with eleven zero bytes returns the key stream itself, so the expected bytes show the
        // key repeated to fill the length.
        assertArrayEquals("<XOR_KEY><X".toByteArray(), CryptoBox.xorCipher(ByteArray(11)))
        val data = "some secret data".toByteArray()
        assertArrayEquals(data, CryptoBox.xorCipher(CryptoBox.xorCipher(data)))
    }

    @Test fun hashPasswordIsLowercaseHexMd5() {
        assertEquals("5f933566e6a228758725650790720349", CryptoBox.hashPassword("password"))
    }

    @Test fun newTokenIs32HexCharsAndFresh() {
        val t = CryptoBox.newToken()
        // 32 lowercase hex characters encode 16 bytes.
        assertTrue(t.matches(Regex("[0-9a-f]{32}")))
        assertNotEquals(t, CryptoBox.newToken())
    }
}
