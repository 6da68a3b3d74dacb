/*
 * Creates the mod's one network channel, markit:main, and registers its three message types; a
 * peer connects only when it reports the same version string.
 */
package com.example.markit;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("markit", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids 0, 1 and 2 identify the messages on the wire, so both sides must register the same
        // classes under the same ids.
        INSTANCE.messageBuilder(PacketMarkBlock.class, 0).encoder(PacketMarkBlock::encode).decoder(PacketMarkBlock::decode).consumerNetworkThread(PacketMarkBlock::handle).add();
        INSTANCE.messageBuilder(PacketSyncMarker.class, 1).encoder(PacketSyncMarker::encode).decoder(PacketSyncMarker::decode).consumerNetworkThread(PacketSyncMarker::handle).add();
        INSTANCE.messageBuilder(PacketRemoveMarker.class, 2).encoder(PacketRemoveMarker::encode).decoder(PacketRemoveMarker::decode).consumerNetworkThread(PacketRemoveMarker::handle).add();
    }
}
