/*
 * Declares eleven character kinds, from Beacon through Mole, as constants.
 */
package com.torronex.supercow;

enum CharacterType {
    Beacon, Cat, CatHouse, Cow, Dino, Dog, Flame, Hippo, Hut, Knight, Mole
}
