package com.hp.lhn.core.messages;

/**
 * One schema entry. The name must match a bean property with a setter on the target, and the type
 * decides how SaniqMessage decodes and sizes the bytes.
 */
public class PropertyMetaInfo {
	public final String propertyName;
	public final Class<?> propertyTypeMarker;
	public final boolean isObjectReferenceASingleton;
	
	/**
	 * The property type should be one of Integer, Short, Long, Boolean,
	 * String, Byte or a subclass of SaniqProperty.
	 *
	 * @param propName	The name of the property as the bean introspector indicates
	 * @param type		The type class of the property field
	 */
	public PropertyMetaInfo(String propName, Class<?> type) {
		// The singleton flag defaults to false.
		this(propName, type, false);
	}
	
	/**
	 * The property type should be one of Integer, Short, Long, Boolean,
	 * String, Byte or a subclass of SaniqProperty.
	 * 
	 * @param propName	The name of the property as the bean introspector indicates
	 * @param type		The type class of the property field
	 * @param objRefASingleton	For non primitive types - indicates if the type should be treated as a singleton
	 */
	public PropertyMetaInfo(String propName, Class<?> type, boolean objRefASingleton) {
		propertyName = propName;
		propertyTypeMarker = type;
		isObjectReferenceASingleton = objRefASingleton;
	}
}
