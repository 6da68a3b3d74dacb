/*
 * Carries one block position from client to server and, on the server, turns it into team-wide
 * marker updates. The position is written in encode and read back in the buffer constructor.
 * handle queues its work on the NetworkEvent context. That work drops senders whose team is null
 * and reads a team colour, falling back to 0xFFFFFF. It then records the mark in
 * ServerMarkerManager. Each player whose team is non-null and for which m_83536_(team) holds gets
 * an optional removal packet, a PacketSyncMarker and a "Spotting block at" message.
 */
package com.example.markit;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Team;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PacketMarkBlock {
    private final BlockPos pos;

    public PacketMarkBlock(BlockPos pos) {
        this.pos = pos;
    }

    public PacketMarkBlock(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
    }

    public static PacketMarkBlock decode(FriendlyByteBuf buf) {
        return new PacketMarkBlock(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(this.pos);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            
            Team team = player.m_5647_();
            if (team == null) return;

            int color = team.m_7414_().m_126665_() != null ? team.m_7414_().m_126665_() : 0xFFFFFF;

            // 使用存储最大条数为2
            BlockPos removedPos = ServerMarkerManager.addMarker(player.m_20148_(), this.pos);

            PacketSyncMarker syncPacket = new PacketSyncMarker(this.pos, color);
            // Removal is sent to each recipient before the sync. If the evicted position equals
            // the new one, as when one block is marked a third time, the client's removal by
            // position then runs before the new marker is added and does not erase it.
            PacketRemoveMarker removePacket = removedPos != null ? new PacketRemoveMarker(removedPos) : null;

            player.f_8924_.m_6846_().m_11314_().forEach(p -> {
                if (p.m_5647_() != null && p.m_5647_().m_83536_(team)) {
                    if (removePacket != null) {
                        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), removePacket);
                    }
                    PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), syncPacket);
                    p.m_213846_(Component.m_237113_("Spotting block at " + this.pos.m_123344_()).m_130940_(team.m_7414_()));
                }
            });
        });
        return true;
    }
}
