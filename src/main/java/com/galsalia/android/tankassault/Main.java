/*
 * Runs a top-down, upward-scrolling tank game on AndEngine: a logo screen, a cover menu, mission
 * select, a battle, and a results screen. The `status` field chooses the screen, and each screen
 * change clears and refills the scene and HUD layers. Textures, fonts and sounds load once.
 * Entities are built once as fixed-size pools of hidden sprites, and spawning takes the first
 * hidden entry of a pool. Each frame, onUpdate drives the battle or the score count-up, then runs
 * the one pending Runnable that button handlers leave through runOnNextFrame. Best scores, awards
 * and the survival unlock persist through DataMgr keys, and survival scores are sent through
 * Scoreloop.
 */
package com.galsalia.android.tankassault;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;
import com.galsalia.android.andengine.extension.AnalogController;
import com.galsalia.android.andengine.extension.ChangeableTextButton;
import com.galsalia.android.andengine.extension.DataMgr;
import com.galsalia.android.andengine.extension.MathUtil;
import com.galsalia.android.andengine.extension.RectangleButton;
import com.galsalia.android.andengine.extension.ShapeOnClickListener;
import com.galsalia.android.andengine.extension.Tweenlite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.TouchOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.BaseBackground;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * One object serves as the activity, the scene's update handler (registered in onLoadScene), the
 * scene touch listener and the accelerometer listener, so every callback reads and writes the same
 * game fields below.
 */
public class Main extends LayoutGameActivity implements IUpdateHandler, Scene.IOnSceneTouchListener, IAccelerometerListener
{
	/* =================================================
	 * Constants
	 * ================================================= */
	// ===========================================================
	// Final Fields
	// ===========================================================

	public static final int CONTROL_OPTION_DPAD_LEFT = 0;
	/**
	 * Values of control_option. The controller dialog's item index 0, 1, 2 maps onto these one to
	 * one. showBattlePage and updateAvatar branch on them to place the on-screen stick, or to read
	 * the accelerometer instead.
	 */
	public static final int CONTROL_OPTION_DPAD_RIGHT = 1;
	public static final int CONTROL_OPTION_ACCELEROMETER = 2;
	/**
	 * Dialog id handled by onCreateDialog; the Option button passes it to showDialog.
	 */
	public static final int DIALOG_CONTROLLER = 0;

	/**
	 * Logical coordinate space for every position in this class. The camera is always this size,
	 * whatever the screen resolution.
	 */
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	/**
	 * Overwritten in onLoadEngine with the real display size. It is only used to give
	 * RatioResolutionPolicy the aspect ratio, which scales the 800x480 view to fit the screen.
	 */
	private static int DEVICE_WIDTH = 800;
	private static int DEVICE_HEIGHT = 480;

	/* =================================================
	 * Entity
	 * ================================================= */
	/*	[Decoration]	                                */
	Sprite controlBg, controlKnob, snowLand, snowLand2;
	/**
	 * Ten trees; even indexes use the first tree image and odd indexes the second, so both kinds
	 * appear as the pool is taken in order.
	 */
	private Sprite[] treeAry;

	/*	[Background]	                                */
	private BaseBackground coverBg, battleBg, normalBg;
	/**
	 * Registered as an engine update handler in onLoadScene, so it logs frame rates for the whole
	 * run.
	 */
	FPSLogger logger;

	/*	[Button]				                        */
	ChangeableTextButton sndTxt, musicTxt, controllerTxt;
	/**
	 * Cover-page menu entries. They are built hidden in prepareGameResource and shown and attached
	 * by showCoverPage.
	 */
	ChangeableTextButton missionTxt, surviveTxt, scoreTxt, exitTxt;
	ChangeableText resultTitleTxt, enemyTotalTxt, enemyKillTxt, shootTotalTxt, shootHitTxt, scoreTotalTxt, missionLabelTxt, result5Txt;
	ChangeableTextButton okBtn;
	/**
	 * gameoverBg dims the whole screen behind the results. hintBox is the translucent briefing
	 * panel shown at the start of each battle.
	 */
	Rectangle gameoverBg, hintBox;
	ChangeableText hintContent;
	/**
	 * Results-screen buttons; each RectangleButton is paired with the ChangeableText of the same
	 * name, which is placed on top of it as its label.
	 */
	RectangleButton gameoverMenuBtn, gameoverRetryBtn, gameoverNextBtn, gameoverSubmitBtn;
	ChangeableText gameoverMenuTxt, gameoverRetryTxt, gameoverNextTxt, gameoverSubmitTxt;

	/*	[Avatar]				                        */
	MainSprite avatar;
	/**
	 * Shows avatar.hp as a whole number. updateHP rewrites it every battle frame.
	 */
	ChangeableText hpTxt;
	/**
	 * Backing box behind hpTxt. showBattlePage moves both to the corner opposite the analog stick.
	 */
	private Sprite redbox;

	/*	[Enemies]				                        */
	private EnemySprite[] enemyAry;

	/*	[Bullet]				                        */
	final float BULLET_1_SPEED = 12f;
	/**
	 * Distance moved per frame by updateBullet. The engine is capped at 30 frames per second, so
	 * bullet 1 travels at most 12 * 30 = 360 units per second.
	 */
	final float BULLET_2_SPEED = 5f;
	final float BULLET_3_SPEED = 6f;
	final float BULLET_4_SPEED = 7f;
	/**
	 * Damage values. BULLET_1_AT is what a player bullet deals to an enemy in updateEnemy.
	 * BULLET_2_AT to BULLET_4_AT are what each enemy bullet kind deals to the avatar in
	 * updateBullet.
	 */
	final int BULLET_1_AT = 10;
	final int BULLET_2_AT = 10;
	final int BULLET_3_AT = 15;
	final int BULLET_4_AT = 18;
	final int BULLET_5_AT = 20;
	/**
	 * Bullet pools. bullet1Ary holds the player's shots; bullet2Ary to bullet4Ary hold the three
	 * enemy bullet kinds that fireEnemyBullet picks by type.
	 */
	private Sprite[] bullet1Ary, bullet2Ary, bullet3Ary, bullet4Ary;

	/*	[Explosion]				                        */
	private ExplosionSprite[] explosionAry;

	/*	[Other]					                        */
	private Sprite[] barrierAry, oilAry, oilTankAry, explosionMarkAry;
	/**
	 * Null in accelerometer mode; updateAvatar reads it only when a D-pad option is active.
	 */
	AnalogController analogController;

	/* =================================================
	 * Resources
	 * ================================================= */
	/*	[Texture]				                        */
	private Texture mMainTexture, mBgTexture1, mBgTexture2, mBgTexture3, otherTexture;
	/*	[Other]					                        */
	private TextureRegion trRedBox;
	/**
	 * Every region below is cut from a shared atlas at a fixed offset, so onLoadResources must
	 * keep the offsets from overlapping.
	 */
	private TextureRegion trSnowTexture;
	private TextureRegion trNormalBg, trCoverBg;
	private TextureRegion trMainTankBody;
	private TextureRegion trEnemy1Body, trEnemy2Body, trEnemy3Body, trEnemy4Body;
	private TextureRegion trTree1, trTree2;
	private TextureRegion trEnemyTowerBody;
	private TextureRegion trOilTank;
	private TextureRegion trOil;
	private TextureRegion trBarrier;
	private TextureRegion trExplosionMark;
	private TextureRegion trControlBg;
	private TextureRegion trControlKnob;
	private TextureRegion trBullet1;
	private TextureRegion trBullet2;
	private TextureRegion trBullet3;
	private TextureRegion trBullet4;
	private TextureRegion trCompanyLogo;
	/*	[Animated]				                        */
	private TiledTextureRegion ttrMainTankGun, ttrEnemy1Gun, ttrEnemy2Gun, ttrEnemy3Gun, ttrEnemy4Gun, ttrEnemy5Gun, ttrEnemy6Gun;
	/**
	 * Four award tiles. Indexes 0 to 2 are the completed-mission grades chosen in
	 * showGameOverPage, and 3 is used for a failed run.
	 */
	private TiledTextureRegion ttrAward;
	private TiledTextureRegion ttrExplosion1;

	/* =================================================
	 * Font
	 * ================================================= */
	private Texture mFontTexture1, mFontTexture2, mFontTexture3, mFontTexture4, mFontTexture5, mFontTexture6;
	/**
	 * Each font has its own 512x256 texture, and all six are loaded together in onLoadResources.
	 */
	private Font mFont1, mFont2, mFont3, mFont4, clearFont1, clearFont2;

	/* =================================================
	 * Audio
	 * ================================================= */
	Sound clickSnd, gunShootSnd, rocketShootSnd, bigRocketShootSnd, bombHitSnd, explosionSnd;
	/**
	 * Looping background track, started in onStartGame and paused or resumed by the Music toggle.
	 */
	Music bgMusic;

	/* =================================================
	 * Scene
	 * ================================================= */
	protected Camera mCamera;
	/**
	 * Built with three layers. Layer 0 holds ground items (snow tiles, explosion marks, the
	 * loading logo). Layer 1 holds the avatar, enemies, oil and barriers. Layer 2, the last, holds
	 * bullets, explosions and trees. Attach order inside a layer sets draw order.
	 */
	protected Scene mMainScene;
	/**
	 * Two HUD layers. The first holds menus, controls and the HP readout. The last holds overlays:
	 * the battle hint box and the results page.
	 */
	protected HUD mHUD;

	/* =================================================
	 * Game Variables
	 * ================================================= */
	/*	[Controller]				                  */
	boolean soundOn = true;
	boolean musicOn = true;
	/**
	 * Score of the last finished run, computed in showGameOverPage. onUpdate counts up to it and
	 * submitScore sends it.
	 */
	int totalScore = 0;
	/**
	 * One of the CONTROL_OPTION_* values. It can be changed only from the cover page's Option
	 * dialog.
	 */
	int control_option = CONTROL_OPTION_DPAD_LEFT;
	/**
	 * Screen state read by onUpdate, onSceneTouchEvent, onAccelerometerChanged and the Back key.
	 * Only STATUS_GAMEBATTLE advances the game; STATUS_GAMEBATTLE_HINT holds the battle frozen
	 * behind the briefing until OK is pressed.
	 */
	private int status = STATUS_GAMECOVER;
	private static final int STATUS_GAMECOVER = 0;
	private static final int STATUS_GAMEMISSION = 1;
	private static final int STATUS_GAMEBATTLE = 2;
	private static final int STATUS_GAMEOVER = 3;
	private static final int STATUS_GAMEBATTLE_HINT = 4;
	/**
	 * View from the XML layout that hosts the ad banner. It is only touched on the UI thread,
	 * through the Runnables in onCreate, hideAd and showAd.
	 */
	private RelativeLayout adsContainer = null;
	/**
	 * Checked once in onCreate; when false the container is left empty, but showAd/hideAd still
	 * toggle its visibility.
	 */
	public static boolean showAd = true;

	/*	[Avatar Control]			                  */
	float inputX, inputY;
	/**
	 * inputX/inputY are the movement direction passed to avatar.setVelocity each frame.
	 * fingerX/fingerY are the last touch point in scene coordinates, which updateAvatar aims the
	 * gun at while press is true.
	 */
	float fingerX, fingerY;

	/*	[Enemies]					                  */
	int enemyCount = 0;
	/**
	 * Statistics for the current run, zeroed by loadMission and turned into rates and a score in
	 * showGameOverPage. enemyCount also counts spawned oil tanks, and enemyKillCount counts
	 * destroyed ones.
	 */
	int enemyKillCount = 0;
	int shootCount = 0;
	int shootHitCount = 0;

	/*	[Buffers]					                  */
	final int bufferNum = 6;
	/**
	 * bufferNum (6) sizes the oil pool (18), oil-tank pool (6) and barrier pool (24).
	 * bulletBufferNum (10) sizes each bullet pool, so at most 10 player bullets can be in flight
	 * at once.
	 */
	final int bulletBufferNum = 10;

	/*	[Missions]					                  */
	int updateCounter = 0;
	/**
	 * Mission number 1 to 5, or -1 for survival. -1 makes loadMission leave enemyDefList null,
	 * which switches createMissionEnemies to random spawning.
	 */
	int curMission = -1;
	/**
	 * True between a touch-down and touch-up on the scene in battle; while true, updateAvatar
	 * turns the gun toward the finger.
	 */
	boolean press = false;
	/**
	 * Spawn definitions still waiting to appear. Entries are removed as they spawn. It is null in
	 * survival mode.
	 */
	private List<EnemyDef> enemyDefList;
	/**
	 * Camera centre Y that ends a mission. The camera moves toward negative Y, so once the centre
	 * drops below this value updateCamera shows the results as a completion.
	 */
	private int targetDistance = -5000;
	/**
	 * Added to the camera centre Y every battle frame: the view scrolls up one unit per frame.
	 * Starting from 240, a targetDistance of -5000 is reached after about 5240 frames.
	 */
	private float cameraSpeed = -1;
	/**
	 * Survival spawn timer. createMissionEnemies adds 30 on each call and spawns a wave once it
	 * exceeds the current threshold from surviveEnemyCreationModes.
	 */
	private int surviveUpdateCounter = 0;
	/**
	 * Thresholds indexed by shootHitCount / 5. createMissionEnemies runs every 30 frames. With 240
	 * the counter first exceeds it at 270, after 9 calls or 270 frames; with 100 it takes 4 calls,
	 * or 120 frames.
	 */
	private final int surviveEnemyCreationModes[] = new int[] { 240, 220, 200, 180, 160, 140, 120, 100 }; // the smaller the faster.

	/* =================================================
	 * Commands
	 * ================================================= */
	ProgressDialog progressDialog = null;
	private int _submitStatus = -1;

	/* =================================================
	 * Effect Setting
	 * ================================================= */

	static final int SHOW_RESULT = 10000;
	/**
	 * Request codes for startActivityForResult, checked in onActivityResult.
	 */
	static final int POST_SCORE = 20000;
	/**
	 * Frames spent counting up the score on the results page; 100 is the cap, and 101 marks the
	 * count-up as done.
	 */
	int gameoverPageCounter = 0;

	/* =================================================
	 * Variables
	 * ================================================= */
	final int[] randomChoices = { 1, 1, //
			2, 2, //
			3, 3, 3, //
			4, 4, 4, //
			5, 5, 5, 5, 5, // *****
			6, 6, 6, 6, 6, //
			7, 7, 7, 7, 7, // *****
			8, 8, 8, 8, 8, //
			9, 9, 9, 9, // ****
			10, 10, 10,//
			11, 11, 11,//
			12, 12, 12 //
	};
	/**
	 * Table used once shootHitCount reaches 40 (usedMode 8 or more). It has 31 entries, adds
	 * pattern 13, and shifts weight to the harder patterns. Pattern 13 sits at indexes 28, 29 and
	 * 30, whose remainders mod 3 are 1, 2 and 0, so each of its three variants has one entry.
	 */
	final int[] hardRandomChoices = { 1, //
			2, //
			3, 3, 3, 3, //
			4, //
			5, 5, //
			6, 6, //
			7, 7, 7, 7, //
			8, 8, 8, 8, //
			9, 9, //
			10, 10, 10,//
			11, 11, 11,//
			12, //
			13, 13, 13 //
	};
	/**
	 * Value currently displayed during the results count-up; it rises by one per frame in
	 * onUpdate.
	 */
	int totalScoreCounter = 0;

