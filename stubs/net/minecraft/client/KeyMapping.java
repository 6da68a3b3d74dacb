// Stand-in for Minecraft 1.20.1's KeyMapping, with the controls and the keyboard.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public static final List<KeyMapping> controls = new ArrayList<>();
    public final String name, category;
    public final int keyCode;
    private int clicks;

    /**
     * Registers nowhere, unlike Minecraft's constructor; RegisterKeyMappingsEvent adds it to
     * controls.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name; this.keyCode = keyCode; this.category = category;
    }

    public static void click(int keyCode) {
        for (KeyMapping mapping : controls) if (mapping.keyCode == keyCode) mapping.clicks++;
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
