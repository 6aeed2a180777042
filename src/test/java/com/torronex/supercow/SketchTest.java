/*
 * Tests the game's rules through taps on the sketch, with the main looper's clock moving the
 * frames. Before each test, a fresh activity shows the sketch and lets it set up, so each test
 * starts on the start screen. Some tests place obstacles or the cow by hand to make a collision or
 * a pass happen within one 50 ms step.
 */
package com.torronex.supercow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's rules, played by taps on the sketch as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class SketchTest {
	MainActivity activity;
	supercow sketch;

	/**
	 * Host.play returns the activity's game fragment once its first frames have run, so width and
	 * height are set.
	 */
	@Before
	public void showGame() {
		activity = Host.start().get();
		sketch = Host.play(activity);
	}

	@Test
	public void playButtonLeadsToGetReadyAndATapStartsPlay() {
		assertSame(sketch, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
		assertTrue(sketch.width > 0 && sketch.height > 0);
		// A tap in the corner does not leave the start screen. The tap in the middle hits the play
		// button, and the next tap starts play.
		Host.tap(sketch, 1, 1);
		assertEquals(GameState.StartGame, sketch.gamestate);
		Host.tap(sketch, sketch.width / 2f, sketch.height / 2f);
		assertEquals(GameState.GetReady, sketch.gamestate);
		Host.tap(sketch, 1, 1);
		assertEquals(GameState.InPlay, sketch.gamestate);
		// Play starts with no vertical speed.
		assertEquals(0, sketch.cow.vel.y, 0);
	}

	@Test
	public void aTapMakesTheCowJumpAndGravityPullsItDown() {
		Host.startPlay(sketch);
		Host.idle(200);
		float y = sketch.cow.pos.y;
		// Screen y grows downward, so a positive speed means falling. After a jump the speed turns
		// negative and y becomes smaller.
		assertTrue(sketch.cow.vel.y > 0);
		Host.tap(sketch, 1, 1);
		assertEquals(1, sketch.ps.getSize());
		Host.idle(50);
		assertTrue(sketch.cow.vel.y < 0);
		assertTrue(sketch.cow.pos.y < y);
		Host.idle(1000);
		// One second later, gravity has turned the speed back to falling.
		assertTrue(sketch.cow.vel.y > 0);
	}

	@Test
	public void obstaclesScrollAndSpawnAndAPassedOneScores() {
		Host.startPlay(sketch);
		supercow.Obstacle o = sketch.obs.obstacles.get(0);
		// The cow in the middle of the gap, the obstacle just past half the width.
		o.pos.x = sketch.width / 2f + 1;
		o.pos.y = sketch.cow.pos.y + o.h / 2 + o.gap / 2;
		Host.idle(50);
		// Once the obstacle crosses half the width, a second obstacle is spawned.
		assertTrue(o.pos.x < sketch.width / 2f);
		assertEquals(2, sketch.obs.obstacles.size());
		// Placed just right of the cow, the obstacle scrolls past it within the next 50 ms step.
		// That scores 1 point, and the high score follows from 0 up to 1.
		o.pos.x = sketch.cow.pos.x + 1;
		Host.idle(50);
		assertEquals(GameState.InPlay, sketch.gamestate);
		assertEquals(1, sketch.generalUI.score);
		assertEquals(1, sketch.generalUI.Hiscore);
	}

	@Test
	public void hittingAnObstacleEndsTheGame() {
		Host.startPlay(sketch);
		// Puts the obstacle at a copy of the cow's position, so they overlap on the next frame.
		sketch.obs.obstacles.get(0).pos = sketch.cow.pos.get();
		Host.idle(50);
		assertEquals(GameState.GameOver, sketch.gamestate);
	}

	@Test
	public void gameOverStoresTheBestScoreForTheNextSketch() {
		// The high score of 7 beats the game's score of 0. It is saved under "hiscore" at game
		// over, and a new activity's sketch reads it back.
		sketch.generalUI.Hiscore = 7;
		Host.playToGameOver(sketch);
		assertEquals(GameState.GameOver, sketch.gamestate);
		assertEquals(7, activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("hiscore", 0));
		assertEquals(7, Host.play(Host.start().get()).generalUI.Hiscore);
	}

	@Test
	public void restartResetsTheGame() {
		Host.playToGameOver(sketch);
		// The banner is shown over the score board, and it is hidden about 200 ms after the
		// restart.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
		Host.tap(sketch, sketch.width * 30 / 100f, sketch.height * 8 / 10f);
		assertEquals(GameState.GetReady, sketch.gamestate);
		assertEquals(0, sketch.generalUI.score);
		// Restarting puts the cow back at half the height and leaves one obstacle waiting just off
		// the right edge.
		assertEquals(sketch.height / 2f, sketch.cow.pos.y, 0);
		assertEquals(1, sketch.obs.obstacles.size());
		assertTrue(sketch.obs.obstacles.get(0).pos.x > sketch.width);
		Host.idle(200);
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void overlapTests() {
		// Each check pairs one overlapping case with one case where the shapes lie apart.
		assertTrue(sketch.intersectRR(0, 0, 10, 10, 5, 5, 10, 10));
		assertFalse(sketch.intersectRR(0, 0, 10, 10, 20, 0, 10, 10));
		assertTrue(sketch.intersectCR(0, 0, 5, 8, 8, 10, 10));
		assertFalse(sketch.intersectCR(0, 0, 5, 10, 10, 10, 10));
	}
}
