/*
 * Fetches one raw routing string through the adapter's RoutingList invocation and splits it into a
 * table of rows. Rows are separated by "/" and columns by ",". Each row becomes a list of exactly
 * five strings. Rows build up in routingVector, which getResult returns, so invocationRequest must
 * run first; a second run appends to the same table instead of replacing it.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class RoutingListRequest implements HydraInvocation<Vector<Vector<String>>>
{
   /**
    * Package-private table read by getResult. It starts empty and is never cleared.
    */
   Vector<Vector<String>> routingVector = new Vector<Vector<String>>();

    private final HydraAdapter ha;

    public RoutingListRequest(final HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }
        this.ha = ha;
    }

    public Vector<Vector<String>> getResult()
    {
        return routingVector;
    }

    @Override
    public void invocationRequest() throws IOException
    {
        ha.RoutingList.invocationRequest();
        String rawData = ha.RoutingList.getResult();

        // StringTokenizer skips empty tokens, so repeated or trailing "/" produce no extra rows;
        // for example "a,b,c/d,e" yields two rows.
        StringTokenizer rows = new StringTokenizer(rawData, "/");
        while (rows.hasMoreTokens())
        {
            String row = rows.nextToken();
            StringTokenizer data = new StringTokenizer(row, ",");
            // A row with no comma-separated token, such as ",,", is dropped rather than added as
            // an empty row.
            if(data.hasMoreTokens())
            {
                Vector<String> rowVector = new Vector<String>();
                rowVector.add(data.nextToken());
                rowVector.add(data.hasMoreTokens() ? data.nextToken() : "");
                rowVector.add(data.hasMoreTokens() ? data.nextToken() : "");
                rowVector.add(data.hasMoreTokens() ? data.nextToken() : "");
                rowVector.add(data.hasMoreTokens() ? data.nextToken() : "");
                routingVector.add(rowVector);
            }

        }
    }


}
