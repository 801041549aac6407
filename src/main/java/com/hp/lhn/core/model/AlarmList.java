package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class AlarmList extends ArrayList<Alarm> {
    
    public boolean hasCriticalAlarm() {
        for(Alarm alaram:this) {
            if(alaram.getSeverityLevel()==Alarm.SeverityLevel.CRITICAL) {
                return true;
            }
        }
        
        return false;
    }
    
    
    public List<Alarm> getCriticalAlarms() {
        List<Alarm> criticalAlarms=new ArrayList<Alarm>();
      
        for(Alarm alaram:this) {
            if(alaram.getSeverityLevel()==Alarm.SeverityLevel.CRITICAL) {
                criticalAlarms.add(alaram);
            }
        }
        
        return criticalAlarms;
    }

}
