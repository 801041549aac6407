/*
 * Asks whether removing a given set of disks would cause a RAID failure, using a dynamic
 * invocation whose path contains the DISK_LIST property. The constructor rejects properties
 * without a disk list, and the response text becomes the String result.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraPropertyNames;
import com.hp.lhn.hydra.HydraValidationException;

import java.util.Properties;

public class WillDiskRemovalCauseFailureRequest extends HydraAdapter.DynamicHydraInvocation<String>
{
    public WillDiskRemovalCauseFailureRequest(final HydraAdapter ha,
                                              final Properties props)
    {
        ha.super(props);

        // A missing DISK_LIST fails at construction with HydraValidationException, so no request
        // with an incomplete path can be built.
        if (!updateProperties.containsKey(HydraPropertyNames.DISK_LIST))
        {
            throw new HydraValidationException(this,
                    "Expected diskList Property to be specified for " + getClass().getName());
        }

    }

    @Override
    protected void setResult(HydraAdapter.HydraReader reader)
    {
        assert (reader != null);
        // requiresColonInResponse decides whether only the bytes after the colon are kept. The
        // bytes are decoded with the platform default charset.
        result = new String(requiresColonInResponse() ?
                reader.getAfterColonBytes() : reader.getBytes());

    }

    public String toString()
    {
   // The disk list is placed into the path exactly as given, between the fixed prefix and the
   // trailing "/".
   String diskList = updateProperties.getProperty(HydraPropertyNames.DISK_LIST);
   assert (diskList != null);
   return "get:/lhn/public/storage/raid/willCauseFailure/" + diskList + "/";
  }

}
