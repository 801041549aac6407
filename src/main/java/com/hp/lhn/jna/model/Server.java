package com.hp.lhn.jna.model;

import com.hp.lhn.cbl.OldCBLClient;

/** Same layout as OldCBLClient.Server. */
public class Server extends OldCBLClient.Server {
}
