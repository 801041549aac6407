/*
 * Multi-valued property map whose helpers read only the first value. A null key, missing key or
 * empty list gives "", 0 or false.
 */
package com.hp.lhn.core.request;

import java.util.HashMap;
import java.util.List;

public class RequestProperties extends HashMap<String, List<String>> {
	private static final long serialVersionUID = -7181548711185982252L;
	
	public String getZeroethValueFor(String key) {
		if(key == null) {
			return "";
		} else {
			List<String> vals = get(key);
			if(vals == null || vals.size() == 0) {
				return "";
			} else {
				return vals.get(0);
			}
		}
	}
	
	public int getIntValueFor(String key) {
		String val = getZeroethValueFor(key);
		if(val.length() == 0) {
			return 0;
		} else {
			return new Integer(val);
		}
	}
	
	public boolean getBooleanValueFor(String key) {
		String val = getZeroethValueFor(key);
		// Any non-empty value other than "0" counts as true, so "1" and "yes" give true.
		return val.length() > 0 && !"0".equals(val); 
	}
}
