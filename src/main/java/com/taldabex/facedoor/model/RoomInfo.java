package com.taldabex.facedoor.model;

/**
 * A room of the user with face access: its id, name and whether the user is its master.
 */
public class RoomInfo {
    private final String roomId;
    private final String name;
    private final boolean master;

    public RoomInfo(String roomId, String name, boolean master) {
        this.roomId = roomId;
        this.name = name;
        this.master = master;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getRoomName() {
        return name;
    }

    public boolean isMaster() {
        return master;
    }

    /**
     * Whether the user may manage the room's faces: only its master may.
     */
    public boolean isAccessible() {
        return master;
    }
}
