/*
 * Exposes four JavaScript-callable names to the Kroll bridge and routes each call to the matching
 * method of UtilsModule. The constructor registers every name with a null placeholder, and
 * getBinding builds the KrollMethod for a name on its first lookup, stores it in bindings and
 * returns that same object on later lookups. Each method body checks for one required argument,
 * converts it with KrollConverter, records it on the invocation and calls the module held by the
 * invocation's proxy. The module's result is then converted back for the script side. Names not
 * handled here go to the superclass.
 */
package ti.modules.titanium.utils;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

/**
 * This class is automatically generated. Do not modify.
 */
public class UtilsModuleBindingGen extends KrollModuleBindingGen
{
	// Method bindings...
	private static final String METHOD_base64decode = "base64decode";
	private static final String METHOD_md5HexDigest = "md5HexDigest";
	private static final String METHOD_sha1 = "sha1";
	private static final String METHOD_base64encode = "base64encode";

	private static final String SHORT_API_NAME = "Utils";
	private static final String FULL_API_NAME = "Utils";
	private static final String ID = "ti.modules.titanium.utils.UtilsModule";
	private static final String TAG = "UtilsModuleBindingGen";

	public UtilsModuleBindingGen()
	{
		super();
		// A null value marks a name as known but not yet built, which is why getBinding treats
		// null as "create now" rather than as a missing entry.
		bindings.put(METHOD_base64decode, null);
		bindings.put(METHOD_md5HexDigest, null);
		bindings.put(METHOD_sha1, null);
		bindings.put(METHOD_base64encode, null);
	}

	@Override
	public void bindContextSpecific(KrollBridge bridge, KrollProxy targetObj)
	{
	}

