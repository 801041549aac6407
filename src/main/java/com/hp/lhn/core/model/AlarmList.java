/*
 * A list of Alarm objects with two helpers that test for or pick out the entries whose severity is
 * CRITICAL, walking the list in order.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class AlarmList extends ArrayList<Alarm> {
    
    public boolean hasCriticalAlarm() {
        for(Alarm alarm:this) {
            if(alarm.getSeverityLevel()==Alarm.SeverityLevel.CRITICAL) {
                return true;
            }
        }
        
        return false;
    }
    
    
    /**
     * Builds a new list in iteration order, so changing the result leaves this list untouched; it
     * is empty when no alarm is critical.
     */
    public List<Alarm> getCriticalAlarms() {
        List<Alarm> criticalAlarms=new ArrayList<Alarm>();
      
        for(Alarm alarm:this) {
            if(alarm.getSeverityLevel()==Alarm.SeverityLevel.CRITICAL) {
                criticalAlarms.add(alarm);
            }
        }
        
        return criticalAlarms;
    }

}
