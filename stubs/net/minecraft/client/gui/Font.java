// Stand-in for Minecraft 1.20.1's Font: keeps each text drawn with its colour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;

public class Font {
    public enum DisplayMode { SEE_THROUGH }

    public final List<String> texts = new ArrayList<>();

    /**
     * Six per character; Minecraft's Font sums each glyph's own width instead.
     */
    public int m_92895_(String text) { return 6 * text.length(); }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource source, DisplayMode mode, int background, int light) {
        texts.add(String.format("%s %08x", text, color));
        return (int) x + m_92895_(text);
    }
}
