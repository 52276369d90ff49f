package com.ixbevik;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.ServerLevelData;

// This file is to check the ServerLevelData class and its methods
public class TestReflection {
    public static void check(ServerLevel level) {
        // The cast throws ClassCastException unless m_6106_ returns a ServerLevelData.
        ServerLevelData data = (ServerLevelData) level.m_6106_();
        // The result is discarded; only the call itself matters.
        data.m_6530_();
    }
}
