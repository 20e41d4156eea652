/*
 * Holds named Variables in a map guarded by the store's monitor, creating a Variable on first
 * read, listener registration or update. Value updates run on the config's handler thread and are
 * posted there when they come from another thread.
 */
package app.binding.xml;

import java.util.HashMap;

import sdk.ui.anim.AnimationConfig;

public class VariableStore
{
	
	public AnimationConfig app;
	public HashMap<String, Variable> variables;
	
	public VariableStore(AnimationConfig app)
	{
		variables = new HashMap<String, Variable>();
		this.app = app;
	}
	
	public synchronized Variable getVariable(String varName)
	{
		return variables.get(varName);
	}
	
	public synchronized void updateVariable(final String varName, final String value)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				// Locks again because a posted runnable runs later, outside the enclosing
				// synchronized call.
				synchronized (VariableStore.this)
				{
					Variable var = variables.get(varName);
					if (var == null)
					{
						var = new Variable(app, varName);
						putVariable(var);
					}
					var.setValue(value);
				}
			}
			
		};
		
		// Updates are applied on the engine's handler thread
		if (app != null && Thread.currentThread() != app.handlerThread)
		{
			app.handler.post(r);
		}
		else
		{
			r.run();
		}
		
	}
	
	public synchronized String getValue(String varName)
	{
		// A zero screen size falls through to the stored variable; otherwise concatenation formats
		// the number, so 1080 becomes "1080.0".
		if ("screen_height".equals(varName) && app.getScreenHeight() != 0.0)
		{
			return "" + app.getScreenHeight();
		}
		if ("screen_width".equals(varName) && app.getScreenWidth() != 0.0)
		{
			return "" + app.getScreenWidth();
		}
		Variable var = variables.get(varName);
		if (var == null)
		{
			var = new Variable(app, varName);
			putVariable(var);
		}
		
		return var.getValue();
	}
	
	public synchronized void addListener(String varName, ValueListener l)
	{
		Variable var = variables.get(varName);
		if (var == null)
		{
			var = new Variable(app, varName);
			putVariable(var);
		}
		var.addListener(l);
	}
	
	/** The value of a variable, as element code reads it. */
	public String get(String varName)
	{
		return getValue(varName);
	}
	
	public void setVariable(String varName, String value)
	{
		updateVariable(varName, value);
	}
	
	public synchronized void clear()
	{
		variables.clear();
	}
	
	public synchronized void putVariable(Variable var)
	{
		// The first Variable registered under a name wins; later ones with the same name are
		// ignored.
		if (variables.get(var.getName()) == null)
		{
			variables.put(var.getName(), var);
		}
	}
}
