/*
 * Names eleven game states, from StartGame through GameOver, as constants.
 */
package com.torronex.supercow;

enum GameState {
    StartGame, Map, GetReady, Setup, Launch, InPlay, Losing, WinMission, LoseMission, Restart, GameOver
}
