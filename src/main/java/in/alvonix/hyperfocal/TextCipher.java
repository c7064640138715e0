package in.alvonix.hyperfocal;

import android.util.Base64;

import java.nio.charset.Charset;

/* reversible text cipher of the bundled data files: base64 of the text's UTF-8 bytes xor-ed with the key */
public class TextCipher {

	public static String decrypt(String text, String key) {
		// trim drops surrounding whitespace, such as a trailing newline, before decoding
		byte[] data = Base64.decode(text.trim(), Base64.DEFAULT);
		byte[] keyBytes = key.getBytes(Charset.forName("UTF-8"));
		for (int i = 0; i < data.length; i++) {
			// the key repeats over the data; with a 3-byte key, bytes 0, 3, 6 are xor-ed with its
			// first byte
			data[i] ^= keyBytes[i % keyBytes.length];
		}
		return new String(data, Charset.forName("UTF-8"));
	}
}
