/*
 * Declares four particle-system kinds: Dust, Flame, Spiral and Text.
 */
package com.torronex.supercow;

enum ParticleSystemType {
    Dust, Flame, Spiral, Text
}
