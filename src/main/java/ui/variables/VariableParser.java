package ui.variables;

import app.ui.controller.RenderContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * Utility class for parsing variable elements
 *
 */
public class VariableParser {

	/** variables within element */
	public String[] variableNames;
	
	/** host render context */
	public RenderContext host;
	
	/**
	 * Constructor
	 * @param host	host render context
	 */
	public VariableParser(RenderContext host) {
		this.host = host;
		// Four slots only; an index outside 0..3 throws, which ends parsing with false.
		this.variableNames = new String[4];
	}
	
	/**
	 * Parse variableNames from XML file
	 * @param parser	XML pull parser
	 * @param tagName	tag name
	 * @return			true if the closing tag was reached
	 */
	public boolean parseVariables(XmlPullParser parser, String tagName) {
    	
		// Read before next() advances, so type comes from the opening tag itself.
		String type = parser.getAttributeValue(null, "type");
		
		boolean bDone = false;
		try {

	        while (!bDone) {
	            int eventType = parser.next();
	            switch (eventType) {
	            case XmlPullParser.START_TAG:
	            	final String name = parser.getName();
	            	if (name.equals("Variable")) {
	            		final String indexStr = 
	            				parser.getAttributeValue(null, "index");
	            		// A missing or non-numeric index throws; the catch below then returns
	            		// false and nothing is registered.
	            		int index = Integer.parseInt(indexStr);
	            		variableNames[index] = parser.getAttributeValue(
	            				null, "name");
	            	}
	                break;
	            	
	            case XmlPullParser.END_TAG:            		
	            	if (parser.getName().equals(tagName)) {
	            		// Registration happens only at the matching end tag; slots no Variable
	            		// filled stay null.
	            		host.resources.registerVariables(type, variableNames);
	            		return true;
	            	}
	                break;
	            	            	            	
	            case XmlPullParser.END_DOCUMENT:
	                bDone = true;
	                break; 
	            }	
	        }
	    } 
	    catch (Exception e) { 	    
	    	e.printStackTrace();
	    }	
					
		return false;
	}
}
