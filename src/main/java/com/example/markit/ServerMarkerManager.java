/*
 * Tracks, per player UUID, that player's recent marks, oldest first, so at most two live marks
 * exist per player. addMarker discards marks older than 30 seconds, evicts the oldest when two
 * remain, appends the new one, and returns the evicted position or null.
 */
package com.example.markit;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class ServerMarkerManager {
    
    private static class MarkerInfo {
        BlockPos pos;
        long creationTime;

        public MarkerInfo(BlockPos pos) {
            this.pos = pos;
            this.creationTime = System.currentTimeMillis();
        }
    }

    private static final Map<UUID, LinkedList<MarkerInfo>> playerMarkers = new HashMap<>();
    private static final long DURATION = 30000L;

    public static BlockPos addMarker(UUID playerUUID, BlockPos pos) {
        playerMarkers.putIfAbsent(playerUUID, new LinkedList<>());
        LinkedList<MarkerInfo> markers = playerMarkers.get(playerUUID);
        
        long now = System.currentTimeMillis();
        markers.removeIf(m -> now - m.creationTime > DURATION);

        BlockPos removedPos = null;
        // With live marks A and B, adding C evicts A and returns its position; expired marks are
        // dropped silently and never returned.
        if (markers.size() >= 2) {
            MarkerInfo removed = markers.removeFirst();
            removedPos = removed.pos;
        }

        markers.add(new MarkerInfo(pos));
        return removedPos;
    }
    
}
