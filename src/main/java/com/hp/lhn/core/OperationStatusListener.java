package com.hp.lhn.core;

/**
 * Listens for operation status changes
 *
 */
public interface OperationStatusListener
{
    /**
     * The new operation status
     *
     * @param state The new status state of the operation
     */
    public void statusAvailable(StoreVirtualOperation.OperationState state);
}
