package com.hp.lhn.core.model;

import com.hp.lhn.i18n.NewApplicationMessages;
import com.hp.lhn.i18n.NewUserLocale;
import com.hp.lhn.util.CmcCommFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;

/**
 * An event contains data pertaining to an event received from the management server.
 * This class can be used to parse event data received in keyword-value pairs and
 * store this information in the class attributes which can then be retreived by calling the associated get methods.
 *
 */

//**************************************************************************************************
// Class Variable Declaration and Initialization
//**************************************************************************************************
public class Alarm extends ModelObject {
	/**
	 * These and the message-type constants below are compile-time constants used as case labels in
	 * the nested enums. They must stay constant and match the enum values.
	 */
	public static final int CRITICAL_3 = 3;
	public static final int WARNING_2 = 2;
	public static final int INFORMATIONAL_1 = 1;

	public static final int VERBOSE_3 = 3;
	public static final int STANDARD_2 = 2;
	public static final int BRIEF_1 = 1;

	private transient CmcCommFile commFile = CmcCommFile.get();
	
	/**
	 * These strings are parsed case-insensitively from the sev key and written back by
	 * toEventKeyValueString. Changing one changes the event format in both directions.
	 */
	public static final String strINTERNAL_SEVERITY_CRITICAL = "Critical";
    public static final String strINTERNAL_SEVERITY_WARNING = "Warning";
    public static final String strINTERNAL_SEVERITY_INFORMATIONAL = "Info";	
	
	
	/**
	 * The constructor and toEventKeyValueString share these keys. loc and mgroup are recognised
	 * but ignored when parsing.
	 */
	public static final String strKEY_TS = "ts";
	public static final String strKEY_EID = "eid";
	public static final String strKEY_ESYM = "esym";
	public static final String strKEY_ETYP = "etyp";
	public static final String strKEY_ECMP = "ecmp";
	public static final String strKEY_OTYP = "otyp";
	public static final String strKEY__OTYP = "_otyp"; // hidden attribute for sending locale independent object type (display string)
	public static final String strKEY_OATTR = "oattr";
	public static final String strKEY_STATE = "state";
	public static final String strKEY_SEV = "sev";
	public static final String strKEY_ONAM = "onam";
	public static final String strKEY_USER = "user";
	
	public static final String strKEY_LOCALE = "loc";
	public static final String strKEY_MMSG = "mmsg";
	public static final String strKEY_SMSG = "smsg";
	public static final String strKEY_VMSG = "vmsg";

	public static final String strKEY_CLUSTER = "cluster";
	public static final String strKEY_MGROUP = "mgroup";
	public static final String strKEY_TAG = "tag";
	public static final String strKEY_HOST = "host";

		
	//Recieved data
	private String strEventID = "";
	private String strEventSymbol = "";
	private String strEventType = "";
	private String strComponent = "";
	private String strObjectType = "";
	private String strObjectTypeDisplayString = "";
	private String strObject = "";
	private String strObjectStatusAttribute = "";
	private String strObjectState = "";
	private String strTag = "";
	
	private String strSource = "";
	private String strLocaleLanguage = "";

	private String strClusterName = "";
	private String strHostname = "";
	private Cluster cluster;
	
	//Calculated data
	public static final String GMT_TIME_ZONE = "GMT";
	public static final String TIMESTAMP_PATTERN = "yyyyMMddHHmmss";
	public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat(TIMESTAMP_PATTERN);
	public static final int SUBSECOND_LENGTH = 4;
	/**
	 * 14 pattern characters plus the 4-digit counter give 18. setTimestamp(String, String),
	 * getSubsecondFromTimestamp and getTimesampSubstring accept only exactly this length.
	 */
	public static final int TIMESTAMP_LENGTH = TIMESTAMP_PATTERN.length() + SUBSECOND_LENGTH;
	public static final SimpleDateFormat EXPORT_GMT_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	//thisdata is derived from the timestamp received with the event
	//Timestamp format: yyyyMMddHHmmss followed by a 4 digit sub-second counter
	private String strTimestamp = ""; 
	private String strTimestampFormatted = "";
	private String strDate = "";
	private String strTime = "";
	
	private SeverityLevel severityLevel;
	private MessageType messageType;
	
	private String standardMessage;
	private String briefMessage;
	private String verboseMessage ;

	//**************************************************************************************************
	// End Variable Declaration
	//**************************************************************************************************


	//**************************************************************************************************
	// Constructors
	//**************************************************************************************************

