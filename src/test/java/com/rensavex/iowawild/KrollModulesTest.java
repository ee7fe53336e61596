/*
 * Runs the parking_details window through TiScriptRunner with console "js" commands and checks
 * what the Utils, Calendar and Geolocation bindings return. The js helper turns its arguments into
 * one command script and keeps only the result lines. Each test therefore compares a list that
 * holds one entry per command, in command order. The geolocation test sets the ti.geolocation
 * property for one run and clears it before a second run, so the two runs differ only in whether a
 * position is available.
 */
package com.rensavex.iowawild;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Test;

import com.rensavex.iowawild.js.parking_details;

// Ti.Utils, Ti.Android.Calendar and Ti.Geolocation, used from JS on a window through the bindings.
public class KrollModulesTest {

	// The `= result` lines the console printed for the `js` commands.
	private static List<String> js(String... commands) {
		// Each command becomes its own "js " line: ("a", "b") joins to "js a\njs b\n", and the
		// final newline ends the last command.
		String output = TiScriptRunner.run(new parking_details(), new String[] { "title=Parking" },
				"js " + String.join("\njs ", commands) + "\n");
		List<String> results = new ArrayList<>();
		for (String line : output.split("\n")) {
			// Lines starting "! " are kept along with "= " results, so a command that prints one
			// still takes its slot and shows up in the list comparison.
			if (line.startsWith("= ") || line.startsWith("! ")) {
				results.add(line);
			}
		}
		return results;
	}

	@Test
	public void job25Utils() {
		// Expected results in command order are the MD5 and SHA-1 hex digests of 'abc', then
		// base64 of 'Iowa Wild' and its decoding back, both read through the blob's text.
		assertEquals(List.of("= 900150983cd24fb0d6963f7d28e17f72", "= a9993e364706816aba3e25717850c26c9cd0d89d",
				"= SW93YSBXaWxk", "= Iowa Wild"),
				js("Ti.Utils.md5HexDigest('abc')", "Ti.Utils.sha1('abc')", "Ti.Utils.base64encode('Iowa Wild').text",
						"Ti.Utils.base64decode('SW93YSBXaWxk').text"));
	}

	@Test
	public void job26Calendar() {
		// The second event begins a month after the game, so getEventsInMonth(2012, 2), which uses
		// the same month number as the game's Date, lists only the game. The game is the first
		// event created, and its id prints as 1.
		assertEquals(List.of("= 1", "= Phone", "= 1", "= Iowa Wild vs Texas", "= Iowa Wild vs Texas", "= 15"),
				js("cal = Ti.Android.Calendar.getCalendarById(Ti.Android.Calendar.allCalendars[0].id); cal.id",
						"cal.name",
						"game = cal.createEvent({title: 'Iowa Wild vs Texas', begin: new Date(2012, 2, 10, 19, 0),"
								+ " end: new Date(2012, 2, 10, 22, 0)}); game.createReminder({minutes: 15});"
								+ " cal.createEvent({title: 'Road trip', begin: new Date(2012, 3, 1, 9, 0)}); game.id",
						"cal.getEventsInMonth(2012, 2).map(function (e) { return e.title; }).join()",
						"cal.getEventById(game.id).title",
						"cal.getEventById(game.id).reminders[0].minutes"));
	}

	@Test
	public void job27Geolocation() {
		// The callbacks store their results in the globals pos, place and near. The calls
		// themselves print "= undefined", and the next command reads the stored result.
		String[] commands = { "Ti.Geolocation.getCurrentPosition(function (e) { pos = e; })",
				"pos.success + ' ' + (pos.error || pos.coords.latitude + ',' + pos.coords.longitude)",
				"Ti.Geolocation.forwardGeocoder('Wells Fargo Arena, Des Moines', function (e) { place = e; })",
				"place.latitude + ',' + place.longitude",
				"Ti.Geolocation.reverseGeocoder(41.59, -93.62, function (e) { near = e; })",
				"near.places[0].street" };
		// This property supplies the device position; -93.6250 prints back as -93.625 because a JS
		// number keeps no trailing zero.
		System.setProperty("ti.geolocation", "41.5868,-93.6250");
		try {
			// Only the second result is checked here, which is the success flag and coordinates
			// read from pos.
			assertEquals("= true 41.5868,-93.625", js(commands).get(1));
		} finally {
			// Clearing in finally keeps a failed assertion from leaving a position behind for the
			// second run or for other tests.
			System.clearProperty("ti.geolocation");
		}
		// With no position, getCurrentPosition answers success false and the message, while both
		// geocoders still answer.
		assertEquals(List.of("= undefined", "= false Location services are disabled", "= undefined",
				"= 41.5919,-93.6213", "= undefined", "= 233 Center St"), js(commands));
	}
}
