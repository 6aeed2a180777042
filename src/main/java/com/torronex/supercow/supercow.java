/*
 * A Processing sketch hosted on Android that runs a one-touch side-scroller: a cow jumps against
 * gravity through gaps between pairs of milk bottles that scroll from right to left, scoring one
 * point per pair passed. Each frame, draw clears to the sky colour, scrolls the mountain and cloud
 * scenery, then moves or only shows the cow, obstacles and particles depending on the shared
 * gamestate, and finally overlays the UI. Taps go through mousePressed to the cow and to
 * UI.Pressed, which steps gamestate through StartGame, GetReady, InPlay and GameOver. On game over
 * the high score is saved to SharedPreferences and reported to the host through mHandler and the
 * Listener. The inner classes read the outer width, height, cow, obs and generalUI directly, so
 * setup must build them in order.
 */
package com.torronex.supercow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.core.PVector;

public class supercow extends PApplet implements View.OnClickListener {
	private static final String LOG_TAG = "SuperCow";
	/**
	 * Message codes posted to mHandler; the first comes from the score screen, the other two from
	 * the UI buttons.
	 */
	private static final int CHECKSCORE = 1;
	private static final int MENU_MSG = 2;
	private static final int INPLAY_MSG = 3;
	public static final String PREFS_NAME = "MyPrefsFile";
	public SharedPreferences prefs;

	/**
	 * Loaded in onCreate and copied into UI.Hiscore when the UI is built, so the load must happen
	 * before setup creates generalUI.
	 */
	int hiscore;
	Listener mListener = null;// The listener used to communicate with the
								// hosting activity.

	public void setListener(Listener l) {
		mListener = l;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getActivity().getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Falls back to 0 when no score has been saved yet.
		hiscore = prefs.getInt("hiscore", 0);
		
	}
	

	float Stage_Width;
	float Stage_Height;
	Background bg;
	PImage milk;
	Cow cow;
	ParticleSystem ps;
	Obstacles obs;
	PVector jumpforce;
	PVector gravity;
	UI generalUI;
	PFont scorefont;
	PFont textfont;

	/**
	 * Runs at 20 frames per second, so every speed below is in pixels per frame, about 1/20 s. The
	 * cow must exist before the obstacles, because each Obstacle reads cow.h when its fields are
	 * set.
	 */
	public void setup() {
		frameRate(20);
		orientation(PApplet.PORTRAIT);
		Stage_Width = width;
		Stage_Height = height;
		bg = new Background();
		milk = loadImage("milk2.png");
		cow = new Cow();
		ps = new ParticleSystem();
		obs = new Obstacles();
		// Screen y grows downward, so an upward jump is negative; with height 800 one tap adds -20
		// to the cow's acceleration.
		jumpforce = new PVector(0, (float)-height/40);	//motion speed animation for jumping
		// With height 800 this pulls down about 1.14 pixels per frame, every frame.
		gravity = new PVector(0, height/700f);		// motion speed for dropping
		generalUI = new UI();
		scorefont = createFont("ataurusp.ttf", 32);
		textfont = createFont("BrowalliaUPC-Italic-48.vlw", 16);
	}

	/**
	 * Scenery is drawn in every state; the cow and obstacles are hidden in StartGame and GetReady.
	 * In GameOver the obstacles stay still, and the cow is displayed before it moves, because
	 * display adds the sideways push that move then uses. The UI is drawn last so it sits on top.
	 */
	public void draw() {
		background(sky);
		bg.update();
		if (gamestate == GameState.InPlay) {
			obs.update();
			cow.update();
			ps.run();
		} else if (gamestate == GameState.GameOver) {
			obs.display();
			cow.display();
			cow.move();
		} 

		generalUI.display();
	}

	/**
	 * The jump check runs before UI.Pressed, so the tap that turns GetReady into InPlay does not
	 * also make the cow jump.
	 */
	public void mousePressed() {
		if (gamestate == GameState.InPlay) {
			cow.pressed();
			mooo_sound();
			// The spiral starts a quarter of the cow's radius to the left and half a radius below
			// its position.
			ps.addSpiral(cow.pos.x-cow.r*1.f/4, cow.pos.y+cow.r*2.f/4);
		}
		generalUI.Pressed();
	}