	/*****************************************************************************
	* constructor parses the input string (pairs of key-value)
	* and assigns the appropriate values to the instance variables. 
	*****************************************************************************/
	public Alarm(String eventData, String timezone, ManagementGroup mg) {            
		// Initialize the date formatter method.
		TIMESTAMP_FORMAT.setTimeZone(TimeZone.getTimeZone(GMT_TIME_ZONE));
		// Like TIMESTAMP_FORMAT above, this format is static and shared by every Alarm. Its zone
		// is set to GMT here on each construction, and parseTimestamp and
		// getExportGmtTimestampFormatted read and write GMT because of these calls.
		EXPORT_GMT_TIMESTAMP_FORMAT.setTimeZone(TimeZone.getTimeZone(GMT_TIME_ZONE));
		
		// Initialize defaults
		strTimestamp = "";
		strTimestampFormatted = "";
		strDate = "";
		strTime = "";
		severityLevel = SeverityLevel.INFORMATIONAL;
		messageType = MessageType.STANDARD;
		standardMessage = "";
		briefMessage = "";
		verboseMessage = "";

		// Whitespace-only data counts as empty.
		if ( eventData == null || eventData.trim().length() == 0 ) {
			throw new IllegalArgumentException("The event data cannot be null or empty");
		}
		
		//Get the key values
		ArrayList<String> keyValuePairs = getKeyValuePairs(eventData);
		
		// Unknown keys are ignored. A key given twice keeps the last value, since each setter
		// overwrites.
		for (Iterator<String> keyValuePair = keyValuePairs.iterator(); keyValuePair.hasNext();) {
			String keyValue = keyValuePair.next();

			if (keyValue != null) {
				int equalIndex = keyValue.indexOf("=");
				// Pairs without = or with an empty key are skipped.
				if ( equalIndex > 0) {
					//Assign key and value
					String key = keyValue.substring(0, equalIndex);
					// The key ends at the first =, so the value may itself contain =. Backslashes
					// are stripped only after splitting, which is why getKeyValuePairs can still
					// see \| as escaped; tag=alpha\|beta gives alpha|beta.
					String value = removeBackslash(keyValue.substring(equalIndex + 1, keyValue.trim().length())); 

					//If the KEY matches then assign values appropriately
					if (key.equals(strKEY_TS)) {
						setTimestamp(value, timezone);
					} else if (key.equals(strKEY_EID)) {
						setEventID(value);
					} else if (key.equals(strKEY_ESYM)) {
						setEventSymbol(value);					
					} else if (key.equals(strKEY_ETYP)) {
						setEventType(value);					
					} else if (key.equals(strKEY_ECMP)) {
						setComponent(value);					
					} else if (key.equals(strKEY_OTYP)) {
						setObjectType(value);					
					} else if (key.equals(strKEY__OTYP)) { 
						setObjectTypeDisplayString(value);					
					} else if (key.equals(strKEY_OATTR)) {
						setObjectStatusAttribute(value);
					} else if (key.equals(strKEY_STATE)) {
						setObjectState(value);
					} else if (key.equals(strKEY_SEV)) {
						setSeverityLevel(value);					
					} else if (key.equals(strKEY_ONAM)) {
						setObject(value);
					} else if (key.equals(strKEY_USER)) {
						setSource(value);
					} else if (key.equals(strKEY_LOCALE)) {
						// Ignored.
					} else if (key.equals(strKEY_MMSG)) {
						setBriefMessage(value);
					} else if (key.equals(strKEY_SMSG)) {
						setStandardMessage(value);
					} else if (key.equals(strKEY_VMSG)) {
						setVerboseMessage(value);
					} else if (key.equals(strKEY_CLUSTER)) {
						setClusterName(value);
					} else if (key.equals(strKEY_MGROUP)) {
						// Ignored.
					} else if (key.equals(strKEY_TAG)) {
						setTag(value);
					} else if (key.equals(strKEY_HOST)) {
						setHostname(value);
					}			
				}
			}										
		}

		// The management group is applied only after the loop, so that setManagementGroup can look
		// up the cluster by the name already read from the cluster key. A null group is skipped
		// here because setManagementGroup throws on null.
		if ( mg != null ){
			setManagementGroup(mg);
		}
	}
	//**************************************************************************************************
	// End Constructors
	//**************************************************************************************************


	//**************************************************************************************************
	// Class Methods
	//**************************************************************************************************

