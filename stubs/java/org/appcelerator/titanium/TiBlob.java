// Stand-in for Titanium's binary data object (org.appcelerator.titanium.TiBlob): bytes, read in JS as `text`.
package org.appcelerator.titanium;

import java.nio.charset.StandardCharsets;

public class TiBlob {
	private final byte[] bytes;

	public TiBlob(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public String getText() {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
