/*
 * Builds and runs the main play screen: show() assembles a header (a link button, a banner slot
 * that rotates every ten seconds and a three-level sound toggle), a central Egg actor, and a
 * bottom row of three choice buttons plus a skip button, then gives the stage the input. render()
 * only advances and draws the stage. refreshBottomOptions first offers three distinct colours;
 * once skipButtonEnabled is true and the skip button is enabled, a skip tells the egg to move on
 * and swaps the row for three distinct skins from skin_buttons. The sound level lives in the
 * shared game_volume and is saved to preferences on each change. show() reads LoadingScreen's
 * static banner tables, so LoadingScreen must have created them first.
 */
package com.quanetro.spidermansurprisefactory.screens;

import static com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory.adHandler;
import static com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory.bgMusic;
import static com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory.game_volume;
import static com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory.playSound;
import static com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory.preferences;
import static com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory.screenScale;
import static com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory.startingSize;
import static com.quanetro.spidermansurprisefactory.TextureManager.skin_buttons;
import static com.quanetro.spidermansurprisefactory.TextureManager.sound_pop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.spidermansurprisefactory.TextureManager;
import com.quanetro.spidermansurprisefactory.elements.Banner;
import com.quanetro.spidermansurprisefactory.elements.BannerButton;
import com.quanetro.spidermansurprisefactory.elements.BannerNewGame;
import com.quanetro.spidermansurprisefactory.elements.ColorButton;
import com.quanetro.spidermansurprisefactory.elements.Egg;
import com.quanetro.spidermansurprisefactory.elements.SideEgg;

import java.util.ArrayList;
import java.util.Random;

public class GameScreen implements Screen {

	/**
	 * Banners cycled through headerBanner; currentBannerButton indexes into this list.
	 */
	private ArrayList<Banner> bannerButtons = new ArrayList<Banner>();
	private ArrayList<BannerNewGame> bannerNewGames = new ArrayList<BannerNewGame>();

	private Stage stage;
	public Button skipButton;
	private Table sideEggsTable, mainEggTable, header, headerBanner,
			bottomOptionsTable;
	public boolean skipButtonEnabled, finalStep;
	private Egg egg;
	/**
	 * Index of the banner now shown; the rotation step wraps it back to 0 at the list size.
	 */
	private int currentBannerButton;
	/**
	 * Scratch lists that keep the three picks of one row distinct; each is cleared once its row is
	 * built.
	 */
	private ArrayList<Integer> usedSkins = new ArrayList<Integer>();
	private ArrayList<Color> usedColors = new ArrayList<Color>();
	/**
	 * Palette the colour row draws from; it needs at least three entries or the distinct-pick loop
	 * in refreshBottomOptions never ends.
	 */
	private ArrayList<Color> eggColors = new ArrayList<Color>();
	private TextureRegion imgDown;
	public static ArrayList<SideEgg> sideEggs = new ArrayList<SideEgg>();
	/**
	 * Level that the next refreshSoundButton call applies: 0, 1 or 2.
	 */
	private int soundButtonState;
	private Button soundButton;

	@Override
	public void show() {
		
		eggColors.add(new Color(241f/255f, 88f/255f, 90f/255f, 1f)); //Red
		eggColors.add(new Color(86f/255f, 201f/255f, 245f/255f, 1f)); //blue
		eggColors.add(new Color(241f/255f, 87f/255f, 221f/255f, 1f)); //pink
		eggColors.add(new Color(134f/255f, 241f/255f, 87f/255f, 1f)); //green
		eggColors.add(new Color(241f/255f, 214f/255f, 87f/255f, 1f)); //yellow
		
		
		stage = new Stage();
		header = new Table();

		// Transform is on so the hover scale actions take effect; its origin is centred further
		// down.
		final Button button_moregames = new Button(TextureManager.buttonStyle_moregames);
		button_moregames.setTransform(true);
		button_moregames.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Android opens a store page, every other platform a web page.
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Example+Studio");
				} else
					Gdx.net.openURI("http://games.example");

