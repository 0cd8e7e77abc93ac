// Stand-in for Adobe (Omniture) AppMeasurement of the old Android measurement library: holds the variables the app sets; nothing is sent.
package com.omniture;

import android.app.Application;

public class AppMeasurement {
	public String account;
	public String channel;
	public String currencyCode;
	public String eVar1;
	public String eVar3;
	public String eVar4;
	public String eVar6;
	public String eVar7;
	public String eVar9;
	public String eVar10;
	public String eVar11;
	public String eVar12;
	public String eVar13;
	public String eVar14;
	public String eVar15;
	public String eVar16;
	public String eVar17;
	public String eVar18;
	public String eVar19;
	public String eVar20;
	public String eVar22;
	public String eVar23;
	public String eVar24;
	public String eVar30;
	public String eVar39;
	public String eVar40;
	public String eVar43;
	public String eVar44;
	public String eVar48;
	public String eVar56;
	public String eVar58;
	public String eVar59;
	public String eVar60;
	public String eVar62;
	public String eVar66;
	public String events;
	public String hier1;
	public String linkTrackEvents;
	public String linkTrackVars;
	public String pageName;
	public String pageURL;
	public String prop1;
	public String prop2;
	public String prop3;
	public String prop4;
	public String prop8;
	public String prop9;
	public String prop11;
	public String prop12;
	public String prop14;
	public String prop15;
	public String prop16;
	public String prop17;
	public String prop18;
	public String prop19;
	public String prop20;
	public String prop22;
	public String prop23;
	public String prop24;
	public String prop28;
	public String prop30;
	public String prop31;
	public String prop32;
	public String prop34;
	public String prop39;
	public String prop40;
	public String prop44;
	public String prop56;
	public String prop60;
	public String server;
	public String trackingServer;

	public boolean debugTracking;
	public boolean usePlugins;

	public AppMeasurement(Application application) {
	}

	/** Sends a page view with the variables set; nothing is sent here. */
	public void track() {
	}

	/** Sends a link event (url, type, name) with the variables listed in linkTrackVars; nothing is sent here. */
	public void trackLink(String linkURL, String linkType, String linkName) {
	}

	/** Clears the page variables (props, eVars, events, hierarchy) before the next call. */
	public void clearVars() {
		for (java.lang.reflect.Field f : AppMeasurement.class.getFields()) {
			if (f.getType() == String.class && (f.getName().startsWith("prop") || f.getName().startsWith("eVar")
					|| f.getName().equals("events") || f.getName().startsWith("hier") || f.getName().equals("pageName")
					|| f.getName().equals("pageURL") || f.getName().equals("channel"))) {
				try {
					f.set(this, null);
				} catch (IllegalAccessException ignored) {
				}
			}
		}
	}
}
