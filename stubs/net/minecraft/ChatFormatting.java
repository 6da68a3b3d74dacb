// Stand-in for Minecraft 1.20.1's ChatFormatting: a few colours and RESET.
package net.minecraft;

public enum ChatFormatting {
    BLACK(0x000000), BLUE(0x5555FF), RED(0xFF5555), WHITE(0xFFFFFF), RESET(null);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
    public Integer m_126665_() { return color; }
}
