/*
 * String keys under which connection credentials and element values are stored in and read from
 * property maps.
 */
package com.hp.lhn.hydra;

/**
 * Textual names of the hydra properties.
 * 
 */
public interface HydraPropertyNames {

	public static final String IP_ADDRESS = "ipAddress";
	public static final String USER_NAME = "userName";
	public static final String PASSWORD = "password";
	
	public static final String ELEMENT_ID = "elementId";
	public static final String DISK_LIST = "diskList";
}
