package com.hello.music.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers which kind of instrument (1 piano, 2 drum kit) each connected MIDI product is. A screen
 * names the kind of the device now connected with setDeviceType (0 when it lost it); the device
 * sheet asks for a product's kind with getConnectedDeviceType.
 */
public class ConnectDeviceManager {
    private static final ConnectDeviceManager INSTANCE = new ConnectDeviceManager();
    private final Map<String, Integer> kinds = new HashMap<>();
    private int deviceType;

    public static ConnectDeviceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setDeviceType(int type) {
        deviceType = type;
    }

    /**
     * The kind named since this product connected, else the one remembered for it, else piano: the
     * kind the Bluetooth scan connects.
     */
    public synchronized int getConnectedDeviceType(String productName) {
        if (deviceType != 0) {
            kinds.put(productName, deviceType);
        }
        Integer kind = kinds.get(productName);
        return kind == null ? 1 : kind;
    }
}
