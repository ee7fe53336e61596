// Stand-in for Titanium's Ti.Android.Calendar module (ti.modules.titanium.android.calendar.CalendarModule), a
// device calendar stand-in: one calendar (id 1), its events, alerts and reminders kept in memory.
package ti.modules.titanium.android.calendar;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class CalendarModule extends KrollModule {
	private final CalendarProxy calendar = new CalendarProxy("1", "Phone");

	public CalendarModule(TiContext context) {
	}

	public CalendarProxy[] getAllCalendars() {
		return new CalendarProxy[] { calendar };
	}

	public CalendarProxy[] getSelectableCalendars() {
		return new CalendarProxy[] { calendar };
	}

	public CalendarProxy getCalendarById(int id) {
		return calendar.getId().equals(String.valueOf(id)) ? calendar : null;
	}

	public AlertProxy[] getAllAlerts() {
		List<AlertProxy> alerts = new ArrayList<>();
		for (EventProxy event : calendar.events) {
			alerts.addAll(List.of(event.getAlerts()));
		}
		return alerts.toArray(new AlertProxy[0]);
	}
}
