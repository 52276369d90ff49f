/*
 * Casts what level.m_6106_() returns to ServerLevelData and calls m_6530_, discarding the result;
 * any other returned type throws ClassCastException.
 */
package com.ixbevik;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.ServerLevelData;

public class TestReflection2 {
    public static void check(ServerLevel level) {
        ServerLevelData data = (ServerLevelData) level.m_6106_();
        data.m_6530_();
    }
}
