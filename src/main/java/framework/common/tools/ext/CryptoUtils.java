/*
 * Hashes text with MD5 and renders the 16-byte digest as 32 lowercase hex characters, two
 * characters per byte, using a fixed table of the sixteen hex digits.
 */
package framework.common.tools.ext;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public class CryptoUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * MD5 摘要：UTF-8 字节的 32 位小写十六进制串
	 */
	public static String md5(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The shift and the mask with 0x0f bring each half of a signed byte into the range
				// 0..15. For example, byte -1 indexes 15 twice and gives "ff".
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("MD5 算法不可用", e);
		}
	}
}
