/*
 * Encrypts and decrypts strings with AES in CBC mode. The key and IV both come from PBKDF2, fed
 * with the password and a fresh 16-byte random salt. encrypt returns uppercase hex: the salt's 32
 * digits, then the ciphertext. decrypt parses the whole string, rebuilds the key from its first 16
 * bytes and deciphers the remainder. Either method prints the stack trace and returns null on
 * failure.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

//AES加密与解密，密文以十六进制字符串表示：16字节随机盐在前，密钥与IV由口令和盐经PBKDF2导出
public final class AesUtil {
    private static String keySource = new String("YOUR_KEY_SOURCE_PLACEHOLDER");

    public static String deriveKey() {
        String result = new String();
        // Takes every fourth character from index 0 while the index stays below length minus one.
        // For a 9-character source that is indices 0 and 4; index 8 is excluded.
        for (int i = 0; i < keySource.length() - 1; i += 4) {
            result += keySource.charAt(i);
        }
        return result;
    }

    public static String encrypt(String password, String content) {
        byte[] result = null;

        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] keyBytes = generateKey(password, salt);
            // getBytes uses the platform default charset, and decrypt's new String decodes with
            // that same default.
            byte[] plainBytes = content.getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, 0, 16, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(keyBytes, 16, 16);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            result = cipher.doFinal(plainBytes);
            // Example: 5 content bytes pad to one 16-byte block, so the output is 32 salt digits
            // plus 32 cipher digits, 64 characters.
            return toHex(salt) + toHex(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String decrypt(String password, String hexContent) {
        try {
            // An odd trailing hex digit is dropped by this division. Input under 32 digits makes
            // the later doFinal length negative, which throws and returns null.
            int length = hexContent.length() / 2;
            byte[] cipherBytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                cipherBytes[i] = Integer.valueOf(hexContent.substring(2 * i, 2 * i + 2), 16).byteValue();
            }

            // generateKey copies only the first 16 parsed bytes, the salt that encrypt put in
            // front.
            byte[] keyBytes = generateKey(password, cipherBytes);

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, 0, 16, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(keyBytes, 16, 16);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] plainBytes = cipher.doFinal(cipherBytes, 16, length - 16);

            return new String(plainBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 前16字节为AES密钥，后16字节为IV；盐取salt的前16字节
    private static byte[] generateKey(String password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // 10000 iterations and a 256-bit request yield 32 bytes, which split into key and IV.
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), Arrays.copyOf(salt, 16), 10000, 256);
        return keyFactory.generateSecret(keySpec).getEncoded();
    }

    private static String toHex(byte[] content) {
        if (content != null) {
            StringBuffer hexStr = new StringBuffer(content.length * 2);
            for (int i = 0; i < content.length; ++i) {
                byte octet = content[i];
                // Masking after the shift undoes sign extension: byte 0xFF shifts to -1, masks to
                // 15 and prints F.
                hexStr.append("0123456789ABCDEF".charAt((octet >> 4) & 0xF)).append("0123456789ABCDEF".charAt(octet & 0xF));
            }

            return hexStr.toString();
        } else {
            return "";
        }
    }
}