				super.clicked(event, x, y);
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				// Hover shrinks the button to 90% and 80% alpha over 0.15 s; exit() restores both.
				button_moregames
						.addAction(Actions
								.scaleTo(.9f, .9f, .15f));
				button_moregames.addAction(Actions.alpha(0.8f, 0.15f));

				super.enter(event, x, y, pointer, toActor);
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				button_moregames
						.addAction(Actions
								.scaleTo(1f, 1f, .15f));
				button_moregames.addAction(Actions.alpha(1f, 0.15f));

				super.exit(event, x, y, pointer, toActor);
			}
		});

		Banner buttonBanner;
		// The width and height given here are what headerBanner sizes its cell to.
		buttonBanner = new BannerButton(TextureManager.buttonStyle_ban2, 416, 64);
		buttonBanner.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("http://games.example");

				super.clicked(event, x, y);
			}
		});

		bannerButtons.add(buttonBanner);

		buttonBanner = new BannerButton(TextureManager.buttonStyle_youtube, 374, 67);
		buttonBanner.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");

				super.clicked(event, x, y);
			}
		});
		bannerButtons.add(buttonBanner);

		// created with its listener but not put into the banner rotation
		buttonBanner = new BannerButton(TextureManager.buttonStyle_twitter, 375, 77);
		buttonBanner.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI("https://twitter.com/ExampleStudio");

				super.clicked(event, x, y);
			}
		});

		header.add(button_moregames).size(160f * screenScale.y, 115f * screenScale.y)
				.left().top().pad(20f * screenScale.y);

		headerBanner = new Table();
		// The slot starts with entry 0 at that banner's own size.
		headerBanner.add(bannerButtons.get(0)).size(
				bannerButtons.get(0).getWidth(),
				bannerButtons.get(0).getHeight());
		// One rotation step: slide right by 50*screenScale.x while fading out over 0.5 s, then
		// after 0.5 s swap in the next banner, jump 15 units left and slide 15 back while fading
		// in. With three banners the index runs 0, 1, 2, 0.
		RunnableAction run = Actions.run(new Runnable() {

			@Override
			public void run() {
				headerBanner.addAction(Actions.moveBy(50f * screenScale.x, 0f, 0.5f));
				headerBanner.addAction(Actions.fadeOut(0.5f));
				headerBanner.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {

					@Override
					public void run() {
						headerBanner.clearChildren();
						headerBanner.moveBy(-15f * screenScale.x, 0f);
						headerBanner.addAction(Actions.moveBy(15f * screenScale.x, 0f, 0.5f));
						headerBanner.addAction(Actions.fadeIn(0.5f));
						currentBannerButton++;
						if (currentBannerButton >= bannerButtons.size())
							currentBannerButton = 0;
						headerBanner.add(
								bannerButtons.get(currentBannerButton))
								.size(bannerButtons.get(currentBannerButton)
										.getWidth(),
										bannerButtons.get(currentBannerButton)
										.getHeight());

					}
				})));

			}
		});

		// Repeats forever with a 10 s wait before each step; the step reads bannerButtons.size()
		// each time, so banners added later in show() join the rotation.
		headerBanner.addAction(Actions.forever(Actions.delay(10, run)));

		header.add(headerBanner).expand().center().top().padTop(40f*screenScale.y).padRight(70f*screenScale.y);
		// Centred origin makes the hover scaling shrink toward the middle rather than a corner.
		button_moregames.setOrigin(160f * screenScale.y / 2f, 115f * screenScale.y / 2f);
		header.setSize(startingSize.x, startingSize.y);

		soundButton = new Button(TextureManager.buttonStyle_sound);
		// Maps the saved volume to a state by exact float match; any other value leaves the state
		// at 0, so the call below sets the volume to 0.
		if (game_volume == 0)
			soundButtonState = 0;
		else if (game_volume == 0.5f)
			soundButtonState = 1;
		else if (game_volume == 1f)
			soundButtonState = 2;

		// Applies the state just chosen and advances it, so the first click moves to the next
		// level.
		refreshSoundButton();
		soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Music volume is 1 - game_volume: level 0 plays it at full, 0.5 at half, 1 mutes
				// it.
				super.clicked(event, x, y);
				refreshSoundButton();
				bgMusic.setVolume(1-game_volume);
				// flush() writes the preference out now rather than leaving it pending.
				preferences.putFloat("game_volume", game_volume);
				preferences.flush();
			}

		});

		header.add(soundButton).expand().size(67f*screenScale.y, 62f * screenScale.y).right().top().padTop(screenScale.y*15f).padRight(screenScale.y*15f);
		header.setTransform(true);
		// The header starts fully transparent and fades in over 0.25 s.
		header.getColor().a = 0f;
		header.addAction(Actions.fadeIn(0.25f));
		// Adds the new-game button as an extra child, so the table's child count is at least one;
		// the checks below only admit tables that also received fetched content.
		LoadingScreen.newestGameTable.add(new Button(TextureManager.buttonStyle_newgame)).size(355f * screenScale.y,74f * screenScale.y).padTop(2f*screenScale.y);

		// Added after the rotation is set up; the step picks them up because it reads the list
		// size at run time.
		if (LoadingScreen.newestGameTable.getChildren().size > 1)
			bannerButtons.add(LoadingScreen.newestGameTable);
		if (LoadingScreen.newGamesTable.getChildren().size > 0)
			bannerButtons.add(LoadingScreen.newGamesTable);

		
		bottomOptionsTable = new Table();
		
		mainEggTable = new Table();
		mainEggTable.setSize(startingSize.x, startingSize.y);
		egg = new Egg(this); 
		mainEggTable.add(egg).size(260f*screenScale.x,331f*screenScale.x);

		stage.addActor(mainEggTable);
		
		sideEggsTable = new Table();
		
		bottomOptionsTable.setSize(startingSize.x, startingSize.y);
		
		// Runs after egg exists because the skip listener calls egg.moveOn().
		refreshBottomOptions();
		
		stage.addActor(bottomOptionsTable);


		stage.addActor(header);
		Gdx.input.setInputProcessor(stage);
		// adHandler is null where no ad support is set up, so the interstitial is then skipped.
		if(adHandler != null)
			adHandler.showInterestial();
	}

	/**
	 * Rebuilds the bottom row with three distinct colour buttons and a fresh, disabled skip
	 * button, and wires skip to replace the colours with three distinct skins.
	 */
	public void refreshBottomOptions() {

		// Clearing first keeps repeated calls from stacking rows.
		bottomOptionsTable.clear();
		
		final Random random = new Random();
		
		final ButtonGroup<Button> colorButtonGroup = new ButtonGroup<Button>();
		// At most one choice in the row can be checked, and none is required.
		colorButtonGroup.setMaxCheckCount(1);
		colorButtonGroup.setMinCheckCount(0);


		// Rejection sampling: redraw until the colour is not already in the row.
		for (int i = 0; i < 3; i++) {
			
			Color color = eggColors
					.get(random.nextInt(eggColors.size()));
			
			while (usedColors.contains(color)) {
				 color = eggColors.get(random.nextInt(eggColors.size()));
			}
			usedColors.add(color);
			
			ColorButton colorButton = new ColorButton(
					this, color);
			colorButtonGroup.add(colorButton);

			bottomOptionsTable.add(colorButton).size(129f * screenScale.y, 138f * screenScale.y)
					.pad(18f * screenScale.y).expandY().bottom().padBottom(190f * screenScale.y);
		}
		usedColors.clear();
		
		
		// A new skip button each call, which replaces the public field; it stays disabled until
		// something else enables it.
		skipButton = new Button(TextureManager.buttonStyle_skip);
		skipButton.setDisabled(true);
		
		bottomOptionsTable.setTransform(true);
		
		// Removes Button's own click listener, so a tap does not toggle the skip button's checked
		// state.
		skipButton.clearListeners();
		skipButton.addListener(new ClickListener() {
		
			public void clicked(InputEvent event, float x, float y) {
				if (!skipButtonEnabled)
					return;
				
				if (!skipButton.isDisabled()) {
					playSound(sound_pop);
					egg.moveOn();
					// Disabling skip and making the row untouchable stops a second tap from
					// starting another swap during the fade.
					skipButton.setDisabled(true);
					bottomOptionsTable.setTouchable(Touchable.disabled);
					bottomOptionsTable.addAction(Actions.fadeOut(.25f));
					// The rebuild waits 0.5 s, twice the 0.25 s fade, so the swap happens while
					// the row is invisible.
					bottomOptionsTable.addAction(Actions.delay(.5f, Actions.run(new Runnable() {
						
						@Override
						public void run() {
							colorButtonGroup.clear();
							bottomOptionsTable.clear();
							
							for (int i = 0; i < 3; i++) {
								
								// Same rejection sampling over skin indices; skin_buttons needs at
								// least three entries.
								int button = random.nextInt(skin_buttons.size());
								
								while (usedSkins.contains(button)) {
									button = random.nextInt(skin_buttons.size());
								}
								usedSkins.add(button);
								
								// One drawable serves as the up, down and checked look, so the
								// skin button looks the same in every state.
								ColorButton colorButton = new ColorButton(
										getThis(),button ,new Button.ButtonStyle(skin_buttons.get(button),skin_buttons.get(button),skin_buttons.get(button))
										);
								colorButtonGroup.add(colorButton);

								bottomOptionsTable.add(colorButton).size(129f * screenScale.y, 138f * screenScale.y)
										.pad(18f * screenScale.y).expandY().bottom().padBottom(190f * screenScale.y);
							}

							// The same, still disabled, skip button is appended again after the
							// skins.
							bottomOptionsTable.add(skipButton).size(129f * screenScale.y, 129f * screenScale.y)
							.pad(18f * screenScale.y).expandY().bottom().padBottom(190f * screenScale.y);
							usedSkins.clear();
						}
					})));
				
				}
				super.clicked(event, x, y);
			}
		});


		
		bottomOptionsTable.add(skipButton).size(129f * screenScale.y, 129f * screenScale.y)
		.pad(18f * screenScale.y).expandY().bottom().padBottom(190f * screenScale.y);

	}

	@Override
	public void render(float delta) {
		// Stage.act() with no argument takes its delta from Gdx.graphics.
		stage.act();
		stage.draw();
	}
	
	/**
	 * Applies the stored level and advances the cycle 0 to 1 to 2 to 0: level 0 (volume 0) is
	 * enabled and unchecked, level 1 (0.5) checked, level 2 (1) disabled, giving three looks.
	 */
	public void refreshSoundButton() {
		
		if (soundButtonState == 0) {
			soundButton.setDisabled(false);
			soundButton.setChecked(false);
			game_volume = 0;
			soundButtonState++;
		} else if (soundButtonState == 1) {
			soundButton.setChecked(true);
			soundButton.setDisabled(false);
			game_volume = .5f;
			
			soundButtonState++;
		} else if (soundButtonState == 2) {
			soundButton.setDisabled(true);
			soundButton.setChecked(false);
			game_volume = 1f;
			
			soundButtonState = 0;
		}
		
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void hide() {
		// The stage is disposed on hide; show() builds a new one.
		stage.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	public Stage getStage() {
		return stage;
	}

	public Table getHeader() {
		return header;
	}

	public Table getHeaderBanner() {
		return headerBanner;
	}

	public ArrayList<Banner> getBannerButtons() {
		return bannerButtons;
	}

	public int getCurrentBannerButton() {
		return currentBannerButton;
	}

	public TextureRegion getImgDown() {
		return imgDown;
	}

	public ArrayList<BannerNewGame> getBannerNewGames() {
		return bannerNewGames;
	}

	public static ArrayList<SideEgg> getSideEggs() {
		return sideEggs;
	}

	public Table getMainEggTable() {
		return mainEggTable;
	}

	public Table getSideEggsTable() {
		return sideEggsTable;
	}

	public Egg getEgg() {
		return egg;
	}

	public Button getSkipButton() {
		return skipButton;
	}
	public void setSkipButton(Button skipButton) {
		 this.skipButton = skipButton;
	}
	public Table getBottomOptionsTable() {
		  return bottomOptionsTable;
	}

	/**
	 * Lets anonymous listeners pass the outer screen, the same as GameScreen.this.
	 */
	public GameScreen getThis() {
		return this;
	}
}
