/*
 * Decodes model objects from one shared message byte array, using one builder per object, with
 * each builder reading its fields in schema order from a starting offset. parseSchema sends each
 * schema entry one of two ways: entries whose type marker is itself a builder class become nested
 * objects built through reflection, and all other entries go to the inherited property parser.
 * Each nested builder gets the same byte array and the current offset, plus the parent's
 * management group, before it parses. Its end offset becomes the parent's next offset, so the
 * message is consumed strictly in sequence.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.ByteConverter;
import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqMessage;
import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.ModelObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBuilder<T extends ModelObject> extends SaniqMessage {
   
    /**
     * Each subclass constructor sets this. It must carry a management group before any
     * builder-typed schema entry is reached, because nested parsing reads the group from it.
     */
    protected T modelObject;
    /**
     * Read cursor into msgBytes. It starts at the constructor offset, and once parse() finishes it
     * holds the offset just past this object's bytes.
     */
    protected int byteIndex;

    public AbstractBuilder(byte[] msgBytes, int byteIndex) {
        super(msgBytes);
        this.byteIndex = byteIndex;
    }

    public T getModelObject() {
        return modelObject;
    }

    public void setModelObject(T modelObject) {
        this.modelObject = modelObject;
    }

    /**
     * Returns the starting offset until parse() has run, and the end offset afterwards. Parents
     * use it to place the next sibling.
     */
    public int getNextByteIndex() {
        return byteIndex;
    }

    /**
     * The setter found for each property is invoked on this object, so parsed values always land
     * on the model object rather than on the builder.
     */
    @Override
    final protected Object getTargetObject() {
        return getModelObject();
    }
    
   /**
    * Entries are read in array order, so the array must match the wire layout. Each step starts at
    * the offset the previous one returned. The parameter shadows the field, so callers must assign
    * the result back, as every subclass does.
    */
   protected int parseSchema(int byteIndex, PropertyMetaInfo[] schema) throws Exception {
        for(PropertyMetaInfo pmi : schema) {
          // Holds for any builder subclass, such as StoreReferenceBuilder or IscsiVipBuilder, so
          // those entries are decoded as nested records instead of scalars.
          if(AbstractBuilder.class.isAssignableFrom(pmi.propertyTypeMarker)) {

            // serverPerformances carries no count; one entry per server in the management group
            if (pmi.propertyName != "serverPerformances") {
              byteIndex = parseCollectionProperty(byteIndex, pmi); 
            } else {
              byteIndex = parseCollectionProperty(byteIndex, pmi, 0); 
          
            }
          } else {
            byteIndex = super.parseProperty(byteIndex, pmi);
        }

      }
      return byteIndex;
    }

    

    /**
     * Reads an int count at byteIndex for a non-singleton entry; a singleton entry reads no count
     * and builds exactly one object. It then builds that many nested objects back to back. The
     * setter receives a List for collections and the bare object for singletons.
     */
    protected int parseCollectionProperty(int byteIndex, PropertyMetaInfo pmi) throws Exception {
        // Each child receives this group before it parses, because child parse methods branch on
        // its version. A null model object fails here with a NullPointerException.
        ManagementGroup currentManagementGroup = this.getModelObject().getManagementGroup();
        assert (currentManagementGroup != null) : "The current management group must be set on the container object to process contained model objects";
        Method meth = getSetterForProperty(pmi.propertyName);
        @SuppressWarnings({ "unchecked", "rawtypes" })
        Constructor ctor = pmi.propertyTypeMarker.getConstructor(new Class[]{msgBytes.getClass(), Integer.TYPE});
        int numInstances;
        
        if (!pmi.isObjectReferenceASingleton) {
            byte[] numInstancesAsBytes = new byte[ByteConverter.INT_BYTES];
            // Throws IndexOutOfBoundsException if fewer than INT_BYTES bytes remain. A count of
            // zero or less skips the loop, and an empty list is passed to the setter.
            System.arraycopy(msgBytes, byteIndex, numInstancesAsBytes, 0, ByteConverter.INT_BYTES);
            numInstances = ByteConverter.convertBytesToInt(numInstancesAsBytes);
            byteIndex += ByteConverter.INT_BYTES;
        } else {
            numInstances = 1;
        }

        List<ModelObject> instances = new ArrayList<ModelObject>();
        for (int i = 0; i < numInstances; i++) {
            // The child's constructor must create its model object, because the group is attached
            // to it before parse().
            AbstractBuilder<?> builder = (AbstractBuilder<?>) ctor.newInstance(new Object[]{msgBytes, byteIndex});
            ModelObject containedModelObject = builder.getModelObject();
            assert(containedModelObject != null) : "MG model objects should be constructed in the associated builder's constructor";
            // This must come before builder.parse(), since the child reads the group's version to
            // pick its layout.
            containedModelObject.setManagementGroup(currentManagementGroup);

            builder.parse();
            instances.add(builder.getModelObject());
            // Chains the offsets. For a count of 2 read at offset 100, the first child starts at
            // 100 plus INT_BYTES, and the second starts wherever the first reports ending.
            byteIndex = builder.getNextByteIndex();
        }

        if (!pmi.isObjectReferenceASingleton) {
            meth.invoke(getTargetObject(), new Object[]{instances});
        } else {
            assert(instances.size() == 1);
            meth.invoke(getTargetObject(), new Object[]{instances.get(0)});
            
        }
        return byteIndex;
    }
    
    
    /**
     * Same as the overload above, except that the count is the size of the management group's
     * server list. No count bytes are consumed. A group with no servers consumes nothing and, for
     * a collection entry, passes an empty list.
     */
    protected int parseCollectionProperty(int byteIndex, PropertyMetaInfo pmi, int numIntnaces) throws Exception {
        ManagementGroup currentManagementGroup = this.getModelObject().getManagementGroup();
        assert (currentManagementGroup != null) : "The current management group must be set on the container object to process contained model objects";
        Method meth = getSetterForProperty(pmi.propertyName);
        @SuppressWarnings({ "unchecked", "rawtypes" })
        Constructor ctor = pmi.propertyTypeMarker.getConstructor(new Class[]{msgBytes.getClass(), Integer.TYPE});
        int numInstances;
        
        // The group's server list must already be filled in before this entry is reached, or the
        // wrong number of records is read.
        numInstances = currentManagementGroup.getServers().size();
            
            List<ModelObject> instances = new ArrayList<ModelObject>();
            for (int i = 0; i < numInstances; i++) {
                AbstractBuilder<?> builder = (AbstractBuilder<?>) ctor.newInstance(new Object[]{msgBytes, byteIndex});
                ModelObject containedModelObject = builder.getModelObject();
                assert(containedModelObject != null) : "MG model objects should be constructed in the associated builder's constructor";
                containedModelObject.setManagementGroup(currentManagementGroup);

                builder.parse();
                instances.add(builder.getModelObject());
                byteIndex = builder.getNextByteIndex();
            }

            if (!pmi.isObjectReferenceASingleton) {
                meth.invoke(getTargetObject(), new Object[]{instances});
            } else {
                assert(instances.size() == 1);
                meth.invoke(getTargetObject(), new Object[]{instances.get(0)});
                
            }
            return byteIndex;
        }
   }
