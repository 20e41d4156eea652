/*
 * Binds variables to a list of item strings: each Var element gives a variable and an index
 * expression, and each Item gives a literal or expression value. After the VarArray end tag, one
 * AnimatedValue per variable evaluates its index. Changes to an index or an item call back here,
 * which copies the selected item into the variable.
 */
package app.binding.xml;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sdk.ui.anim.AnimationConfig;
import app.script.value.AnimatedValue;
import app.script.value.ExpressionSource;

public class VarArrayBinder implements AnimatedValue.PropertyValueListener, ExpressionSource.ExtendCallback
{
	
	public ArrayList<String> indexes;
	public ArrayList<Variable> vars;
	public AnimationConfig app;
	public ArrayList<String> items;
	public ArrayList<ExpressionSource> itemBinders;
	public ArrayList<AnimatedValue> indexVars;
	public String type;
	
	public VarArrayBinder(AnimationConfig app)
	{
		this.app = app;
		vars = new ArrayList<Variable>();
		indexes = new ArrayList<String>();
		items = new ArrayList<String>();
		itemBinders = new ArrayList<ExpressionSource>();
		indexVars = new ArrayList<AnimatedValue>();
	}
	
	@Override
	public void setValue(String path, float v)
	{
		// Drops the last dotted suffix, so "clock.index" gives "clock".
		String varName = path.substring(0, path.lastIndexOf('.'));
		for (Variable var : vars)
		{
			// Out-of-range values change nothing; in range, the cast truncates, so v = 2.7 with
			// three items picks items[2].
			if (var.getName().equals(varName) && v >= 0 && v < items.size())
			{
				var.setValue(items.get((int) v));
				break;
			}
		}
	}
	
	public boolean parseVarArray(XmlPullParser xpp)
	{
		type = xpp.getAttributeValue(null, "type");
		ExpressionSource binderItem;
		try
		{
			int eventType = xpp.next();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					if (xpp.getName().equals("Var"))
					{
						String varName = xpp.getAttributeValue(null, "name");
						Variable var = app.variables.getVariable(varName);
						if (var == null)
						{
							var = new Variable(app, varName);
							app.variables.putVariable(var);
						}

						// The array's type also overwrites the type of variables that already
						// existed.
						var.type = type;

						vars.add(var);
						indexes.add(xpp.getAttributeValue(null, "index"));
					}
					else if (xpp.getName().equals("Item"))
					{
						String itemValue = xpp.getAttributeValue(null, "value");
						binderItem = null;
						if (itemValue.contains("@"))
						{
							// Passing this as the callback lets later changes to the expression
							// reach onChanged.
							binderItem = new ExpressionSource(app, itemValue, this);
							items.add(binderItem.getValue());
						}
						else
						{
							items.add(itemValue);
						}
						// Null for literals keeps itemBinders aligned index-for-index with items.
						itemBinders.add(binderItem);
					}
				}
				else if (eventType == XmlPullParser.END_TAG)
				{
					if (xpp.getName().equals("VarArray"))
					{
						// Each variable follows its own ".index" expression
						AnimatedValue indexValue;
						for (int i = 0; i < vars.size(); i++)
						{
							Variable var = vars.get(i);
							// Registered with this as listener, so evaluated index values arrive
							// through setValue under the name var.index.
							indexValue = new AnimatedValue(app, var.getName() + ".index", indexes.get(i), 0, this, false);
							indexVars.add(indexValue);
						}
						return true;
					}
				}
				eventType = xpp.next();
				
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void onChanged(String var)
	{
		int i = 0;
		for (ExpressionSource binderItem : itemBinders)
		{
			// Only the first binder whose current value equals the argument has its items slot
			// replaced.
			if (binderItem != null && binderItem.getValue().equals(var))
			{
				items.set(i, var);
				break;
			}
			i++;
		}
		
		// Re-applies every index so the variables pick up refreshed items.
		for (AnimatedValue indexValue : indexVars)
		{
			setValue(indexValue.name, indexValue.getValue());
		}
	}
}
