package com.hp.lhn.hydra.result;

/**
 * The result of a LaunchUpgradeServer request: the port the upgrade server listens on
 * and the magic number to present to it.
 */
public class LaunchUpgradeServerResult {
    private int port;
    private String magicNumber;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getMagicNumber() {
        return magicNumber;
    }

    public void setMagicNumber(String magicNumber) {
        this.magicNumber = magicNumber;
    }

    @Override
    public String toString() {
        return "port: " + port + ", magic number: " + magicNumber;
    }
}
