package crypto

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/*
 * The page protocol's encoding: AES/CBC/PKCS5Padding with the key and IV below, as Base64 text.
 */
private const val KEY = "SpaceHostJsBridgeKey2024AppSecrt"
private const val IV = "SpaceHostBridgIV"

private fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
    init(mode, SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(IV.toByteArray(Charsets.UTF_8)))
}

/** The text encrypted, as Base64; null when it cannot be encrypted. */
fun String.encrypt(): String? = try {
    Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(toByteArray(Charsets.UTF_8)))
} catch (e: Exception) {
    e.printStackTrace()
    null
}

/** The text that encrypt made this from; null for text that is not such a cipher text. */
fun String.decrypt(): String? = try {
    String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(trim())), Charsets.UTF_8)
} catch (e: Exception) {
    null
}
