// Stand-in for Titanium's Ti.Utils module (ti.modules.titanium.utils.UtilsModule): base64, MD5 and SHA-1 with the
// JDK, strings read and written as UTF-8.
package ti.modules.titanium.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiContext;

public class UtilsModule extends KrollModule {
	public UtilsModule(TiContext context) {
	}

	public TiBlob base64decode(String data) {
		return new TiBlob(Base64.getMimeDecoder().decode(data));
	}

	// `obj` is a string or a blob.
	public TiBlob base64encode(Object obj) {
		byte[] bytes = obj instanceof TiBlob ? ((TiBlob) obj).getBytes() : bytes(String.valueOf(obj));
		return new TiBlob(bytes(Base64.getEncoder().encodeToString(bytes)));
	}

	public String md5HexDigest(String data) throws NoSuchAlgorithmException {
		return hex(MessageDigest.getInstance("MD5").digest(bytes(data)));
	}

	public String sha1(String data) throws NoSuchAlgorithmException {
		return hex(MessageDigest.getInstance("SHA-1").digest(bytes(data)));
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static String hex(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
