/*
 * Plain stand-in for the Processing engine's image: the renderer is not rebuilt, so it holds no
 * pixels.
 */
package processing.core;

public class PImage {
}
