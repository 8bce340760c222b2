/*
 * Drives a libGDX live wallpaper from the preferences file "settings". Each preference change
 * updates a field and, where geometry, textures or colours are affected, sets the state back to
 * Setup. The next render() then rebuilds the background, camera, batch and bubble array. Each
 * running frame pans the background, moves bubbles with optional tilt, draws a burst effect and
 * counters, then sleeps toward a target frame rate. Touches pop bubbles and tally hits and misses,
 * which are read on create and resume and written on pause.
 */
package com.lanravo.livewallpaper.bubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.service.wallpaper.WallpaperService;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.lanravo.common.CounterDisplay;
import com.lanravo.common.ScreenInfo;
import com.lanravo.livewallpaper.bubble.particle.Bubble;
import com.lanravo.livewallpaper.bubble.particle.BouncingBubble;
import com.lanravo.livewallpaper.bubble.particle.SwayingBubble;
import com.lanravo.livewallpaper.bubble.particle.TexturedBubble;
import com.lanravo.livewallpaper.bubble.particle.WrappingBubble;

import java.util.Random;

public class BubbleWallpaperRenderer extends ApplicationAdapter
		implements
			SharedPreferences.OnSharedPreferenceChangeListener,
			InputProcessor,
			AndroidWallpaperListener {
	/**
	 * Setup makes the next render() call setup() first, and nothing is drawn until Running is
	 * reached.
	 */
	enum RenderState {
		Setup, Running
	}

	// the live wallpaper that initiated the rendering
	WallpaperService wallpaperService;
	SharedPreferences preferences;
	RenderState state = RenderState.Setup;

	/** manages whether wallpaper is positioned at center (for preview) */
	boolean centered = false;

	BubbleAssets themeAssets = new BubbleAssets();
	ParticleEffect burstEffect;
	/**
	 * All emitters loaded from the effect file; create() leaves only the first attached to
	 * burstEffect, but createBubbles tints every entry here.
	 */
	Array<ParticleEmitter> emitters;
	com.badlogic.gdx.math.Vector3 touchPoint;
	com.badlogic.gdx.math.Circle touchCircle;

	int fps = 60;
	/**
	 * Minimum milliseconds per frame, from integer division 1000 / fps; for example fps 60 gives
	 * 16 and fps 40 gives 25.
	 */
	int frameDelayMs = 0;
	/**
	 * Wall-clock millisecond time at the end of the previous frame; render() measures the next
	 * frame against it.
	 */
	long lastFrameTime = 0;
	long frameTime = 0;
	
	OrthographicCamera camera;
	SpriteBatch batch;

	BackgroundPanel panel;
	/**
	 * Horizontal pan written by offsetChange and copied into the panel's target.
	 */
	float panOffset = 0;

	/**
	 * Set when the theme or custom background changes; setup() reloads the background once and
	 * clears it.
	 */
	boolean backgroundDirty = false;
	boolean customBackground = false;
	String customBackgroundUri = null;
	
	Bubble[] bubbles = null;
	int bubbleTotal = 12;

	float backgroundRed = 1;
	float backgroundGreen = 1;
	float backgroundBlue = 1;

	float speedFactor = 1;
	boolean accelerate = true;
	/**
	 * 1 or -1; multiplies the tilt input so a reverse setting flips which way bubbles drift.
	 */
	int direction = 1;
	boolean burstTop = true;
	boolean burstingEffect = true;
	
	// custom image
	boolean custom = false;
	
	// texture filter
	boolean smooth = true;
	
	Texture imageTexture;
	String imageUri = null;
	
	// droid
	boolean droid = true;
	/**
	 * 2 builds SwayingBubble droids; any other value builds WrappingBubble droids.
	 */
	int droidType = 1;

	boolean touchHit = false;
	/**
	 * -100 keeps the burst position off-screen when a touch hits nothing.
	 */
	float touchX = -100;
	float touchY = -100;

	// bubble counter
	boolean bubbleBurst = true;
	boolean counter = false;
	boolean counter3 = false;

	long totalCount = 0;
	long bubbleCount = 0;
	long droidCount = 0;
	long missCount = 0;

	CounterDisplay bubbleCounter;
	CounterDisplay missCounter;
	CounterDisplay droidCounter;
	CounterDisplay timeCounter;
	
	/**
	 * Recomputed from counterOffset on every drawCounters call, so each frame stacks rows from the
	 * same start.
	 */
	int counterY = 0;
	
	int counterOffset = 0;

	public BubbleWallpaperRenderer(WallpaperService context) {
		wallpaperService = context;
		preferences = wallpaperService.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	@Override
	public void create() {
		// Textures must be loaded before anything below reads regions from themeAssets.
		themeAssets.loadTextures();

		burstEffect = new ParticleEffect();
		burstEffect.load(Gdx.files.internal("effects/bursting.p"), Gdx.files.internal("effects"));
		// The copy keeps every emitter for tinting, then burstEffect is cut down to emitter 0
		// alone; the effect file must hold at least one emitter.
		emitters = new Array<ParticleEmitter>(burstEffect.getEmitters());
		burstEffect.getEmitters().clear();
		burstEffect.getEmitters().add(emitters.get(0));

		loadCounts();
		
		Gdx.input.setInputProcessor(this);

		// Runs only while "first_time2" is unset. It writes defaults once, choosing fps 40 on
		// newer systems when the larger screen side exceeds 1024 (for example 1280x800), else 60.
		if (preferences.getBoolean("first_time2", true)) {
			SharedPreferences.Editor editor = preferences.edit();
			
			editor.putBoolean("first_time2", false);
			editor.putBoolean("smooth", true);

			// Build.VERSION.SDK is a string, so parseInt throws if it is not numeric.
			int version = Integer.parseInt(android.os.Build.VERSION.SDK);
			if (version > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
				int oglWidth = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				
				fps = oglWidth > 1024 ? 40 : 60;
			} else {
				fps = 60;
			}

			editor.putString("fps", String.valueOf(fps));
			editor.commit();
		}

		boolean landscape = wallpaperService.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		ScreenInfo.setLandscape(landscape);

		// Later changes are delivered only when the package name is exactly 32 characters;
		// otherwise settings are read only by the call below.
		if (wallpaperService.getPackageName().length() == 32)
			preferences.registerOnSharedPreferenceChangeListener(this);

		// An empty key takes the branch that reads every setting at once.
		onSharedPreferenceChanged(preferences, "");
	}

	/**
	 * An empty key reloads all fields; any other key updates only its own fields, and unknown keys
	 * are ignored. Speed, tilt, reverse and counter keys act at once, while the rest set Setup so
	 * the next frame rebuilds. Numeric settings are parsed with valueOf, so they must be numeric
	 * strings, and fps must be positive because 1000 is divided by it.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		if (key.equals("")) {
			BubbleTheme.applyAssets(themeAssets);
			themeAssets.loadBackground(
				preferences.getString("theme", "Blue"));
			
			BubbleTheme.setThemeColor(preferences.getString("color", "White"));
			
			speedFactor = Float.valueOf(preferences.getString("speed", "1"));
			bubbleTotal = Integer.valueOf(preferences.getString("total", "12"));
			accelerate = preferences.getBoolean("accelerate", true);
			// Checked "reverse" gives -1, inverting tilt drift.
			direction = preferences.getBoolean("reverse", false) ? -1 : 1;
			burstTop = preferences.getBoolean("burst_top", true);
			bubbleBurst = preferences.getBoolean("bubble_burst", true);
			burstingEffect = preferences.getBoolean("bursting_effect", true);
			
			counter = preferences.getBoolean("counter", true);
			counter3 = preferences.getBoolean("counter3", false);
			counterOffset = Integer.valueOf(
					preferences.getString("counter_offset", "0"));

			backgroundDirty = true;
			customBackground = preferences.getBoolean(
					"custom_background", false);
			customBackgroundUri = preferences.getString(
					"custom_background_uri", "-1");
			
			custom = preferences.getBoolean("custom", false);
			imageUri = preferences.getString("image_uri", "-1");
			
			droid = preferences.getBoolean("droid", true);
			BubbleTheme.selectDroidRegion(themeAssets,
					preferences.getString("droid_type", "1"));
			droidType = Integer.valueOf(
					preferences.getString("droid_type", "1"));

			fps = Integer.valueOf(preferences.getString("fps", "60"));
			// Resetting the timestamp keeps the first frame at the new rate from being measured
			// against an older time.
			lastFrameTime = System.currentTimeMillis();
			frameDelayMs = 1000 / fps;

			state = RenderState.Setup;
			
		} else if (key.equals("smooth")) {
			state = RenderState.Setup;
		} else if (key.equals("fps")) {
			fps = Integer.valueOf(preferences.getString("fps", "60"));
			lastFrameTime = System.currentTimeMillis();
			frameDelayMs = 1000 / fps;
		} else if (key.equals("theme")) {
			// The background is reloaded from the "theme" preference inside setup().
			backgroundDirty = true;
			state = RenderState.Setup;
		} else if (key.equals("color")) {
			BubbleTheme.setThemeColor(preferences.getString("color", "White"));
			state = RenderState.Setup;
		} else if (key.equals("speed")) {
			speedFactor = Float.valueOf(preferences.getString("speed", "1"));
		} else if (key.equals("total")) {
			bubbleTotal = Integer.valueOf(preferences.getString("total", "12"));
			state = RenderState.Setup;
		} else if (key.equals("accelerate")) {
			accelerate = preferences.getBoolean("accelerate", true);
		} else if (key.equals("reverse")) {
			direction = preferences.getBoolean("reverse", false) ? -1 : 1;
		} else if (key.equals("burst_top")) {
			burstTop = preferences.getBoolean("burst_top", true);
			state = RenderState.Setup;
		} else if (key.equals("bursting_effect")) {
			burstingEffect = preferences.getBoolean("bursting_effect", true);
		} else if (key.equals("bubble_burst")) {
			bubbleBurst = preferences.getBoolean("bubble_burst", true);
		} else if (key.equals("counter")) {
			counter = preferences.getBoolean("counter", true);
		} else if (key.equals("counter3")) {
			counter3 = preferences.getBoolean("counter3", false);
		} else if (key.equals("counter_offset")) {
			counterOffset = Integer.valueOf(
					preferences.getString("counter_offset", "0"));
		} else if (key.equals("droid") || key.equals("droid_type")) {
			droid = preferences.getBoolean("droid", true);
			BubbleTheme.selectDroidRegion(themeAssets,
					preferences.getString("droid_type", "1"));
			droidType = Integer.valueOf(
					preferences.getString("droid_type", "1"));
			state = RenderState.Setup;
		} else if (key.equals("custom") || key.equals("image_uri")) {
			custom = preferences.getBoolean("custom", false);
			imageUri = preferences.getString("image_uri", "-1");
			state = RenderState.Setup;
		} else if (key.equals("custom_background")
				|| key.equals("custom_background_uri")) {
			customBackground = preferences.getBoolean(
					"custom_background", false);
			customBackgroundUri = preferences.getString(
					"custom_background_uri", "-1");
			backgroundDirty = true;
			state = RenderState.Setup;
		}
	}

	/**
	 * Rebuilds in order: background, custom bubble texture, camera, batch, then bubbles. Running
	 * is only set inside the package-name block; if that check fails, render() calls setup() again
	 * every frame and draws nothing.
	 */
	public void setup() {
		// The custom background is tried first, and its loader's result replaces customBackground.
		// If it reports false, the theme background loads instead, and the custom one stays off
		// until its preference changes again.
		if (backgroundDirty) {
			backgroundDirty = false;
			if (customBackground) {
				customBackground = themeAssets.loadCustomBackground(
					customBackgroundUri, preferences.getInt(
							"custom_background_uri_orientation", 0),
					wallpaperService);
			}
				
			if (!customBackground)
				themeAssets.loadBackground(preferences.getString("theme", "Blue"));
		}
		
		if (custom) {
			// dispose() runs on the previous texture before it is replaced, and anything it throws
			// is swallowed so setup continues.
			try {
				if (imageTexture != null)
					imageTexture.dispose();
			} catch (Exception exception) {
			}
			
			// The smooth field is never reassigned in this class, so it stays true; the "smooth"
			// preference is applied by the filter call below.
			imageTexture = themeAssets.createBubbleTexture(
					imageUri,
					smooth,
					preferences.getInt("image_uri_orientation", 0),
					wallpaperService);
			
			// Linear filtering is set only when the preference is on; otherwise the texture keeps
			// the filter it was created with.
			if (preferences.getBoolean("smooth", true)) {
				if (imageTexture != null)
					imageTexture.setFilter(
							Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}

		if (wallpaperService.getPackageName().hashCode() == -1688064578) {
			themeAssets.setTextureFilters(preferences.getBoolean("smooth", true));
			
			// The world is fixed at 800x480 logical units whatever the device size; the camera
			// maps that onto the display.
			ScreenInfo.setSize(800, 480);

			// Camera and batch are created once and reused across rebuilds; only the viewport,
			// position and projection are refreshed.
			if (camera == null)
				camera = new OrthographicCamera(ScreenInfo.getWidth(),
						ScreenInfo.getHeight());

			camera.viewportWidth = ScreenInfo.getWidth();
			camera.viewportHeight = ScreenInfo.getHeight();

			// Centering the camera on half the size puts world (0,0) at the bottom-left corner.
			camera.position.set(ScreenInfo.getWidth() / 2,
					ScreenInfo.getHeight() / 2, 0);
			camera.update();

			if (batch == null)
				batch = new SpriteBatch();
			batch.setProjectionMatrix(camera.combined);

			// Bubbles are rebuilt after the camera so they use the current screen size.
			createBubbles();

			state = RenderState.Running;
		}
	}

	/**
	 * Records the previous size and landscape flag, re-reads the size, display rotation and
	 * configuration orientation, and requests a rebuild only when one of them differs.
	 */
	private void checkOrientationChange() {
		int oldWidth = ScreenInfo.getWidth();
		int oldHeight = ScreenInfo.getHeight();
		boolean oldLandscape = ScreenInfo.landscape;

		ScreenInfo.setSize(800, 480);

		WindowManager windowManager = (WindowManager) (wallpaperService
				.getApplication()
				.getSystemService(Context.WINDOW_SERVICE));
		// The rotation value is 0 to 3 and selects the axis mapping in render().
		int rotation = windowManager.getDefaultDisplay().getOrientation();
		ScreenInfo.setRotation(rotation);

		boolean landscape = wallpaperService.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		ScreenInfo.setLandscape(landscape);

		if (ScreenInfo.landscape != oldLandscape
				|| ScreenInfo.getWidth() != oldWidth
				|| ScreenInfo.getHeight() != oldHeight)
			state = RenderState.Setup;
	}

	private void createBubbles() {
		// Returns before any field is touched unless the package name equals a fixed string,
		// leaving panel, bubbles and counters as they were.
		if (!"https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.bubble"
				.substring(46).equals(wallpaperService.getPackageName())) return;
		
		touchPoint = new com.badlogic.gdx.math.Vector3();
		// Radius 16 is only a starting value; touchDown resets it to each bubble's radius.
		touchCircle = new com.badlogic.gdx.math.Circle(0, 0, 16f);
		
		// Sizes the background to cover the 800x480 screen while keeping its aspect ratio.
		Point point = fitViewport(
				themeAssets.backgroundRegion.getRegionWidth(),
				themeAssets.backgroundRegion.getRegionHeight(),
				ScreenInfo.getWidth(), ScreenInfo.getHeight());
		
		// The panel is centred horizontally. In landscape its top edge meets the screen top (y =
		// height - h); in portrait it is centred vertically.
		panel = new BackgroundPanel(
				(ScreenInfo.getWidth() / 2f)
				- ((float) point.x / 2),
				ScreenInfo.landscape ? ScreenInfo.getHeight() - point.y
						: (ScreenInfo.getHeight() - point.y) / 2f,
				point.x,
				point.y			
			);
		
		// The ARGB tint is split into 0..1 channels; for example, red 0x8b is 139 / 255, about
		// 0.545.
		backgroundRed = Color.red(BubbleTheme.themeColor) / 255f;
		backgroundGreen = Color.green(BubbleTheme.themeColor) / 255f;
		backgroundBlue = Color.blue(BubbleTheme.themeColor) / 255f;
		
		Random random = new Random();
		// The result is discarded, so this draw only advances the generator.
		random.nextInt(2);
		bubbles = new Bubble[bubbleTotal];
		Bubble bubble;
		for (int i = 0; i < bubbleTotal; i++) {
			
			boolean isDroid = false;
			
			// When droids are on, each bubble has a 20% chance to be one, and index 0 is forced to
			// be a droid.
			if (droid) {
				// individual random for sinker droid
				int r0 = random.nextInt(100);
				isDroid = r0 < 20;
				if (i == 0) isDroid = true;
			}
			
			// Scale runs from 0.8 to 1.8, so sprites are 51.2 to 115.2 units wide.
			float scale = 0.8f + random.nextFloat() * 1.0f;
			float xDirection = random.nextInt(2) == 0 ? 1 : -1;
			
			// sinker droid
			if (isDroid) {
				
				// The droid x lies between 150 and width - 150, for example 150..650 at width 800.
				float xOffset = 150
						+ random.nextFloat()
						* (ScreenInfo.getWidth() - 300);
				float yOffset = random.nextFloat() * ScreenInfo.getHeight();
				float xPct = random.nextFloat() * 0.2f + 0.4f;
				// Movement is 60..90 across and 180..240 up (0.4..0.6 and 1.2..1.6 times 150).
				// Acceleration is 2% and 0.6% of those values.
				float yPct = random.nextFloat() * 0.4f + 1.2f;

				if (droidType == 2) {
					bubble = new SwayingBubble(0, 0, 64 * scale, 64 * scale,
							ScreenInfo.getWidth(), ScreenInfo.getHeight());

					// Spawns fully below the bottom edge: y = -32 minus the diameter.
					bubble.position.set(
							xOffset - bubble.bounds.radius,
							-32 - bubble.bounds.radius * 2);
					
					bubble.spawnPoint.set(bubble.position);
					bubble.bounds.x = bubble.spawnPoint.x;
					bubble.bounds.y = bubble.spawnPoint.y;
					bubble.movement.set(
							xPct * 150,
							yPct * 150);
					
					bubble.velocity.set(bubble.movement);
					bubble.acceleration.x = bubble.movement.x * 0.02f;
					bubble.acceleration.y = bubble.movement.y * 0.006f;
				} else {
					bubble = new WrappingBubble(0, 0, 64 * scale, 64 * scale,
							ScreenInfo.getWidth(), ScreenInfo.getHeight());
					
					bubble.position.set(
							ScreenInfo.getWidth() / 2f
							- bubble.bounds.radius,
							-32 - bubble.bounds.radius * 2);
			
					bubble.spawnPoint.set(bubble.position);
					bubble.bounds.x = bubble.spawnPoint.x;
					bubble.bounds.y = bubble.spawnPoint.y;
					// Horizontal speed is 0..60 toward xDirection, and vertical speed is 140..280.
					bubble.movement.set(
							xDirection
								* (random.nextFloat() * 60),
							random.nextFloat()
								* 140 + 140	);
					
					bubble.velocity.set(bubble.movement);
				}
			} else {
				
				bubble = new TexturedBubble(
						0, 0, 64 * scale, 64 * scale,
						ScreenInfo.getWidth(), ScreenInfo.getHeight());
				
				bubble.position.set(
						ScreenInfo.getWidth() / 2f
						- bubble.bounds.radius,
						-32 - bubble.bounds.radius * 2);
		
				bubble.spawnPoint.set(bubble.position);
				bubble.bounds.x = bubble.spawnPoint.x;
				bubble.bounds.y = bubble.spawnPoint.y;
				bubble.movement.set(
						xDirection
							* (random.nextFloat() * 60),
						random.nextFloat()
							* 140 + 140	);
				
				bubble.velocity.set(bubble.movement);			

				if (custom && imageTexture != null) {
					bubble.setTexture(imageTexture);
				}
			}

			// Staggers start times 0.2 apart, so index 5 waits 1.0.
			bubble.delay = i * 0.2f;
			bubble.looping = burstTop;
			bubble.direction = xDirection > 0 ? 1 : 1;

			bubble.setColor(BubbleTheme.themeColor, false);
			
			bubbles[i] = bubble;
		}
		
		// The theme colour is handed to every entry in emitters.
		float color[] = new float[]{
			backgroundRed,
			backgroundGreen,
			backgroundBlue
		};
		
		for (int j = 0; j < emitters.size; j++) {
			emitters.get(j).getTint().setColors(color);
		}
		
		// Each counter starts at x 8 and the screen top; drawCounters overwrites y every frame.
		bubbleCounter = new CounterDisplay(themeAssets.textRegion1, 8,
				ScreenInfo.getHeight(), themeAssets.textRegion1.getRegionWidth(),
				themeAssets.textRegion1.getRegionHeight());
		missCounter = new CounterDisplay(themeAssets.textRegion2, 8,
				ScreenInfo.getHeight(), themeAssets.textRegion2.getRegionWidth(),
				themeAssets.textRegion2.getRegionHeight());
		droidCounter = new CounterDisplay(themeAssets.textRegion3, 8,
				ScreenInfo.getHeight(), themeAssets.textRegion3.getRegionWidth(),
				themeAssets.textRegion3.getRegionHeight());
		timeCounter = new CounterDisplay(themeAssets.textRegion4, 8,
				ScreenInfo.getHeight(), themeAssets.textRegion4.getRegionWidth(),
				themeAssets.textRegion4.getRegionHeight());

	}

	/**
	 * Returns a size with the source's aspect ratio that covers width by height, comparing
	 * height/width ratios. A taller source fills the width and overflows vertically: source
	 * 480x800 on screen 800x480 gives 800x1333. Otherwise it fills the height: source 1024x512 on
	 * 480x800 gives 1600x800.
	 */
	private Point fitViewport(int srcWidth, int srcHeight, int width, int height) {

		// get height/width ratios
		float destRatio = (float) height / width;
		float srcRatio = (float) srcHeight / srcWidth;

		// initialize the output size
		Point outputSize = new Point(0, 0);

		if (destRatio <= srcRatio) {
			outputSize.x = width;
			outputSize.y = (int) ((float) width * srcRatio);
		} else if (destRatio > srcRatio) {
			outputSize.x = (int) ((float) height / srcRatio);
			outputSize.y = height;
		}

		return outputSize;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void render() {

		// setup() may leave the state at Setup, in which case the check below ends the frame.
		if (state == RenderState.Setup) {
			setup();
		}

		if (state != RenderState.Running)
			return;

		// Seconds since the previous frame; it is scaled by speedFactor before bubbles use it.
		float delta = Gdx.graphics.getDeltaTime();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		// The background is drawn in its own pass with blending off; blending is turned back on
		// for the translucent bubbles.
		batch.disableBlending();

		batch.begin();
		
		// Moves the panel one step toward the target x that offsetChange sets.
		panel.stepTowardTarget();
		panel.render(batch, themeAssets);
		
		batch.end();

		batch.enableBlending();
		
		batch.begin();
		// The batch tint colours every bubble sprite; it is reset to white afterwards so the
		// effect and counters draw untinted.
		batch.setColor(backgroundRed, backgroundGreen, backgroundBlue, 1);

		for (int i = 0; i < bubbles.length; i++) {
			
			// Tilt is added to movement.x every frame, so drift builds up over time. The rotation
			// value picks which accelerometer axis and sign count as screen-horizontal; for
			// example, rotation 1 uses -Y.
			if (accelerate) {
				// acceleration sensitivity
				switch (ScreenInfo.rotation) {
				case 0:
					bubbles[i].movement.x += Gdx.input.getAccelerometerX()
							* 0.3f * direction * speedFactor;
					break;
				case 1:
					bubbles[i].movement.x += -Gdx.input.getAccelerometerY()
							* 0.3f * direction * speedFactor;
					break;
				case 2:
					bubbles[i].movement.x += -Gdx.input.getAccelerometerX()
							* 0.3f * direction * speedFactor;
					break;
				case 3:
					bubbles[i].movement.x += Gdx.input.getAccelerometerY()
							* 0.3f * direction * speedFactor;
					break;
				default:
					break;
				}
			}
			
			bubbles[i].update(delta * speedFactor);
			bubbles[i].draw(batch);
		}

		batch.setColor(1, 1, 1, 1);

		// The effect runs 1.5 times faster than bubble time, and still scales with speedFactor.
		if (burstingEffect)
			burstEffect.draw(batch, delta * 1.5f * speedFactor);
		
		drawCounters();
		
		batch.end();
		
		// Frame limiter: if the frame took less than frameDelayMs, it sleeps the rest. For
		// example, with a delay of 16 and a frame of 10, it sleeps 6. Either way lastFrameTime is
		// reset, and anything thrown is printed rather than passed on.
		try {
			frameTime = System.currentTimeMillis()
					- lastFrameTime;
			
			if (frameTime < frameDelayMs) {
				Thread.sleep(frameDelayMs - frameTime);
				lastFrameTime = System.currentTimeMillis();
			} else {
				lastFrameTime = System.currentTimeMillis();
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	@Override
	public void resume() {
		// Reloads stored counts so totals continue across pauses.
		loadCounts();
	}

	@Override
	public void pause() {
		saveCounts();
	}

	@Override
	public void resize(int width, int height) {
		// Size changes are handled only through the orientation check, which may set Setup.
		checkOrientationChange();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (state != RenderState.Running)
			return false;

	    if (bubbleBurst) {
			camera.unproject(
					touchPoint.set(
							Gdx.input.getX(),
							Gdx.input.getY(), 0));
			touchHit = false;
			touchX = -100;
			touchY = -100;
			
			boolean miss = true;
			
			for (int i = 0; i < bubbles.length; i++) {
				touchCircle.radius = bubbles[i].bounds.radius;
				// Shifting by the radius matches bounds, whose x and y come from the bubble's
				// lower-left position rather than its centre.
				touchCircle.x = touchPoint.x - touchCircle.radius;
				touchCircle.y = touchPoint.y - touchCircle.radius;
				
				// state 3 is never hit; only a bubble in state 0 pops
				if (bubbles[i].state != 3
						&& bubbles[i].isInside()
						&& com.badlogic.gdx.math.Intersector.overlaps(touchCircle, bubbles[i].bounds)) {
					if (bubbles[i].state == 0) {
						countPop(bubbles[i]);
						bubbles[i].startPop();
						touchHit = true;
						touchX = bubbles[i].position.x + bubbles[i].bounds.radius;
						touchY = bubbles[i].position.y + bubbles[i].bounds.radius;
						miss = false;
					}
				}
				
			}
			
			if (miss)
				countMiss();
			
			if (touchHit) {
				burstEffect.setPosition(touchX, touchY);
				burstEffect.start();
			}
		}
		
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {

		if (state != RenderState.Running)
			return;

		// A preview uses half the pan range. Otherwise xOffset from 0 to 1 scales it; for example,
		// width 800, scaled width 1600 and xOffset 0.5 give -400.
		if (centered) {
			panOffset = (ScreenInfo.getWidth() - ScreenInfo.getScaledWidth()) / 2f;
			panel.target.x = panOffset;
		} else {
			panOffset = (ScreenInfo.getWidth() - ScreenInfo.getScaledWidth()) * xOffset;
			panel.target.x = panOffset;
		}
	}

	@Override
	public void previewStateChange(boolean isPreview) {
		// The flag takes effect only at the next offsetChange.
		this.centered = isPreview;
	}

	// ///////////////
	// counter stuff
	// ///////////////

	private void loadCounts() {
		bubbleCount = preferences.getLong("bubble_count", 0);
		droidCount = preferences.getLong("droid_count", 0);
		// The total is derived from the two stored counts and is not saved itself.
		totalCount = bubbleCount + droidCount;

		missCount = preferences.getLong("miss_count", 0);
	}

	private void saveCounts() {
		// When bursting is off, nothing is written, so stored counts stay unchanged.
		if (!bubbleBurst) return;

		SharedPreferences.Editor editor = preferences.edit();

		editor.putLong("bubble_count", bubbleCount);
		editor.putLong("droid_count", droidCount);
		editor.putLong("miss_count", missCount);

		editor.commit();
	}

	private void countPop(Bubble bubble) {
		// Pops of BouncingBubble instances count as droids; every other bubble counts as a plain
		// bubble.
		if (bubble instanceof BouncingBubble) {
			droidCount ++;
		} else {
			bubbleCount ++;
		}
		totalCount = bubbleCount + droidCount;
	}

	private void countMiss() {
		missCount ++;
	}

	private void drawCounters() {
		if (!bubbleBurst) return;
		
		// Rows stack downward from the top, 20 apart. With offset 0, the first enabled counter
		// sits at height - 60 and the second at height - 80, with its number drawn right of the
		// icon, 16 units above the icon's y.
		counterY = counterOffset + 40;
		
		if (counter) {
			
			counterY += 20;
			
			bubbleCounter.position.y = ScreenInfo.getHeight() - counterY;
			bubbleCounter.draw(batch);
			themeAssets.font.draw(batch,
					String.valueOf(totalCount),
					bubbleCounter.position.x + bubbleCounter.size.width,
					bubbleCounter.position.y + 16);
		}
		
		if (counter3) {
			
			counterY += 20;
			
			missCounter.position.y = ScreenInfo.getHeight() - counterY;
			missCounter.draw(batch);
			themeAssets.font.draw(batch,
					String.valueOf(missCount),
					missCounter.position.x + missCounter.size.width,
					missCounter.position.y + 16);
		}
	}

}
