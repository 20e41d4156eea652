/*
 * Walks XML pull events until the caller's closing tag. Each ContentProviderBinder or SensorBinder
 * start tag goes to a new sub-parser, which consumes events up to that element's own end tag;
 * other elements are skipped.
 */
package app.binding.xml;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;

public class BinderParser
{
	public BinderParser(AnimationConfig appParam){this.app=appParam;}
	public AnimationConfig app;
	public boolean parseBinders(XmlPullParser xpp,String endTag)
	{
		try
		{
			int eventType;
			while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					if (xpp.getName().equals("ContentProviderBinder"))
					{
						new ContentProviderBinderParser(app).parseContentProviderBinder(xpp, "ContentProviderBinder");
					}
					else if (xpp.getName().equals("SensorBinder"))
					{
						new SensorBinderParser(app).parseSensorBinder(xpp, "SensorBinder");
					}
				}
				else if (eventType == XmlPullParser.END_TAG)
				{
					if (xpp.getName().equals(endTag))
					{
						return true;
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// Reached at end of document or after a caught exception.
		return false;
	}
}
