package app.binding.xml;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;

/**
 * A ContentProviderBinder: queries a content provider (attributes uri, columns, where, args and
 * order; args are the where clause's parameters, separated by ',') and writes the first row's
 * columns into the scene variables its Variable children name (name, column), plus
 * "name.count" with the row count.
 */
public class ContentProviderBinderParser
{
	public AnimationConfig app;
	public ArrayList<String[]> bindings = new ArrayList<String[]>();

	public ContentProviderBinderParser(AnimationConfig app)
	{
		this.app = app;
	}

	public boolean parseContentProviderBinder(XmlPullParser xpp, String endTag)
	{
		String name = xpp.getAttributeValue(null, "name");
		String uri = xpp.getAttributeValue(null, "uri");
		String columns = xpp.getAttributeValue(null, "columns");
		String where = xpp.getAttributeValue(null, "where");
		String args = xpp.getAttributeValue(null, "args");
		String order = xpp.getAttributeValue(null, "order");
		try
		{
			int eventType;
			while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("Variable"))
				{
					bindings.add(new String[] {xpp.getAttributeValue(null, "name"), xpp.getAttributeValue(null, "column")});
				}
				else if (eventType == XmlPullParser.END_TAG && xpp.getName().equals(endTag))
				{
					query(name, uri, columns == null ? null : columns.split(","), where,
						args == null ? null : args.split(","), order);
					return true;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public void query(String name, String uri, String[] columns, String where, String[] args, String order)
	{
		if (uri == null || app.context == null)
		{
			return;
		}
		Cursor cursor = null;
		try
		{
			cursor = app.context.getContentResolver().query(Uri.parse(uri), columns, where, args, order);
			if (cursor == null)
			{
				return;
			}
			if (name != null)
			{
				app.setVariable(name + ".count", "" + cursor.getCount());
			}
			if (cursor.moveToFirst())
			{
				for (String[] binding : bindings)
				{
					int index = cursor.getColumnIndex(binding[1]);
					if (binding[0] != null && index >= 0)
					{
						app.setVariable(binding[0], cursor.getString(index));
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}
}
