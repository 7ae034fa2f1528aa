/*
 * Holds one player name that can only be set through the constructor. The no-argument constructor
 * leaves it null.
 */
package com.melnerio.todayplaying11.model;

public class Player {
    private String playerName;

    public Player() { }
    public Player(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }
}
