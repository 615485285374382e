package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

//AES加密与解密，密文以十六进制字符串表示
public final class AesUtil {
    private static String keySource = new String("YOUR_KEY_SOURCE_PLACEHOLDER");

    public static String deriveKey() {
        String result = new String();
        for (int i = 0; i < keySource.length() - 1; i += 4) {
            result += keySource.charAt(i);
        }
        return result;
    }

    public static String encrypt(String password, String content) {
        byte[] result = null;

        try {
            byte[] keyBytes = generateKey(password.getBytes());
            byte[] plainBytes = content.getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            result = cipher.doFinal(plainBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return toHex(result);
    }

    public static String decrypt(String password, String hexContent) {
        try {
            byte[] keyBytes = generateKey(password.getBytes());

            int length = hexContent.length() / 2;
            byte[] cipherBytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                cipherBytes[i] = Integer.valueOf(hexContent.substring(2 * i, 2 * i + 2), 16).byteValue();
            }

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] plainBytes = cipher.doFinal(cipherBytes);

            return new String(plainBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static byte[] generateKey(byte[] password) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        random.setSeed(password);
        keyGen.init(128, random);
        SecretKey skey = keyGen.generateKey();
        return skey.getEncoded();
    }

    private static String toHex(byte[] content) {
        if (content != null) {
            StringBuffer hexStr = new StringBuffer(content.length * 2);
            for (int i = 0; i < content.length; ++i) {
                byte octet = content[i];
                hexStr.append("0123456789ABCDEF".charAt((octet >> 4) & 0xF)).append("0123456789ABCDEF".charAt(octet & 0xF));
            }

            return hexStr.toString();
        } else {
            return "";
        }
    }
}
