/*
 * Binds the native CBL_API library through JNA and forwards login caching to OldCBLClient. Each
 * method of the nested CBL interface returns an int status, and the lookups deliver their data by
 * calling a CblCallback callback instead of returning it.
 */
package com.hp.lhn.jna;

import com.hp.lhn.cbl.OldCBLClient;
import com.hp.lhn.jna.model.Volume;
import com.sun.jna.Library;
import com.sun.jna.Native;

public class CBLClient {

    public static interface CBL extends Library {
        /**
         * The library is loaded when the CBL interface is first initialized, so a missing library
         * shows up on first use of CBL, not when CBLClient loads.
         */
        static final CBL INSTANCE = Native.loadLibrary("CBL_API", CBL.class);

        int CBL_CreateVolume(String strName, Volume vol);
        int CBL_DeleteVolume(String strName, String strVolume);
        int CBL_ModifyVolume(String strName, Volume vol);
        int CBL_GetVolume(String strName, String strVolume, CblCallback.postVolume cb);
        int CBL_GetVolumesByCallback(String strName, CblCallback.postVolume cb);
        int CBL_GetServersByCallback(String strName, CblCallback.postServer cb);
        int CBL_GetClusters(String strName, CblCallback.postCluster cb);
        int CBL_GetStorageModule(String strName, CblCallback.postStorageModule cb);
        int CBL_GetVolumeAccesses(String strName, CblCallback.postVolumeAccess cb);
    }

    public static void addUserToLoginCache(String username, String password) {
        OldCBLClient.addUserToLoginCache(username, password);
    }
}
