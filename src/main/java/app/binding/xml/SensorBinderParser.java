/*
 * Reads one SensorBinder element: its type attribute, then Variable children whose index attribute
 * puts their name into a four-slot array, which is registered with the config's sensor binders
 * when the closing tag arrives.
 */
package app.binding.xml;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;

public class SensorBinderParser
{
	public AnimationConfig app;
	public String[] variables;
	public SensorBinderParser(AnimationConfig appParam)
	{
		this.app = appParam;
		variables = new String[4];
	}
	
	public boolean parseSensorBinder(XmlPullParser xpp, String endTag)
	{
		// This is read before advancing, so the parser must be on the binder's start tag when this
		// is called.
		String CloneType = xpp.getAttributeValue(null, "type");
		try
		{
			int eventType;
			while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					if (xpp.getName().equals("Variable"))
					{
						// An index outside 0–3, or one that is not a number, throws; the catch
						// then returns false and nothing is registered.
						variables[Integer.parseInt(xpp.getAttributeValue(null, "index"))] = xpp.getAttributeValue(null,
							"name");
					}

				}
				else if (eventType == XmlPullParser.END_TAG)
				{
					if (xpp.getName().equals(endTag))
					{
						app.sensorBinders.registerSensor(CloneType, variables, true);
						return true;
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
