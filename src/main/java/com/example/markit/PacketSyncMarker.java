/*
 * Message to a client carrying a block position and an RGB colour; handling it adds a marker of
 * that colour there through ClientMarkerManager.
 */
package com.example.markit;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncMarker {
    private final BlockPos pos;
    private final int color;

    public PacketSyncMarker(BlockPos pos, int color) {
        this.pos = pos;
        this.color = color;
    }

    /**
     * Must read the position and then the colour, the order encode writes them.
     */
    public PacketSyncMarker(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        this.color = buf.readInt();
    }

    public static PacketSyncMarker decode(FriendlyByteBuf buf) {
        return new PacketSyncMarker(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(this.pos);
        buf.writeInt(this.color);
    }

    /**
     * Queued onto the main thread, as for removal; true marks the message handled.
     */
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientMarkerManager.addMarker(this.pos, this.color));
        return true;
    }
}