	/**
	 * Starts the tween system and the data store before anything else, then builds the ad
	 * container on the UI thread. The container starts hidden, and the screen methods call showAd
	 * or hideAd later.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Tweenlite.init();
		DataMgr.getInstance();
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				/*
				 * Setup ad-whirl advertisement container
				 */
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay();
				int w = d.getWidth();
				float GESTURE_THRESHOLD_DP = 50.0f;
				Resources r = getResources();
				// Converts a 50 dp banner height to pixels with rounding; at density 1.5 that is
				// 50 * 1.5 = 75, plus 0.5, truncated to 75 px.
				float px = GESTURE_THRESHOLD_DP * r.getDisplayMetrics().density;
				int h = (int) (px + 0.5f);
				adsContainer = (RelativeLayout) findViewById(R.id.adsContains);
				// The banner spans the full display width reported by the window manager and the
				// height computed above.
				if (showAd) {
					AdWhirlTargeting.addKeyword("games");
					AdWhirlLayout adWhirlLayout = new AdWhirlLayout(Main.this, "YOUR_ADWHIRL_SDK_KEY");
					RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(w, h);
					adsContainer.addView(adWhirlLayout, adWhirlLayoutParams);
				}
				// Hidden whether or not a banner was added; showMissionPage and showGameOverPage
				// make it visible, and the cover and battle pages hide it.
				adsContainer.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Posted to the UI thread because callers run on the engine's update thread, and view
	 * visibility may only be changed on the UI thread.
	 */
	public void hideAd()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				adsContainer.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Same thread hop as hideAd, making the banner visible.
	 */
	public void showAd()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				adsContainer.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Layout that contains both the render surface named below and the ads container used in
	 * onCreate.
	 */
	@Override
	protected int getLayoutID()
	{
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID()
	{
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	/**
	 * Stops the tween system before the activity tears down.
	 */
	@Override
	public void onDestroy()
	{
		Tweenlite.destory();
		super.onDestroy();
	}

	/**
	 * Fixes the camera at 800x480 and lets RatioResolutionPolicy scale it to the device's aspect
	 * ratio. The engine is capped at 30 frames per second, and all per-frame speeds and frame
	 * counters in this class assume that rate.
	 */
	@Override
	public Engine onLoadEngine()
	{
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		Display display = getWindowManager().getDefaultDisplay();
		DEVICE_WIDTH = display.getWidth();
		DEVICE_HEIGHT = display.getHeight();

		final Engine engine = new LimitedFPSEngine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(DEVICE_WIDTH, DEVICE_HEIGHT), mCamera).setNeedsSound(true)
				.setNeedsMusic(true), 30);

		final TouchOptions pTouchOptions = new TouchOptions();
		// Touch events are delivered on the update thread, so touch handlers and onUpdate change
		// the same game fields from one thread.
		pTouchOptions.enableRunOnUpdateThread();
		engine.getTouchController().applyTouchOptions(pTouchOptions);

		try
		{
			final boolean supportsMultiTouch = MultiTouch.isSupported(this);
			if (supportsMultiTouch)
			{
				// Replacing the controller drops the options applied above, so they are applied
				// again to the multi-touch controller.
				engine.setTouchController(new MultiTouchController());
				engine.getTouchController().applyTouchOptions(pTouchOptions);
				// Multi-touch is kept even when fingers can't be told apart; the user only gets a
				// warning.
				if (!MultiTouch.isSupportedDistinct(this))
					Toast.makeText(this, "Error: Your device might have problems to distinguish between separate fingers.", Toast.LENGTH_LONG).show();
			}
			else
				Toast.makeText(this, "Sorry your device does NOT support MultiTouch!", Toast.LENGTH_LONG).show();
		}
		catch (final MultiTouchException e)
		{
			Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch!", Toast.LENGTH_LONG).show();
		}
		return engine;
	}

	/**
	 * Loads every texture, font and sound once. Images are packed into shared atlases at fixed
	 * pixel offsets, so a new image must get a free area of its atlas. Each atlas is handed to the
	 * texture manager after its regions are created.
	 */
	@Override
	public void onLoadResources()
	{
		/* =================================================
		 * Images
		 * ================================================= */
		/*	[Company Logo]						           */
		otherTexture = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		trCompanyLogo = TextureRegionFactory.createFromAsset(otherTexture, this, "gfx/galsalia.png", 0, 0);

		/*	[Fonts]								           */
		mFontTexture1 = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture2 = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture3 = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture4 = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture5 = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture6 = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Font and sound file names below are relative to these base paths, so the base path must
		// be set before the create calls.
		FontFactory.setAssetBasePath("fonts/");
		mFont1 = FontFactory.createFromAsset(mFontTexture1, this, "crack-font.ttf", 50, true, 0xFFFFFFFF);
		mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "crack-font.ttf", 60, true, 0xFFFFFFFF);
		mFont3 = FontFactory.createFromAsset(mFontTexture3, this, "crack-font.ttf", 36, true, 0xFF000000);
		mFont4 = FontFactory.createFromAsset(mFontTexture4, this, "crack-font.ttf", 36, true, 0xFFFFFFFF);
		clearFont1 = FontFactory.createFromAsset(mFontTexture5, this, "stencil.ttf", 36, true, 0xFFFFFFFF);
		clearFont2 = FontFactory.createFromAsset(mFontTexture6, this, "stencil.ttf", 50, true, 0xFFFFFFFF);

		// Font textures and fonts must both be loaded before any ChangeableText using them is
		// drawn.
		mEngine.getTextureManager().loadTextures(mFontTexture1, mFontTexture2, mFontTexture3, mFontTexture4, mFontTexture5, mFontTexture6);
		mEngine.getFontManager().loadFonts(mFont1, mFont2, mFont3, mFont4, clearFont1, clearFont2);

		/*	[Other Textures + Background]		           */
		mMainTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		trRedBox = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/red_box.png", 0, 0);
		trMainTankBody = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/mainbody.png", 128, 0);
		ttrMainTankGun = TextureRegionFactory.createTiledFromAsset(mMainTexture, this, "gfx/maingun.png", 162, 0, 2, 1);
		ttrEnemy1Gun = TextureRegionFactory.createTiledFromAsset(mMainTexture, this, "gfx/enemygun1.png", 206, 0, 2, 1);
		ttrEnemy2Gun = TextureRegionFactory.createTiledFromAsset(mMainTexture, this, "gfx/enemygun2.png", 245, 0, 2, 1);
		ttrEnemy3Gun = TextureRegionFactory.createTiledFromAsset(mMainTexture, this, "gfx/enemygun3.png", 278, 0, 2, 1);
		ttrEnemy4Gun = TextureRegionFactory.createTiledFromAsset(mMainTexture, this, "gfx/enemygun4.png", 317, 0, 2, 1);
		ttrEnemy5Gun = TextureRegionFactory.createTiledFromAsset(mMainTexture, this, "gfx/enemygun5.png", 356, 0, 2, 1);
		ttrEnemy6Gun = TextureRegionFactory.createTiledFromAsset(mMainTexture, this, "gfx/enemygun6.png", 408, 0, 2, 1);
		trEnemy1Body = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/enemybody1.png", 437, 0);
		trEnemy2Body = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/enemybody2.png", 471, 0);
		trEnemy3Body = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/enemybody3.png", 505, 0);
		trEnemy4Body = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/enemybody4.png", 539, 0);
		trTree1 = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/tree1.png", 600, 0);
		trTree2 = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/tree2.png", 702, 0);
		trOilTank = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/chemistrytank.png", 804, 0);
		ttrAward = TextureRegionFactory.createTiledFromAsset(mMainTexture, this, "gfx/award.png", 0, 128, 4, 1);
		trControlBg = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/onscreen_control_base.png", 196, 128);
		trControlKnob = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/onscreen_control_knob.png", 324, 128);

		// 5x5 tiles of 64 px fill x 0 to 319 of the row starting at y 256, which is why the
		// bullets start at x 320.
		ttrExplosion1 = TextureRegionFactory.createTiledFromAsset(mMainTexture, this, "gfx/yellow_explosion.png", 0, 256, 5, 5); // 64
		trBullet1 = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/bullet1.png", 320, 256); // 16
		trBullet2 = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/bullet2.png", 330, 256); // 12 51
		trBullet3 = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/bullet3.png", 340, 256); // 12 51

		trBullet4 = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/bullet4.png", 360, 256); // 19 49
		trExplosionMark = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/mark1.png", 379, 256); // 140 127
		trEnemyTowerBody = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/tower.png", 519, 256); // 55
		trBarrier = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/barrier.png", 659, 256); // 66,81
		trOil = TextureRegionFactory.createFromAsset(mMainTexture, this, "gfx/oil.png", 616, 256); // 31.5 45

		/*	[Background] */
		mBgTexture1 = new Texture(1024, 512, TextureOptions.BILINEAR);
		mBgTexture3 = new Texture(1024, 512, TextureOptions.BILINEAR);
		mBgTexture2 = new Texture(256, 256, TextureOptions.BILINEAR);
		trCoverBg = TextureRegionFactory.createFromAsset(mBgTexture1, this, "gfx/cover.png", 0, 0);
		trNormalBg = TextureRegionFactory.createFromAsset(mBgTexture3, this, "gfx/bg.png", 0, 0);
		trSnowTexture = TextureRegionFactory.createFromAsset(mBgTexture2, this, "gfx/snow_texture.png", 0, 0);
		// Loads the main atlas, the three background atlases and the logo atlas in one call.
		mEngine.getTextureManager().loadTextures(mMainTexture, mBgTexture1, mBgTexture2, mBgTexture3, otherTexture);

