/*
 * Plain stand-in for the Processing engine's 2D vector, with the arithmetic that the game calls.
 */
package processing.core;

public class PVector {
	public float x;
	public float y;

	public PVector() {
	}

	public PVector(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static PVector random2D() {
		double angle = Math.random() * 2 * Math.PI;
		return new PVector((float) Math.cos(angle), (float) Math.sin(angle));
	}

	public PVector get() {
		return new PVector(x, y);
	}

	public PVector add(PVector v) {
		x += v.x;
		y += v.y;
		return this;
	}

	public PVector mult(float n) {
		x *= n;
		y *= n;
		return this;
	}

	/** Scales the vector down to length max when it is longer. */
	public PVector limit(float max) {
		float magSq = x * x + y * y;
		if (magSq > max * max) {
			mult(max / (float) Math.sqrt(magSq));
		}
		return this;
	}
}
