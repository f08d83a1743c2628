/*
 * A name/value pair tagged GET or POST. addGET and addPOST each append the pair, with the value
 * URL-encoded as UTF-8, only when the tag fits, so a mixed list folds into separate query and body
 * strings.
 */
package org.brilador.http_interface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HTTP_Parameter {

	public static final int GET = 0;
	public static final int POST = 1;
	
	int Type = GET;
	String Name;
	String Value;
	
	
	public HTTP_Parameter(int type, String name, String value)
	{
		Type = type;
		Name = name;
		Value = value;
	}
	
	public String addGET(String in)
	{
		if (Type == POST)
			return in;
		
		try {
			// For example, value "a b" gives "q=a+b" when the string is empty, then "q=a+b&n=1".
			// The name is not encoded.
			if (in.length() == 0)
				return Name + "=" + URLEncoder.encode(Value, "UTF-8");
			else
				return in + "&" + Name + "=" + URLEncoder.encode(Value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			System.out.println(e.getMessage());
			return in;
		}
			
	}
	
	public String addPOST(String in)
	{
		if (Type == GET)
			return in;
		
		try {
			if (in.length() == 0)
				return Name + "=" + URLEncoder.encode(Value, "UTF-8");
			else
				return in + "&" + Name + "=" + URLEncoder.encode(Value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			System.out.println(e.getMessage());
			return in;
		}
	}
}
