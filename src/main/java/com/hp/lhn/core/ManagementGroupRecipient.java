package com.hp.lhn.core;

import com.hp.lhn.core.messages.StatusMessage;
import com.hp.lhn.core.model.ManagementGroup;

/**
 * A recipient object for new management groups and status messages
 *
 */
public interface ManagementGroupRecipient
{
    /**
     * New status message available.
     *
     * @param message The status message
     */
    public void newStatusMessageAvailable(StatusMessage message);

    /**
     * New management group available.
     *
     * @param managementGroup The management group
     */
    public void newManagementGroupAvailable(ManagementGroup managementGroup);
}
