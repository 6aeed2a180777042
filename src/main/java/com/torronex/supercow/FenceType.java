/*
 * Declares two fence kinds, hor and ver, as enum constants.
 */
package com.torronex.supercow;

enum FenceType {
    hor, ver
}
