// Stand-in for Titanium's Android calendar event (ti.modules.titanium.android.calendar.EventProxy): the properties
// given to createEvent, with its reminders, alerts and extended properties, in memory.
package ti.modules.titanium.android.calendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;

public class EventProxy extends KrollProxy {
	private final CalendarProxy calendar;
	private final String id;
	private final KrollDict data;
	private final List<ReminderProxy> reminders = new ArrayList<>();
	private final List<AlertProxy> alerts = new ArrayList<>();
	private final KrollDict extendedProperties = new KrollDict();

	EventProxy(CalendarProxy calendar, String id, KrollDict data) {
		this.calendar = calendar;
		this.id = id;
		this.data = data;
	}

	// An event without an end lasts one millisecond.
	boolean overlaps(Date from, Date to) {
		Date begin = getBegin();
		if (begin == null) {
			return false;
		}
		long end = getEnd() != null && getEnd().after(begin) ? getEnd().getTime() : begin.getTime() + 1;
		// Only the stored begin and end are compared, so a recurring event is found at its first
		// occurrence only; a device calendar also returns the later instances that its recurrence
		// rule makes.
		return begin.before(to) && end > from.getTime();
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return (String) data.get("title");
	}

	public String getDescription() {
		return (String) data.get("description");
	}

	public String getLocation() {
		return (String) data.get("location");
	}

	public Date getBegin() {
		return (Date) data.get("begin");
	}

	public Date getEnd() {
		return (Date) data.get("end");
	}

	public Date getLastDate() {
		return (Date) data.get("lastDate");
	}

	public boolean getAllDay() {
		return Boolean.TRUE.equals(data.get("allDay"));
	}

	public boolean getHasAlarm() {
		return !reminders.isEmpty() || Boolean.TRUE.equals(data.get("hasAlarm"));
	}

	public boolean getHasExtendedProperties() {
		return !extendedProperties.isEmpty();
	}

	public int getStatus() {
		return ((Number) data.getOrDefault("status", 0)).intValue();
	}

	public int getVisibility() {
		return ((Number) data.getOrDefault("visibility", 0)).intValue();
	}

	public String getRecurrenceRule() {
		return (String) data.get("recurrenceRule");
	}

	public String getRecurrenceDate() {
		return (String) data.get("recurrenceDate");
	}

	public String getRecurrenceExceptionRule() {
		return (String) data.get("recurrenceExceptionRule");
	}

	public String getRecurrenceExceptionDate() {
		return (String) data.get("recurrenceExceptionDate");
	}

	public ReminderProxy[] getReminders() {
		return reminders.toArray(new ReminderProxy[0]);
	}

	public AlertProxy[] getAlerts() {
		return alerts.toArray(new AlertProxy[0]);
	}

	public KrollDict getExtendedProperties() {
		return extendedProperties;
	}

	public String getExtendedProperty(String name) {
		return (String) extendedProperties.get(name);
	}

	public void setExtendedProperty(String name, String value) {
		extendedProperties.put(name, value);
	}

	public ReminderProxy createReminder(KrollDict data) {
		ReminderProxy reminder = new ReminderProxy(String.valueOf(++calendar.reminderCount), data);
		reminders.add(reminder);
		return reminder;
	}

	public AlertProxy createAlert(KrollDict data) {
		AlertProxy alert = new AlertProxy(String.valueOf(++calendar.alertCount), id, data);
		alerts.add(alert);
		return alert;
	}
}
