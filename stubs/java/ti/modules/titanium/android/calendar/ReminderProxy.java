// Stand-in for Titanium's Android calendar reminder (ti.modules.titanium.android.calendar.ReminderProxy). It has no
// binding, so it is plain data: `id` and what createReminder was given (`minutes`, `method`), shown to JS as an object.
package ti.modules.titanium.android.calendar;

import org.appcelerator.kroll.KrollDict;

public class ReminderProxy extends KrollDict {
	ReminderProxy(String id, KrollDict data) {
		putAll(data);
		put("id", id);
	}
}
