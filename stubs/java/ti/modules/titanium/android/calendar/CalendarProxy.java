// Stand-in for Titanium's Android calendar object (ti.modules.titanium.android.calendar.CalendarProxy): the one
// calendar of the device stand-in, its events in memory. Months count from 0 (January), as in JS Dates and as
// Titanium passes them to java.util.Calendar; days from 1.
package ti.modules.titanium.android.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;

public class CalendarProxy extends KrollProxy {
	private final String id;
	private final String name;
	final List<EventProxy> events = new ArrayList<>();
	// Alerts and reminders are numbered across the calendar, as the device's tables number them.
	int alertCount;
	int reminderCount;

	CalendarProxy(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean getSelected() {
		return true;
	}

	public boolean getHidden() {
		return false;
	}

	public EventProxy[] getEventsInYear(int year) {
		return getEventsBetweenDates(start(year, 0, 1), start(year + 1, 0, 1));
	}

	public EventProxy[] getEventsInMonth(int year, int month) {
		return getEventsBetweenDates(start(year, month, 1), start(year, month + 1, 1));
	}

	public EventProxy[] getEventsInDate(int year, int month, int day) {
		return getEventsBetweenDates(start(year, month, day), start(year, month, day + 1));
	}

	// Events that overlap [date1, date2).
	public EventProxy[] getEventsBetweenDates(Date date1, Date date2) {
		List<EventProxy> found = new ArrayList<>();
		for (EventProxy event : events) {
			if (event.overlaps(date1, date2)) {
				found.add(event);
			}
		}
		return found.toArray(new EventProxy[0]);
	}

	public EventProxy getEventById(int id) {
		for (EventProxy event : events) {
			if (event.getId().equals(String.valueOf(id))) {
				return event;
			}
		}
		return null;
	}

	public EventProxy createEvent(KrollDict data) {
		EventProxy event = new EventProxy(this, String.valueOf(events.size() + 1), data);
		events.add(event);
		return event;
	}

	// Local midnight; java.util.Calendar carries month 12 or day 32 over.
	private static Date start(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day);
		return c.getTime();
	}
}