		/*	[Audio + Music]							       */
		SoundFactory.setAssetBasePath("snd/");
		MusicFactory.setAssetBasePath("music/");
		// An IOException is only printed; any sound or music not created before the failure stays
		// null.
		try
		{
			clickSnd = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
			gunShootSnd = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "gun_shoot.ogg");
			rocketShootSnd = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "rocket_shoot.ogg");
			bigRocketShootSnd = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "rocket_shoot2.ogg");
			bombHitSnd = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "hit_bomb.ogg");
			explosionSnd = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "grenada.ogg");
			bgMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "fast_track.mp3");
			// The track loops at half volume for the whole session; the Music toggle only pauses
			// and resumes it.
			bgMusic.setLooping(true);
			bgMusic.setVolume(0.5f);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the three background objects once so screens just swap them with setBackground.
	 * Creates the 3-layer scene and 2-layer HUD, and registers this class as the scene's update
	 * handler so onUpdate runs every frame.
	 */
	@Override
	public Scene onLoadScene()
	{
		logger = new FPSLogger();
		this.mEngine.registerUpdateHandler(logger);

		/* =================================================
		 * Background
		 * ================================================= */
		coverBg = new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, trCoverBg));
		battleBg = new ColorBackground(1f, 1f, 1f);
		normalBg = new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, trNormalBg));

		mMainScene = new Scene(3);
		mMainScene.setOnSceneTouchListener(this);
		// Touch-area binding keeps a touched area receiving the move and up events of the same
		// gesture.
		mMainScene.setTouchAreaBindingEnabled(true);

		mHUD = new HUD(2);
		mCamera.setHUD(mHUD);
		mMainScene.registerUpdateHandler(this);
		return mMainScene;
	}

	/**
	 * The accelerometer is always enabled; onAccelerometerChanged ignores readings unless that
	 * control option is chosen and a battle is running.
	 */
	@Override
	public void onLoadComplete()
	{
		enableAccelerometerSensor(this);
		showLoadingPage();
	}

	/**
	 * Shows the logo centred on white; a 200x50 logo would sit at (300, 215). After 3 seconds the
	 * Handler posts to the update thread, which prepares resources and opens the cover page.
	 */
	public void showLoadingPage()
	{
		mMainScene.setBackground(new ColorBackground(1f, 1f, 1f));
		Sprite logo = new Sprite(0, 0, trCompanyLogo.getWidth(), trCompanyLogo.getHeight(), trCompanyLogo);
		logo.setPosition(CAMERA_WIDTH / 2 - logo.getWidth() / 2, CAMERA_HEIGHT / 2 - logo.getHeight() / 2);
		Layer layer = (Layer) mMainScene.getChild(0);
		layer.attachChild(logo);

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				runOnUpdateThread(new Runnable() {
					@Override
					public void run()
					{
						onStartGame();
					}
				});
			}
		}, 3 * 1000);
	}

	/**
	 * prepareGameResource must run first because showCoverPage attaches the buttons it creates.
	 * The music starts here whatever musicOn says, which holds because musicOn starts true.
	 */
	private void onStartGame()
	{
		prepareGameResource();
		showCoverPage();
		bgMusic.play();
	}

	/**
	 * Creates every pooled entity and page widget exactly once. Later screens only reattach, hide
	 * and reposition these objects, never recreate them. Each pool is built hidden, except the
	 * bullets, which resetBullet hides before every battle.
	 */
	private void prepareGameResource()
	{
		/* =================================================
		 * Entity
		 * ================================================= */
		/*	[Button]							           */
		sndTxt = new ChangeableTextButton(130, CAMERA_HEIGHT - 70, mFont4, "Sound ON ");
		musicTxt = new ChangeableTextButton(290, CAMERA_HEIGHT - 70, mFont4, "Music ON ");
		controllerTxt = new ChangeableTextButton(-10, CAMERA_HEIGHT - 70, mFont4, "Option");

		sndTxt.setVisible(false);
		musicTxt.setVisible(false);
		controllerTxt.setVisible(false);
		// The constructor positions are overridden here, so these lines set where the three option
		// buttons actually sit.
		controllerTxt.setPosition(0, CAMERA_HEIGHT - 50);
		musicTxt.setPosition(150, CAMERA_HEIGHT - 50);
		sndTxt.setPosition(340, CAMERA_HEIGHT - 50);

		missionTxt = new ChangeableTextButton(580, CAMERA_HEIGHT - 270, mFont1, "Mission");
		missionTxt.setVisible(false);
		surviveTxt = new ChangeableTextButton(580, CAMERA_HEIGHT - 200, mFont1, "Survival");
		surviveTxt.setVisible(false);
		scoreTxt = new ChangeableTextButton(580, CAMERA_HEIGHT - 130, mFont1, "Score");
		scoreTxt.setVisible(false);
		exitTxt = new ChangeableTextButton(580, CAMERA_HEIGHT - 60, mFont1, "Exit");
		exitTxt.setVisible(false);
		// Rotated -90 degrees so the label runs up the strip left of the divider drawn by
		// showMissionPage.
		missionLabelTxt = new ChangeableText(-165, 215, mFont2, "Select Mission");
		missionLabelTxt.setColor(48f / 255f, 22f / 255f, 5f / 255f);
		missionLabelTxt.setRotation(-90);
		missionLabelTxt.setVisible(false);

		/*	[Player HP]							           */
		hpTxt = new ChangeableText(CAMERA_WIDTH - 170, CAMERA_HEIGHT - 60, clearFont2, "000");
		hpTxt.setColor(0, 0, 0);

		/*	[Background]							       */
		snowLand = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, trSnowTexture);
		snowLand.setVisible(false);
		snowLand2 = new Sprite(0, -CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT, trSnowTexture);
		snowLand2.setVisible(false);

		/*	[Hud]									       */
		redbox = new Sprite(CAMERA_WIDTH - 5 - trRedBox.getWidth(), CAMERA_HEIGHT - trRedBox.getHeight() - 5, trRedBox.getWidth(), trRedBox.getHeight(), trRedBox);

		/*	[Avatar]								       */
		avatar = new MainSprite();
		avatar.addBody(trMainTankBody, 17, 19, 34, 37);
		avatar.addGun(ttrMainTankGun, 11, 33, 22, 45);

		/*	[Enemies] */
		enemyAry = new EnemySprite[42]; // total: 42
		for (int i = 0; i < 6; i++)
		{
			enemyAry[i] = new EnemySprite(1);
			enemyAry[i].addBody(trEnemy1Body, 17, 17, 34, 34);
			enemyAry[i].addGun(ttrEnemy1Gun.clone(), 9, 31, 19, 45);
			enemyAry[i].setBulletCounterLimit(80);
		}

		for (int i = 6; i < 12; i++)
		{
			enemyAry[i] = new EnemySprite(2);
			enemyAry[i].addBody(trEnemy2Body, 17, 17, 34, 34);
			enemyAry[i].addGun(ttrEnemy2Gun.clone(), 8, 31, 17, 45);
			enemyAry[i].setBulletCounterLimit(80);
		}

		for (int i = 12; i < 18; i++)
		{
			enemyAry[i] = new EnemySprite(3);
			enemyAry[i].addBody(trEnemy3Body, 17, 18, 34, 35);
			enemyAry[i].addGun(ttrEnemy3Gun.clone(), 10, 31, 19, 36);
			enemyAry[i].setBulletCounterLimit(50);
		}
		//18-23
		for (int i = 18; i < 24; i++)
		{
			enemyAry[i] = new EnemySprite(4);
			enemyAry[i].addBody(trEnemy4Body, 17, 18, 34, 35);
			enemyAry[i].addGun(ttrEnemy4Gun.clone(), 10, 31, 19, 36);
			enemyAry[i].setBulletCounterLimit(35);
		}
		// Types 5 and 6 reuse the type 3 and type 4 body images and differ only by gun image and
		// setBulletCounterLimit value.
		for (int i = 24; i < 30; i++)
		{
			enemyAry[i] = new EnemySprite(5);
			enemyAry[i].addBody(trEnemy3Body, 17, 18, 34, 35);
			enemyAry[i].addGun(ttrEnemy5Gun.clone(), 13, 33, 26, 45);
			enemyAry[i].setBulletCounterLimit(20);
		}
		for (int i = 30; i < 36; i++)
		{
			enemyAry[i] = new EnemySprite(6);
			enemyAry[i].addBody(trEnemy4Body, 17, 18, 34, 35);
			enemyAry[i].addGun(ttrEnemy6Gun.clone(), 7, 37, 15, 43);
			enemyAry[i].setBulletCounterLimit(25);
		}
		// Towers get a body but no gun.
		for (int i = 36; i < 42; i++)
		{
			enemyAry[i] = new EnemySprite(9);
			enemyAry[i].addBody(trEnemyTowerBody, 27, 39, 55, 78);
			enemyAry[i].setBulletCounterLimit(50);
		}

		/*	[Other]	 */
		oilAry = new Sprite[3 * bufferNum];
		for (int i = 0; i < oilAry.length; i++)
		{
			oilAry[i] = new Sprite(0, 0, 31.5f, 45, trOil);
			oilAry[i].setVisible(false);
		}
		oilTankAry = new Sprite[bufferNum];
		for (int i = 0; i < oilTankAry.length; i++)
		{
			oilTankAry[i] = new Sprite(0, 0, 150, 187.5f, trOilTank);
			oilTankAry[i].setVisible(false);
		}
		barrierAry = new Sprite[4 * bufferNum];
		for (int i = 0; i < barrierAry.length; i++)
		{
			barrierAry[i] = new Sprite(0, 0, 66, 81, trBarrier);
			barrierAry[i].setVisible(false);
		}

		/*	[Bullet]							           */
		bullet1Ary = new Sprite[bulletBufferNum];
		bullet2Ary = new Sprite[bulletBufferNum];
		bullet3Ary = new Sprite[bulletBufferNum];
		bullet4Ary = new Sprite[bulletBufferNum];
		for (int i = 0; i < bullet1Ary.length; i++)
		{
			bullet1Ary[i] = new Sprite(0, 0, 16, 16, trBullet1);
			bullet1Ary[i].setRotationCenter(bullet1Ary[i].getWidth() / 2, bullet1Ary[i].getHeight() / 2);
		}
		for (int i = 0; i < bullet2Ary.length; i++)
		{
			bullet2Ary[i] = new Sprite(0, 0, 12, 51, trBullet2);
			bullet2Ary[i].setRotationCenter(bullet2Ary[i].getWidth() / 2, bullet2Ary[i].getHeight() / 2);
		}
		for (int i = 0; i < bullet3Ary.length; i++)
		{
			bullet3Ary[i] = new Sprite(0, 0, 12, 51, trBullet3);
			bullet3Ary[i].setRotationCenter(bullet3Ary[i].getWidth() / 2, bullet3Ary[i].getHeight() / 2);
		}
		for (int i = 0; i < bullet4Ary.length; i++)
		{
			bullet4Ary[i] = new Sprite(0, 0, 19, 49, trBullet4);
			bullet4Ary[i].setRotationCenter(bullet4Ary[i].getWidth() / 2, bullet4Ary[i].getHeight() / 2);
		}

		// Twelve explosions, each with its own cloned tile region so several can animate at
		// different frames at once.
		explosionAry = new ExplosionSprite[12];
		for (int i = 0; i < explosionAry.length; i++)
		{
			explosionAry[i] = new ExplosionSprite(0, 0, 64, 64, ttrExplosion1.clone());
			explosionAry[i].setVisible(false);
		}

		/*	[Explosion Mark]							   */
		explosionMarkAry = new Sprite[20];
		for (int i = 0; i < explosionMarkAry.length; i++)
		{
			explosionMarkAry[i] = new Sprite(0, 0, 140, 127, trExplosionMark);
			explosionMarkAry[i].setVisible(false);
		}

		/*	[Trees]									       */
		treeAry = new Sprite[10];
		for (int i = 0; i < treeAry.length; i++)
		{
			if (i % 2 == 0)
				treeAry[i] = new Sprite(0, 0, 93, 92, trTree1);
			else
				treeAry[i] = new Sprite(0, 0, 102, 101, trTree2);
			treeAry[i].setVisible(false);
		}

		/*	[Hint Page]								       */
		hintBox = new Rectangle(50, 50, CAMERA_WIDTH - 100, CAMERA_HEIGHT - 100);
		hintBox.setColor(0, 0, 0, 0.3f);
		hintContent = new ChangeableText(hintBox.getX(), hintBox.getY(), clearFont1, "", 200);
		hintContent.setColor(1, 1, 1);
		hintBox.attachChild(hintContent);
		okBtn = new ChangeableTextButton(0, 0, clearFont2, "OK");
		hintBox.attachChild(okBtn);
		okBtn.setPosition(hintBox.getWidth() / 2 - okBtn.getWidth() / 2, hintBox.getHeight() - okBtn.getHeight() - 10);
		// OK removes the panel from the HUD's last layer and switches status from HINT to BATTLE,
		// which is what lets onUpdate start advancing the battle. The work is deferred to the next
		// onUpdate through runOnNextFrame.
		okBtn.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape p)
			{
				runOnNextFrame(new Runnable() {
					@Override
					public void run()
					{
						mHUD.unregisterTouchArea(okBtn);
						mHUD.getLastChild().detachChild(hintBox);
						status = STATUS_GAMEBATTLE;
					}
				});
			}
		});

		/*	[Gameover Page]								       */
		gameoverBg = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		gameoverBg.setColor(0, 0, 0, 0.6f);
		resultTitleTxt = new ChangeableText(0, 0, mFont2, "Mission Complete");
		enemyTotalTxt = new ChangeableText(0, 0, clearFont1, "Total Enemy:");
		enemyKillTxt = new ChangeableText(0, 0, clearFont1, "Killed Enemy:");
		shootTotalTxt = new ChangeableText(0, 0, clearFont1, "Total Shoot:");
		shootHitTxt = new ChangeableText(0, 0, clearFont1, "Hit Shoot:");
		scoreTotalTxt = new ChangeableText(0, 0, clearFont1, "Total Score:");
		gameoverMenuBtn = new RectangleButton(50, 410, 200, 60);
		gameoverRetryBtn = new RectangleButton(300, 410, 200, 60);
		// Retry restarts the same curMission, including survival when curMission is -1.
		gameoverRetryBtn.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				runOnNextFrame(new Runnable() {
					@Override
					public void run()
					{
						if (soundOn)
							clickSnd.play();
						showBattlePage();
					}
				});
			}
		});
		gameoverNextBtn = new RectangleButton(550, 410, 200, 60);
		// Initial listener; showGameOverPage replaces it with one that advances curMission when a
		// mission below 5 is completed.
		gameoverNextBtn.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				runOnNextFrame(new Runnable() {
					@Override
					public void run()
					{
						if (soundOn)
							clickSnd.play();
						showBattlePage();
					}
				});
			}
		});
		// Shares the Next button's spot, since Next only shows for missions and Submit only for
		// survival.
		gameoverSubmitBtn = new RectangleButton(550, 410, 200, 60);
		gameoverMenuTxt = new ChangeableText(100, 430, clearFont1, "MENU");
		gameoverRetryTxt = new ChangeableText(340, 430, clearFont1, "RETRY");
		gameoverNextTxt = new ChangeableText(600, 430, clearFont1, "NEXT");
		gameoverSubmitTxt = new ChangeableText(600, 430, clearFont1, "Submit");
		// Every results button is faint white at rest and turns red while pressed.
		gameoverNextBtn.setOriginalColor(1, 1, 1, 0.3f);
		gameoverNextBtn.setClickColor(1, 0, 0, 0.9f);
		gameoverRetryBtn.setOriginalColor(1, 1, 1, 0.3f);
		gameoverRetryBtn.setClickColor(1, 0, 0, 0.9f);
		gameoverMenuBtn.setOriginalColor(1, 1, 1, 0.3f);
		gameoverMenuBtn.setClickColor(1, 0, 0, 0.9f);
		gameoverSubmitBtn.setOriginalColor(1, 1, 1, 0.3f);
		gameoverSubmitBtn.setClickColor(1, 0, 0, 0.9f);
	}

	/**
	 * Clears both scene and HUD, then attaches, colours and registers the seven menu entries.
	 * Listeners are set again on each visit, replacing the previous ones. Page-changing buttons
	 * defer their work through runOnNextFrame; the Music and Sound toggles act directly inside the
	 * click.
	 */
	private void showCoverPage()
	{
		resetSceneAndHUD();

		status = STATUS_GAMECOVER;
		mMainScene.setBackground(coverBg);
		missionTxt.setVisible(true);
		scoreTxt.setVisible(true);
		exitTxt.setVisible(true);
		surviveTxt.setVisible(true);
		sndTxt.setVisible(true);
		musicTxt.setVisible(true);
		controllerTxt.setVisible(true);

		mHUD.setTouchAreaBindingEnabled(true);
		mHUD.getFirstChild().attachChild(missionTxt);
		mHUD.getFirstChild().attachChild(scoreTxt);
		mHUD.getFirstChild().attachChild(surviveTxt);
		mHUD.getFirstChild().attachChild(exitTxt);
		mHUD.getFirstChild().attachChild(sndTxt);
		mHUD.getFirstChild().attachChild(musicTxt);
		mHUD.getFirstChild().attachChild(controllerTxt);

		missionTxt.setOriginalColor(48f / 255f, 22f / 255f, 5f / 255f);
		scoreTxt.setOriginalColor(48f / 255f, 22f / 255f, 5f / 255f);
		surviveTxt.setOriginalColor(48f / 255f, 22f / 255f, 5f / 255f);
		exitTxt.setOriginalColor(48f / 255f, 22f / 255f, 5f / 255f);
		sndTxt.setOriginalColor(48f / 255f, 22f / 255f, 5f / 255f);
		musicTxt.setOriginalColor(48f / 255f, 22f / 255f, 5f / 255f);
		controllerTxt.setOriginalColor(48f / 255f, 22f / 255f, 5f / 255f);

		mHUD.registerTouchArea(missionTxt);
		mHUD.registerTouchArea(scoreTxt);
		mHUD.registerTouchArea(surviveTxt);
		mHUD.registerTouchArea(exitTxt);
		mHUD.registerTouchArea(sndTxt);
		mHUD.registerTouchArea(musicTxt);
		mHUD.registerTouchArea(controllerTxt);
		missionTxt.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				runOnNextFrame(new Runnable() {
					@Override
					public void run()
					{
						if (soundOn)
							clickSnd.play();
						showMissionPage();
					}
				});
			}
		});

		// Opens the leaderboard screen; onActivityResult has no case for request 100 beyond
		// dismissing any progress dialog.
		scoreTxt.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				runOnNextFrame(new Runnable() {
					@Override
					public void run()
					{
						if (soundOn)
							clickSnd.play();
						startActivityForResult(new Intent(Main.this, MyLeaderboardsActivity.class), 100);
					}
				});
			}
		});

		// SURVIVE_OPEN is written by showGameOverPage when mission 3 is completed; until then the
		// mode only shows a Toast. curMission is set to -1 before showBattlePage so loadMission
		// picks survival.
		surviveTxt.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				runOnNextFrame(new Runnable() {
					@Override
					public void run()
					{
						if (soundOn)
							clickSnd.play();
						if (DataMgr.getInstance().getBoolean("SURVIVE_OPEN", false)) {
							curMission = -1;
							showBattlePage();
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									Toast.makeText(Main.this, "Survival Mode is locked.  You need to clear first there missions first.", Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				});
			}
		});

		// finish() is posted to the UI thread because this Runnable runs on the update thread.
		exitTxt.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				runOnNextFrame(new Runnable() {
					@Override
					public void run()
					{
						if (soundOn)
							clickSnd.play();
						runOnUiThread(new Runnable() {
							@Override
							public void run()
							{
								finish();
							}
						});
					}
				});
			}
		});

		// The click plays before the toggle, so it is heard whenever sound is on. The label and
		// the music state are switched together.
		musicTxt.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				if (soundOn)
					clickSnd.play();
				musicOn = !musicOn;
				if (musicOn)
				{
					musicTxt.setText("Music ON");
					bgMusic.play();
				}
				else
				{
					musicTxt.setText("Music OFF");
					bgMusic.pause();
				}
			}
		});

		// The click plays only when turning sound on, since soundOn has already been flipped.
		sndTxt.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				soundOn = !soundOn;
				if (soundOn)
				{
					clickSnd.play();
					sndTxt.setText("Sound ON");
				}
				else
				{
					sndTxt.setText("Sound OFF");
				}
			}
		});

		// The click is deferred to the update thread, and the dialog is shown on the UI thread
		// because showDialog is an activity call.
		controllerTxt.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				runOnNextFrame(new Runnable() {
					@Override
					public void run()
					{
						if (soundOn)
							clickSnd.play();
					}
				});

				runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						showDialog(DIALOG_CONTROLLER);
					}
				});
			}
		});
		hideAd();
	}

	/**
	 * Shows the mission list: a vertical label left of a divider at x 120, and five rows stepping
	 * 80 units down from y 30. The banner ad becomes visible on this page.
	 */
	private void showMissionPage()
	{
		resetSceneAndHUD();

		status = STATUS_GAMEMISSION;
		mMainScene.setBackground(normalBg);
		mHUD.setTouchAreaBindingEnabled(true);

		missionLabelTxt.setVisible(true);
		mHUD.getFirstChild().attachChild(missionLabelTxt);
		Rectangle divider = new Rectangle(120, 0, 3, CAMERA_HEIGHT);
		divider.setColor(0.1882353f, 0.08627451f, 0.019607844f);
		mHUD.getFirstChild().attachChild(divider);
		mHUD.setTouchAreaBindingEnabled(true);

		addMissionButton(1, 0, 30, 230, 55);
		addMissionButton(2, 0, 110, 230, 55);
		addMissionButton(3, 0, 190, 230, 55);
		addMissionButton(4, 0, 270, 230, 55);
		addMissionButton(5, 0, 350, 230, 55);
		showAd();
	}

	/**
	 * Draws one mission row. For mission 1 (x 0, y 30, w 230, h 55) the box is at (240, 80), the
	 * name at (255, 95), and the underline at y 80 + 55 + 3 = 138, spanning 460 units. The best
	 * score is right-aligned to x 700 and the award icon sits at x 710. A row is touchable only if
	 * the previous mission has a saved score.
	 */
	private void addMissionButton(final int missionId, int x, int y, int w, int h)
	{
		final RectangleButton box = new RectangleButton(x + 120 + 120, y + 50, w, h);
		box.setOriginalColor(0, 0, 0, 0.05f);
		box.setClickColor(1, 0, 0, 0.9f);
		box.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				runOnNextFrame(new Runnable() {
					@Override
					public void run()
					{
						if (soundOn)
							clickSnd.play();
						curMission = missionId;
						showBattlePage();
					}
				});
			}
		});
		mHUD.getFirstChild().attachChild(box);

		String missionName;
		// Zero-pads one-digit ids, so 1 becomes "01" and 12 stays "12".
		if (missionId < 10)
			missionName = "0" + missionId;
		else
			missionName = missionId + "";
		ChangeableText ct = new ChangeableText(x + 135 + 120, y + 65, clearFont1, "Mission " + missionName);
		ct.setColor(0, 0, 0);
		mHUD.getFirstChild().attachChild(ct);

		Rectangle line = new Rectangle(x + 120 + 120, y + 50 + h + 3, 2 * w, 2);
		line.setColor(48 / 255f, 22 / 255f, 5 / 255f);
		mHUD.getFirstChild().attachChild(line);

		// The 10-character placeholder sets the text buffer, so any saved score up to 10 digits
		// fits; setText then swaps in the real value or "N/A".
		ChangeableText score = new ChangeableText(x + 120 + 120 + w + 100, y + 50, clearFont1, "1000000000");
		score.setColor(48 / 255f, 22 / 255f, 5 / 255f);

		int record = DataMgr.getInstance().getInt("MS_" + missionId, 0);
		if (record == 0)
			score.setText("N/A");
		else
			score.setText(record + "");
		score.setPosition(x + 120 + 120 + w * 2 - score.getWidth(), y + 50 + 18);
		mHUD.getFirstChild().attachChild(score);

		if (record > 0)
		{
			// The award is read only when a score exists; MA_ is saved alongside MS_, and 3 is the
			// fallback tile.
			int award = DataMgr.getInstance().getInt("MA_" + missionId, 3);
			TiledSprite p = new TiledSprite(CAMERA_WIDTH - 200, 200, 60, 60, ttrAward.clone());
			p.setCurrentTileIndex(award);
			p.setPosition(x + 120 + 120 + w * 2 + 10, y + 50);
			mHUD.getFirstChild().attachChild(p);
		}

		// A locked row is darkened and never registered as a touch area, so it cannot be clicked.
		if (missionId > 1)
		{
			if (DataMgr.getInstance().getInt("MS_" + (missionId - 1), 0) == 0)
				box.setColor(0, 0, 0, 0.3f);
			else
				mHUD.registerTouchArea(box);
		}
		else
			mHUD.registerTouchArea(box);
	}

	/**
	 * Rebuilds the battlefield for curMission. Status stays HINT until OK, so nothing moves while
	 * the briefing shows. The layers were just emptied, so every pool is reattached and hidden.
	 * The camera is reset before createMissionEnemies because spawning uses positions relative to
	 * the camera's top edge.
	 */
	private void showBattlePage()
	{
		resetSceneAndHUD();
		press = false;
		status = STATUS_GAMEBATTLE_HINT;

		mMainScene.setBackground(battleBg);

		/*	[Control Option]							       */
		if (control_option == CONTROL_OPTION_DPAD_LEFT)
		{
			analogController = new AnalogController(30, CAMERA_HEIGHT - 190, 160, 160, trControlBg);
			analogController.setAlpha(0.5f);
			mHUD.getFirstChild().attachChild(analogController);
			mHUD.registerTouchArea(analogController);
			mHUD.setTouchAreaBindingEnabled(true);

			redbox.setPosition(CAMERA_WIDTH - 5 - trRedBox.getWidth(), CAMERA_HEIGHT - trRedBox.getHeight() - 5);
			redbox.setVisible(true);
			hpTxt.setPosition(CAMERA_WIDTH - 170, CAMERA_HEIGHT - 60);
			mHUD.getFirstChild().attachChild(redbox);
		}
		else if (control_option == CONTROL_OPTION_DPAD_RIGHT)
		{
			analogController = new AnalogController(CAMERA_WIDTH - 190, CAMERA_HEIGHT - 190, 160, 160, trControlBg);
			analogController.setAlpha(0.5f);
			mHUD.getFirstChild().attachChild(analogController);
			mHUD.registerTouchArea(analogController);
			mHUD.setTouchAreaBindingEnabled(true);

			redbox.setPosition(5, CAMERA_HEIGHT - trRedBox.getHeight() - 5);
			redbox.setVisible(true);
			hpTxt.setPosition(5 + 85, CAMERA_HEIGHT - 60);
			mHUD.getFirstChild().attachChild(redbox);
		}
		else
		{
			redbox.setPosition(5, CAMERA_HEIGHT - trRedBox.getHeight() - 5);
			redbox.setVisible(true);
			hpTxt.setPosition(5 + 85, CAMERA_HEIGHT - 60);
			mHUD.getFirstChild().attachChild(redbox);
			analogController = null;
		}

		/*	[Background]							       */
		snowLand.setVisible(true);
		snowLand2.setVisible(true);
		mMainScene.getFirstChild().attachChild(snowLand);
		mMainScene.getFirstChild().attachChild(snowLand2);

		// Called after the snow tiles are attached to layer 0 so scorch marks draw on top of the
		// ground.
		resetExplosionMark();

		/*	[Avatar]								       */
		avatar.reset();
		avatar.addToLayer((Layer) mMainScene.getChild(1));
		avatar.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 100);
		avatar.setVisible(true);
		mHUD.getFirstChild().attachChild(hpTxt);
		updateHP();

		/*	[Other]							               */
		ChangeableText levelText = new ChangeableText(5, 5, mFont4, "Mission " + curMission + "    ");
		if (curMission == -1)
			levelText.setText("SURVIVAL GAME");
		levelText.setScaleCenter(0, 0);
		levelText.setScale(0.8f);
		levelText.setColor(48 / 255f, 22 / 255f, 5 / 255f);
		mHUD.getFirstChild().attachChild(levelText);

		// Must run before createMissionEnemies, which reads the enemyDefList it builds. It also
		// zeroes the run statistics.
		loadMission(curMission);
		updateCounter = 0;
		surviveUpdateCounter = 0;

		resetCamera();
		resetEnemy();
		resetBarrier();
		resetOil();
		resetBullet();
		resetExplosion();
		resetTree();
		resetBackground();

		// First spawn pass with the camera at its start position, so everything near the first
		// screen appears before OK is pressed. Later passes come from onUpdate every 30 frames.
		createMissionEnemies();
		updateExplosionMark();
		updateTree();
		// The hint box goes on the HUD's last layer, above the stick and HP readout on the first
		// layer.
		mHUD.getLastChild().attachChild(hintBox);

		switch (curMission)
		{
			case 1:
				hintContent.setText("== Mission 1 ==\n\nGood morning, Commander! \nScout reports a skirmish is in \nfront of us. \nMove forward and destroy any \nenemies you can see!");
				break;
			case 2:
				hintContent.setText("== Mission 2 ==\n\nGood afternoon, Commander! \nScout found there is an enemy \nreinforcements. Destory them \nall!");
				break;
			case 3:
				hintContent.setText("== Mission 3 ==\n\nGood news, Commander! \nWe found an enemy base. Beward \nof the enemy towers and drums!");
				break;
			case 4:
				hintContent.setText("== Mission 4 ==\n\nBad news, Commander! \nThe enemy had built a perfect \ndefenses. Sandbag can only be \ndestroyed by strong explosion.");
				break;
			case 5:
				hintContent.setText("== Mission 5 ==\n\nFinal mission, Commander! \nDestroy! Destroy! Destroy!!!");
				break;
			// Survival starts with no enemies, only two columns of trees at x 100 and 600, spaced
			// 200 units apart from y 150 up to -450.
			case -1:
				// starting trees for the survival game
				createStuffOnScene(100, 100, 150, 0, 0, 0);
				createStuffOnScene(100, 600, 150, 0, 0, 0);

				createStuffOnScene(100, 100, -50, 0, 0, 0);
				createStuffOnScene(100, 600, -50, 0, 0, 0);

				createStuffOnScene(100, 100, -250, 0, 0, 0);
				createStuffOnScene(100, 600, -250, 0, 0, 0);

				createStuffOnScene(100, 100, -450, 0, 0, 0);
				createStuffOnScene(100, 600, -450, 0, 0, 0);

				hintContent.setText("== Survival Game ==\n\nUnlimited enemy defense force. \nDrive your tank and destroy \nmore enemies to earn higher \nscore.  \nThen, submit your score!");
				break;
		}

		// OK is registered last, after resetSceneAndHUD has cleared all touch areas, so it is the
		// only extra touch area besides the stick.
		mHUD.registerTouchArea(okBtn);
		hideAd();
	}

	/**
	 * Overlays the results on the HUD's last layer without clearing the battle, which stays frozen
	 * because status changes to GAMEOVER. A run counts as complete when the avatar still has hp,
	 * which happens only when updateCamera ends a mission. The method works out rates, score and
	 * award, saves records, and arranges the buttons by outcome and mode.
	 */
	private void showGameOverPage()
	{
		gameoverPageCounter = 0;
		totalScoreCounter = 0;
		status = STATUS_GAMEOVER;
		Layer layer = (Layer) mHUD.getLastChild();
		// Default Menu action returns to the mission list; the survival branch below replaces it
		// with the cover page.
		gameoverMenuBtn.setOnClickListener(new ShapeOnClickListener() {
			@Override
			public void onClick(Shape shape)
			{
				runOnNextFrame(new Runnable() {
					@Override
					public void run()
					{
						if (soundOn)
							clickSnd.play();
						showMissionPage();
					}
				});
			}
		});

		boolean complete = (avatar.hp > 0);

		layer.attachChild(gameoverBg);
		if (complete)
		{
			resultTitleTxt.setText("Mission Complete");
			// Only missions 1 to 4 get a Next button; clearing mission 5 shows a Toast instead.
			if (curMission < 5)
			{
				gameoverNextBtn.setVisible(true);
				layer.attachChild(gameoverNextBtn);
				gameoverNextTxt.setVisible(true);
				layer.attachChild(gameoverNextTxt);
				gameoverNextBtn.setOnClickListener(new ShapeOnClickListener() {
					@Override
					public void onClick(Shape shape)
					{
						runOnNextFrame(new Runnable() {
							@Override
							public void run()
							{
								if (soundOn)
									clickSnd.play();
								if (curMission < 5)
									curMission++;
								showBattlePage();
							}
						});
					}
				});
				mHUD.registerTouchArea(gameoverNextBtn);
			}
			else
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						Toast.makeText(Main.this, "All Missions Clear!", Toast.LENGTH_LONG).show();
					}
				});
			}
		}
		else
		{
			if (curMission == -1)
			{
				resultTitleTxt.setText("Game Over");
				gameoverSubmitBtn.setVisible(true);
				gameoverSubmitTxt.setVisible(true);
				gameoverNextBtn.setVisible(false);
				gameoverNextTxt.setVisible(false);
			}
			else
			{
				resultTitleTxt.setText("Mission Fail");
				gameoverNextBtn.setVisible(false);
				gameoverNextTxt.setVisible(false);
				gameoverSubmitBtn.setVisible(false);
				gameoverSubmitTxt.setVisible(false);
			}
		}
		// Centred horizontally at y 80, after its text has been set so getWidth measures the final
		// string.
		resultTitleTxt.setPosition(CAMERA_WIDTH / 2 - resultTitleTxt.getWidth() / 2, 80);

		// Percent of spawned enemies killed, truncated; with no enemies spawned it is 0.
		final int enemyDestroyRate;
		if (enemyCount != 0)
			enemyDestroyRate = (int) (enemyKillCount * 100f / enemyCount);
		else
			enemyDestroyRate = 0;
		final int shootHitRate = (int) (shootHitCount * 100f / shootCount);

		// Score is enemyCount * 10 * kill fraction * (1 + hit fraction), tripled above 95% on both
		// rates and doubled above 75% kills and 70% hits. For 20 enemies, 16 killed (80%) and 40
		// hits from 50 shots (80%): 200 * 0.8 * 1.8 = 288, doubled to 576.
		if (enemyDestroyRate > 95 && shootHitRate > 95)
		{
			totalScore = (int) (enemyCount * 10 * (enemyDestroyRate / 100f) * (1 + shootHitRate / 100f)) * 3;
		}
		else if (enemyDestroyRate > 75 && shootHitRate > 70)
		{
			totalScore = (int) (enemyCount * 10 * (enemyDestroyRate / 100f) * (1 + shootHitRate / 100f)) * 2;
		}
		else
		{
			totalScore = (int) (enemyCount * 10 * (enemyDestroyRate / 100f) * (1 + shootHitRate / 100f));
		}

		enemyTotalTxt.setPosition(50, CAMERA_HEIGHT - 320);
		enemyKillTxt.setPosition(50, CAMERA_HEIGHT - 270);
		shootTotalTxt.setPosition(50, CAMERA_HEIGHT - 220);
		shootHitTxt.setPosition(50, CAMERA_HEIGHT - 170);
		scoreTotalTxt.setPosition(50, CAMERA_HEIGHT - 120);

		// Value column at x 330, lined up row by row with the labels positioned above.
		ChangeableText result1Txt = new ChangeableText(330, CAMERA_HEIGHT - 320, clearFont1, enemyCount + "");
		ChangeableText result2Txt = new ChangeableText(330, CAMERA_HEIGHT - 270, clearFont1, enemyKillCount + " (" + enemyDestroyRate + "%)");
		ChangeableText result3Txt = new ChangeableText(330, CAMERA_HEIGHT - 220, clearFont1, shootCount + "");
		ChangeableText result4Txt = new ChangeableText(330, CAMERA_HEIGHT - 170, clearFont1, shootHitCount + " (" + shootHitRate + "%)");
		// Kept as a field because onUpdate rewrites it during the count-up; the 10-character
		// placeholder reserves space for the final score.
		result5Txt = new ChangeableText(330, CAMERA_HEIGHT - 120, clearFont1, "0         ");

		layer.attachChild(result1Txt);
		layer.attachChild(result2Txt);
		layer.attachChild(result3Txt);
		layer.attachChild(result4Txt);
		layer.attachChild(result5Txt);
		layer.attachChild(resultTitleTxt);
		layer.attachChild(enemyTotalTxt);
		layer.attachChild(enemyKillTxt);
		layer.attachChild(shootTotalTxt);
		layer.attachChild(shootHitTxt);
		layer.attachChild(scoreTotalTxt);
		layer.attachChild(gameoverMenuBtn);
		layer.attachChild(gameoverRetryBtn);
		layer.attachChild(gameoverMenuTxt);
		layer.attachChild(gameoverRetryTxt);
		layer.attachChild(gameoverSubmitTxt);
		layer.attachChild(gameoverSubmitBtn);

		mHUD.registerTouchArea(gameoverMenuBtn);
		mHUD.registerTouchArea(gameoverRetryBtn);

		// Dark square behind the award icon in the right part of the screen.
		Rectangle awardBg = new Rectangle(575, 0 + 175, 200, 200);
		awardBg.setColor(0.1f, 0.1f, 0.1f);
		TiledSprite award = new TiledSprite(CAMERA_WIDTH - 200, 200, 150, 150, ttrAward.clone());

		layer.attachChild(awardBg);
		layer.attachChild(award);

		final int awardType;

		// Grade for a completed run: tile 0 needs kill rate, hit rate and remaining hp all above
		// 80; tile 1 needs all above 60; anything else is tile 2. A failed run always gets tile 3.
		if (complete)
		{
			if (enemyDestroyRate > 80 && shootHitRate > 80 && avatar.hp > 80)
			{
				award.setCurrentTileIndex(0);
				awardType = 0;
			}
			else if (enemyDestroyRate > 60 && shootHitRate > 60 && avatar.hp > 60)
			{
				award.setCurrentTileIndex(1);
				awardType = 1;
			}
			else
			{
				award.setCurrentTileIndex(2);
				awardType = 2;
			}
			award.setVisible(true);
			gameoverMenuBtn.setPosition(50, gameoverMenuBtn.getY());
			gameoverRetryBtn.setPosition(300, gameoverRetryBtn.getY());
			// Next and its label start off-screen at x 950 and 900; onUpdate moves them to 550 and
			// 600 once the score count-up ends, so Next appears only after the final score.
			gameoverNextBtn.setPosition(950, gameoverNextBtn.getY());

			gameoverMenuTxt.setPosition(100, gameoverMenuTxt.getY());
			gameoverRetryTxt.setPosition(340, gameoverRetryTxt.getY());
			gameoverNextTxt.setPosition(900, gameoverNextTxt.getY());
		}
		else
		{
			awardType = 3;
			award.setCurrentTileIndex(3);
			award.setVisible(true);
			// On failure only Menu and Retry are laid out, shifted right to centre the pair.
			gameoverMenuBtn.setPosition(175, gameoverMenuBtn.getY());
			gameoverRetryBtn.setPosition(425, gameoverRetryBtn.getY());

			gameoverMenuTxt.setPosition(225, gameoverMenuTxt.getY());
			gameoverRetryTxt.setPosition(465, gameoverRetryTxt.getY());
		}
		// Survival shows Submit in Next's place. For missions Next is made visible here, and the
		// mission-failure branch below hides it again.
		if (curMission == -1)
		{
			gameoverNextTxt.setVisible(false);
			gameoverNextBtn.setVisible(false);
			gameoverSubmitBtn.setVisible(true);
			gameoverSubmitTxt.setVisible(true);
		}
		else
		{
			gameoverNextTxt.setVisible(true);
			gameoverNextBtn.setVisible(true);
			gameoverSubmitBtn.setVisible(false);
			gameoverSubmitTxt.setVisible(false);
		}

		// A score replaces the saved one only if strictly higher, and the award is saved with it
		// so MA_ always matches the stored MS_.
		if (complete)
		{
			int record = DataMgr.getInstance().getInt("MS_" + curMission, 0);
			if (record < totalScore)
			{
				DataMgr.getInstance().setInt("MS_" + curMission, totalScore);
				DataMgr.getInstance().setInt("MA_" + curMission, awardType);
				DataMgr.getInstance().save();
			}
			// Clearing mission 3 unlocks survival once. The flag is written on the UI thread along
			// with the Toast.
			if (curMission == 3)
			{
				boolean b = DataMgr.getInstance().getBoolean("SURVIVE_OPEN", false);
				if (!b)
				{
					runOnUiThread(new Runnable() {
						@Override
						public void run()
						{
							Toast.makeText(Main.this, "Survival Mode is unlocked!", Toast.LENGTH_LONG).show();
							DataMgr.getInstance().setBoolean("SURVIVE_OPEN", true);
							DataMgr.getInstance().save();
						}
					});
				}
			}
		}
		else
		{
			// Survival always ends in failure, since it has no target distance. The local best
			// score is kept, Submit is registered, and Menu is redirected to the cover page.
			if (curMission == -1)
			{
				// get highest score for survive
				int highest_score = DataMgr.getInstance().getInt("survive_max_score", 0);
				if (totalScore > highest_score)
				{
					DataMgr.getInstance().setInt("survive_max_score", totalScore);
					DataMgr.getInstance().save();
				}

				award.setVisible(true);
				gameoverMenuBtn.setPosition(50, gameoverMenuBtn.getY());
				gameoverRetryBtn.setPosition(300, gameoverRetryBtn.getY());
				gameoverSubmitBtn.setPosition(550, gameoverSubmitBtn.getY());

				gameoverMenuTxt.setPosition(100, gameoverMenuTxt.getY());
				gameoverRetryTxt.setPosition(340, gameoverRetryTxt.getY());
				gameoverSubmitTxt.setPosition(580, gameoverSubmitTxt.getY());

				mHUD.registerTouchArea(gameoverSubmitBtn);

				gameoverMenuBtn.setOnClickListener(new ShapeOnClickListener() {
					@Override
					public void onClick(Shape shape)
					{
						runOnNextFrame(new Runnable() {
							@Override
							public void run()
							{
								if (soundOn)
									clickSnd.play();
								showCoverPage();
							}
						});
					}
				});

				gameoverSubmitBtn.setOnClickListener(new ShapeOnClickListener() {
					@Override
					public void onClick(Shape shape)
					{
						runOnNextFrame(new Runnable() {
							@Override
							public void run()
							{
								if (soundOn)
									clickSnd.play();
								// submitScore shows a ProgressDialog, so it is posted to the UI
								// thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run()
									{
										submitScore(totalScore, enemyKillCount);
									}
								});
							}
						});
					}
				});
			}
			else
			{
				gameoverNextTxt.setVisible(false);
				gameoverNextBtn.setVisible(false);
			}
		}
		showAd();
	}

	/**
	 * Removes every touch area and every child of each scene and HUD layer. Pooled objects survive
	 * as objects and are reattached by the page that follows.
	 */
	private void resetSceneAndHUD()
	{
		mMainScene.clearTouchAreas();
		int count = mMainScene.getChildCount();
		mMainScene.clearTouchAreas();
		for (int i = 0; i < count; i++)
		{
			Layer layer = (Layer) mMainScene.getChild(i);
			layer.detachChildren();
		}
		count = mHUD.getChildCount();
		mHUD.clearTouchAreas();
		for (int i = 0; i < count; i++)
		{
			Layer layer = (Layer) mHUD.getChild(i);
			layer.detachChildren();
		}

	}

	/**
	 * Zeroes the run statistics. For a mission it copies the definitions into a new list, so
	 * removing spawned entries leaves the mission data untouched. For survival (-1) the list is
	 * null and targetDistance keeps its old value, which updateCamera then ignores.
	 */
	private void loadMission(int id)
	{
		enemyCount = 0;
		enemyKillCount = 0;
		shootCount = 0;
		shootHitCount = 0;
		if (id != -1)
		{
			MissionMgr mgr = MissionMgr.getInstance();
			Mission def = mgr.getMissionData(id);

			EnemyDef[] enemyDef = def.enemyDef;
			enemyDefList = new ArrayList<EnemyDef>();
			for (int i = 0; i < enemyDef.length; i++)
				enemyDefList.add(enemyDef[i].clone());
			targetDistance = def.distance;
		}
		else
			enemyDefList = null;
	}

	/**
	 * Puts the two snow tiles back at their stacked start: one covering the screen and one
	 * directly above it.
	 */
	private void resetBackground()
	{
		snowLand.setPosition(0, 0);
		snowLand2.setPosition(0, -CAMERA_HEIGHT);
	}

	/**
	 * Centres the camera on (400, 240), the start of every battle.
	 */
	private void resetCamera()
	{
		mCamera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
	}

	/**
	 * Hides every enemy and reattaches it to layer 1, after the avatar, so enemies draw over it.
	 */
	private void resetEnemy()
	{
		for (int i = 0; i < enemyAry.length; i++)
		{
			enemyAry[i].setVisible(false);
			enemyAry[i].addToLayer((Layer) mMainScene.getChild(1));
		}
	}

	/**
	 * Explosions go in the last layer so they draw over bullets attached before them.
	 */
	private void resetExplosion()
	{
		Layer layer = (Layer) mMainScene.getLastChild();
		for (int i = 0; i < explosionAry.length; i++)
		{
			explosionAry[i].setVisible(false);
			layer.attachChild(explosionAry[i]);
		}
	}

	/**
	 * Trees are attached after the explosions in the last layer, so they draw over explosions and
	 * bullets.
	 */
	private void resetTree()
	{
		Layer layer = (Layer) mMainScene.getLastChild();
		for (int i = 0; i < treeAry.length; i++)
		{
			treeAry[i].setVisible(false);
			layer.attachChild(treeAry[i]);
		}
	}

	private void resetExplosionMark()
	{
		Layer layer = (Layer) mMainScene.getFirstChild();
		for (int i = 0; i < explosionMarkAry.length; i++)
		{
			explosionMarkAry[i].setVisible(false);
			explosionMarkAry[i].setScale(1.0f);
			layer.attachChild(explosionMarkAry[i]);
		}
	}

	/**
	 * Frees marks whose top has scrolled past the bottom edge; with the camera centre at -1000 the
	 * edge is -760, and any mark with y above -760 becomes free for reuse.
	 */
	private void updateExplosionMark()
	{
		for (int i = 0; i < explosionMarkAry.length; i++)
		{
			if (explosionMarkAry[i].getY() > (mCamera.getCenterY() + CAMERA_HEIGHT / 2))
			{
				explosionMarkAry[i].setVisible(false);
			}
		}
	}

	/**
	 * The hp is truncated to an int, so 79.6 shows as 79.
	 */
	private void updateHP()
	{
		hpTxt.setText((int) avatar.hp + "");
	}

	/**
	 * Same bottom-edge test as updateExplosionMark, freeing trees for the survival decorations.
	 */
	private void updateTree()
	{
		for (int i = 0; i < treeAry.length; i++)
		{
			if (treeAry[i].getY() > (mCamera.getCenterY() + CAMERA_HEIGHT / 2))
			{
				treeAry[i].setVisible(false);
			}
		}
	}

	/**
	 * Oil drums then oil tanks into layer 1, all hidden.
	 */
	private void resetOil()
	{
		Layer layer = (Layer) mMainScene.getChild(1);
		for (int i = 0; i < oilAry.length; i++)
		{
			oilAry[i].setVisible(false);
			layer.attachChild(oilAry[i]);
		}
		for (int i = 0; i < oilTankAry.length; i++)
		{
			oilTankAry[i].setVisible(false);
			layer.attachChild(oilTankAry[i]);
		}
	}

	private void resetBarrier()
	{
		Layer layer = (Layer) mMainScene.getChild(1);
		for (int i = 0; i < barrierAry.length; i++)
		{
			barrierAry[i].setVisible(false);
			layer.attachChild(barrierAry[i]);
		}
	}

	/**
	 * Bullets go to layer 2 with rotation zeroed, so a shot fired later starts from a clean
	 * rotation.
	 */
	private void resetBullet()
	{
		Layer layer = (Layer) mMainScene.getChild(2);
		for (int i = 0; i < bullet1Ary.length; i++)
		{
			bullet1Ary[i].setVisible(false);
			layer.attachChild(bullet1Ary[i]);
			bullet1Ary[i].setRotation(0);
		}
		for (int i = 0; i < bullet2Ary.length; i++)
		{
			bullet2Ary[i].setVisible(false);
			layer.attachChild(bullet2Ary[i]);
			bullet2Ary[i].setRotation(0);
		}
		for (int i = 0; i < bullet3Ary.length; i++)
		{
			bullet3Ary[i].setVisible(false);
			layer.attachChild(bullet3Ary[i]);
			bullet3Ary[i].setRotation(0);
		}
		for (int i = 0; i < bullet4Ary.length; i++)
		{
			bullet4Ary[i].setVisible(false);
			layer.attachChild(bullet4Ary[i]);
			bullet4Ary[i].setRotation(0);
		}
	}

	/**
	 * Takes the first hidden mark and offsets it by (-70, -64) so the 140-wide image centres on
	 * the point horizontally. Scale is reset to 1 before positioning, then set to size. If all 20
	 * marks are in use, nothing is drawn.
	 */
	private void createExplosionMark(float size, float x, float y)
	{
		int totalLen = explosionMarkAry.length;
		for (int i = 0; i < totalLen; i++)
		{
			if (!explosionMarkAry[i].isVisible())
			{
				explosionMarkAry[i].setVisible(true);
				explosionMarkAry[i].setScale(1.0f);
				explosionMarkAry[i].setPosition(x - 140 / 2, y - 64);
				explosionMarkAry[i].setScale(size);
				break;
			}
		}
	}

	/**
	 * Takes the first idle explosion, positions it by its own cx/cy offsets at scale 1, then
	 * scales and plays it once at 40 ms per tile. The 25 tiles take one second, after which the
	 * listener hides it so the slot can be reused. With all 12 busy, no explosion is shown.
	 */
	private void createExplosionOnScene(float size, float x, float y)
	{
		final int totalLen = explosionAry.length;
		for (int i = 0; i < totalLen; i++)
		{
			if (explosionAry[i].isVisible())
				continue;
			final ExplosionSprite ex = explosionAry[i];
			ex.setScale(1.0f);
			ex.setPosition(x - ex.cx, y - ex.cy);
			ex.setScale(size);
			ex.setVisible(true);
			ex.animate(40, false, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationEnd(AnimatedSprite animatedSprite)
				{
					ex.setVisible(false);
				}
			});
			break;
		}
	}

	/**
	 * Spawns one object of the given kind from its pool. Types 1 to 6 and 9 are enemies, 11 oil,
	 * 12 barrier, 13 oil tank, 100 tree, and 101 scorch mark (which uses deg as its scale).
	 * Returns false when the pool is full or the type is unknown, so a mission definition stays
	 * queued and is retried. Oil tanks count toward enemyCount like enemies.
	 */
	private boolean createStuffOnScene(int type, int x, int y, float vx, float vy, float deg)
	{
		switch (type)
		{
			// Enemy cases all do the same steps within their group's index range; only enemies use
			// vx, vy and the body rotation.
			case 1:
				for (int i = 0; i < 6; i++)
				{
					if (!enemyAry[i].isVisible())
					{
						enemyCount++;
						enemyAry[i].setVisible(true);
						enemyAry[i].vx = vx;
						enemyAry[i].vy = vy;
						enemyAry[i].resetHP();
						enemyAry[i].setPosition(x, y);
						enemyAry[i].setBodyRotation(deg);
						return true;
					}
				}
				break;
			case 2:
				for (int i = 6; i < 12; i++)
				{
					if (!enemyAry[i].isVisible())
					{
						enemyCount++;
						enemyAry[i].setVisible(true);
						enemyAry[i].resetHP();
						enemyAry[i].vx = vx;
						enemyAry[i].vy = vy;
						enemyAry[i].setPosition(x, y);
						enemyAry[i].setBodyRotation(deg);
						return true;
					}
				}
				break;
			case 3:
				for (int i = 12; i < 18; i++)
				{
					if (!enemyAry[i].isVisible())
					{
						enemyCount++;
						enemyAry[i].setVisible(true);
						enemyAry[i].resetHP();
						enemyAry[i].vx = vx;
						enemyAry[i].vy = vy;
						enemyAry[i].setPosition(x, y);
						enemyAry[i].setBodyRotation(deg);
						return true;
					}
				}
				break;
			case 4:
				for (int i = 18; i < 24; i++)
				{
					if (!enemyAry[i].isVisible())
					{
						enemyCount++;
						enemyAry[i].setVisible(true);
						enemyAry[i].resetHP();
						enemyAry[i].vx = vx;
						enemyAry[i].vy = vy;
						enemyAry[i].setPosition(x, y);
						enemyAry[i].setBodyRotation(deg);
						return true;
					}
				}
				break;
			case 5:
				for (int i = 24; i < 30; i++)
				{
					if (!enemyAry[i].isVisible())
					{
						enemyCount++;
						enemyAry[i].setVisible(true);
						enemyAry[i].resetHP();
						enemyAry[i].vx = vx;
						enemyAry[i].vy = vy;
						enemyAry[i].setPosition(x, y);
						enemyAry[i].setBodyRotation(deg);
						return true;
					}
				}
				break;
			case 6:
				for (int i = 30; i < 36; i++)
				{
					if (!enemyAry[i].isVisible())
					{
						enemyCount++;
						enemyAry[i].setVisible(true);
						enemyAry[i].resetHP();
						enemyAry[i].vx = vx;
						enemyAry[i].vy = vy;
						enemyAry[i].setPosition(x, y);
						enemyAry[i].setBodyRotation(deg);
						return true;
					}
				}
				break;
			case 9:
				for (int i = 36; i < 42; i++)
				{
					if (!enemyAry[i].isVisible())
					{
						enemyCount++;
						enemyAry[i].setVisible(true);
						enemyAry[i].resetHP();
						enemyAry[i].vx = vx;
						enemyAry[i].vy = vy;
						enemyAry[i].setPosition(x, y);
						enemyAry[i].setBodyRotation(deg);
						return true;
					}
				}
				break;
			// Oil, barriers and trees ignore the velocity and rotation arguments.
			case 11:
				for (int i = 0; i < oilAry.length; i++)
				{
					if (!oilAry[i].isVisible())
					{
						oilAry[i].setVisible(true);
						oilAry[i].setPosition(x, y);
						return true;
					}
				}
				break;
			case 12:
				for (int i = 0; i < barrierAry.length; i++)
				{
					if (!barrierAry[i].isVisible())
					{
						barrierAry[i].setVisible(true);
						barrierAry[i].setPosition(x, y);
						return true;
					}
				}
				break;
			case 13:
				for (int i = 0; i < oilTankAry.length; i++)
				{
					if (!oilTankAry[i].isVisible())
					{
						enemyCount++;
						oilTankAry[i].setVisible(true);
						oilTankAry[i].setPosition(x, y);
						return true;
					}
				}
				break;
			case 100: // tree
				for (int i = 0; i < treeAry.length; i++)
				{
					if (!treeAry[i].isVisible())
					{
						treeAry[i].setVisible(true);
						treeAry[i].setPosition(x, y);
						return true;
					}
				}
				break;
			// For marks, deg is the scale and the rotation is random.
			case 101: // explosion mark
				for (int i = 0; i < explosionMarkAry.length; i++)
				{
					if (!explosionMarkAry[i].isVisible())
					{
						explosionMarkAry[i].setVisible(true);
						explosionMarkAry[i].setScale(deg);
						explosionMarkAry[i].setPosition(x, y);
						explosionMarkAry[i].setRotation((float) (Math.random() * 360));
						return true;
					}
				}
				break;
		}
		return false;
	}

	/**
	 * Player bullets against oil drums and tanks. A drum hit counts as a hit but not a kill and
	 * blasts radius 80 for 40 damage. A tank hit counts as a hit and a kill and blasts radius 150
	 * for 80 damage. The blasts can chain through checkExplosionRange. Items that scroll past the
	 * bottom edge are freed.
	 */
	private void updateOil()
	{
		// 11
		for (int i = 0; i < oilAry.length; i++)
		{
			if (oilAry[i].isVisible())
			{
				// check collision with main bullet
				for (int j = 0; j < bullet1Ary.length; j++)
				{
					if (bullet1Ary[j].isVisible() && bullet1Ary[j].collidesWith(oilAry[i]))
					{
						bullet1Ary[j].setVisible(false);
						shootHitCount++;
						oilAry[i].setVisible(false);
						if (soundOn)
							explosionSnd.play();
						createExplosionOnScene(ExplosionSprite.OIL, oilAry[i].getX() + oilAry[i].getWidth() / 2, oilAry[i].getY() + oilAry[i].getHeight() / 2);
						createExplosionMark(ExplosionSprite.OIL, oilAry[i].getX() + oilAry[i].getWidth() / 2, oilAry[i].getY() + oilAry[i].getHeight() / 2);

						// check the range of explosion
						checkExplosionRange(oilAry[i].getX() + oilAry[i].getWidth() / 2, oilAry[i].getY() + oilAry[i].getHeight() / 2, 80, 40);
					}
				}
				if ((oilAry[i].getY() > (mCamera.getCenterY() + CAMERA_HEIGHT / 2)))
				{
					oilAry[i].setVisible(false);
				}
			}
		}

		for (int i = 0; i < oilTankAry.length; i++)
		{
			if (oilTankAry[i].isVisible())
			{
				for (int j = 0; j < bullet1Ary.length; j++)
				{
					if (bullet1Ary[j].isVisible() && bullet1Ary[j].collidesWith(oilTankAry[i]))
					{
						bullet1Ary[j].setVisible(false);
						shootHitCount++;
						enemyKillCount++;
						oilTankAry[i].setVisible(false);
						if (soundOn)
							explosionSnd.play();
						createExplosionOnScene(ExplosionSprite.OIL_TANK, oilTankAry[i].getX() + oilTankAry[i].getWidth() / 2, oilTankAry[i].getY() + oilTankAry[i].getHeight() / 2);
						createExplosionMark(ExplosionSprite.OIL_TANK, oilTankAry[i].getX() + oilTankAry[i].getWidth() / 2, oilTankAry[i].getY() + oilTankAry[i].getHeight() / 2);

						// check the range of explosion
						checkExplosionRange(oilTankAry[i].getX() + oilTankAry[i].getWidth() / 2, oilTankAry[i].getY() + oilTankAry[i].getHeight() / 2, 150, 80);
					}
				}
				if ((oilTankAry[i].getY() > (mCamera.getCenterY() + CAMERA_HEIGHT / 2)))
				{
					oilTankAry[i].setVisible(false);
				}
			}
		}
	}

	/**
	 * Barriers stop player bullets but take no damage from them: the bullet vanishes with a small
	 * blast and shootHitCount is not increased. notHit ends the scan after the first bullet, so
	 * one barrier absorbs at most one bullet per frame. Only blasts or ramming remove a barrier.
	 */
	private void updateBarrier()
	{
		for (int i = 0; i < barrierAry.length; i++)
		{
			if (barrierAry[i].isVisible())
			{
				boolean notHit = true;
				for (int j = 0; notHit && j < bullet1Ary.length; j++)
				{
					if (bullet1Ary[j].isVisible() && bullet1Ary[j].collidesWith(barrierAry[i]))
					{
						bullet1Ary[j].setVisible(false);
						if (soundOn)
							bombHitSnd.play();
						createExplosionOnScene(ExplosionSprite.BULLET, bullet1Ary[j].getX(), bullet1Ary[j].getY());
						notHit = false;
					}
				}
				if ((barrierAry[i].getY() > (mCamera.getCenterY() + CAMERA_HEIGHT / 2)))
				{
					barrierAry[i].setVisible(false);
				}
			}
		}
	}

	/**
	 * Mission mode spawns every queued definition whose y lies above the camera's top edge by less
	 * than 220. Starting at centre 240, a definition at y -300 passes (-300 > 150 - 460) at frame
	 * 90, when the centre is 150, but not at frame 60. Survival instead advances the spawn timer
	 * and, once it passes the current threshold, spawns one random wave plus decorations above the
	 * top edge.
	 */
	private void createMissionEnemies()
	{
		if (enemyDefList != null)
		{
			Iterator<EnemyDef> it = enemyDefList.iterator();
			while (it.hasNext())
			{
				EnemyDef newEnDef = it.next();
				if (newEnDef.y > (mCamera.getCenterY() - (mCamera.getHeight() / 2) - 220))
				{
					if (createStuffOnScene(newEnDef.type, newEnDef.x, newEnDef.y, newEnDef.vx, newEnDef.vy, newEnDef.r))
						it.remove();
				}
			}
		}
		else
		{
			surviveUpdateCounter += 30;
			// SURVIVAL GAME
			int usedMode = shootHitCount / 5;
			int[] tempChoice = null;
			if (usedMode >= surviveEnemyCreationModes.length)
			{
				tempChoice = hardRandomChoices;
				usedMode = surviveEnemyCreationModes.length - 1;
			}
			else
				tempChoice = randomChoices;

			if (surviveUpdateCounter > surviveEnemyCreationModes[usedMode])
			{
				surviveUpdateCounter = 0;
				// randomX falls in 50 to 749 and randomR in 0 to 359. fixY is 100 above the
				// visible top, so waves roll into view as the camera scrolls.
				int randomX = (int) (Math.random() * 700) + 50;
				int randomR = (int) (Math.random() * 360);
				int fixY = (int) ((mCamera.getCenterY() - (mCamera.getHeight() / 2) - 100));
				int curChoice;

				// create
				curChoice = (int) (Math.random() * tempChoice.length);

				switch (tempChoice[curChoice])
				{
					case 1: // single enemy - easy, normal
						// The index's parity picks between the two enemy types of a pattern, so
						// which type appears depends on where its entries sit in the table.
						if (curChoice % 2 == 0)
							createStuffOnScene(1, randomX, fixY, 0, 0, randomR);
						else
							createStuffOnScene(2, randomX, fixY, 0, 0, randomR);
						break;
					case 2: // single enemy - hard
						if (curChoice % 2 == 0)
							createStuffOnScene(3, randomX, fixY, 0, 0, randomR);
						else
							createStuffOnScene(4, randomX, fixY, 0, 0, randomR);
						break;
					case 3: // single enemy - hardest
						if (curChoice % 2 == 0)
							createStuffOnScene(5, randomX, fixY, 0, 0, randomR);
						else
							createStuffOnScene(6, randomX, fixY, 0, 0, randomR);
						break;
					case 4: // tower
						createStuffOnScene(9, randomX, fixY, 0, 0, 0);
						break;
					// Sideways waves start at one edge moving 1.3 units per frame toward the
					// middle, with the body turned to face that way.
					case 5: // sideway enemy - easy, normal
						if (randomX > 400)
							createStuffOnScene(1, 750, fixY, -1.3f, 0, -90);
						else
							createStuffOnScene(2, 50, fixY, 1.3f, 0, 90);
						break;
					case 6: // sideway enemy - hard
						if (randomX > 400)
							createStuffOnScene(3, 750, fixY, -1.3f, 0, -90);
						else
							createStuffOnScene(4, 50, fixY, 1.3f, 0, 90);
						break;
					case 7: // both side - easy, normal
						createStuffOnScene(1, 150, fixY, 0, 0, randomR);
						createStuffOnScene(2, 650, fixY, 0, 0, randomR);
						break;
					case 8: // both side - hard
						createStuffOnScene(3, 50, fixY, 0, 0, randomR);
						createStuffOnScene(4, 750, fixY, 0, 0, randomR);
						break;
					case 9: // group enemy - easy, normal
						if (randomX > 400)
						{
							createStuffOnScene(1, 50, fixY, 0, 0, randomR);
							createStuffOnScene(1, 150, fixY, 0, 0, randomR);
							createStuffOnScene(1, 250, fixY, 0, 0, randomR);
						}
						else
						{
							createStuffOnScene(2, 750, fixY, 0, 0, randomR);
							createStuffOnScene(2, 650, fixY, 0, 0, randomR);
							createStuffOnScene(2, 550, fixY, 0, 0, randomR);
						}
						break;
					// Pattern 10 puts a tower near each side with an oil drum next to it.
					case 10: // both side (oil) & far
						createStuffOnScene(9, 50, fixY, 0, 0, 0);
						createStuffOnScene(11, 50 + 40, fixY, 0, 0, 0);
						createStuffOnScene(9, 750 - 100, fixY, 0, 0, 0);
						createStuffOnScene(11, 750 - 70 - 100, fixY, 0, 0, 0);
						break;
					// Six 66-wide barriers make a 396-wide wall, built from x 0 rightward or from
					// x 414 leftward.
					case 11: // straight barrier
						if (randomX > 400)
						{
							for (int i = 0; i < 6; i++)
							{
								createStuffOnScene(12, i * 66, fixY, 0, 0, randomR);
							}
						}
						else
						{
							for (int i = 0; i < 6; i++)
							{
								createStuffOnScene(12, 414 - i * 66, fixY, 0, 0, randomR);
							}
						}
						break;
					// Pattern 12 is a tower placed 80 units behind a three-barrier line on one
					// side.
					case 12: // barrier with tower
						if (randomX < 400)
						{
							createStuffOnScene(9, 166, fixY - 80, 0, 0, 0);
							for (int i = 0; i < 3; i++)
							{
								createStuffOnScene(12, 100 + i * 66, fixY, 0, 0, randomR);
							}
						}
						else
						{
							createStuffOnScene(9, 634, fixY - 80, 0, 0, 0);
							for (int i = 0; i < 3; i++)
							{
								createStuffOnScene(12, 700 - i * 66, fixY, 0, 0, randomR);
							}
						}
						break;
					case 13: // three tanks
						if (curChoice % 3 == 0)
						{
							createStuffOnScene(5, 50, fixY, 0, 0, randomR);
							createStuffOnScene(5, 150, fixY, 0, 0, randomR);
							createStuffOnScene(5, 250, fixY, 0, 0, randomR);
						}
						else if (curChoice % 3 == 1)
						{
							createStuffOnScene(5, 250, fixY, 0, 0, randomR);
							createStuffOnScene(5, 350, fixY, 0, 0, randomR);
							createStuffOnScene(5, 450, fixY, 0, 0, randomR);
						}
						else
						{
							createStuffOnScene(6, 450, fixY, 0, 0, randomR);
							createStuffOnScene(6, 550, fixY, 0, 0, randomR);
							createStuffOnScene(6, 650, fixY, 0, 0, randomR);
						}
						break;
				}

				// TREE + EXPLOSION MARK
				randomX = (int) (Math.random() * 700) + 50;
				createStuffOnScene(100, randomX, fixY - 100, 0, 0, randomR);
				randomX = (int) (Math.random() * 700) + 50;
				createStuffOnScene(100, randomX, fixY - 100 - 80, 0, 0, randomR);
				randomX = (int) (Math.random() * 700) + 50;
				createStuffOnScene(100, randomX, fixY - 100 - 80 - 60, 0, 0, randomR);

				randomX = (int) (Math.random() * 700) + 50;
				createStuffOnScene(101, randomX, fixY - (int) (Math.random() * 200), 0, 0, (float) Math.random() + 0.5f);
			}
		}
	}

	/**
	 * For each live enemy: advance it toward the avatar, and when update returns true, fire the
	 * bullet kind for its type (1, 2 and 6 use bullet 2; 3 and 4 use bullet 3; 5 and 9 use bullet
	 * 4). fire() is called only if a bullet was actually placed. Then the enemy takes
	 * player-bullet hits, ramming damages the avatar, and enemies more than 50 below the bottom
	 * edge are freed.
	 */
	private void updateEnemy()
	{
		for (int i = 0; i < enemyAry.length; i++)
		{
			if (enemyAry[i].isVisible())
			{
				float x = avatar.getX();
				float y = avatar.getY();

				if (enemyAry[i].update(x, y))
				{
					switch (enemyAry[i].getType())
					{
						case 1:
							if (fireEnemyBullet(2, enemyAry[i].getX(), enemyAry[i].getY(), enemyAry[i].getGunRotation()))
								enemyAry[i].fire();
							break;

						case 2:
							if (fireEnemyBullet(2, enemyAry[i].getX(), enemyAry[i].getY(), enemyAry[i].getGunRotation()))
								enemyAry[i].fire();
							break;

						case 3:
							if (fireEnemyBullet(3, enemyAry[i].getX(), enemyAry[i].getY(), enemyAry[i].getGunRotation()))
								enemyAry[i].fire();
							break;

						case 4:
							if (fireEnemyBullet(3, enemyAry[i].getX(), enemyAry[i].getY(), enemyAry[i].getGunRotation()))
								enemyAry[i].fire();
							break;

						case 5:
							if (fireEnemyBullet(4, enemyAry[i].getX(), enemyAry[i].getY(), enemyAry[i].getGunRotation()))
								enemyAry[i].fire();
							break;

						case 6:
							if (fireEnemyBullet(2, enemyAry[i].getX(), enemyAry[i].getY(), enemyAry[i].getGunRotation()))
								enemyAry[i].fire();
							break;

						case 9:
							if (fireEnemyBullet(4, enemyAry[i].getX(), enemyAry[i].getY(), enemyAry[i].getGunRotation()))
								enemyAry[i].fire();
							break;
					}
				}

				// check player bullets against the enemy
				for (int j = 0; j < bullet1Ary.length; j++)
				{
					if (bullet1Ary[j].isVisible() && enemyAry[i].collidesWith(bullet1Ary[j]))
					{
						bullet1Ary[j].setVisible(false);
						shootHitCount++;
						boolean isDead = enemyAry[i].applyDamage(BULLET_1_AT);
						if (isDead)
						{
							// Towers get the TOWER-sized explosion and mark; all other types use
							// TANK.
							if (enemyAry[i].type == 9)
							{
								createExplosionOnScene(ExplosionSprite.TOWER, enemyAry[i].getX(), enemyAry[i].getY());
								createExplosionMark(ExplosionSprite.TOWER, enemyAry[i].getX(), enemyAry[i].getY());
							}
							else
							{
								createExplosionOnScene(ExplosionSprite.TANK, enemyAry[i].getX(), enemyAry[i].getY());
								createExplosionMark(ExplosionSprite.TANK, enemyAry[i].getX(), enemyAry[i].getY());
							}
							if (soundOn)
								explosionSnd.play();
							enemyAry[i].setVisible(false);
							enemyKillCount++;
						}
						else
						{
							if (soundOn)
								bombHitSnd.play();
							createExplosionOnScene(ExplosionSprite.BULLET, bullet1Ary[j].getX() + bullet1Ary[j].getWidth() / 2, bullet1Ary[j].getY() + bullet1Ary[j].getHeight() / 2);
						}
					}
				}

				// Ramming deals 100 to the avatar; the enemy is not damaged or removed.
				if (avatar.collidesWith(enemyAry[i].getBody()))
				{
					// check avatar collides with enemy
					boolean isDead = avatar.applyDamage(100);
					if (isDead)
					{
						if (soundOn)
							explosionSnd.play();
						// explose for main tank
						avatar.setVisible(false);
						createExplosionOnScene(ExplosionSprite.TANK, avatar.getX(), avatar.getY());
						createExplosionMark(ExplosionSprite.TANK, avatar.getX(), avatar.getY());
						// The results page is queued on the update thread instead of built inline,
						// so the remaining loops of this frame finish before the page changes the
						// HUD.
						runOnUpdateThread(new Runnable() {
							@Override
							public void run()
							{
								showGameOverPage();
							}
						});
					}
				}
				// check enemy passed the screen
				if ((enemyAry[i].getY() > (mCamera.getCenterY() + CAMERA_HEIGHT / 2) + 50))
					enemyAry[i].setVisible(false);
			}
		}
	}

	/**
	 * Applies one enemy bullet's damage if it touches the avatar: the bullet vanishes, and the
	 * avatar either explodes and queues the results page or shows a small hit blast.
	 */
	private void checkAvatarAndEBullet(int bulletDamage, Sprite bullet)
	{
		if (avatar.collidesWith(bullet))
		{
			bullet.setVisible(false);
			boolean isDead = avatar.applyDamage(bulletDamage);
			if (isDead)
			{
				// explose for main tank
				if (soundOn)
					explosionSnd.play();
				avatar.setVisible(false);
				createExplosionOnScene(ExplosionSprite.TANK, avatar.getX(), avatar.getY());
				createExplosionMark(ExplosionSprite.TANK, avatar.getX(), avatar.getY());
				runOnUpdateThread(new Runnable() {
					@Override
					public void run()
					{
						showGameOverPage();
					}
				});
			}
			else
			{
				if (soundOn)
					bombHitSnd.play();
				createExplosionOnScene(ExplosionSprite.BULLET, bullet.getX() + bullet.getWidth() / 2, bullet.getY() + bullet.getHeight() / 2);
			}
		}
	}

	/**
	 * Moves every visible bullet along its rotation: 0 degrees maps to -90 radians, giving cos 0
	 * and sin -1, so the bullet moves straight up; 90 degrees moves right. Player bullets are
	 * freed at any screen edge. Enemy bullets get 100 extra units above the top, since enemies
	 * fire from just above the view. Enemy bullets are then tested against the avatar.
	 */
	private void updateBullet()
	{
		float degOffset = (float) Math.PI / 2;// 90 degree; sprite default looking for psi = 0 --> 90 degree
		for (int i = 0; i < bullet1Ary.length; i++)
		{
			if (bullet1Ary[i].isVisible())
			{
				float x = bullet1Ary[i].getX();
				float y = bullet1Ary[i].getY();
				if (x < 0
						|| x > CAMERA_WIDTH
						|| (y > (mCamera.getCenterY() + CAMERA_HEIGHT / 2))
						|| (y < (mCamera.getCenterY() - (CAMERA_HEIGHT / 2))))
				{
					bullet1Ary[i].setVisible(false);
					bullet1Ary[i].setRotation(0);
				}
				if (bullet1Ary[i].isVisible())
				{
					float r = (float) (bullet1Ary[i].getRotation() / 180 * Math.PI) - degOffset;
					bullet1Ary[i].setPosition(x + BULLET_1_SPEED * (float) Math.cos(r), y + BULLET_1_SPEED * (float) Math.sin(r));
				}
			}
		}
		for (int i = 0; i < bullet2Ary.length; i++)
		{
			if (bullet2Ary[i].isVisible())
			{
				float x = bullet2Ary[i].getX();
				float y = bullet2Ary[i].getY();
				if (x < 0 || x > CAMERA_WIDTH || y > (mCamera.getCenterY() + CAMERA_HEIGHT / 2) || y < (mCamera.getCenterY() - (CAMERA_HEIGHT / 2) - 100))
				{
					bullet2Ary[i].setVisible(false);
					bullet2Ary[i].setRotation(0);
				}
				if (bullet2Ary[i].isVisible())
				{
					float r = (float) (bullet2Ary[i].getRotation() / 180 * Math.PI) - degOffset;
					bullet2Ary[i].setPosition(x + BULLET_2_SPEED * (float) Math.cos(r), y + BULLET_2_SPEED * (float) Math.sin(r));
				}
				checkAvatarAndEBullet(BULLET_2_AT, bullet2Ary[i]);
			}
		}
		for (int i = 0; i < bullet3Ary.length; i++)
		{
			if (bullet3Ary[i].isVisible())
			{
				float x = bullet3Ary[i].getX();
				float y = bullet3Ary[i].getY();
				if (x < 0 || x > CAMERA_WIDTH || y > (mCamera.getCenterY() + CAMERA_HEIGHT / 2) || y < (mCamera.getCenterY() - (CAMERA_HEIGHT / 2) - 100))
				{
					bullet3Ary[i].setVisible(false);
					bullet3Ary[i].setRotation(0);
				}
				if (bullet3Ary[i].isVisible())
				{
					float r = (float) (bullet3Ary[i].getRotation() / 180 * Math.PI) - degOffset;
					bullet3Ary[i].setPosition(x + BULLET_3_SPEED * (float) Math.cos(r), y + BULLET_3_SPEED * (float) Math.sin(r));
				}
				checkAvatarAndEBullet(BULLET_3_AT, bullet3Ary[i]);
			}
		}
		for (int i = 0; i < bullet4Ary.length; i++)
		{
			if (bullet4Ary[i].isVisible())
			{
				float x = bullet4Ary[i].getX();
				float y = bullet4Ary[i].getY();
				if (x < 0 || x > CAMERA_WIDTH || y > (mCamera.getCenterY() + CAMERA_HEIGHT / 2) || y < (mCamera.getCenterY() - (CAMERA_HEIGHT / 2) - 100))
				{
					bullet4Ary[i].setVisible(false);
					bullet4Ary[i].setRotation(0);
				}
				if (bullet4Ary[i].isVisible())
				{
					float r = (float) (bullet4Ary[i].getRotation() / 180 * Math.PI) - degOffset;
					bullet4Ary[i].setPosition(x + BULLET_4_SPEED * (float) Math.cos(r), y + BULLET_4_SPEED * (float) Math.sin(r));
				}
				checkAvatarAndEBullet(BULLET_4_AT, bullet4Ary[i]);
			}
		}
	}

	/**
	 * When a tile's top passes the bottom edge it jumps up two screen heights (960) to sit above
	 * the other tile. snowLand at y 0 jumps to -960 once the centre drops below -240, about 481
	 * frames in, while snowLand2 covers -480 to 0.
	 */
	private void updateBackground()
	{
		// Background1 & Background2
		if (snowLand.getY() > (mCamera.getCenterY() + CAMERA_HEIGHT / 2))
			snowLand.setPosition(0, snowLand.getY() - (CAMERA_HEIGHT * 2));
		if (snowLand2.getY() > (mCamera.getCenterY() + CAMERA_HEIGHT / 2))
			snowLand2.setPosition(0, snowLand2.getY() - (CAMERA_HEIGHT * 2));
	}

	/**
	 * Scrolls the view up one unit per frame. In mission mode, passing targetDistance queues the
	 * results page while the avatar is still alive, which showGameOverPage counts as completion.
	 */
	private void updateCamera()
	{
		mCamera.setCenter(mCamera.getCenterX(), mCamera.getCenterY() + cameraSpeed);
		if (enemyDefList != null && mCamera.getCenterY() < targetDistance)
		{
			runOnUpdateThread(new Runnable() {
				@Override
				public void run()
				{
					showGameOverPage();
				}
			});
		}
	}

	/**
	 * Moves the avatar from stick or accelerometer input, then resolves contact with at most one
	 * barrier (30 damage, barrier destroyed), one oil drum and one oil tank per frame. Drum and
	 * tank contacts hurt the avatar only through the blast radius in checkExplosionRange. The
	 * avatar is then clamped to x 50..750 and to 30 units inside the top and bottom edges. While a
	 * finger is down, the gun turns toward it.
	 */
	private void updateAvatar()
	{
		if (control_option == CONTROL_OPTION_DPAD_LEFT || control_option == CONTROL_OPTION_DPAD_RIGHT)
		{
			inputX = analogController.getInputX();
			inputY = analogController.getInputY();
		}
		avatar.setVelocity(inputX, inputY);
		avatar.update();

		// check collision with barrierAry
		for (int i = 0; i < barrierAry.length; i++)
		{
			if (barrierAry[i].isVisible())
			{
				if (avatar.collidesWith(barrierAry[i]))
				{
					barrierAry[i].setVisible(false);
					boolean isDead = avatar.applyDamage(30);
					if (isDead)
					{
						avatar.setVisible(false);
						if (soundOn)
							explosionSnd.play();
						createExplosionOnScene(ExplosionSprite.OIL_TANK, avatar.getX() + avatar.getWidth() / 2, avatar.getY() + avatar.getHeight() / 2);
						createExplosionMark(1.5f, avatar.getX() + avatar.getWidth() / 2, avatar.getY() + avatar.getHeight() / 2);
						runOnUpdateThread(new Runnable() {
							@Override
							public void run()
							{
								showGameOverPage();
							}
						});
					}
					else
					{
						if (soundOn)
							explosionSnd.play();
						createExplosionOnScene(ExplosionSprite.BARRIER, barrierAry[i].getX() + barrierAry[i].getWidth() / 2, barrierAry[i].getY() + barrierAry[i].getHeight() / 2);
						createExplosionMark(ExplosionSprite.BARRIER, barrierAry[i].getX() + barrierAry[i].getWidth() / 2, barrierAry[i].getY() + barrierAry[i].getHeight() / 2);
					}
					// A second, 0.9-scale mark is laid at the barrier whether the avatar survived
					// or not.
					createExplosionMark(.9f, barrierAry[i].getX() + barrierAry[i].getWidth() / 2, barrierAry[i].getY() + barrierAry[i].getHeight() / 2);
					break;
				}
			}
		}
		for (int i = 0; i < oilAry.length; i++)
		{
			if (oilAry[i].isVisible())
			{
				if (avatar.collidesWith(oilAry[i]))
				{
					oilAry[i].setVisible(false);
					if (soundOn)
						explosionSnd.play();
					createExplosionOnScene(ExplosionSprite.OIL, oilAry[i].getX() + oilAry[i].getWidth() / 2, oilAry[i].getY() + oilAry[i].getHeight() / 2);
					createExplosionMark(ExplosionSprite.OIL, oilAry[i].getX() + oilAry[i].getWidth() / 2, oilAry[i].getY() + oilAry[i].getHeight() / 2);

					// check the range of explosion
					checkExplosionRange(oilAry[i].getX() + oilAry[i].getWidth() / 2, oilAry[i].getY() + oilAry[i].getHeight() / 2, 80, 40);

					break;
				}
			}
		}

		for (int i = 0; i < oilTankAry.length; i++)
		{
			if (oilTankAry[i].isVisible())
			{
				if (avatar.collidesWith(oilTankAry[i]))
				{
					enemyKillCount++;
					oilTankAry[i].setVisible(false);
					if (soundOn)
						explosionSnd.play();
					createExplosionOnScene(ExplosionSprite.OIL_TANK, oilTankAry[i].getX() + oilTankAry[i].getWidth() / 2, oilTankAry[i].getY() + oilTankAry[i].getHeight() / 2);
					createExplosionMark(ExplosionSprite.OIL_TANK, oilTankAry[i].getX() + oilTankAry[i].getWidth() / 2, oilTankAry[i].getY() + oilTankAry[i].getHeight() / 2);

					// check the range of explosion
					checkExplosionRange(oilTankAry[i].getX() + oilTankAry[i].getWidth() / 2, oilTankAry[i].getY() + oilTankAry[i].getHeight() / 2, 150, 80);
					break;
				}
			}
		}

		// check avatar to see if it's out of screen
		if (avatar.getX() < 50)
		{
			avatar.setPosition(50, avatar.getY());
		}
		if (avatar.getY() < mCamera.getCenterY() - (CAMERA_HEIGHT / 2) + 30)
		{
			avatar.setPosition(avatar.getX(), mCamera.getCenterY() - (CAMERA_HEIGHT / 2) + 30);
		}
		if (avatar.getX() > CAMERA_WIDTH - 50)
		{
			avatar.setPosition(CAMERA_WIDTH - 50, avatar.getY());
		}
		if (avatar.getY() > mCamera.getCenterY() + (CAMERA_HEIGHT / 2) - 30)
		{
			avatar.setPosition(avatar.getX(), mCamera.getCenterY() + (CAMERA_HEIGHT / 2) - 30);
		}

		// Converts the finger offset to a gun angle where 0 is up and angles turn clockwise.
		// Up-right (100, -100): atan(-1) = -45, plus 90 gives 45. Up-left (-100, -100): 45 - 90 =
		// -45. Down-left (-100, 100): 270 - 45 = 225. When diffY is exactly 0 with a nonzero
		// diffX, the angle is left unchanged.
		if (press)
		{
			float diffX = fingerX - avatar.getX();
			float diffY = fingerY - avatar.getY();
			float d;
			if (diffX != 0)
			{
				d = (float) (180 / Math.PI * Math.atan(diffY / diffX));
				if (diffX > 0)
				{
					if (diffY > 0)
						avatar.setGunRotation(90 + d);
					else if (diffY < 0)
						avatar.setGunRotation(90 + d);
				}
				else if (diffX < 0)
				{
					if (diffY > 0)
						avatar.setGunRotation(270 + d);
					else if (diffY < 0)
						avatar.setGunRotation(d - 90);
				}
			}
			else
			{
				if (diffY > 0)
					avatar.setGunRotation(180);
				else if (diffY < 0)
					avatar.setGunRotation(0);
			}
		}
	}

	/**
	 * Blast of the given radius around (x, y): damages the avatar (tested at its x/y) and every
	 * live enemy, and destroys barriers, drums and tanks whose centres are in range. Drums and
	 * tanks set off their own blasts recursively. Each is hidden before it recurses, so it cannot
	 * trigger itself again and the chain ends. Oil tanks destroyed this way do not add to
	 * enemyKillCount.
	 */
	private void checkExplosionRange(float x, float y, float range, int damage)
	{
		if (avatar.isVisible() && MathUtil.isTwoPointsNear(range, x, y, avatar.getX(), avatar.getY()))
		{
			boolean isDead = avatar.applyDamage(damage);
			if (isDead)
			{
				avatar.setVisible(false);

				if (soundOn)
					explosionSnd.play();
				createExplosionOnScene(ExplosionSprite.OIL_TANK, avatar.getX() + avatar.getWidth() / 2, avatar.getY() + avatar.getHeight() / 2);
				createExplosionMark(ExplosionSprite.OIL_TANK, avatar.getX() + avatar.getWidth() / 2, avatar.getY() + avatar.getHeight() / 2);

				runOnUpdateThread(new Runnable() {
					@Override
					public void run()
					{
						showGameOverPage();
					}
				});
			}
		}

		for (int i = 0; i < enemyAry.length; i++)
		{
			if (enemyAry[i].isVisible() && MathUtil.isTwoPointsNear(range, x, y, enemyAry[i].getX(), enemyAry[i].getY()))
			{
				boolean isDead = enemyAry[i].applyDamage(damage);
				if (isDead)
				{
					enemyAry[i].setVisible(false);
					enemyKillCount++;
					if (enemyAry[i].type == 9)
					{
						createExplosionOnScene(ExplosionSprite.TOWER, enemyAry[i].getX(), enemyAry[i].getY());
						createExplosionMark(ExplosionSprite.TOWER, enemyAry[i].getX(), enemyAry[i].getY());
					}
					else
					{
						createExplosionOnScene(ExplosionSprite.TANK, enemyAry[i].getX(), enemyAry[i].getY());
						createExplosionMark(ExplosionSprite.TANK, enemyAry[i].getX(), enemyAry[i].getY());
					}
					if (soundOn)
						explosionSnd.play();
				}
			}
		}
		for (int i = 0; i < barrierAry.length; i++)
		{
			if (barrierAry[i].isVisible() && MathUtil.isTwoPointsNear(range, x, y, barrierAry[i].getX() + barrierAry[i].getWidth() / 2, barrierAry[i].getY() + barrierAry[i].getHeight() / 2))
			{
				barrierAry[i].setVisible(false);
				if (soundOn)
					explosionSnd.play();
				createExplosionOnScene(ExplosionSprite.BARRIER, barrierAry[i].getX() + barrierAry[i].getWidth() / 2, barrierAry[i].getY() + barrierAry[i].getHeight() / 2);
				createExplosionMark(ExplosionSprite.BARRIER, barrierAry[i].getX() + barrierAry[i].getWidth() / 2, barrierAry[i].getY() + barrierAry[i].getHeight() / 2);
			}
		}
		for (int i = 0; i < oilAry.length; i++)
		{
			if (oilAry[i].isVisible() && MathUtil.isTwoPointsNear(range, x, y, oilAry[i].getX() + oilAry[i].getWidth() / 2, oilAry[i].getY() + oilAry[i].getHeight() / 2))
			{
				oilAry[i].setVisible(false);
				if (soundOn)
					explosionSnd.play();
				createExplosionOnScene(ExplosionSprite.OIL, oilAry[i].getX() + oilAry[i].getWidth() / 2, oilAry[i].getY() + oilAry[i].getHeight() / 2);
				createExplosionMark(ExplosionSprite.OIL, oilAry[i].getX() + oilAry[i].getWidth() / 2, oilAry[i].getY() + oilAry[i].getHeight() / 2);

				checkExplosionRange(oilAry[i].getX() + oilAry[i].getWidth() / 2, oilAry[i].getY() + oilAry[i].getHeight() / 2, 80, 40);
			}
		}
		for (int i = 0; i < oilTankAry.length; i++)
		{
			if (oilTankAry[i].isVisible() && MathUtil.isTwoPointsNear(range, x, y, oilTankAry[i].getX() + oilTankAry[i].getWidth() / 2, oilTankAry[i].getY() + oilTankAry[i].getHeight() / 2))
			{
				oilTankAry[i].setVisible(false);
				if (soundOn)
					explosionSnd.play();
				createExplosionOnScene(ExplosionSprite.OIL_TANK, oilTankAry[i].getX() + oilTankAry[i].getWidth() / 2, oilTankAry[i].getY() + oilTankAry[i].getHeight() / 2);
				createExplosionMark(ExplosionSprite.OIL_TANK, oilTankAry[i].getX() + oilTankAry[i].getWidth() / 2, oilTankAry[i].getY() + oilTankAry[i].getHeight() / 2);

				checkExplosionRange(oilTankAry[i].getX() + oilTankAry[i].getWidth() / 2, oilTankAry[i].getY() + oilTankAry[i].getHeight() / 2, 150, 80);
			}
		}
	}

	/**
	 * Per-frame entry point. In battle it runs spawning and culling every 30 frames (once a second
	 * at the capped rate), then avatar, HP, enemies, bullets, barriers, oil, camera and background
	 * in that order. On the results page it counts the score up. Last, it runs any Runnable left
	 * by a button.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		Tweenlite.processTweens(); //Need to be called each frame.
		if (status == STATUS_GAMEBATTLE)
		{
			updateCounter++;
			if (updateCounter % 30 == 0)
			{
				createMissionEnemies();
				updateExplosionMark();
				updateTree();
			}

			updateAvatar();
			updateHP();
			updateEnemy();
			updateBullet();
			updateBarrier();
			updateOil();
			updateCamera();
			updateBackground();
		}
		else if (status == STATUS_GAMEOVER)
		{
			// The display rises by one per frame until it reaches the score or 100 frames pass,
			// then jumps to the final value and brings Next on screen. A score of 40 finishes at
			// frame 40; 576 shows 100 at frame 100 and then jumps to 576.
			if (gameoverPageCounter == 100 || totalScoreCounter == totalScore)
			{
				result5Txt.setText(totalScore + "");
				gameoverNextTxt.setPosition(600, gameoverNextTxt.getY());
				gameoverNextBtn.setPosition(550, gameoverNextBtn.getY());
				gameoverPageCounter = 101;
			}
			else if (gameoverPageCounter < 100)
			{
				gameoverPageCounter++;
				totalScoreCounter++;
				result5Txt.setText(totalScoreCounter + "");
			}

		}
		updateRunnable();
	}

	/**
	 * Only handled in battle. Down starts aiming, move updates the aim point, up fires one shot
	 * and stops aiming. Coordinates are scene coordinates, which include the camera scroll, so
	 * they compare directly with the avatar's position.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent sceneTouchEvent)
	{
		// update status
		if (status == STATUS_GAMEBATTLE)
		{
			if (sceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
			{
				press = true;
				fingerX = sceneTouchEvent.getX();
				fingerY = sceneTouchEvent.getY();
				return true;
			}
			else if (sceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
			{
				fingerX = sceneTouchEvent.getX();
				fingerY = sceneTouchEvent.getY();
				return true;
			}
			else if (sceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
			{
				callAvatarFire();
				press = false;
				return true;
			}
		}
		return false;
	}

	/**
	 * Fires one player shot only if avatar.fire() allows it. The bullet is centred on the gun tip
	 * with rotation cleared, then turned to the gun's angle so updateBullet flies it that way.
	 * shootCount is increased before a free bullet is looked for.
	 */
	Runnable fireRunnable = new Runnable() {
		@Override
		public void run()
		{
			if (avatar.fire())
			{
				// SOUND
				if (soundOn)
					gunShootSnd.play();
				shootCount++;

				// FIRE BULLET!
				float x = avatar.getFirePosX();
				float y = avatar.getFirePosY();
				for (int i = 0; i < bullet1Ary.length; i++)
				{
					if (!bullet1Ary[i].isVisible())
					{
						bullet1Ary[i].setVisible(true);
						bullet1Ary[i].setRotation(0);
						bullet1Ary[i].setPosition(x - bullet1Ary[i].getWidth() / 2, y - bullet1Ary[i].getHeight() / 2);
						bullet1Ary[i].setRotation(avatar.getGunRotation());
						break;
					}
				}
			}
		}
	};

	/**
	 * Queued on the update thread rather than run in the touch callback.
	 */
	private void callAvatarFire()
	{
		runOnUpdateThread(fireRunnable);
	}

	/**
	 * Places one enemy bullet of the given kind centred on (x, y), turned to r, and plays that
	 * kind's sound. Returns false when the pool is full or the type is not 2, 3 or 4, so the
	 * caller skips the enemy's fire().
	 */
	private boolean fireEnemyBullet(int type, float x, float y, float r)
	{
		// An enemy more than 20 above the top edge does not fire.
		// It returns false, so the enemy's fire() is not called and its shot counter is kept.
		if (y < mCamera.getCenterY() - CAMERA_HEIGHT / 2 - 20)
			return false;

		switch (type)
		{
			case 2:
				for (int i = 0; i < bullet2Ary.length; i++)
				{
					if (!bullet2Ary[i].isVisible())
					{
						bullet2Ary[i].setVisible(true);
						bullet2Ary[i].setRotation(0);
						bullet2Ary[i].setPosition(x - bullet2Ary[i].getWidth() / 2, y - bullet2Ary[i].getHeight() / 2);
						bullet2Ary[i].setRotation(r);
						// SOUND
						if (soundOn)
							gunShootSnd.play();
						return true;
					}
				}
				break;

			case 3:
				for (int i = 0; i < bullet3Ary.length; i++)
				{
					if (!bullet3Ary[i].isVisible())
					{
						bullet3Ary[i].setVisible(true);
						bullet3Ary[i].setRotation(0);
						bullet3Ary[i].setPosition(x - bullet3Ary[i].getWidth() / 2, y - bullet3Ary[i].getHeight() / 2);
						bullet3Ary[i].setRotation(r);
						// SOUND
						if (soundOn)
							rocketShootSnd.play();
						return true;
					}
				}
				break;

			case 4:
				for (int i = 0; i < bullet4Ary.length; i++)
				{
					if (!bullet4Ary[i].isVisible())
					{
						bullet4Ary[i].setVisible(true);
						bullet4Ary[i].setRotation(0);
						bullet4Ary[i].setPosition(x - bullet4Ary[i].getWidth() / 2, y - bullet4Ary[i].getHeight() / 2);
						bullet4Ary[i].setRotation(r);
						// SOUND
						if (soundOn)
							bigRocketShootSnd.play();
						return true;
					}
				}
				break;
		}
		return false;
	}

	/**
	 * Back navigates within the game: from a battle or results to the cover (survival) or the
	 * mission list (missions), and from the mission list to the cover. On the cover, the briefing
	 * and the logo screen it is consumed and does nothing. The switch is queued on the update
	 * thread because it rebuilds the scene.
	 */
	@Override
	public boolean onKeyUp(final int pKeyCode, final KeyEvent pEvent)
	{
		if (pKeyCode == KeyEvent.KEYCODE_BACK)
		{
			runOnUpdateThread(new Runnable() {
				@Override
				public void run()
				{
					switch (status)
					{
						case STATUS_GAMEBATTLE:
							if (curMission == -1)
								showCoverPage();
							else
								showMissionPage();
							break;
						case STATUS_GAMEMISSION:
							showCoverPage();
							break;
						case STATUS_GAMEOVER:
							if (curMission == -1)
								showCoverPage();
							else
								showMissionPage();
							break;
					}
				}
			});
			return true;
		}
		return super.onKeyUp(pKeyCode, pEvent);
	}

	/**
	 * Back is consumed on key down as well, so only onKeyUp reacts and the activity is not closed
	 * by the default handler.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
	{
		return pKeyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Required by IUpdateHandler; this handler keeps no state that needs resetting.
	 */
	@Override
	public void reset()
	{
	}

	/**
	 * Turns tilt into a unit direction, with axes swapped for landscape: x 3, y 4 gives length 5,
	 * inputY 0.6 and inputX 0.8. Only the direction counts, not how far the device is tilted.
	 */
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData)
	{
		if (control_option == CONTROL_OPTION_ACCELEROMETER && status == STATUS_GAMEBATTLE)
		{
			float x = pAccelerometerData.getX();
			float y = pAccelerometerData.getY();
			float len = (float) Math.sqrt(x * x + y * y);
			inputY = x / len;
			inputX = y / len;
		}
	}

	/**
	 * Must run on the UI thread, since it shows a blocking ProgressDialog. The observer is
	 * registered before the score is handed to Scoreloop so the result is caught. Statuses 1 and 2
	 * are treated as success and open the result overlay with SHOW_RESULT; any other status
	 * dismisses the dialog and shows the error text. Kills go in as the minor result.
	 */
	public void submitScore(int score, int kills)
	{
		progressDialog = ProgressDialog.show(this, "", "Please wait for a few seconds...", true);

		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(new OnScoreSubmitObserver() {
			@Override
			public void onScoreSubmit(final int status, final Exception error)
			{
				if (status != 1 && status != 2)
				{
					progressDialog.dismiss();
					Toast.makeText(Main.this, "Submit fail. " + (error != null ? error.getMessage() : ""), Toast.LENGTH_LONG).show();
				}
				else
					startActivityForResult(new Intent(Main.this, ShowResultOverlayActivity.class), Main.SHOW_RESULT);
			}
		});
		Score scoreObj = new Score(new Double(score), null);
		scoreObj.setMinorResult(new Double(kills));
		ScoreloopManagerSingleton.get().onGamePlayEnded(scoreObj);
	}

	/**
	 * Any returning activity dismisses a showing progress dialog. After the result overlay, the
	 * post-score overlay is opened with POST_SCORE.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		switch (requestCode)
		{
			case Main.SHOW_RESULT:
				if (_submitStatus != 3)
					startActivityForResult(new Intent(Main.this, PostScoreOverlayActivity.class), POST_SCORE);
				else
					Toast.makeText(this, "Network Error!", Toast.LENGTH_SHORT);
				break;
		}
	}

	/**
	 * Builds the control-method chooser; Android creates it on the first showDialog and reuses it
	 * afterwards. Item 0, 1 or 2 selects left stick, right stick or accelerometer, and the choice
	 * takes effect from the next battle.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
			case DIALOG_CONTROLLER: {
				final CharSequence[] items = { "D-PAD (Left)", "D-PAD (Right)", "Accelerometer" };
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Control Method");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item)
					{
						Toast.makeText(Main.this, "Control Method changed: " + items[item], Toast.LENGTH_SHORT).show();
						if (item == 0)
							control_option = CONTROL_OPTION_DPAD_LEFT;
						else if (item == 1)
							control_option = CONTROL_OPTION_DPAD_RIGHT;
						else
							control_option = CONTROL_OPTION_ACCELEROMETER;
					}
				});
				AlertDialog alert = builder.create();
				dialog = alert;
				break;
			}
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Single slot for work deferred to the next onUpdate.
	 */
	private Runnable r = null;

	/**
	 * Stores one Runnable for the end of the next onUpdate. A second call before then replaces the
	 * first, so only the last click in a frame is acted on.
	 */
	private void runOnNextFrame(Runnable r)
	{
		this.r = r;
	}

	/**
	 * Runs the pending Runnable, then clears the slot. The slot is cleared after the run, so a
	 * Runnable that calls runOnNextFrame itself has that entry cleared as well.
	 */
	private void updateRunnable()
	{
		if (r != null) {
			r.run();
			r = null;
		}
	}

}
