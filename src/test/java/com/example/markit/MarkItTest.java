/*
 * JUnit tests that drive MarkItExample and check the local markers, the chat and messages that
 * teammate and rival receive, the drawn vertices and labels, and the controls. Markers outlive
 * each test in ClientMarkerManager, so every test starts by clearing them.
 */
package com.example.markit;

import static com.example.markit.MarkItExample.waitOutCooldown;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MarkItTest {
    /**
     * From the eye at (0.5, 65.6, 0.5), A's centre (3.5, 65.5, 8.5) is √73.01 ≈ 8.5 away and B's
     * centre (-5.5, 64.5, 2.5) is √41.21 ≈ 6.4 away.
     */
    static final BlockPos A = new BlockPos(3, 65, 8), B = new BlockPos(-6, 64, 2);

    @BeforeEach
    void clearMarkers() {
        ClientMarkerManager.getMarkers().clear();
    }

    static List<BlockPos> markers() {
        return ClientMarkerManager.getMarkers().stream().map(m -> m.pos).toList();
    }

    @Test
    void loadPutsTheKeyInTheControls() {
        new MarkItExample(ChatFormatting.RED);
        assertEquals(List.of(ClientEvents.MARK_KEY), KeyMapping.controls);
    }

    @Test
    void aPressMarksTheBlockForYourTeamOnly() throws InterruptedException {
        MarkItExample game = new MarkItExample(ChatFormatting.RED);
        // Waits first so that an earlier press cannot fall inside the cooldown.
        waitOutCooldown();
        game.press(A);
        assertEquals(List.of(A), markers());
        // 0xFF5555 is the colour that ChatFormatting.RED gives.
        assertEquals(0xFF5555, ClientMarkerManager.getMarkers().get(0).color);
        assertEquals(List.of(Component.m_237113_("Spotting block at 3, 65, 8").m_130940_(ChatFormatting.RED)), game.mate.chat);
        assertTrue(game.rival.chat.isEmpty() && game.rival.kept.isEmpty());
    }

    @Test
    void aPressWithinTheCooldownOrAtNothingSendsNothing() throws InterruptedException {
        MarkItExample game = new MarkItExample(ChatFormatting.RED);
        waitOutCooldown();
        game.press(A);
        // B comes straight after A and is dropped; the block at x = 200 is out of reach, so the
        // teammate gets only A's sync.
        game.press(B);
        waitOutCooldown();
        game.press(new BlockPos(200, 64, 0));
        assertEquals(List.of(A), markers());
        assertEquals(1, game.mate.kept.size());
    }

    @Test
    void theThirdMarkEvictsTheOldestRemovalFirst() throws InterruptedException {
        MarkItExample game = new MarkItExample(ChatFormatting.RED);
        for (BlockPos pos : List.of(A, B, A)) {
            waitOutCooldown();
            game.press(pos);
        }
        // Marking A a third time leaves B then A; the teammate gets a removal before the new sync.
        assertEquals(List.of(B, A), markers());
        assertEquals(List.of(PacketSyncMarker.class, PacketSyncMarker.class, PacketRemoveMarker.class, PacketSyncMarker.class),
                game.mate.kept.stream().map(Object::getClass).toList());
    }

    @Test
    void aSenderWithoutATeamIsIgnoredAndATeamWithoutAColourMarksWhite() throws InterruptedException {
        // A sender without a team gets no marker and sends no chat.
        MarkItExample loner = new MarkItExample(null);
        waitOutCooldown();
        loner.press(A);
        assertTrue(markers().isEmpty() && loner.mate.chat.isEmpty());
        // RESET has no colour, so the marker falls back to white.
        MarkItExample plain = new MarkItExample(ChatFormatting.RESET);
        waitOutCooldown();
        plain.press(A);
        assertEquals(0xFFFFFF, ClientMarkerManager.getMarkers().get(0).color);
    }

    @Test
    void onlyTheTripwireStageDrawsEachMarkerAndItsLabel() {
        MarkItExample game = new MarkItExample(ChatFormatting.RED);
        ClientMarkerManager.addMarker(A, 0xFF5555);
        ClientMarkerManager.addMarker(B, 0x000000);
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        // The Tesselator buffer is one shared instance, so vertices left by earlier tests are
        // cleared.
        buffer.vertices.clear();
        game.frame(Stage.AFTER_SOLID_BLOCKS, Stage.AFTER_PARTICLES);
        assertTrue(buffer.vertices.isEmpty() && game.client.f_91062_.texts.isEmpty());
        game.frame(Stage.AFTER_TRIPWIRE_BLOCKS);
        // Two markers of 24 vertices each.
        assertEquals(48, buffer.vertices.size());
        // A's first vertex (3.05, 65.05, 8.95) minus the eye gives the position; 0xFF5555 becomes
        // 1, 85/255 = 1/3 and 1/3, with alpha 1.
        assertArrayEquals(new float[] {2.55f, -0.55f, 8.45f, 1, 1 / 3f, 1 / 3f, 1}, buffer.vertices.get(0), 1e-4f);
        // The labels carry the centre distances worked out above, each with an ARGB colour.
        assertEquals(List.of("8.5 m aab23b3b", "6.4 m aaffffff"), game.client.f_91062_.texts);
        // Drawing must leave depth testing on and blending off.
        assertTrue(RenderSystem.depthTest && !RenderSystem.blend);
    }

    @Test
    void aMarkerOlderThan30SecondsIsGone() {
        ClientMarkerManager.addMarker(A, 0xFF5555);
        ClientMarkerManager.addMarker(B, 0xFF5555);
        // Moving A's creation time back by 30,001 ms puts it just past 30 seconds, so getMarkers
        // drops it.
        ClientMarkerManager.getMarkers().get(0).creationTime -= 30_001;
        assertEquals(List.of(B), markers());
    }
}
