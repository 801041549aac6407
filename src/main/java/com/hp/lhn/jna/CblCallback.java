/*
 * Groups the JNA callback types through which native code can hand back a filled-in struct, one
 * per object kind.
 */
package com.hp.lhn.jna;

import com.hp.lhn.jna.model.Cluster;
import com.hp.lhn.jna.model.Server;
import com.hp.lhn.jna.model.StorageModule;
import com.hp.lhn.jna.model.Volume;
import com.hp.lhn.jna.model.VolumeAccess;
import com.sun.jna.Callback;

public interface CblCallback {

    /**
     * JNA needs each Callback interface to declare a single method, which it invokes.
     */
    public interface postVolume extends Callback {
        void volCallback(Volume vol);
    }

    public interface postServer extends Callback {
        void serverCallback(Server server);
    }

    public interface postCluster extends Callback {
        void postCluster(Cluster cluster);
    }

    public interface postStorageModule extends Callback {
        void storageModuleCallback(StorageModule storageModule);
    }

    public interface postVolumeAccess extends Callback {
        void volAccessCallback(VolumeAccess volAccess);
    }
}
