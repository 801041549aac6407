/*
 * Builds a list of admin groups from one string reply, read through the adapter's
 * AdminGroupsAttributes invocation. Groups in the reply are separated by semicolons, and each
 * group's fields by colons. The first two fields give the name and the description, and fields
 * from the fifth onward may set the group's modify flag. invocationRequest must run before
 * getResult, which returns the same list that each run appends to.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdminGroupsRequest implements HydraInvocation<List<AdminGroupsRequest.AdminGroup>> {
    /**
     * Filled only by invocationRequest and never cleared, so a second run adds every group again.
     */
    List <AdminGroup> groups = new ArrayList<>();
    private final HydraAdapter ha;

    public AdminGroupsRequest(HydraAdapter ha) {
	if (ha == null) {
	    throw new IllegalArgumentException("The hydra adapter cannot be null");
	}
	this.ha = ha;
    }

    @Override
    public List<AdminGroup> getResult() {
	return groups;
    }

    @Override
    public void invocationRequest() throws IOException {
    
        AdminGroup tempGroup = null;
        // The adapter's invocation is run first so that its getResult holds a fresh reply string.
        ha.AdminGroupsAttributes.invocationRequest();
        String returnString = ha.AdminGroupsAttributes.getResult();
        // An empty reply leaves the list empty.
        if (returnString.isEmpty())
            return;
        // need to tokenize by semicolon for NSM.AdminGroup elements
        String detailAllGroups[] = returnString.split(";");
        for (String detailGroup : detailAllGroups) { 
            tempGroup = new AdminGroup();
            // need to tokenize by colon for just that grp info
            String nameDecription[] = detailGroup.split(":");
            tempGroup.setGroupName(nameDecription[0]);
            tempGroup.setGroupDescription(nameDecription[1]);
            
            //iterate thru strings after description to set modify flag for loop
            for (int iCounter = 0; iCounter < nameDecription.length; iCounter++) {
                String str = nameDecription[iCounter];
                // Only fields at index 4 and later are checked. For "g:d:x:y:k,ads", field 4 is
                // "k,ads" and its part after the comma, "ads", holds a, d and s, so modify becomes
                // true.
                if (iCounter > 3) {
                    if (!str.isEmpty()) {
                        String keyModArray[] = str.split(",");
                        if (keyModArray[1].indexOf("a") != -1 &&
                            keyModArray[1].indexOf("d") != -1 &&
                            keyModArray[1].indexOf("s") != -1) {
                            tempGroup.setModify(true);
                            // One qualifying field is enough, so the scan stops there; otherwise
                            // modify keeps its false default.
                            break;
                        }
                    }
                }
            }
            groups.add(tempGroup);
        }
    }

    public static class AdminGroup {
        
        private String groupName;
        private String groupDescription = ""; 
        private boolean modify=false;
        
        public String getGroupName() {
            return groupName;
        }

        public void setGroupName( String groupName ) {
            this.groupName = groupName;
        }
        
        public String getGroupDescription() {
            return groupDescription;
        }

        public void setGroupDescription( String groupDescription ) {
            this.groupDescription = groupDescription;
        }
        
        public boolean isModify() {
            return modify;
        }

        public void setModify( boolean modify ) {
            this.modify = modify;
        }
    }
}
