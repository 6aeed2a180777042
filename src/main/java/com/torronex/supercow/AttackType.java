/*
 * Declares six named attack kinds as a package-private enum.
 */
package com.torronex.supercow;

enum AttackType {
    melee, projectile, projectile2, dash, noattack, ball
}
