package com.welvetec.opendoor.statistics;

/**
 * Counts of door openings kept for statistics.
 */
public interface iStatisticsOpenDoor {
    void addStaticsOpen(String open_ways, String door_mac);

    void delStaticsOpen(long time);
}
