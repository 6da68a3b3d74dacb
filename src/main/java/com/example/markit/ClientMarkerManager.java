/*
 * Holds the markers this client displays, each with its position, colour and arrival time. Expiry
 * is lazy: getMarkers drops markers older than 30 seconds, counted from when this client created
 * them, and returns the live list itself rather than a copy.
 */
package com.example.markit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class ClientMarkerManager {
    public static class Marker {
        public BlockPos pos;
        public int color;
        public long creationTime;

        public Marker(BlockPos pos, int color) {
            this.pos = pos;
            this.color = color;
            this.creationTime = System.currentTimeMillis();
        }
    }

    private static final List<Marker> markers = new ArrayList<>();
    private static final long DURATION = 30000L; // 30 seconds

    public static void addMarker(BlockPos pos, int color) {
        markers.add(new Marker(pos, color));
    }

    public static List<Marker> getMarkers() {
        long now = System.currentTimeMillis();
        markers.removeIf(m -> now - m.creationTime > DURATION);
        return markers;
    }
    /**
     * Removes every marker at pos, whichever player placed it.
     */
    public static void removeMarker(BlockPos pos) {
        // Remove marker at specified BlockPos
        markers.removeIf(m -> m.pos.equals(pos));
    }
}