	public void mooo_sound() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs the Listener callbacks when delayed messages arrive from the score screen and the
	 * buttons.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The what field indicates which message was sent.
			if (msg.what == CHECKSCORE) {
				// increase interstitial counter.
				InterstitialCounter++;

				// Every fifth checked score asks the host to show an interstitial, e.g. games 5,
				// 10 and 15; the other games report false.
				if (InterstitialCounter >= 5) {
					InterstitialCounter = 0;
					mListener.onEnteredScore(generalUI.Hiscore, true);//Show interstitial 
				} else {
					mListener.onEnteredScore(generalUI.Hiscore, false);
				}
			}
			else if(msg.what == INPLAY_MSG)
				mListener.onBannerDismiss();
			else if(msg.what == MENU_MSG)
				mListener.onMenuRequested();
		}
	};

	int InterstitialCounter = 0;
	private boolean SCORECHECKED = false;

	/**
	 * Moves StartGame to GetReady (play button), GetReady to InPlay (any tap), InPlay to GameOver
	 * (crash or leaving the screen), and GameOver to GetReady (restart).
	 */
	GameState gamestate = GameState.StartGame;

	/**
	 * Fills for the six mountain layers; mtn_6 is drawn first, at the back, and each later colour
	 * is painted over it.
	 */
	int mtn_1 = color(86, 183, 138);
	int mtn_2 = color(115, 191, 153);
	int mtn_3 = color(135, 200, 166);
	int mtn_4 = color(156, 212, 183);
	int mtn_5 = color(189, 222, 205);
	int mtn_6 = color(255, 255, 255);
	int sky = color(177, 221, 248);
	int cloud_1 = color(209, 236, 255);
	int cloud_2 = color(223, 241, 253);
	int green = color(90, 214, 94);
	int yellow = color(246, 184, 3);
	int orange = color(231, 97, 1);
	int purple = color(214, 57, 255);
	Random generator;

	/**
	 * Keeps live particles in a list and drops each one when its lifespan runs out.
	 */
	class ParticleSystem {
		ArrayList<Particle> particles;
		ParticleSystemType pstype;
		PVector origin;
		PImage texture;

		ParticleSystem() {
			particles = new ArrayList<Particle>();
		}

		/**
		 * Builds n flame particles that all start at the origin o.
		 */
		ParticleSystem(int n, PVector o, ParticleSystemType pst) {
			this();
			pstype = pst;
			origin = o;
			texture = null;

			for (int i = 0; i < n; i++)
				particles.add(new Particle(o, texture));
		}

		public void addParticle(float x, float y, PVector f, int clr) {
			particles.add(new Particle(new PVector(x, y), f, clr));
		}

		public void addParticle(float x, float y, PVector f) {
			particles.add(new Particle(new PVector(x, y), f));
		}

		public void addText(float x, float y, String Msg, int clr) {
			particles.add(new Particle(new PVector(x, y), Msg, clr));
		}

		public void addSpiral(float x, float y) {
			particles.add(new Particle(new PVector(x, y), ParticleSystemType.Spiral));
		}
		public void applyForce(PVector f) {
			for (Particle p : particles) {
				p.applyForce(f);
			}
		}

		public void addParticle() {
			particles.add(new Particle(origin, texture));
		}

		public void addParticle(int clr, float l) {
			particles.add(new Particle(origin, texture, clr, l));
		}

		public int getSize() {
			return particles.size();
		}

		public void setOrigin(PVector o) {
			origin = o;
		}

		public void run() {
			// Walks backwards so that removing index i does not shift any particle that is still
			// to be visited.
			for (int i = particles.size() - 1; i >= 0; i--) {
				Particle p = particles.get(i);
				p.run();
				if (p.isDead()) {
					particles.remove(i);
				}
			}
		}
	}

	/**
	 * One particle whose pstype picks how it is drawn. All types share the same motion and the
	 * same lifespan countdown, which also drives the alpha.
	 */
	class Particle {
	    /**
	     * Offsets of the spiral points; pattern_count is how many of them are shown so far.
	     */
	    ArrayList<PVector> pattern_pos;
	    float pct;			//percentage 0~1
	    int time;			//time to draw
	    int pattern_count=0;
		PVector accel;
		PVector vel;
		PVector pos;
		float lifespan_s;
		float lifespan;
		int clr;
		PImage texture;
		ParticleSystemType pstype;
		float R;
		float start_orientation;
		int stoke;
		String Msg;

		/**
		 * The default is dust. A random lifespan from 0 to 255 is also the starting alpha, and
		 * lifespan_s keeps that start value so display_dust can shrink the spikes in proportion.
		 */
		Particle() {
			pstype = ParticleSystemType.Dust;
			accel = new PVector();
			vel = PVector.random2D();

			pos = new PVector();

			lifespan_s = random(0, 255);
			lifespan = lifespan_s;
			clr = color(random(0, 100), random(150, 255), random(0, 100));
			R = random(width/600, width/800)*2;
			start_orientation=random(0, TWO_PI);
			stoke=(int) random(4,9);
		}

		/**
		 * Flame: the Gaussian velocity has a -1 upward bias. A lifespan of 80 less 2 per frame
		 * fades it out in 40 frames.
		 */
		Particle(PVector l, PImage tex) {
			pstype = ParticleSystemType.Flame;
			clr = color(random(200, 255), random(100, 255), 0);
			accel = new PVector(0, 0);
			float vx =  (float) generator.nextGaussian()*width/3000;
			float vy =  (float) generator.nextGaussian()*height/3000-1;

			vel = new PVector(vx, vy);
			// A copy, so moving this particle does not move the shared origin vector.
			pos = l.get();
			lifespan = 80.0f;
			texture = tex;
		}

		Particle(PVector l, PVector f, int color) {
			this();
			accel = f.get();
			pos = l.get();
			clr = color;
		}

		Particle(PVector l, PVector f) {
			this();
			accel = f.get();
			pos = l.get();
		}

		Particle(PVector l, PImage tex, int c, float ls) {
			this(l, tex);
			clr = c;
			lifespan = ls;
		}

	/**
	 * Text rises at height/800 per frame using integer division, e.g. 2 pixels for height 1600. It
	 * lives 25 frames, and display_text draws it at alpha lifespan*4.
	 */
	Particle(PVector l, String s, int c) {
			this();
			pstype=ParticleSystemType.Text;
			vel=new PVector(0, -(height/800));
			lifespan=50;
			pos = l.get();
			clr = c;
			Msg=s;
		}
	Particle(PVector l, ParticleSystemType pst) {
		this();
		// Keeps the given vector itself rather than a copy; addSpiral passes a fresh one each
		// time.
		pos=l;
		pstype=pst;
		switch(pstype){
		case Spiral:
			Particle_Spiral();
			break;
		case Dust:
			break;
		case Flame:
			break;
		case Text:
			break;
		default:
			break;
		}
	}
	/**
	 * Traces a shrinking spiral from 2.25π down to -π/2 in steps of 0.01 rad, about 864 points,
	 * with the radius dropping 0.02 per step from 4.5π.
	 */
	public void Particle_Spiral(){
		pattern_pos = new ArrayList<PVector>(); 
		float theta=2.25f*PI;
		float r=4.5f*PI;
		while(theta> -PI/2){
			float x=r*cos(theta);
			float y=r*sin(theta);
			pattern_pos.add(new PVector(x,y));
			// The drift is left and down, e.g. -1 and +1 per frame on an 800×800 screen.
			vel=new PVector(-(float)width/800, (float)height/800);
			theta-=0.01f;
			r-=0.02f;
		}
	}
		public void applyForce(PVector f) {
			accel.add(f);
		}

		public void run() {
			update();
			display();
		}

		/**
		 * Euler step; accel is zeroed afterwards, so any applied force acts for one frame only.
		 */
		public void update() {
			vel.add(accel);
			pos.add(vel);
			lifespan -= 2.0;
			accel.mult(0.0f);
		}

		public void display() {
			if (pstype == ParticleSystemType.Dust)
				display_dust();
			if (pstype == ParticleSystemType.Flame)
				display_flame();
			if (pstype == ParticleSystemType.Text)
				display_text();
			if (pstype == ParticleSystemType.Spiral)
				display_spiral();
		}

		/**
		 * Draws stoke triangular spikes spread evenly around the centre from a random start angle,
		 * each 4R long scaled by pct, so they shrink as the particle fades.
		 */
		public void display_dust() {
			pct = lifespan / lifespan_s;
			noStroke();
			fill(clr, lifespan);
			pushMatrix();
			translate(pos.x, pos.y);
			for (int i = 0; i <= stoke; i++) {
				pushMatrix();
				rotate(start_orientation + i * 2 * PI / stoke);
				beginShape();
				vertex(R / 2 * pct, 0);
				vertex(-R / 2 * pct, 0);
				vertex(0, R * 4 * pct);
				endShape();
				popMatrix();
			}
			ellipse(0, 0, R * 2, R * 2);
			popMatrix();
		}

		public void display_flame() {
			imageMode(PApplet.CENTER);
			tint(random(200, 255), random(100, 255), 0, lifespan);
			image(texture, pos.x, pos.y, width/30f, width/30f);
			noTint();
		}

		public void display_text() {
			fill(clr, lifespan*4);
			textAlign(PApplet.CENTER);
			text(Msg+"", pos.x, pos.y, width/20f, width/20f);
		}

		/**
		 * Shows the first pattern_count+1 points, adding 120 each frame, so the whole spiral is
		 * shown after about 8 frames. Alpha rises by 2 per point index and falls as pattern_count
		 * grows. y is negated to flip the points into screen coordinates, and a second copy is
		 * drawn 10w lower.
		 */
		public void display_spiral(){	//draw spiral pattern with pattern_pos
			int cnt=0;
			float w=(float)width/400;
			noStroke();
			for(PVector p : pattern_pos){
				fill(0, lifespan-pattern_count+cnt*2);
				ellipse(p.x+pos.x, -p.y+pos.y, w, w);
				ellipse(p.x+pos.x, -p.y+pos.y+w*10, w, w);
				if(++cnt>pattern_count)break;
			}
			pattern_count+=120;
		}
		public boolean isDead() {
			return (lifespan < 0 ? true : false);
		}
	}

	/**
	 * The player. pos is treated as the centre of a w×h box by the collision tests, and imgCounter
	 * picks which of the two frames is drawn.
	 */
	public class Cow{
		PImage[] img;
		int imgCount=2;
		int imgCounter = 0;
		float orientation=0;

		PVector pos;
		PVector vel;
		PVector accel;
		float maxspeed;
		float maxforce;
						
		float r;
		float w;
		float h;
		
		Cow() {
			reset();
			maxspeed = width / 25f;
			maxforce = width / 10f;
			r = width / 12f;
			w=r;
			// Keeps the image's 217:275 width-to-height ratio.
			h=w*275/217;
			imgCount=2;
			img=new PImage[imgCount];
			img[0]=loadImage("supercow_a.png");
			img[1]=loadImage("supercow_b.png");
		}
		
		public void reset() {
			pos = new PVector(width / 4f, height / 2f);
			vel = new PVector(0, 0);
			accel = new PVector(0, 0);
			orientation = 0;
		}

		public void update() {
			move();
			display();
		}

		/**
		 * Adds gravity, caps force at maxforce and speed at maxspeed, then clears accel so jumps
		 * and pushes last one frame.
		 */
		public void move() {
			accel.add(gravity);
			accel.limit(maxforce);
			vel.add(accel);
			vel.limit(maxspeed);
			pos.add(vel);
			accel.mult(0);
			// While in play, leaving the screen downward or upward by more than h ends the game,
			// just as hitting a bottle does.
			if (gamestate == GameState.InPlay && pos.y - h > height) {
				gamestate = GameState.GameOver;
			}
			if (gamestate == GameState.InPlay && pos.y + h < 0) {
				gamestate = GameState.GameOver;
			}
		}

		public void display() {
			if (gamestate == GameState.InPlay) {
				image(img[imgCounter], pos.x, pos.y, w, h);
			}
			// After a crash the cow spins 0.1 rad per frame about its own position and is pushed
			// left, which move applies on the same frame.
			if (gamestate == GameState.GameOver) {
				pushMatrix();
				orientation -= 0.1f;
				accel.add(new PVector(-(float)width/6000, 0));
				translate(pos.x, pos.y);
				rotate(orientation);
				image(img[imgCounter], 0, 0, w, h);
				popMatrix();
			}
		}

		public void pressed() {
			// Alternates frames 0 and 1 on each tap.
			imgCounter = (imgCounter + 1 >= imgCount ? 0 : imgCounter + 1);
			accel.add(jumpforce);
		}
	}

	/**
	 * A pair of bottles: the bottom one is centred at pos, and a vertically flipped copy sits
	 * h+gap above it. gap is 3.5 cow heights.
	 */
	class Obstacle {
		boolean mid=false;
		boolean scored=false;

		float h = height * 7f / 10;
		/**
		 * Width keeps the image's 155:436 ratio; w2 is the narrower neck, at 55% of the width.
		 */
		float w = h * 155 / 436;
		float w2 = w * 55 / 100;
		float gap = cow.h * 35 / 10;

		PVector pos;
		PVector vel;

		Obstacle() {
			// Starts fully off the right edge. At width/45 per frame it crosses the screen in 45
			// frames, about 2.25 s at 20 fps.
			pos = new PVector(width * 1 + w, random(height * 7 / 10,
					height * 11 / 10));
			vel = new PVector(-(float)width/45, 0);
		}

		public void update() {
			move();
			display();
			scores();
		}

		public void move() {
			pos.add(vel);
		}
		
		public void display(){
			 fill(255, 0, 0, 100);
			 imageMode(CENTER);
			 ellipseMode(CENTER);
			 rectMode(CENTER);
			pushMatrix();
				// The top bottle is drawn mirrored with scale(1, -1), so its neck points down
				// toward the gap.
				translate(pos.x, pos.y-h-gap);
				scale(1, -1);
				image(milk,   0, 0, w, h);//top
			popMatrix();
			image(milk,   pos.x, pos.y, w, h);//bottom
			
			// The hit test runs during display, so obs.display in GameOver keeps checking but only
			// sets the same state again.
			if(intersect())
				gamestate=GameState.GameOver;
		} 

		public boolean intersect(){
			// Each bottle is modelled by three shapes tested against the cow's box: a circle of
			// radius w/2 near the mouth, a neck rectangle w2 wide, and a full-width body rectangle
			// shifted 2/5 h toward the base. The same three shapes are mirrored for the top
			// bottle.
			return       (intersectCR(pos.x, pos.y-h*3/25, w/2,    cow.pos.x, cow.pos.y, cow.w, cow.h)
					   || intersectRR(pos.x, pos.y,        w2,     h, cow.pos.x, cow.pos.y, cow.w, cow.h)
					   || intersectRR(pos.x, pos.y+h*2/5,  w,      h, cow.pos.x, cow.pos.y, cow.w, cow.h)
					   || intersectCR(pos.x, pos.y+h*3/25-h-gap,  w/2,    cow.pos.x, cow.pos.y, cow.w, cow.h)
					   || intersectRR(pos.x, pos.y-h-gap,         w2,     h, cow.pos.x, cow.pos.y, cow.w, cow.h)
					   || intersectRR(pos.x, pos.y-h*2/5-h-gap,   w,      h, cow.pos.x, cow.pos.y, cow.w, cow.h)
					);
		}
		
		public boolean isDead(){
			return (pos.x+w < 0 ? true : false);
		}
		
		/**
		 * Returns true only on the first frame the pair passes the screen's centre; mid latches,
		 * so later calls return false.
		 */
		public boolean midway(){
			boolean ret=false;
			if(pos.x<width/2f&&!mid){
				ret=mid=true;
			}
			return ret;
		}
		
		/**
		 * Adds one point, once per pair, when the pair's centre passes the cow's x.
		 */
		public void scores(){
			if(!scored)
			if(gamestate==GameState.InPlay && pos.x<cow.pos.x){
				scored=true;
				generalUI.scores();
			}
		}
	}

	/**
	 * The live obstacle pairs; the next pair is spawned when the oldest one reaches mid-screen.
	 */
	class Obstacles {
		ArrayList<Obstacle> obstacles;
		boolean midspawn=false;
		Obstacles() {
			reset();
		}

		/**
		 * Starts over with a single new pair at the right edge.
		 */
		public void reset() {
			obstacles = new ArrayList<Obstacle>();
			spawn();
		}

		public void spawn() {
			obstacles.add(new Obstacle());
		}

		public void update() {
			for (int i = obstacles.size() - 1; i >= 0; i--) {
				Obstacle o = obstacles.get(i);
				o.update();
				if (o.isDead()) {
					obstacles.remove(i);
					midspawn=true;
				}
				// Checks the oldest pair after each update, so a spawn happens once per pair as it
				// crosses the middle.
				if(obstacles.get(0).midway()){
					midspawn=false;
					spawn();
				}
			}
		}

		public void display() {
			for (Obstacle o : obstacles) {
				o.display();
			}
		}
	}
	
	/**
	 * Callbacks the hosting activity implements; this class calls them from mHandler.
	 */
	public interface Listener {
		public void onBannerRequest();
		public void onBannerDismiss();
		public void onMenuRequested();
		public void onEnteredScore(int hiscore, boolean showInterstitial);
	}
	@Override
	public void onClick(View v) {
	}
	/**
	 * Parallax scenery. Three mountain groups start at translate 0, width and -width, and two
	 * cloud groups start off-screen to the right.
	 */
	public class Background {
		ArrayList<Mountain> mtns;
		ArrayList<Clouds> clouds;
		Background() {
			mtns = new ArrayList<Mountain>();
			spawnMountain();
			getLastMountain().setTranslate(0);
			spawnMountain();
			getLastMountain().setTranslate(width);
			spawnMountain();
			getLastMountain().setTranslate(-width);

			clouds = new ArrayList<Clouds>();
			spawnCloud();
			spawnCloud();
		}

		/**
		 * The group starts between 1 and 4 screen widths to the right, between 10% and 70% down,
		 * in white with a random alpha from 25 to 100.
		 */
		public void spawnCloud() {
			clouds.add(new Clouds());
			Clouds c = getLastClouds();
			c.addClouds(random(width, width * 4),
					random(height * 1 / 10,  height * 7 / 10),
					new PVector(-(float)width/10, 0),
						color(255, (int) random(25, 100)));
		}

		public Clouds getLastClouds() {
			return clouds.get(clouds.size() - 1);
		}

		public void spawnMountain() {
			mtns.add(new Mountain());
		}

		public Mountain getLastMountain() {
			return mtns.get(mtns.size() - 1);
		}

		/**
		 * Draws back clouds, then mountains, then front clouds, giving the layering. It tops up
		 * inside the removal loops, so the starting 3 mountains become 4 and the 2 clouds become 3
		 * on the first frame.
		 */
		public void update() {
			for (Clouds c : clouds) {
				c.display_back();
			}
			for (Mountain m : mtns) {
				m.update();
			}

			for (int i = mtns.size() - 1; i >= 0; i--) {
				Mountain m = mtns.get(i);
				if (m.isDead())
					mtns.remove(i);
				if (mtns.size() < 4)
					spawnMountain();
			}
			for (int i = clouds.size() - 1; i >= 0; i--) {
				Clouds c = clouds.get(i);
				c.display_front();
				if (c.isDead())
					clouds.remove(i);
				if (clouds.size() < 3)
					spawnCloud();
			}
		}

		public void display() {

		}

		/**
		 * One mountain outline: from (0,0) it climbs up to 0.2 of the height and falls back up to
		 * 0.1 of the height in pairs of points, stepping width/10 across, then ends at (width,0).
		 * y is negative because it is drawn from the bottom edge.
		 */
		private class Mountain {
			float translate;
			ArrayList<PVector> pts;
			float speed;

			Mountain() {
				translate = width;
				pts = new ArrayList<PVector>();

				// n from 4 to 7 gives 2, 3, 3 or 4 rise-fall pairs.
				int n = (int) random(4, 8);
				pts.add(new PVector(width * 0 / 10, height * 0 / 10));
				PVector lastpt = new PVector(width * 10 / 10, height * 0 / 10);

				for (int i = 0; i < n; i += 2) {
					PVector p = pts.get(pts.size() - 1);
					pts.add(new PVector(p.x
							+ random(width * 1 / 10f, width * 1 / 10f),
							p.y + random(-(float)height * 2 / 10, 0)));
					p = pts.get(pts.size() - 1);
					pts.add(new PVector(p.x
							+ random(width * 1 / 10f, width * 1 / 10f), p.y
							+ random(0, height / 10f)));
				}
				pts.add(lastpt);
				// For width 480 this scrolls 1.6 to 3.2 pixels per frame.
				speed = random((float)width/300, (float)width/150);
			}

			public void setTranslate(float x) {
				translate = x;
			}

			public boolean isDead() {
				// The outline is drawn at scale 2, so it spans 2·width and is fully off-screen
				// once translate passes -2·width.
				return (translate < -width * 2 ? true : false);
			}

			public void update() {
				translate -= speed;
				display();
			}

			public void display() {
				pushMatrix();

				translate(translate, 0);
				display_GROUP();

				popMatrix();
			}

			/**
			 * Six nested fills, from mtn_6 at the back to mtn_1 at the front. Each inner layer
			 * shifts right and scales down relative to the one before, so the six pushes must be
			 * matched by six pops.
			 */
			public void display_GROUP() {
				noStroke();
				pushMatrix();
				translate(0, height);
				scale(2f);
				fill(mtn_6);
				display_group();
				pushMatrix();
				translate(width / 60f, 0);
				scale(0.97f);
				fill(mtn_5);
				display_group();
				pushMatrix();
				translate(width / 30f, 0);
				scale(0.9f);
				fill(mtn_4);
				display_group();
				pushMatrix();
				translate(width / 30f, 0);
				scale(0.9f);
				fill(mtn_3);
				display_group();
				pushMatrix();
				translate(width / 30f, 0);
				scale(0.9f);
				fill(mtn_2);
				display_group();
				pushMatrix();
				translate(width / 30f, 0);
				scale(0.9f);
				fill(mtn_1);
				display_group();
				popMatrix();
				popMatrix();
				popMatrix();
				popMatrix();
				popMatrix();
				popMatrix();
			}

			/**
			 * Smooths the points: each bezier runs from the previous midpoint to the next
			 * midpoint, using the current point as its pull. The last segment ends on the final
			 * point.
			 */
			public void display_group() {
				line(pts.get(0).x, pts.get(0).y, pts.get(pts.size() - 1).x,
						pts.get(pts.size() - 1).y);
				beginShape();
				vertex(pts.get(0).x, pts.get(0).y);
				float x3 = pts.get(0).x, y3 = pts.get(0).y, x1, y1, x2, y2;
				int i;
				for (i = 0; i < pts.size() - 1; i++) {
					x1 = x3;
					y1 = y3;
					x2 = pts.get(i).x;
					y2 = pts.get(i).y;
					x3 = (pts.get(i + 1).x + x2) / 2;
					y3 = (pts.get(i + 1).y + y2) / 2;
					bezierVertex(x1, y1, x2, y2, x3, y3);
				}
				x1 = x3;
				y1 = y3;
				x2 = pts.get(i).x;
				y2 = pts.get(i).y;
				x3 = pts.get(pts.size() - 1).x;
				y3 = pts.get(pts.size() - 1).y;

				bezierVertex(x1, y1, x2, y2, x3, y3);
				endShape();
			}
		}
	}
	/**
	 * One puff in a cloud chain, using Ball's fields and replacing its motion. The leader (idx 0)
	 * drifts, and each other puff circles the puff before it on an rx by ry ellipse.
	 */
	public class Cloud extends Ball{
		float angle;
		float pct;			//percentage 0~1
		int time;			//time to draw
		float lifespan_s;
		float lifespan;
		int clr;
		float maxspeed;
		float rx, ry;
		float frequency;
		float cellRadius;
		int idx;
		Cloud prev_cloud;

		Cloud() {
			accel = new PVector();
			vel = new PVector(random(-(float)width/25, (float)width/25), random(-(float)height/30, (float)height/30));
			pos = new PVector();

			lifespan_s = random(0, 255);
			lifespan = lifespan_s;
			clr = color(random(150, 255), random(150, 255), random(150, 255));

			// Caps drift at width/2400 per step; move adds vel to pos twice, so the leader moves
			// up to twice that per frame.
			maxspeed = (float)width/2400;
		}

		Cloud(PVector l, PVector f, int c, int i, Cloud cloud) {
			this();
			accel = f.get();
			rx = random(-(float)width/10, (float)width/10);
			ry = random(-(float)height/30, (float)height/30);
			frequency = random(-0.1f, 0.1f);
			cellRadius=random(width/20f, width/6f);
			pos = l;
			this.r=r;
			clr = c;
			idx = i;
			prev_cloud = cloud;
		}

		public void move() {
			if(idx==0){
				vel.add(accel);
				vel.limit(maxspeed);
				pos.add(vel);
				lifespan -= 2.0;
				pos.add(vel);
				accel.mult(0f);
			}else{
		        // The previous puff comes earlier in the list and has already moved this frame,
		        // because display_front and display_back iterate forward.
		        Cloud c=prev_cloud;
	            pos.x = c.pos.x+ cos(radians(angle))*rx;
	            pos.y = c.pos.y+ sin(radians(angle))*ry;
			}
	        angle += frequency;
		}
		
		public void display() {
			noStroke();
			fill(clr);
			ellipse(pos.x, pos.y, cellRadius, cellRadius);
		}


		public boolean isDead() {
			return (pos.x < -width/2-cellRadius ? true : false);
		}
	}
	/**
	 * A chain of 6 to 14 puffs. front is chosen 50/50 and picks whether the group is drawn behind
	 * or in front of the mountains.
	 */
	public class Clouds {
		ArrayList<Cloud> clouds;
		int cells = (int) random(6, 15);
		boolean front = (int)random(0, 2)==1;
		Clouds(){
			clouds=new ArrayList<Cloud>();
		}

		public void addClouds(float x, float y, PVector f, int c) {
			for (int i = 0; i < cells; ++i) {
				// Each puff links to the one added before it; the first gets null but leads, so it
				// never reads prev_cloud.
				clouds.add(new Cloud(new PVector(x, y), f, c, i, (clouds.size()>0)?clouds.get(clouds.size()-1):null));
			} 
		}
		
		public int getSize() {
			return clouds.size();
		}
		
		public ArrayList<Cloud> getClouds() {
			return clouds;
		}
		
		/**
		 * The whole group is judged by its leader, half a screen past the left edge.
		 */
		public boolean isDead() {
			Cloud c=clouds.get(0);
			return (c.pos.x < -width/2 ? true : false);
		}
		
		public void display_front() {
			if (!front) return; 
			for (Cloud c : clouds) {
				c.move();
				c.display();
			}

		}
		
		public void display_back() {
			if ( front)  return; 
			for (Cloud c : clouds) {
				c.move();
				c.display();
			}

		}
		
		public void update() {		// Traverse the clouds in draw.
			for (int i = clouds.size() - 1; i >= 0; i--) {
				Cloud c = clouds.get(i);
				c.move();
				c.display();
			}
		}
	}



	/**
	 * A circle with random start values that bounces off the screen edges. Cloud reuses its fields
	 * and overrides move and display.
	 */
	public class Ball{
		PVector pos = new PVector(random(0,width),random(0,height));
		PVector vel = new PVector(random(0,width),random(0,height));
		PVector accel = new PVector(0,0);
		float r = random(width/50,width/30);
		int clr = color(random(0,255),random(0,255),random(0,255));
		float maxspeed = width/50f;
		float maxforce = width/50f;
		
		Ball(){
			
		}
		
		
		public void update(){			
			move();
			display();
		}
		
		public void move(){		
			accel.limit(maxforce);
			vel.add(accel);
			vel.limit(maxspeed);
			pos.add(vel);
			accel.mult(0);
			
			stayinBorder(pos, vel, r);
		}
	
		public void display(){
			ellipse(pos.x, pos.y, r*2, r*2);
		}
	}

	public class Button{
		PImage img;
		int r;
		PVector pos;
		
		public Button(){
			
		}
		public Button(PVector p, int rs){
			r=rs; pos=p;
		}
		public Button(String s, PVector p, int rs){
			img = loadImage(s);
			r=rs; pos=p;
		}
		public void display(){
			if(img!=null){
				imageMode(CENTER);
		        image(img, pos.x, pos.y, r*2, r*2);
			}else{
				ellipse(pos.x, pos.y, r*2, r*2);
			}
		}
		/**
		 * Hit test on the 2r square around pos, with an exclusive edge; a hit plays the button
		 * sound hook.
		 */
		public boolean pressed(){
			boolean ret=false;
			if(mouseX>pos.x-r&&mouseX<pos.x+r&&
			   mouseY>pos.y-r&&mouseY<pos.y+r){
				button_sound();
				ret=true;
			}
			return ret;
		}

		public boolean released(){
			boolean ret=false;
			if(mouseX>pos.x-r&&mouseX<pos.x+r&&
			   mouseY>pos.y-r&&mouseY<pos.y+r){
				ret=true;
			}
			return ret;
		}
	}

	/**
	 * The game-over board, which slides up from the bottom over totaltime milliseconds.
	 */
	public class Scorescreen{
		float totaltime=1000;
		float starttime=-500;//-500 pause time
		boolean started=false;
		boolean endsound=false;
		int fontclr=color(random(50,150), random(50,150), random(50,150));
		PVector start=new PVector(width*10/100, height);
		PVector end=new PVector(width*10/100, height*25/100);
		PImage dullmedal=new PImage();
		PImage bronzemedal;
		PImage silvermedal;
		PImage goldmedal;
		Scorescreen(){
			dullmedal=loadImage("dull_196.png");
			bronzemedal=new PImage();
			bronzemedal=loadImage("bronze_196.png");
			silvermedal=new PImage();
			silvermedal=loadImage("silver_196.png");
			goldmedal=new PImage();
			goldmedal=loadImage("gold_196.png");
		}
		public void reset(){
			started=false;
			endsound=false;
		}
		/**
		 * On the first GameOver frame it saves Hiscore, posts CHECKSCORE after 100 ms and records
		 * the start time. The started flag stops this from repeating until reset.
		 */
		public void display(){
			if(gamestate==GameState.GameOver){
				if(!started){
				    SharedPreferences.Editor editor = prefs.edit();
				    editor.putInt("hiscore", generalUI.Hiscore);
				    // Commit the edits!
				    editor.commit();
					mHandler.sendEmptyMessageDelayed(CHECKSCORE, 100);
					started=true;
					starttime=millis();
				}
				fill(255, 0, 255);
				textFont(scorefont, width/5);
				textAlign(PApplet.CENTER, PApplet.TOP);
				text("GameOver!", 0, height*15/100, width, height);
				pushMatrix();
					// After 500 ms, pct is 0.5 and the board top is at (0.25h - h)·0.5 + h =
					// 0.625h. pct is clamped at 1, where the end sound plays once.
					float pct=(millis()-starttime)/totaltime;
					if(pct>1){
						pct=1;
						if(!endsound){
							end_sound();
							endsound=true;
						}
					}
					translate(width*10/100, (end.y-start.y)*pct+start.y);
					fill(221, 216, 148);
					rectMode(CORNER);
					rect(0, 0, width*80/100, height*40/100, width/10);				//scoreboard menu box
					
					fill(fontclr);
					textAlign(PApplet.LEFT, PApplet.TOP);
					textFont(textfont, height/20);
					text("Score", width*12/100, height*1/100, width, height);
					text("Best",  width*12/100, height*20/100, width, height);
					textFont(scorefont, height/6);
					fill(0);

					text(""+generalUI.score, width*12/100, height*5/100, width, height);
					text(""+generalUI.Hiscore, width*12/100, height*25/100, width, height);
					fill(50, 100);
					ellipse(width/2, height*20/100, width*20/100, width*20/100);
					// Medal tiers: 100 and up gold, 60 silver, 30 bronze, 15 dull, nothing below
					// 15.
					if(generalUI.score>=100){
						image(goldmedal, width/2, height*20/100, width*20/100, width*20/100);
					}else if(generalUI.score>=60){
						image(silvermedal, width/2, height*20/100, width*20/100, width*20/100);
					}else if(generalUI.score>=30){
						image(bronzemedal, width/2, height*20/100, width*20/100, width*20/100);
					}else if(generalUI.score>=15){
						image(dullmedal, width/2, height*20/100, width*20/100, width*20/100);
					}
				popMatrix();
			}
		}
	}
	/**
	 * Holds the score and best score and the three buttons, draws the overlays for each state and
	 * handles taps as the state machine.
	 */
	public class UI{
		int Hiscore=hiscore;			//high score in game
		int score=0;					//score
		
		Scorescreen scorescreen = new Scorescreen();
		Button playbutton = new Button("play_196.png",    new PVector(width*50/100, height*5/10), width/10);
		Button restartbutton = new Button("restart_196.png",new PVector(width*30/100, height*8/10), width/10);
		Button menubutton = new Button("menu_196.png",   new PVector(width*70/100, height*8/10), width/10);

		UI(){
			
		}
		
		/**
		 * Called once per passed pair; Hiscore follows score whenever score exceeds it.
		 */
		public void scores(){
			score++;
			if(score>Hiscore){
				Hiscore=score;
			}
		}
		public int getHiscore(){
			return Hiscore;
		}
		public void setHiscore(int i){
			Hiscore=i;
		}
		public void display(){
			rectMode(PApplet.CORNER);
			fill(255, 0, 0); 
			textAlign(PApplet.LEFT);
			textFont(scorefont, height/25f);
			text("HI Score: "+Hiscore, (float)width/120, (float)height/80, width, height);
			text("Score: "+score, (float)width/120, (float)height/40*2, width, height);

			if(gamestate==GameState.StartGame)
				generalUI.playbutton.display();
			if(gamestate==GameState.GetReady){
				textFont(scorefont, height/8);
				textAlign(PApplet.CENTER); 
				text("Get Ready!", 0, height*4/10, width, height);
			}
			else if(gamestate== GameState.GameOver){
				imageMode(CENTER); 
				scorescreen.display();
				restartbutton.display();
				menubutton.display();
			}
		}
		/**
		 * Restart clears the score but keeps Hiscore, puts the cow back, spawns a fresh first
		 * pair, re-arms the score screen and tells the host through INPLAY_MSG. Menu only posts
		 * MENU_MSG.
		 */
		public void Pressed(){
			if(gamestate==GameState.StartGame){
				if(playbutton.pressed())
					gamestate= GameState.GetReady;
			}
			else if(gamestate==GameState.GetReady){
				gamestate=GameState.InPlay;
			}
			//Restart
			else if(gamestate==GameState.GameOver){
				if(restartbutton.pressed()){
					mHandler.sendEmptyMessageDelayed(INPLAY_MSG, 100);
					score=0;
					gamestate=GameState.GetReady;
					cow.reset();
					obs.reset();
					scorescreen.reset();
				}
				if(menubutton.pressed()){
					mHandler.sendEmptyMessageDelayed(MENU_MSG, 100);
				}
			}
		}
	}

	/**
	 * Reverses a velocity component when a circle of radius r crosses that edge; the position is
	 * left unchanged.
	 */
	public void stayinBorder(PVector pos, PVector vel,float r){
		if (pos.x+r>width||pos.x-r<0)
			vel.x=-vel.x;
		if (pos.y+r>height||pos.y-r<0)
			vel.y=-vel.y;
	}
    public void button_sound(){
    }
    public void end_sound(){
    }
    /**
     * Both boxes are given by centre and size; boxes whose edges only touch count as overlapping.
     */
    public boolean intersectRR(float r1_x, float r1_y, float r1_w, float r1_h, float r2_x, float r2_y, float r2_w, float r2_h) {
		float r1_left = r1_x - r1_w/2;
		float r1_right = r1_x + r1_w/2;
		float r1_top = r1_y - r1_h/2;
		float r1_bot = r1_y + r1_h/2;

		float r2_left = r2_x - r2_w/2;
		float r2_right = r2_x + r2_w/2;
		float r2_top = r2_y - r2_h/2;
		float r2_bot = r2_y + r2_h/2;
		return !((r2_left > r1_right) || (r2_right < r1_left) || (r2_top > r1_bot) || (r2_bot < r1_top));
	}
	
	/**
	 * Rejects a circle beyond the rectangle grown by c_r, accepts a centre inside the rectangle's
	 * span on either axis, and otherwise tests the nearest corner. E.g. r=10 at the origin against
	 * a 10×10 box at (15,15): corner offset (10,10) gives 200 > 100, so false.
	 */
	public boolean intersectCR(float c_x, float c_y, float c_r, float r_x, float r_y, float r_w, float r_h) {
	    PVector circleDistance=new PVector(0f, 0f);
	    circleDistance.x = abs(c_x - r_x);
	    circleDistance.y = abs(c_y - r_y);
	
	    if (circleDistance.x > (r_w/2 + c_r)) { return false; }
	    if (circleDistance.y > (r_h/2 + c_r)) { return false; }
	
	    if (circleDistance.x <= (r_w/2)) { return true; } 
	    if (circleDistance.y <= (r_h/2)) { return true; }
	
	    float cornerDistance_sq = (circleDistance.x - r_w/2)*(circleDistance.x - r_w/2) +
	                         (circleDistance.y - r_h/2)*(circleDistance.y - r_h/2);
	
	    return (cornerDistance_sq <= (c_r*c_r));
	}

}
