/*
 * An empty model class with no fields or methods, so instances carry no data.
 */
package com.hp.lhn.core.model;

public class AlarmDataModel {


	
}
