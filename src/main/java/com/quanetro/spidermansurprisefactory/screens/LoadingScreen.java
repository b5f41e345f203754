/*
 * Shows a logo that grows with asset-loading progress while an AssetManager loads two atlases and
 * four sounds. When loading is done and one more second has passed, the logo fades out, the
 * manager goes to TextureManager and the game switches to GameScreen. The constructor also creates
 * the two static banner tables and, if a fetcher exists, asks it to fill them for GameScreen to
 * read later.
 */
package com.quanetro.spidermansurprisefactory.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory;
import com.quanetro.spidermansurprisefactory.TextureManager;
import com.quanetro.spidermansurprisefactory.elements.Banner;

public class LoadingScreen implements Screen {
	/**
	 * Static so GameScreen can read them without a reference; each constructor call replaces them.
	 */
	public static Banner newestGameTable, newGamesTable;
	private AssetManager assetManager;
	private SpiderManSurpriseFactory spiderMansurpriseFactory;

	private Sprite logo;

	private SpriteBatch batch;
	private float logoAlpha, timer, logoScale;


	public LoadingScreen(
			SpiderManSurpriseFactory spiderMansurpriseFactory) {
		this.spiderMansurpriseFactory = spiderMansurpriseFactory;

		logo = new Sprite(new Texture(
				Gdx.files.internal("logo.png")));
		logo.setSize(logo.getWidth() * SpiderManSurpriseFactory.screenScale.y, logo.getHeight()
				* SpiderManSurpriseFactory.screenScale.y);
		logo.setPosition(SpiderManSurpriseFactory.startingSize.x / 2f - logo.getWidth() / 2f,
				SpiderManSurpriseFactory.startingSize.y / 2f - logo.getHeight() / 2f);
		logo.setOrigin(logo.getWidth() / 2f, logo.getHeight() / 2f);
		// Starts at half scale; render never lets it go below 0.5.
		logo.setScale(0.5f);
		logoAlpha = 1f;
		batch = new SpriteBatch();
		
		newGamesTable = new Banner();
		newestGameTable = new Banner();

		// With no fetcher both tables stay empty, and GameScreen leaves them out of its rotation.
		if (SpiderManSurpriseFactory.newestGamesFetch != null)
			SpiderManSurpriseFactory.newestGamesFetch.fetchGamesAndPutInHeader(
					"Spider Man Surprise Factory", newGamesTable, newestGameTable);
		

	}

	@Override
	public void show() {
		assetManager = new AssetManager();
		assetManager.load("skin_engine.atlas", TextureAtlas.class);
		assetManager.load("skin.atlas", TextureAtlas.class);
		assetManager.load("Win.ogg", Sound.class);
		assetManager.load("Crumple.ogg", Sound.class);
		assetManager.load("Bite.ogg", Sound.class);
		assetManager.load("Pop.ogg", Sound.class);
		
	}

	@Override
	public void render(float delta) {
		batch.begin();
		// Eases the scale toward the load fraction by 2*delta of the gap per frame (at delta 0.016
		// that is 3.2%). The floor keeps the logo from dropping below its starting scale.
		logoScale = Math.max(.5f, Interpolation.linear.apply(logoScale,
				assetManager.getProgress(), 2 * delta));
		logo.setScale(logoScale);
		logo.draw(batch);
		batch.end();
		// update() loads a step and returns true only once every queued asset is loaded.
		if (assetManager.update()) {
			

			// The timer only runs after loading finishes; the fade at 1.25 per second then takes
			// about 0.8 s.
			if ((timer += delta) > 1) {
				logoAlpha -= delta * 1.25f;
				logo.setAlpha(logoAlpha);

				if (logoAlpha <= 0f) {
					
					// TextureManager must be set up before GameScreen.show() reads its styles.
					TextureManager.init(assetManager);
					spiderMansurpriseFactory.setScreen(new GameScreen());
					// Frees the batch and logo texture; the AssetManager is not disposed, since
					// TextureManager now holds it.
					dispose();
				}
			}
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void dispose() {
		batch.dispose();
		logo.getTexture().dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

}
