/*
 * Plain stand-in for the Processing engine's font: the renderer is not rebuilt, so it holds no
 * glyphs.
 */
package processing.core;

public class PFont {
}
