/*
 * Mod entry class; constructing it registers the mod's network messages.
 */
package com.example.markit;

import net.minecraftforge.fml.common.Mod;

@Mod("markit")
public class MarkIt {
    public MarkIt() {
        PacketHandler.register();
    }
}
