/*
 * Fetches a ";"-separated list of time zone IDs from the adapter's TimeZoneList invocation. It
 * keeps only the IDs that the running JVM also knows, in the order TimeZone.getAvailableIDs
 * returns them. timeZones is replaced on each call rather than appended to.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class TimeZonesRequest implements HydraInvocation<List<String>>
{
   List<String> timeZones = new ArrayList<String>();

   private HydraAdapter ha;

   public TimeZonesRequest(final HydraAdapter ha) {
       if (ha == null) {
           throw new IllegalArgumentException("The hydra adapter cannot be null");
       }
       this.ha = ha;
   }

   public List<String> getResult()
   {
      return timeZones;
   }

   public void invocationRequest() throws IOException
   {
      ha.TimeZoneList.invocationRequest();

      timeZones = parseTimeZoneList(ha.TimeZoneList.getResult());
   }

   private List<String> parseTimeZoneList(final String timeStr)
   {
      List<String> returnZoneList = new ArrayList<String>();
      List<String> hydraZoneList = new ArrayList<String>();

      // Tokens are trimmed so that spaced entries such as " UTC " still match exact IDs. Empty
      // tokens between ";;" are skipped.
      StringTokenizer st = new StringTokenizer(timeStr, ";");
      while (st.hasMoreElements())
      {
         hydraZoneList.add(st.nextToken().trim());
      }

      String[] timeZoneIDs = TimeZone.getAvailableIDs();
      // Which IDs appear, and their order, come from the JVM's list. IDs the adapter reports that
      // the JVM does not know are dropped, and an ID the adapter repeats appears only once. The
      // lookup scans the adapter list once for each JVM ID.
      for (int i=0; i<timeZoneIDs.length; i++)
      {
         if (hydraZoneList.contains(timeZoneIDs[i]))
         {
            returnZoneList.add(timeZoneIDs[i]);
         }
      }

      return returnZoneList;
   }

}
