/*
 * Turns the adapter's comma-separated admin user list into Nsm.AdminUser objects, with one more
 * detail query per user. Each detail reply is split at colons into an optional description and a
 * comma-separated group list. Users accumulate in the list returned by getResult, so
 * invocationRequest has to run first.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;
import com.hp.lhn.hydra.HydraPropertyNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class AdminUsersRequest implements HydraInvocation<List<Nsm.AdminUser>> {
    private List<Nsm.AdminUser> adminUsers = new ArrayList<>();

    private final HydraAdapter ha;

    public AdminUsersRequest ( HydraAdapter ha ) {
        if ( ha == null ) {
            throw new IllegalArgumentException( "The hydra adapter cannot be null" );
        }
        this.ha = ha;
    }

    @Override
    public List<Nsm.AdminUser> getResult() {
        return adminUsers;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.AdminUsers.invocationRequest();
        String adminUsersStr = ha.AdminUsers.getResult();
        if (adminUsersStr.isEmpty())
            return;

        String[] users = adminUsersStr.split(",");
        for (String user: users) {
            Nsm.AdminUser tempAdminUser = new Nsm.AdminUser();
            // Names are trimmed, so a reply "u1, u2" yields "u1" and "u2". The trimmed name is
            // then used as the ELEMENT_ID of that user's detail query.
            tempAdminUser.setAdminUserName(user.trim());
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, tempAdminUser.getAdminUserName());
            AdminUserDetails adminUserDetail = new AdminUserDetails( props );
            
            adminUserDetail.invocationRequest();
            String returnStr = adminUserDetail.getResult();
            // A reply that starts with a colon, such as ":g1,g2", splits into "" and "g1,g2". The
            // description stays unset and only element 1 is read for groups.
            if (returnStr.indexOf(':') == 0) {
                // no description: the groups follow the leading colon
                String[] userDetails = returnStr.split(":");
                String[] groups = userDetails[1].split(",");
                for (String group : groups) 
                    tempAdminUser.getAdminGroupList().add(group);
            } else {
                // Otherwise, for "desc :g1,g2", element 0 trimmed becomes the description "desc"
                // and element 1 supplies the groups.
                String strData[] = returnStr.split(":");
                tempAdminUser.setDescription(strData[0].trim());
                String getGroupsArray[] = strData[1].split(",");
                for (String group : getGroupsArray) 
                    tempAdminUser.getAdminGroupList().add(group);
            }
            adminUsers.add(tempAdminUser);
        }
    }
    
    private class AdminUserDetails extends HydraAdapter.ListElementPropertyInvocation {
        private AdminUserDetails( Properties props ) {
            // ListElementPropertyInvocation is an inner class of HydraAdapter, so its constructor
            // needs an outer adapter instance, supplied by this qualified super call.
            AdminUsersRequest.this.ha.super( props );
        }

        @Override
        protected boolean requiresColonInResponse() {
            // Returns true; the parsing in invocationRequest reads element 1 of the colon split,
            // so it relies on a colon being present.
            return true;
        }

        @Override
        public String toString() {
            return "get:/lhn/public/security/admin/user/user/" + elementId + "/";
        }
    }
}
