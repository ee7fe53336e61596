// Stand-in for Titanium's Ti.Geolocation module (ti.modules.titanium.geolocation.GeolocationModule), a device
// stand-in: the position is the JVM property ti.geolocation ("lat,lon"; unset = location services off), the compass
// heading the JVM property ti.heading (degrees; unset = no compass). The geocoders look addresses up in
// stubs/server-data/places.txt (under the working directory).
package ti.modules.titanium.geolocation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollCallback;

public class GeolocationModule extends KrollModule {
	public GeolocationModule(TiContext context) {
	}

	public boolean getHasCompass(KrollInvocation invocation) {
		return System.getProperty("ti.heading") != null;
	}

	public boolean getLocationServicesEnabled(KrollInvocation invocation) {
		return System.getProperty("ti.geolocation") != null;
	}

	public void getCurrentPosition(KrollInvocation invocation, KrollCallback listener) {
		String position = System.getProperty("ti.geolocation");
		if (position == null) {
			listener.call(failure("Location services are disabled"));
			return;
		}
		String[] latLon = position.split(",");
		KrollDict coords = new KrollDict();
		coords.put("latitude", Double.parseDouble(latLon[0].trim()));
		coords.put("longitude", Double.parseDouble(latLon[1].trim()));
		// `altitude`, `altitudeAccuracy` and `speed` are fixed at 0 and `accuracy` at 10 in this
		// stub. Titanium reports whatever the device's location provider measured for the fix.
		coords.put("altitude", 0.0);
		coords.put("accuracy", 10.0);
		coords.put("altitudeAccuracy", 0.0);
		coords.put("heading", heading());
		coords.put("speed", 0.0);
		coords.put("timestamp", (double) System.currentTimeMillis());
		KrollDict event = new KrollDict();
		event.put("success", true);
		event.put("coords", coords);
		listener.call(event);
	}

	public void getCurrentHeading(KrollInvocation invocation, KrollCallback listener) {
		if (System.getProperty("ti.heading") == null) {
			listener.call(failure("No compass"));
			return;
		}
		KrollDict heading = new KrollDict();
		heading.put("magneticHeading", heading());
		// `trueHeading` is given the same number as `magneticHeading` here. Titanium corrects the
		// magnetic reading by the local declination.
		heading.put("trueHeading", heading());
		heading.put("timestamp", (double) System.currentTimeMillis());
		KrollDict event = new KrollDict();
		event.put("success", true);
		event.put("heading", heading);
		listener.call(event);
	}

	// The first place whose name or street the address names, or whose full address contains it.
	public void forwardGeocoder(String address, KrollCallback listener) throws IOException {
		String wanted = address.toLowerCase(Locale.ROOT).trim();
		for (String[] place : places()) {
			if (wanted.contains(place[0].toLowerCase(Locale.ROOT)) || wanted.contains(place[1].toLowerCase(Locale.ROOT))
					|| !wanted.isEmpty() && fullAddress(place).toLowerCase(Locale.ROOT).contains(wanted)) {
				KrollDict event = toDict(place);
				event.put("success", true);
				listener.call(event);
				return;
			}
		}
		listener.call(failure("Address not found: " + address));
	}

	// The nearest place.
	public void reverseGeocoder(double latitude, double longitude, KrollCallback listener) throws IOException {
		String[] nearest = null;
		double best = Double.MAX_VALUE;
		for (String[] place : places()) {
			double dLat = Double.parseDouble(place[5]) - latitude;
			double dLon = (Double.parseDouble(place[6]) - longitude) * Math.cos(Math.toRadians(latitude));
			if (dLat * dLat + dLon * dLon < best) {
				best = dLat * dLat + dLon * dLon;
				nearest = place;
			}
		}
		KrollDict event = new KrollDict();
		event.put("success", true);
		event.put("places", new Object[] { toDict(nearest) });
		listener.call(event);
	}

	private static double heading() {
		String heading = System.getProperty("ti.heading");
		return heading == null ? 0.0 : Double.parseDouble(heading.trim());
	}

	private static KrollDict failure(String error) {
		KrollDict event = new KrollDict();
		event.put("success", false);
		event.put("error", error);
		return event;
	}

	// name | street | city | state | zipcode | latitude | longitude
	private static List<String[]> places() throws IOException {
		List<String[]> places = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs", "server-data", "places.txt"))) {
			if (!line.isBlank() && !line.startsWith("#")) {
				String[] fields = line.split("\\|");
				for (int i = 0; i < fields.length; i++) {
					fields[i] = fields[i].trim();
				}
				places.add(fields);
			}
		}
		return places;
	}

	private static String fullAddress(String[] place) {
		return place[0] + ", " + place[1] + ", " + place[2] + ", " + place[3] + " " + place[4];
	}

	private static KrollDict toDict(String[] place) {
		KrollDict dict = new KrollDict();
		dict.put("address", fullAddress(place));
		dict.put("street", place[1]);
		dict.put("city", place[2]);
		dict.put("region", place[3]);
		dict.put("zipcode", place[4]);
		dict.put("latitude", Double.parseDouble(place[5]));
		dict.put("longitude", Double.parseDouble(place[6]));
		return dict;
	}
}
