/*
 * Client-side handlers that turn a key press into a block-marking request and draw the markers
 * received back. onKeyInput accepts presses at least 1000 ms apart, looks for a BLOCK hit result
 * and sends that block's position to the server in a PacketMarkBlock. onRenderLevel runs at one
 * render stage and reads the live markers from ClientMarkerManager twice. First it batches a
 * tinted 0.9-block cube per marker into one quad buffer and draws it, then it draws a distance
 * label above each marker. Depth testing is off for both passes and turned back on afterward, so
 * markers show through terrain.
 */
package com.example.markit;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "markit", value = Dist.CLIENT)
public class ClientEvents {

    // 注册标记按键为 M 键
    public static final KeyMapping MARK_KEY = new KeyMapping(
            "key.markit.mark",
            GLFW.GLFW_KEY_M,
            "key.categories.markit"
    );

    // Forge posts RegisterKeyMappingsEvent on the mod bus.
    @Mod.EventBusSubscriber(modid = "markit", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        /**
         * Registering MARK_KEY here, during key mapping registration, is what lets onKeyInput poll
         * it later.
         */
        @SubscribeEvent
        public static void onKeyRegister(RegisterKeyMappingsEvent event) {
            event.register(MARK_KEY);
        }
    }

    /**
     * Time in milliseconds of the last accepted press; starting at 0 means the first press always
     * clears the 1000 ms check.
     */
    private static long lastMarkTime = 0;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // 监听 M 键按下
        if (MARK_KEY.m_90859_()) {
            long now = System.currentTimeMillis();
            // Cooldown: with a press accepted at 5000 ms, one at 5600 is ignored (600 < 1000) and
            // one at 6000 passes. The stamp is set before the hit check, so a press that hits
            // nothing still starts the cooldown.
            if (now - lastMarkTime < 1000) {
                return;
            }
            lastMarkTime = now;
            Minecraft mc = Minecraft.m_91087_();
            // Skip when f_91074_ is null, because the hit lookup below is called on it.
            if (mc.f_91074_ == null) return;

            HitResult hit = mc.f_91074_.m_19907_(100.0D, 0.0F, false);
            // Only BLOCK results send a packet. No colour is sent, because the server picks it
            // from the sender's team.
            if (hit != null && hit.m_6662_() == HitResult.Type.BLOCK) {
                BlockHitResult blockHit = (BlockHitResult) hit;
                BlockPos pos = blockHit.m_82425_();
                PacketHandler.INSTANCE.sendToServer(new PacketMarkBlock(pos));
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for several stages each frame; drawing only at this one keeps markers
        // from being drawn more than once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) return;

        PoseStack poseStack = event.getPoseStack();
        Minecraft mc = Minecraft.m_91087_();
        Vec3 cameraPos = event.getCamera().m_90583_();

        // 禁用深度测试，使得实体不会遮挡标记
        RenderSystem.disableDepthTest();
        // Blending serves the translucent label colour; box vertices use alpha 1.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // All boxes share one QUADS buffer: renderMarkerBox appends 24 vertices (6 faces of 4) per
        // marker, and they are drawn in a single call.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // 渲染所有标记的盒子
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers()) {
            renderMarkerBox(poseStack, buffer, marker, cameraPos);
        }

        // The box buffer must be drawn before the labels, because renderMarkerText builds its own
        // buffer source on this same Tesselator builder.
        tesselator.m_85914_();

        // 渲染文本
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers()) {
            renderMarkerText(poseStack, marker, cameraPos, mc.f_91062_, bufferSource);
        }
        bufferSource.m_109911_();

        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Appends one axis-aligned cube centred in the marker's block, in camera-relative coordinates,
     * with every vertex in the marker's colour.
     */
    private static void renderMarkerBox(PoseStack poseStack, BufferBuilder buffer, ClientMarkerManager.Marker marker, Vec3 cameraPos) {
        // 计算相对于相机的位置
        double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 0.5 - cameraPos.f_82480_;
        double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;

        // 0.9m * 0.9m * 0.9m 的大小
        float size = 0.9f;

        // Bits 16–23, 8–15 and 0–7 give red, green and blue scaled to 0..1; e.g. 0xFF8800 gives r
        // = 1.0, g ≈ 0.533, b = 0. Bits above 23 are ignored and alpha is fixed at 1.
        int color = marker.color;
        // 提取颜色分量
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        float a = 1.0f;

        // Half-extent 0.45 around the block centre, so the cube spans 0.05 to 0.95 within the
        // block and leaves a 0.05 gap to each face.
        float s = size / 2.0f;

        // Draw a cube (6 faces)
        // Front face (z + s)
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();

        // Back face (z - s)
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();

        // Top face (y + s)
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();

        // Bottom face (y - s)
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();

        // Left face (x - s)
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();

        // Right face (x + s)
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
    }
    /**
     * Draws the distance from the camera as a label centred above the block, scaled with distance
     * so it stays readable far away.
     */
    private static void renderMarkerText(PoseStack poseStack, ClientMarkerManager.Marker marker, Vec3 cameraPos, Font font, MultiBufferSource bufferSource) {
        double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 1.5 - cameraPos.f_82480_; // 在方块上方 0.5 处
        double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;

        // Paired with the pop at the end so this marker's translation, rotation and scale do not
        // carry into the next label.
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());

        // dist is the square root of m_203198_ at the camera coordinates; it is both printed and
        // used for the scale.
        double dist = Math.sqrt(marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_));
        // Scale is 0.005 per unit of dist, with dist floored at 1: at 40 it is 0.2, and anything
        // under 1 gives 0.005.
        float distMultiplier = (float)Math.max(1.0, dist) * 0.005F; // 根据距离缩放大小
        // X and Y are negated so the text, laid out with Y growing downward, reads upright and
        // unmirrored.
        poseStack.m_85841_(-distMultiplier, -distMultiplier, distMultiplier);

        // String.format uses the default locale, so the decimal separator can be a comma, e.g.
        // 12,3 m.
        String distText = String.format("%.1f m", dist);
        // Negated half of m_92895_ for the string, so the label is centred on the marker.
        float xOffset =  -font.m_92895_(distText) / 2.0f;

        // 半透明文本颜色
        int r = (marker.color >> 16) & 0xFF;
        int g = (marker.color >> 8) & 0xFF;
        int b = marker.color & 0xFF;
        // 如果颜色太黑或太暗，强行变亮为白色
        if ((r + g + b) < 30) {
            r = 255;
            g = 255;
            b = 255;
        } else {
            r = (int)(r * 0.7f);
            g = (int)(g * 0.7f);
            b = (int)(b * 0.7f);
        }
        int color = (r << 16) | (g << 8) | b;
        // Force alpha to be semi-transparent
        int textColor = (color & 0x00FFFFFF) | (0xAA << 24);
        // 使用独立的缓冲绘制文本
        MultiBufferSource.BufferSource tempSource = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
        font.m_271703_(distText, xOffset, 0, textColor, false, poseStack.m_85850_().m_252922_(), tempSource, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        tempSource.m_109911_();
        poseStack.m_85849_();
    }
}
