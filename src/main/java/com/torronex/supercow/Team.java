/*
 * Declares three teams: Team1, Team2 and Neutral.
 */
package com.torronex.supercow;

enum Team {Team1, Team2, Neutral}