	@Override
	public Object getBinding(String name)
	{
		// Both an unbuilt placeholder and a name never registered return null here, so both fall
		// through to the name checks below.
		Object obj = bindings.get(name);

		if (obj != null) {
			return obj;
		}

		// Methods are created lazily and cached on first lookup
		if (name.equals(METHOD_base64decode)) {
			KrollMethod base64decodeMethod = new KrollMethod(METHOD_base64decode) {
				@Override
				public Object invoke(KrollInvocation invocation, Object[] args)
					throws Exception
				{
					// Runs before args[0] is read, so a call with no arguments fails here instead
					// of with an index error.
					KrollBindingUtils.assertRequiredArgs(args, 1, "base64decode");
					KrollConverter conv = KrollConverter.getInstance();
					KrollArgument dataArgument = new KrollArgument("data");
					dataArgument.setOptional(false);
					// The converter is asked for a String, but the cast below still guards the
					// result: a non-String value becomes an IllegalArgumentException that names
					// the argument and the method.
					Object tmp = KrollConverter.getInstance().convertJavascript(invocation, args[0], String.class);
					String data = null;
					try {
						data = (String) tmp;
					} catch (ClassCastException cce) {
						throw new IllegalArgumentException("Expected java.lang.String type for argument \"data\""
							+ " in \"base64decode\", but got " + tmp);
					}
					dataArgument.setValue(data);
					// The argument is recorded on the invocation before the module is called, so
					// it is already attached if the call throws.
					invocation.addArgument(dataArgument);
					// Assumes the invocation's proxy is a UtilsModule; any other proxy type fails
					// with a ClassCastException here.
					TiBlob retVal = ((UtilsModule)invocation.getProxy()).base64decode(data);
					// Turns the native TiBlob into the value handed back to JavaScript.
					return conv.convertNative(invocation, retVal);
				}
			};
			bindings.put(METHOD_base64decode, base64decodeMethod);
			return base64decodeMethod;
		}
		if (name.equals(METHOD_md5HexDigest)) {
			KrollMethod md5HexDigestMethod = new KrollMethod(METHOD_md5HexDigest) {
				@Override
				public Object invoke(KrollInvocation invocation, Object[] args)
					throws Exception
				{
					KrollBindingUtils.assertRequiredArgs(args, 1, "md5HexDigest");
					KrollConverter conv = KrollConverter.getInstance();
					KrollArgument dataArgument = new KrollArgument("data");
					dataArgument.setOptional(false);
					Object tmp = KrollConverter.getInstance().convertJavascript(invocation, args[0], String.class);
					String data = null;
					try {
						data = (String) tmp;
					} catch (ClassCastException cce) {
						throw new IllegalArgumentException("Expected java.lang.String type for argument \"data\""
							+ " in \"md5HexDigest\", but got " + tmp);
					}
					dataArgument.setValue(data);
					invocation.addArgument(dataArgument);
					// Same checks and conversion as base64decode, but the module returns a String
					// digest.
					String retVal = ((UtilsModule)invocation.getProxy()).md5HexDigest(data);
					return conv.convertNative(invocation, retVal);
				}
			};
			bindings.put(METHOD_md5HexDigest, md5HexDigestMethod);
			return md5HexDigestMethod;
		}
		if (name.equals(METHOD_sha1)) {
			KrollMethod sha1Method = new KrollMethod(METHOD_sha1) {
				@Override
				public Object invoke(KrollInvocation invocation, Object[] args)
					throws Exception
				{
					KrollBindingUtils.assertRequiredArgs(args, 1, "sha1");
					KrollConverter conv = KrollConverter.getInstance();
					KrollArgument dataArgument = new KrollArgument("data");
					dataArgument.setOptional(false);
					Object tmp = KrollConverter.getInstance().convertJavascript(invocation, args[0], String.class);
					String data = null;
					try {
						data = (String) tmp;
					} catch (ClassCastException cce) {
						throw new IllegalArgumentException("Expected java.lang.String type for argument \"data\""
							+ " in \"sha1\", but got " + tmp);
					}
					dataArgument.setValue(data);
					invocation.addArgument(dataArgument);
					// Mirrors md5HexDigest, calling sha1 on the module with the converted string.
					String retVal = ((UtilsModule)invocation.getProxy()).sha1(data);
					return conv.convertNative(invocation, retVal);
				}
			};
			bindings.put(METHOD_sha1, sha1Method);
			return sha1Method;
		}
		if (name.equals(METHOD_base64encode)) {
			KrollMethod base64encodeMethod = new KrollMethod(METHOD_base64encode) {
				@Override
				public Object invoke(KrollInvocation invocation, Object[] args)
					throws Exception
				{
					KrollBindingUtils.assertRequiredArgs(args, 1, "base64encode");
					KrollConverter conv = KrollConverter.getInstance();
					KrollArgument objArgument = new KrollArgument("obj");
					objArgument.setOptional(false);
					// Asks for Object, so any converted value is accepted without a type check;
					// the module's base64encode decides which inputs it handles.
					Object tmp = KrollConverter.getInstance().convertJavascript(invocation, args[0], Object.class);
					Object obj = tmp;
					objArgument.setValue(obj);
					invocation.addArgument(objArgument);
					TiBlob retVal = ((UtilsModule)invocation.getProxy()).base64encode(obj);
					return conv.convertNative(invocation, retVal);
				}
			};
			bindings.put(METHOD_base64encode, base64encodeMethod);
			return base64encodeMethod;
		}

		// Names that none of the four checks match go to the superclass, and this class does not
		// cache what it returns.
		obj = super.getBinding(name);

		return obj;
	}

	@Override
	public String getAPIName()
	{
		return FULL_API_NAME;
	}

	@Override
	public String getShortAPIName()
	{
		return SHORT_API_NAME;
	}

	@Override
	public String getId()
	{
		return ID;
	}

	@Override
	public KrollModule newInstance(TiContext context)
	{
		// Creates a separate module for each TiContext passed in; nothing is shared between those
		// instances.
		return new UtilsModule(context);
	}

	@Override
	public Class<? extends KrollProxy> getProxyClass()
	{
		// Must agree with the cast applied to invocation.getProxy() in every method body above.
		return UtilsModule.class;
	}

	@Override
	public boolean isModule()
	{
		return true;
	}

}
