/*
 * Message to a client naming one block position; handling it has ClientMarkerManager remove the
 * marker there.
 */
package com.example.markit;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketRemoveMarker {
    private final BlockPos pos;

    public PacketRemoveMarker(BlockPos pos) {
        this.pos = pos;
    }

    /**
     * Reads what encode wrote, in the same order.
     */
    public PacketRemoveMarker(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
    }

    public static PacketRemoveMarker decode(FriendlyByteBuf buf) {
        return new PacketRemoveMarker(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(this.pos);
    }

    /**
     * Queued onto the main thread because this runs on the network thread; true marks the message
     * handled.
     */
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientMarkerManager.removeMarker(this.pos));
        return true;
    }
}
