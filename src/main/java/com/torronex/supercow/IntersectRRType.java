/*
 * Declares five rectangle-intersection results, starting with no, as constants.
 */
package com.torronex.supercow;

enum IntersectRRType {
    no, left, top, right, bot
}
