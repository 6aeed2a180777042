/*
 * Declares the item effects; Recover is its only constant.
 */
package com.torronex.supercow;

enum ItemEffect {
    Recover
}
