// Stand-in for Titanium's Android calendar alert (ti.modules.titanium.android.calendar.AlertProxy). It has no
// binding, so it is plain data: `id`, `eventId`, `state` (0, scheduled, unless given) and what createAlert was given
// (`begin`, `end`, `alarmTime`, `minutes`), shown to JS as an object.
package ti.modules.titanium.android.calendar;

import org.appcelerator.kroll.KrollDict;

public class AlertProxy extends KrollDict {
	AlertProxy(String id, String eventId, KrollDict data) {
		put("state", 0);
		putAll(data);
		put("id", id);
		put("eventId", eventId);
	}
}
