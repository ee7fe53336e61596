// Stand-in for Titanium's Kroll invocation (org.appcelerator.kroll.KrollInvocation): one per JS call or property read,
// made by the bridge (org.appcelerator.titanium.kroll.KrollBridge).
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.List;

public class KrollInvocation {
	private final KrollProxy proxy;
	private final List<KrollArgument> arguments = new ArrayList<>();

	public KrollInvocation(KrollProxy proxy) {
		this.proxy = proxy;
	}

	public KrollProxy getProxy() {
		return proxy;
	}

	public void addArgument(KrollArgument argument) {
		arguments.add(argument);
	}
}
