/*
 * Gathers the model, BIOS and firmware strings for each 3ware controller counted by the adapter's
 * ThreeWareCount invocation. For every index it sends three requests through inner classes bound
 * to this request's adapter and appends the answers to one flat list. getResult returns that list,
 * so invocationRequest must be called first, and a second call appends again.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;
import com.hp.lhn.hydra.HydraPropertyNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ThreeWareRequest implements HydraInvocation<List<String>>
{
   /**
    * This is a flat list with no separators. Controller n occupies positions 3n, 3n+1 and 3n+2,
    * holding model, BIOS and firmware; with two controllers, position 3 is the second controller's
    * model. Readers can tell entries apart only by position.
    */
   List<String> threeWareList = new ArrayList<String>();

   private final HydraAdapter ha;

   public ThreeWareRequest (final HydraAdapter ha) {
       if (ha == null) {
           throw new IllegalArgumentException("The hydra adapter cannot be null");
       }
       this.ha = ha;
   }

   public List<String> getResult()
   {
      return threeWareList;
   }

   public void invocationRequest() throws IOException
   {
      ha.ThreeWareCount.invocationRequest();
      int threeWareCount = ha.ThreeWareCount.getResult().intValue();

      for (int num = 0; num < threeWareCount; num++)
      {
         // The same Properties object, carrying this ELEMENT_ID, drives all three requests, so
         // they describe the same controller.
         Properties props = new Properties();
         props.put(HydraPropertyNames.ELEMENT_ID, num);
         ThreeWareModel model = new ThreeWareModel(props);
         model.invocationRequest();
         // Each answer is added whatever its value, so every controller contributes exactly three
         // entries and the position layout holds.
         threeWareList.add(model.getResult());

         ThreeWareBios bios = new ThreeWareBios(props);
         bios.invocationRequest();
         threeWareList.add(bios.getResult());

         ThreeWareFirmware firmware = new ThreeWareFirmware(props);
         firmware.invocationRequest();
         threeWareList.add(firmware.getResult());
      }

   }

   /**
    * Only the toString path differs between this class and the BIOS and firmware classes below.
    */
   private class ThreeWareModel extends HydraAdapter.ListElementPropertyInvocation
   {
      private ThreeWareModel(Properties props)
      {
         ha.super(props);
      }

      public String toString()
      {
         return "get:/lhn/public/system/info/3ware/model/" + elementId + "/";
      }
   }

   private class ThreeWareBios extends HydraAdapter.ListElementPropertyInvocation
   {
      private ThreeWareBios(Properties props)
      {
         ha.super(props);
      }

      public String toString()
      {
         return "get:/lhn/public/system/info/3ware/bios/" + elementId + "/";
      }
   }

   private class ThreeWareFirmware extends HydraAdapter.ListElementPropertyInvocation
   {
      private ThreeWareFirmware(Properties props)
      {
         ha.super(props);
      }

      public String toString()
      {
         return "get:/lhn/public/system/info/3ware/firmware/" + elementId + "/";
      }
   }

}
