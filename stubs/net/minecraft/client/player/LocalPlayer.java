// Stand-in for Minecraft 1.20.1's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    public final Vec3 eye;
    public final ServerPlayer serverPlayer;
    public BlockPos target;

    public LocalPlayer(Vec3 eye, ServerPlayer serverPlayer) { this.eye = eye; this.serverPlayer = serverPlayer; }

    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        // Ignores view direction and walls, unlike Minecraft's, which ray-traces the look
        // direction.
        boolean inReach = target != null && target.m_203198_(eye.f_82479_, eye.f_82480_, eye.f_82481_) <= distance * distance;
        return inReach ? new BlockHitResult(target) : new HitResult();
    }
}