	/*****************************************************************************
	* Events are considered equal if all of their fields are the same,
	* including the management group, the timestamps, the severity and the messages.
	*****************************************************************************/
	public boolean equals(Object compare) {

		if (compare instanceof Alarm) {
			Alarm obj = (Alarm) compare;
			// Compares every string field, the management group, both timestamp forms, severity,
			// message type and the three messages. The cluster object is not compared.
			if ( ( getEventID() == null && obj.getEventID() == null ) || ( getEventID() != null && getEventID().equals(obj.getEventID()) ) ) {
				if ( ( getEventSymbol() == null && obj.getEventSymbol() == null ) || ( getEventSymbol() != null && getEventSymbol().equals(obj.getEventSymbol()) ) ) {
					if ( ( getEventType() == null && obj.getEventType() == null ) || ( getEventType() != null && getEventType().equals(obj.getEventType()) ) ) {
						if ( ( getComponent() == null && obj.getComponent() == null ) || ( getComponent() != null && getComponent().equals(obj.getComponent()) ) ) {
							if ( ( getObjectType() == null && obj.getObjectType() == null ) || ( getObjectType() != null && getObjectType().equals(obj.getObjectType()) ) ) {
								if ( ( getObjectTypeDisplayString() == null && obj.getObjectTypeDisplayString() == null ) 
									|| ( getObjectTypeDisplayString() != null && getObjectTypeDisplayString().equals(obj.getObjectTypeDisplayString()) ) ) {
									if ( ( getObject() == null && obj.getObject() == null ) || ( getObject() != null && getObject().equals(obj.getObject()) ) ) {
										if ( ( getObjectStatusAttribute() == null && obj.getObjectStatusAttribute() == null ) || ( getObjectStatusAttribute() != null && getObjectStatusAttribute().equals(obj.getObjectStatusAttribute()) ) ) {
											if ( ( getObjectState() == null && obj.getObjectState() == null ) || ( getObjectState() != null && getObjectState().equals(obj.getObjectState()) ) ) {
												if ( ( getTag() == null && obj.getTag() == null ) || ( getTag() != null && getTag().equals(obj.getTag()) ) ) {
													if ( ( getSource() == null && obj.getSource() == null ) || ( getSource() != null && getSource().equals(obj.getSource()) ) ) {
														if ( ( getLocaleLanguage() == null && obj.getLocaleLanguage() == null ) || ( getLocaleLanguage() != null && getLocaleLanguage().equals(obj.getLocaleLanguage()) ) ) {
															if ( ( getManagementGroup() == null && obj.getManagementGroup() == null ) || ( getManagementGroup() != null && getManagementGroup().equals(obj.getManagementGroup()) ) ) {
																if ( ( getClusterName() == null && obj.getClusterName() == null ) || ( getClusterName() != null && getClusterName().equals(obj.getClusterName()) ) ) {
																	if ( ( getHostname() == null && obj.getHostname() == null ) || ( getHostname() != null && getHostname().equals(obj.getHostname()) ) ) {
																		if ( ( getTimestamp() == null && obj.getTimestamp() == null ) || ( getTimestamp() != null && getTimestamp().equals(obj.getTimestamp()) ) ) {
																			if ( ( getTimestampFormatted() == null && obj.getTimestampFormatted() == null ) || ( getTimestampFormatted() != null && getTimestampFormatted().equals(obj.getTimestampFormatted()) ) ) {
																				if ( ( getSeverityLevel() == null && obj.getSeverityLevel() == null ) || ( getSeverityLevel() != null && getSeverityLevel().equals(obj.getSeverityLevel()) ) ) {
																					if ( ( getMessageType() == null && obj.getMessageType() == null ) || ( getMessageType() != null && getMessageType().equals(obj.getMessageType()) ) ) {
																						if ( ( getStandardMessage() == null && obj.getStandardMessage() == null ) || ( getStandardMessage() != null && getStandardMessage().equals(obj.getStandardMessage()) ) ) {
																							if ( ( getBriefMessage() == null && obj.getBriefMessage() == null ) || ( getBriefMessage() != null && getBriefMessage().equals(obj.getBriefMessage()) ) ) {
																								if ( ( getVerboseMessage() == null && obj.getVerboseMessage() == null ) || ( getVerboseMessage() != null && getVerboseMessage().equals(obj.getVerboseMessage()) ) ) {
																									return true;
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} 
		}
		return false;


	}

	// Determine if the event identifier is not blank.
	public boolean isValidEventID() {
		// getEventID is never null here, because the field starts as "" and setEventID replaces
		// null with "".
		if (getEventID().trim().length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This method is to support escaped chars within any field of an Alarm.
	 * This function (in combination with removeBackslash) will not create an incorrect key/value pairing
	 * because of a | (another key/value pair) that is adjacent to the \| (which should be a shown as an actual |).
	 * For example, the following end divider is shown in the eventData string
	 * tag=alpha\|beta|EVENT.. 
	 */
	private static ArrayList<String> getKeyValuePairs(String eventData) {
		char divider = '|';
		ArrayList<String> keyValuePairs = new ArrayList<String>();
		int start = 0;

		if (eventData != null) {
			int end = eventData.indexOf(divider, start);
			// A divider at index 0 ends the loop at once, leaving the whole string as one pair. A
			// | directly after a backslash stays inside the current pair, and the search moves on
			// to the next divider; only the one preceding character is checked. Example:
			// a=1|b=x\|y|c=2 yields a=1, b=x\|y and c=2.
			while (end > 0) {
				// if the divider is escaped
				if (eventData.charAt(end - 1) == '\\') {
					// get the next index (next divider)
					end = eventData.indexOf(divider, end + 1);
				} else {
					String keyValue = eventData.substring(start, end);
					keyValuePairs.add(keyValue);
					start = end + 1;
					end = eventData.indexOf(divider, start);
				}
			}
			// Get the last key/value pair.
			if (start < eventData.length()) {
				String keyValue = eventData.substring(start, eventData.length());
				keyValuePairs.add(keyValue);
			}		
		}
		return keyValuePairs;
	}


	/**
	 * This method removes every backslash from the string, so an escaped \| becomes |.
	 * This is used because \| should not be interpreted as an actual dividing line, but instead it is actually part of a field like tag. 
	 * @param in for example \|
	 * @return for example | (if in = \|) or something like abc|def (assuming that the in was abc\|def)
	 */
	private static String removeBackslash(String in) {
		if (in == null) {
			return null;
		}
		// Every backslash is dropped, not only those before |, so a\\b becomes ab and no literal
		// backslash survives.
		StringBuffer out = new StringBuffer();
		char bslash = '\\';
		char ch;
		for (int i = 0; i < in.length(); i++) {
			ch = in.charAt(i);
			if (ch != bslash) {
				out.append(ch);
			} 		
		}
		return out.toString();
	}
	
	
	

	/**
	 * Creates a single string representation of the event with all possible event key values
	 * in keyword-value pair notation.
	 * 
	 * @return Returns the event in keyword-value pair format.
	 */
	public String toEventKeyValueString() {
		// Writes the raw 18-character timestamp, not the formatted one, and writes values as
		// stored, with no backslash put back before |. loc and mgroup are never written. This
		// string is also used in log lines.
		StringBuffer eventKeyValueS = new StringBuffer();
		String equalsS = "=";

		eventKeyValueS.append(strKEY_TS + equalsS + getTimestamp() + "|");
		eventKeyValueS.append(strKEY_EID + equalsS + getEventID() + "|");
		eventKeyValueS.append(strKEY_ESYM + equalsS + getEventSymbol() + "|");
		eventKeyValueS.append(strKEY_ETYP + equalsS + getEventType() + "|");
		eventKeyValueS.append(strKEY_ECMP + equalsS + getComponent() + "|");
		eventKeyValueS.append(strKEY_OTYP + equalsS + getObjectType() + "|");
		eventKeyValueS.append(strKEY__OTYP + equalsS + getObjectTypeDisplayString() + "|");
		eventKeyValueS.append(strKEY_OATTR + equalsS + getObjectStatusAttribute() + "|");
		eventKeyValueS.append(strKEY_STATE + equalsS + getObjectState() + "|");

		if (getSeverityLevel() != null) {
			// sev is written only when a severity is set, using the internal text that
			// setSeverityLevel(String) parses back.
			eventKeyValueS.append(strKEY_SEV + equalsS + getSeverityLevel().getInternalText() + "|");                    
		}
		
		eventKeyValueS.append(strKEY_ONAM + equalsS + getObject() + "|");
		eventKeyValueS.append(strKEY_USER + equalsS + getSource() + "|");

		eventKeyValueS.append(strKEY_MMSG + equalsS + getBriefMessage() + "|");
		eventKeyValueS.append(strKEY_SMSG + equalsS + getStandardMessage() + "|");
		eventKeyValueS.append(strKEY_VMSG + equalsS + getVerboseMessage() + "|");

		eventKeyValueS.append(strKEY_CLUSTER + equalsS + getClusterName() + "|");
		eventKeyValueS.append(strKEY_TAG + equalsS + getTag() + "|");
		// The last pair has no trailing divider.
		eventKeyValueS.append(strKEY_HOST + equalsS + getHostname());

		return eventKeyValueS.toString();
	}


	
	
	/*****************************************************************************
	Returns the sub-second counter, the last SUBSECOND_LENGTH characters of a timestamp
	that is TIMESTAMP_LENGTH characters long, as a number. Returns 0 if the timestamp
	is invalid or the counter is not numeric.
	*****************************************************************************/
	public int getSubsecondFromTimestamp() {
		//Get the subsecond string from the timestamp
		if (strTimestamp != null && strTimestamp.length() == TIMESTAMP_LENGTH) {
			try {
				// Characters 14 to 17; a counter of 0042 gives 42.
				String subSecondS = strTimestamp.substring( (TIMESTAMP_LENGTH) - SUBSECOND_LENGTH, TIMESTAMP_LENGTH);
				return Integer.parseInt(subSecondS);
			} catch (NumberFormatException ex) {
				return 0;
			}
		} else {
			commFile.writeStringWithNewLine("Alarm.getSubsecondFromTimestamp(): invalid timestamp = " + strTimestamp + ", event data -> " + toEventKeyValueString(), null);
		}
		return 0;
	}


	/*****************************************************************************
	* Parses and returns a Date object from the timestamp. 
	*****************************************************************************/
	//TODO: Combine with other getting Date from timestamp methods.
	public Date getDateFromTimestamp() {
		return parseTimestamp(getTimesampSubstring());
	}                                 

	public String getTimestamp(){
		return strTimestamp;
	}

	/**
	 * Returns the timestamp without the sub-second counter.
	 * 
	 * @return Returns the timestamp part, or null if the timestamp is invalid.
	 */
	public String getTimesampSubstring() {
		if (strTimestamp != null && strTimestamp.length() == TIMESTAMP_LENGTH) {
			return strTimestamp.substring(0, TIMESTAMP_PATTERN.length());
		} else {
			commFile.writeStringWithNewLine("Alarm.getSubsecondFromTimestamp(): invalid timestamp = " + strTimestamp + ", event data -> " + toEventKeyValueString(), null);
		}
		return null;
	}

	/**
	 * Builds the 14-digit yyyyMMddHHmmss form in the calendar's own zone, without the sub-second
	 * counter. It therefore cannot be passed to setTimestamp(String, String), which needs 18
	 * characters. The year is not zero-padded.
	 */
	public static String getCalendarTimestamp(Calendar calendar) {
		StringBuffer timestampB = new StringBuffer();
		timestampB.append(calendar.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so January (0) becomes 01.
		int month = calendar.get(Calendar.MONTH) + 1;
		if (month < 10) {
			timestampB.append("0");
		}
		timestampB.append(month);

		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		if (dayOfMonth < 10) {
			timestampB.append("0");
		}
		timestampB.append(dayOfMonth);

		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		if (hourOfDay < 10) {
			timestampB.append("0");
		}
		timestampB.append(hourOfDay);

		int minute = calendar.get(Calendar.MINUTE);
		if (minute < 10) {
			timestampB.append("0");
		}
		timestampB.append(minute);

		int second = calendar.get(Calendar.SECOND);
		if (second < 10) {
			timestampB.append("0");
		}
		timestampB.append(second);
		return timestampB.toString();
	}	


	public String getTimestampFormatted() {
		return strTimestampFormatted;
	}
	/**
	 * Always printed in GMT as yyyy-MM-dd HH:mm:ss, whatever the server zone. An invalid timestamp
	 * yields the localized not-applicable text.
	 */
	public String getExportGmtTimestampFormatted() {
		Date parsedDate = parseTimestamp(getTimesampSubstring());
		if (parsedDate != null) {
			return EXPORT_GMT_TIMESTAMP_FORMAT.format(parsedDate);
		} else {
			return NewApplicationMessages.getString("CommonText.notApplicable");
		}
	}

	/**
	 * Sets the timestamp.
	 * 
	 * @param timestamp The timestamp to set.
	 */
	public void setTimestamp(String timestamp) {
		// Stores the value unchecked and leaves strTimestampFormatted as it was. The two-argument
		// form validates and formats.
		strTimestamp = timestamp;
	}
	
	/**
	 * Sets the timestamp.
	 * 
	 * @param timestamp The time stamp of this EventData Object.
	 *                        Should be in the format yyyyMMddHHmmss (TIMESTAMP_PATTERN) followed by the sub-second counter.
	 * @param timezone The time zone of this EventData Object.
	 *                        Should be in the format: GMT-XX, GMT+XX, or UTC.
	 *                        Is the timezone of the server that the event was sent from.
	 */	
	public void setTimestamp(String timestamp, String timezone) {
		if (timestamp != null && timestamp.length() == TIMESTAMP_LENGTH) {
			strTimestamp = timestamp;
			// Set the time stamp formatted according to the string and offset.
			setTimestampFormatted(getTimesampSubstring(), timezone);
		} else {
			commFile.writeStringWithNewLine("Alarm.getSubsecondFromTimestamp(): invalid timestamp = " + strTimestamp + ", event data -> " + toEventKeyValueString(), null);
			// An invalid timestamp clears both fields rather than keeping an earlier value. Later
			// date lookups then return null, and DATE_COMPARATOR treats the alarm as undated.
			strTimestamp = "";
			strTimestampFormatted = "";
		}
	}

	public void setTimestampFormatted(String timestampFormatted) {
		if (timestampFormatted != null) {
			strTimestampFormatted = timestampFormatted;
		} else {
			strTimestampFormatted = "";
		}
	}
	
	public void setTimestampFormatted(String timestamp, String timezone) {
		Date parsedDate = parseTimestamp(timestamp);
		strTimestampFormatted = getTimestampWithZone(parsedDate, timezone);
	}
	
	public static Calendar getCalendarWithZone(Date date, String timezone) {
		return getCalendarWithZone(date, timezone, false);
	}
	
	/**
	 * Returns a calendar holding the date in the given time zone.
	 * 
	 * @param date as GMT.
	 * @param timezone of the server.
	 * @param reverseOffset not used.
	 * @return Calendar set to the date and time zone.
	 */	
	public static Calendar getCalendarWithZone(Date date, String timezone, boolean reverseOffset) {
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone( GMT_TIME_ZONE ));				
		// date must not be null; getTimestampWithZone checks this before calling.
		calendar.setTimeInMillis(date.getTime());
		
		// Set the calendar's time zone so that the system knows how to adjust to DST and system time (for local time). 
		calendar.setTimeZone(TimeZone.getTimeZone(timezone));
		
		return calendar;
	}

	public static String getTimestampWithZone(Date date, String timezone) {
		if (date != null) {
			Calendar calendar = getCalendarWithZone(date, timezone);
			return formatCalendarForDisplay(calendar);
		} else {
			return NewApplicationMessages.getString("CommonText.notApplicable");
		}
	}	
	
	/**
	 * Generates the date string for displaying date.
	 * 
	 * @return Returns the date string.
	 */
	private static String formatCalendarForDisplay(Calendar calendar) {
		// SHORT date with FULL time, in the current user locale, shown in the server zone carried
		// by the calendar. setTimestampFormatted stores the result when the timestamp is set, so a
		// later locale change does not alter it.
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.FULL, NewUserLocale.getInstance().getCurrentLocale());
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}	

	/*****************************************************************************
	* Parses and returns a Date object of the timestamp. 
	* Timestamp format: yyyyMMddHHmmss - year month day hour minute sec  
	* Returns null if the timestamp cannot be parsed.
	*****************************************************************************/
	//TODO: make them all the same
	public static Date parseTimestamp(String timestamp){
		try {
			// A null argument, as returned by getTimesampSubstring for an invalid timestamp, makes
			// parse throw. The catch turns that, and any unparseable text, into null.
			// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
			// rolls over instead of failing.
			return TIMESTAMP_FORMAT.parse(timestamp);	                    
		} catch (Exception ex) {
		}
		return null;
	}	


	public String getEventID() {
		return strEventID;
	}
	
	/**
	 * Sets the event identifier.
	 *
	 * @param eventID The event identifier to set.
	 */
	public void setEventID(String eventID) {
		if (eventID != null) {
			strEventID = eventID;
		} else {
			strEventID = "";
		}
	}

	public String getEventSymbol() {
		return strEventSymbol;
	}

	/**
	 * Sets the symbol associated with the event.
	 *
	 * @param eventSymbol The symbol to set.
	 */
	public void setEventSymbol(String eventSymbol) {
		if (eventSymbol != null) {
			strEventSymbol = eventSymbol;
		} else {
			strEventSymbol = "";
		}
	}

	/**
	 * Returns the event identifier and symbol combined into a single string.
	 *
	 * @return Returns the event identifier and symbol as a string.
	 */
	public String getEventIdAndSymbol() {
		return strEventID + ":" + strEventSymbol;
	}



	public String getEventType() {
		return strEventType;
	}

	/**
	 * Sets the type of this event.
	 *
	 * @param eventType The type to set.
	 */
	public void setEventType(String eventType) {
		if (eventType != null) {
			strEventType = eventType;
		} else {
			strEventType = "";
		}
	}


	public String getComponent() {
		return strComponent;
	}

	/**
	 * Sets the component type of this event.
	 *
	 * @param component The component to set.
	 */
	public void setComponent(String component) {
		if (component != null) {
			strComponent = component;
		} else {
			strComponent = "";
		}
	}

	/* Returns the object type.
	 * 
	 *@return Returns the object type as a String. */
	public String getObjectType() {
		return strObjectType;
	}

	/**
	 * Sets the object type.
	 *@param objectType The object type to set.
	 */
	public void setObjectType(String objectType) {
		if (objectType != null) {
			strObjectType = objectType;
		} else {
			strObjectType = "";
		}
	}

	/* Returns the object type display string. This is used with localization independent events.
	 * 
	 *@return Returns the object type display string as a String. */
	public String getObjectTypeDisplayString() {
		return strObjectTypeDisplayString;
	}

	/** 
	 * Sets the object type display string. This is used for localization independent events.
	 *@param localeIndependentObjectType The object type display string to set.
	 */
	public void setObjectTypeDisplayString(String localeIndependentObjectType) {
		if (localeIndependentObjectType != null) {
			strObjectTypeDisplayString = localeIndependentObjectType;
		} else {
			strObjectTypeDisplayString = "";
		}
	}	

	/* Returns the name of the object.
	 * *@return Returns the object name as a String.
	 */
	public String getObject() {
		return strObject;
	}

	/**
	 * Sets the name of the object.
	 *@param object The object name to set.
	 */
	public void setObject(String object) {
		if (object != null) {
			strObject = object;
		} else {
			strObject = "";
		}
	}

	/**
	 * Returns the object's status attributes.
	 *    
	 * @return Returns the object's status attribute as a String.
	 */
	public String getObjectStatusAttribute() {
		return strObjectStatusAttribute;
	}

	/**
	 * Sets the object's attributes with the provided parameter. 
	 *@param objectStatusAttribute The objects attribute to set.
	 */
	public void setObjectStatusAttribute(String objectStatusAttribute) {
		if (objectStatusAttribute != null) {
			strObjectStatusAttribute = objectStatusAttribute;
		} else {
			strObjectStatusAttribute = "";
		}
	}


	/**
	 * Returns the object's state.
	 *    
	 * @return Returns the object's state as a String.
	 */
	public String getObjectState() {
		return strObjectState;
	}


	public void setObjectState(String objectState) {
		if (objectState != null) {
			strObjectState = objectState;
		} else {
			strObjectState = "";
		}
	}


	public String getTag() {
		return strTag;
	}

	/**
	 * Sets the tag (status descriptor) of the event.
	 *
	 * @param tag The tag to set.
	 */
	public void setTag(String tag) {
		if (tag != null) {
			strTag = tag;
		} else {
			strTag = "";
		}
	}

	/**
	 * Returns the name of the cluster from which this event was generated.
	 * 
	 * @return Returns the cluster name as a String.
	 */
	public String getClusterName() {
		return strClusterName;
	}


	/**
	 * Sets the cluster name.
	 * 
	 * @param cluster The cluster name to set.
	 */
	public void setClusterName(String cluster) {
		if (cluster != null) {
			strClusterName = cluster;                        
		} else {
			strClusterName = "";
		}
	}

	/**
	 * Returns the hostname of the server from which this events was generated.
	 * 
	 * @return Returns the hostname as a String.
	 */
	public String getHostname() {
		return strHostname;
	}
	


	/**
	 * Sets the hostname.
	 * 
	 * @param hostname The hostname to set.
	 */
	public void setHostname(String hostname) {
		if (hostname != null) {
			strHostname = hostname;
		} else {
			strHostname = "";
		}            
	}

	/* Returns the source of this event. 
	* 
	*@return Returns the source as a String.
	*/
	public String getSource() {
		return strSource;
	}
	/**
	 * Sets the source of this event.
	 * 
	 * @param source The source to set.
	 */
	public void setSource(String source) {
		if (source != null) {
			strSource = source;
		} else {
			strSource = "";
		}            
	}


	/**
	 * Returns the locale of the events.
	 * Is a language code.
	 * 
	 * @return Returns the the locale language as a String.
	 */
	public String getLocaleLanguage() {
		return strLocaleLanguage;
	}

	/**
	 * Sets the locale language of the event.
	 *
	 * @param locale A String specifying the language code.
	 */
	//TODO: support a locale object
	public void setLocaleLanguage(String locale) {
		strLocaleLanguage = locale;
	}


	/**
	 * Returns the the date and time this event was generated.
	 * Constructed from the date and time Strings.
	 * 
	 * @return Returns the date and time as a String.
	 */
	public String getDateAndTime() {
		return NewApplicationMessages.getFormattedString("Alarm.dateAndTimeFormat", strDate, strTime);
	}

	public SeverityLevel getSeverityLevel() {
		return severityLevel;
	}

	public void setSeverityLevel(SeverityLevel severityLevel) {
		this.severityLevel = severityLevel;
	}

	/**
	 * Sets the indicated severity level.
	 *  
	 * @param severity String representing the severity.
	*/
	public void setSeverityLevel(String severity) {
		// Matching is case-insensitive against the internal strings. An unrecognised non-null
		// value leaves the current level unchanged (INFORMATIONAL after construction), while null
		// resets it to INFORMATIONAL.
		if (severity != null) {
			if (severity.equalsIgnoreCase(strINTERNAL_SEVERITY_CRITICAL)) {
				severityLevel = SeverityLevel.CRITICAL;
			} else if (severity.equalsIgnoreCase(strINTERNAL_SEVERITY_WARNING)) {
				severityLevel = SeverityLevel.WARNING;
			} else if (severity.equalsIgnoreCase(strINTERNAL_SEVERITY_INFORMATIONAL)) {
				severityLevel = SeverityLevel.INFORMATIONAL;
			}
		} else {
			severityLevel = SeverityLevel.INFORMATIONAL;
		}
	}	

	/**
	 * Indicates if this event is an alarm i.e. a severity of critical or warning.
	 *
	 * @return true if this event is an alarm; false otherwise.
	 */
	public boolean isAlarm() {
		// A null severity, possible only through setSeverityLevel(SeverityLevel), is not an alarm.
		if (severityLevel == SeverityLevel.CRITICAL || severityLevel == SeverityLevel.WARNING) {
			return true;
		}
		return false;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	/**
	 * Sets the message to display for this event.
	 *
	 * @param messageType One of BRIEF, STANDARD, VERBOSE.
	 */
	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	/**
	 * Returns the message that will be displayed for this event.
	 * The type of message actually returned depends on the value set
	 * for "messageType".
	 * 
	 * @return a String representing this event's message.
	 */
	public String getMessage() {
		// messageType is STANDARD after construction and is null only if set so.
		if (messageType == null) {
			return null;
		}

		// BRIEF returns the mmsg value, STANDARD smsg and VERBOSE vmsg.
		switch(messageType) {
		case BRIEF:
			return briefMessage;
		case STANDARD:
			return standardMessage;
		case VERBOSE:
			return verboseMessage;
		default:
			return null;
		}
	}

	public void setVerboseMessage(String message) {
		if (message != null) {
			verboseMessage = message;
		} else {
			verboseMessage = "";
		}
	}

	public String getVerboseMessage() {
		return verboseMessage;
	}

	public void setStandardMessage(String message) {
		if (message != null) {
			standardMessage = message;
		} else {
			standardMessage = "";
		}
	}

	public String getStandardMessage() {
		return standardMessage;
	}    

	public void setBriefMessage(String message) {
		if (message != null) {
			briefMessage = message;
		} else {
			briefMessage = "";
		}
	}

	public String getBriefMessage() {
		return briefMessage;
	}
	
	public String getEventStatus() {
		return strEventSymbol;
	}   	

	/**
	 * Sets the management group.
	 * Although the actual cluster in the management group is automatically get when the management group
	 * is set, the management group should not be set before the management group has finished getting 
	 * all of its clusters.
	 * 
	 * @param mg The management group to set.
	 */
	public void setManagementGroup(ManagementGroup mg) {
		if ( mg == null ) {
			throw new IllegalArgumentException("The management group cannot be null");
		}
		managementGroup = mg;  
		// Set the cluster if obtained from event data.
		if (managementGroup != null && strClusterName != null) {
			cluster = managementGroup.getClusterNamed(strClusterName);
		}
	}

	/**
	 * Overrides the looked-up cluster; a later setManagementGroup replaces it again.
	 */
	public void setCluster(Cluster c) {
		cluster = c;
	}
	
	//**************************************************************************************************
	// Sorting Comparator
	//**************************************************************************************************
	
	/**
	 * Comparable used to sort dates.
	 * If the dates are equal then the subsecond timestamp value is compared.
	 * If both events have equal timestamps the events are considered equal.
	 */
	public final static Comparator<Alarm> DATE_COMPARATOR = new Comparator<Alarm>() {
		@Override
		public int compare(Alarm e1, Alarm e2) {

			// Handle nulls.
			if (e1 == null || e2 == null) {
				// A null alarm compares equal to any other.
				return 0;
			}
			Date d1 = e1.getDateFromTimestamp();
			Date d2 = e2.getDateFromTimestamp();
			if (d1 == null || d2 == null) {
				// Undated alarms sort before dated ones and compare equal to each other.
				return d1 == d2 ? 0 : (d1 == null ? -1 : 1); // alarms without a date sort first
			}
			int dateCompare = d1.compareTo(d2);
			// If the dates are the same then compare the subseconds.
			if (dateCompare == 0) {
				// Within the same second the counter decides, so 0003 sorts before 0010. A
				// non-numeric counter counts as 0.
				Integer subSec1 = new Integer(e1.getSubsecondFromTimestamp());
				Integer subSec2 = new Integer(e2.getSubsecondFromTimestamp());
				return subSec1.compareTo(subSec2);
			} else {
				return dateCompare;
			}
		}

	};

		
	/**
	 * Comparator used to sort severities in ascending order.
	 * If the event severities cannot be retrieved 0 is returned.
	 */
	public final static Comparator<Alarm> SEVERITY_COMPARATOR = new Comparator<Alarm>() {

		@Override
		public int compare(Alarm e1, Alarm e2) {

			// Handle nulls.
			if (e1 == null || e2 == null) {
				return 0;
			}
			SeverityLevel severity1 = e1.getSeverityLevel();
			SeverityLevel severity2 = e2.getSeverityLevel();

			if (severity1 == null || severity2 == null) {
				return 0;
			}
			// The two-argument compareTo ignores its receiver, so severity1 serves only to make
			// the call. The result is ascending by value: Info before Warning before Critical.
			return severity1.compareTo(severity1, severity2);
		}
	};
		
	//**************************************************************************************************
	// Comparator End
	//**************************************************************************************************







	//**************************************************************************************************
	// Inner Classes
	//**************************************************************************************************

	public enum MessageType {
		BRIEF(1),
		STANDARD(2),
		VERBOSE(3);

		private int _value;

		MessageType (int value) {
			_value = value;
		}


		public int getValue() {
			return _value;
		}

		/**
		 * The case labels are the outer BRIEF_1, STANDARD_2 and VERBOSE_3 constants and must stay
		 * equal to the values given above. Any other value returns null.
		 */
		public static MessageType getMessageType(int value) {
			switch (value) {
			case BRIEF_1:
				return BRIEF;
			case STANDARD_2:
				return STANDARD;
			case VERBOSE_3:
				return VERBOSE;
			default:
				return null;
			}
		}

		/**
		 * The text represents the message.
		 * 
		 * @return a String representing this message type.
		 */
		@Override
		public String toString() {
			// Localized display text; getValue gives a stable form.
			switch(this) {

			case BRIEF:
				return NewApplicationMessages.getString("Alarm.messageBrief");
			case STANDARD:
				return NewApplicationMessages.getString("Alarm.messageStandard");
			case VERBOSE:
				return NewApplicationMessages.getString("Alarm.messageVerbose");
			}
			return NewApplicationMessages.getString("CommonText.notApplicable");
		}

	}	

	/**
	 * Constants are declared from highest to lowest. The enum's built-in one-argument compareTo
	 * uses declaration order, so it sorts CRITICAL first. SEVERITY_COMPARATOR uses the
	 * two-argument compareTo instead to get ascending value order.
	 */
	public enum SeverityLevel implements Comparable<SeverityLevel> {
		CRITICAL(3),
		WARNING(2),
		INFORMATIONAL(1);

		private int _value;

		SeverityLevel (int value) {
			_value = value;
		}

		/**
		 * The case labels are the outer CRITICAL_3, WARNING_2 and INFORMATIONAL_1 constants and
		 * must stay equal to the values given above. Any other value returns null.
		 */
		public static SeverityLevel getSeverityLevel(int value) {
			switch (value) {
			case CRITICAL_3:
				return CRITICAL;
			case WARNING_2:
				return WARNING;
			case INFORMATIONAL_1:
				return INFORMATIONAL;
			default:
				return null;
			}
		}

		public int getValue() {
			return _value;
		}

		/**
		 * Compares two severity levels by their values.
		 * Returns 0 if either of them is null.
		 */
		public int compareTo(SeverityLevel severity1, SeverityLevel severity2) {
			// Check for illegal arguments.
			if (severity1 == null || severity2 == null) {
				return 0;
			}

			// Compares by getValue, so INFORMATIONAL (1) < WARNING (2) < CRITICAL (3). The
			// receiver is never read; only the two arguments count.
			if (severity1.getValue() < severity2.getValue()) {
				return -1;
			} else if (severity1.getValue() > severity2.getValue()) {
				return 1;
			} else {
				return 0;
			}
		}

		/**
		 * Returns an text value supporting localization. 
		 * The text represents the severity.
		 *
		 * @return a String representing this severity level. 
		 */  
		public String getText() {
			switch(this) {
			case CRITICAL:
				return NewApplicationMessages.getString("Alarm.severityCritical");
			case WARNING:
				return NewApplicationMessages.getString("Alarm.severityWarning");
			case INFORMATIONAL:
				return NewApplicationMessages.getString("Alarm.severityInformational");
			}
			return NewApplicationMessages.getString("CommonText.notApplicable");
		}

		/**
		 * The text represents the severity to be used internally.
		 *
		 * @return a String representing this severity level. 
		 */  
		public String getInternalText() {
			switch(this) {
			case CRITICAL:
				return Alarm.strINTERNAL_SEVERITY_CRITICAL;
			case WARNING:
				return Alarm.strINTERNAL_SEVERITY_WARNING;
			case INFORMATIONAL:
				return Alarm.strINTERNAL_SEVERITY_INFORMATIONAL;
			}
			return NewApplicationMessages.getString("CommonText.notApplicable");
		}

		/**
		 * String representation of the object, which is the text value.  
		 * 
		 * @return a String Object.
		 */
		@Override
		public String toString() {
			// Localized text; getInternalText gives the form used in event data.
			return getText();
		}
	}
	//**************************************************************************************************
	// End Inner Classes
	//**************************************************************************************************
}
