/*
 * Declares eleven particle kinds, from Stationary through Normal, as constants.
 */
package com.torronex.supercow;

enum ParticleType {
    Stationary, Invisible, Solid, DisplayHP, StationaryInvisible, StationaryInvisibleSolid, NoColide, NoColideInvisible, ColideOther, Attack, Normal
}
