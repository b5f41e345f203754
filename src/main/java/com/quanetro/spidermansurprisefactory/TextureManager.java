/*
 * Loads four sounds, two scene2d skins, and the sprites and button styles taken from them into
 * static fields that the rest of the game reads directly. init needs an AssetManager that has
 * already finished loading the four ogg sounds and both atlases, because AssetManager.get fails
 * for assets that are not loaded. After the first call stores the manager, later calls return at
 * once, so the lists are filled once and hold no duplicates. Sprite sizes are multiplied by
 * screenScale.x from SpiderManSurpriseFactory, so that value must be set before init runs.
 */
package com.quanetro.spidermansurprisefactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

import static com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory.screenScale;

public class TextureManager {

    /**
     * Acts as the loaded flag: null until the first init call reaches the assignment after the
     * sound lookups, non-null afterwards.
     */
    private static AssetManager assetManager = null;
    /**
     * skin is built from skin.atlas and skin.json, skin_engine from skin_engine.atlas and
     * skin_engine.json; both stay null until init runs.
     */
    public static Skin skin, skin_engine;
    /**
     * Each of these is read by name from skin_engine.json in init.
     */
    public static Button.ButtonStyle buttonStyle_moregames, buttonStyle_twitter, buttonStyle_youtube, buttonStyle_newgame,
            buttonStyle_ban1, buttonStyle_ban2, buttonStyle_continue, buttonStyle_skip;
    /**
     * egg_off, color and sound come from skin_engine.json; buttonStyle_egg is the one style
     * assembled in code.
     */
    public static Button.ButtonStyle buttonStyle_egg_off,buttonStyle_color, buttonStyle_egg, buttonStyle_sound;
    /**
     * After init, egg holds 32 sprites, egg_factory 3 and toys 27, in the order they were added,
     * so callers pick them by position.
     */
    public static ArrayList<Sprite> egg = new ArrayList<Sprite>(), toys = new ArrayList<Sprite>(),  egg_factory = new ArrayList<Sprite>();
    /**
     * Six drawables; index 0 to 5 matches skin_btn_0 to skin_btn_5.
     */
    public static ArrayList<Drawable> skin_buttons = new ArrayList<Drawable>();
    public static Sound sound_pop, sound_bite, sound_crumple, sound_win;
    /**
     * Only factory and factory_thing are resized in init; darkspot and checked keep the size the
     * skin gives them.
     */
    public static Sprite factory_thing, darkspot, factory, checked;

    /**
     * The sprites and styles set here refer to textures of atlases held by assets; nothing is
     * released or reloaded by this method.
     */
    public static void init(AssetManager assets) {
        if (assetManager == null) {

            sound_crumple = assets.get("Crumple.ogg", Sound.class);
            sound_win = assets.get("Win.ogg", Sound.class);
            sound_bite = assets.get("Bite.ogg", Sound.class);
            sound_pop = assets.get("Pop.ogg", Sound.class);

            // Set after the sounds but before the skins, so only a failure in the four sound
            // lookups leaves the guard open for another call; a failure further down leaves the
            // lists partly filled and is not retried.
            assetManager = assets;
            // skin_engine.atlas -> skin_engine.json

           skin_engine = new Skin(assets.get("skin_engine.atlas", TextureAtlas.class));
            // The atlas is registered first so the drawables named in skin_engine.json resolve to
            // its regions while the JSON loads.
            skin_engine.load(Gdx.files.internal("skin_engine.json"));

            // Each name must exist in skin_engine.json as a ButtonStyle; Skin.get throws if the
            // name or type is missing.
            buttonStyle_moregames = skin_engine.get("moregames", Button.ButtonStyle.class);
            buttonStyle_twitter = skin_engine.get("twitter", Button.ButtonStyle.class);
            buttonStyle_youtube = skin_engine.get("youtube", Button.ButtonStyle.class);
            buttonStyle_newgame = skin_engine.get("newgame", Button.ButtonStyle.class);
            buttonStyle_ban1 = skin_engine.get("ban1", Button.ButtonStyle.class);
            buttonStyle_ban2 = skin_engine.get("ban2", Button.ButtonStyle.class);
            buttonStyle_sound = skin_engine.get("sound", Button.ButtonStyle.class);

            buttonStyle_continue = skin_engine.get("continue", Button.ButtonStyle.class);
            buttonStyle_skip = skin_engine.get("skip", Button.ButtonStyle.class);

            // Same order as for skin_engine: atlas regions first, then the JSON that refers to
            // them.
            skin = new Skin(assets.get("skin.atlas", TextureAtlas.class));
            skin.load(Gdx.files.internal("skin.json"));

            // Entries 0 to 23 come in groups of four, one group per suffix _0 to _5, each ordered
            // egg4, egg3, egg2, egg1, so the index is 4 times the suffix plus 4 minus the first
            // number; egg2_3, for example, lands at 4*3+4-2 = 14.
            egg.add(skin.getSprite("egg4_0"));
            egg.add(skin.getSprite("egg3_0"));
            egg.add(skin.getSprite("egg2_0"));
            egg.add(skin.getSprite("egg1_0"));

            egg.add(skin.getSprite("egg4_1"));
            egg.add(skin.getSprite("egg3_1"));
            egg.add(skin.getSprite("egg2_1"));
            egg.add(skin.getSprite("egg1_1"));



            egg.add(skin.getSprite("egg4_2"));
            egg.add(skin.getSprite("egg3_2"));
            egg.add(skin.getSprite("egg2_2"));
            egg.add(skin.getSprite("egg1_2"));



            egg.add(skin.getSprite("egg4_3"));
            egg.add(skin.getSprite("egg3_3"));
            egg.add(skin.getSprite("egg2_3"));
            egg.add(skin.getSprite("egg1_3"));



            egg.add(skin.getSprite("egg4_4"));
            egg.add(skin.getSprite("egg3_4"));
            egg.add(skin.getSprite("egg2_4"));
            egg.add(skin.getSprite("egg1_4"));



            egg.add(skin.getSprite("egg4_5"));
            egg.add(skin.getSprite("egg3_5"));
            egg.add(skin.getSprite("egg2_5"));
            egg.add(skin.getSprite("egg1_5"));


            // From here the sprites come from skin_engine: egg0 at 24, egg-1_0 and egg-1_1 at 25
            // and 26, egg-2_0 and egg-2_1 at 27 and 28.
            egg.add(skin_engine.getSprite("egg0"));
            egg.add(skin_engine.getSprite("egg-1_0"));
            egg.add(skin_engine.getSprite("egg-1_1"));
            egg.add(skin_engine.getSprite("egg-2_0"));
            egg.add(skin_engine.getSprite("egg-2_1"));
            // Prints 29, the count at this point, to standard output.
            System.out.println("Sizee "+egg.size());
            // Engine eggs


            egg.add(skin_engine.getSprite("egg-3"));
            // egg-3, egg-4 and egg-4_1 take indices 29 to 31, giving 32 eggs in total.
            egg.add(skin_engine.getSprite("egg-4"));
            egg.add(skin_engine.getSprite("egg-4_1"));


            buttonStyle_egg_off = skin_engine.get("egg_off", Button.ButtonStyle.class);
            buttonStyle_color = skin_engine.get("color", Button.ButtonStyle.class);





            // Only up is set, so the button has no pressed or checked image of its own. The
            // drawable's minimum size comes from the region's pixel size, so the setSize calls on
            // the egg sprites below do not change it.
            buttonStyle_egg = new Button.ButtonStyle();
            // The region is egg 0's own region of its atlas page.
            buttonStyle_egg.up =  new TextureRegionDrawable(new TextureRegion(egg.get(0)));

            darkspot = skin_engine.getSprite("darkspot");
            factory = skin_engine.getSprite("factory");
            // Width and height use the same factor, screenScale.x, so the aspect ratio is kept: an
            // 800 by 600 region with screenScale.x of 0.5 becomes 400 by 300.
            factory.setSize(factory.getWidth()*screenScale.x, factory.getHeight()*screenScale.x);

            checked = skin_engine.getSprite("btn_checked");

            factory_thing = skin_engine.getSprite("factory_thing");
            // Scaled the same way as factory.
            factory_thing.setSize(factory_thing.getWidth()*screenScale.x, factory_thing.getHeight()*screenScale.x);

            // Runs after all 32 eggs are added, so each one, egg0 included, is set to 402 by 512
            // units times screenScale.x whatever its region size; with screenScale.x of 1.5 that
            // gives 603 by 768.
            for (int i =0 ; i<egg.size(); i++){
                egg.get(i).setSize(402*screenScale.x, 512*screenScale.x);

            }

            // Drawables rather than sprites, so no screenScale resize is applied to them here.
            skin_buttons.add(skin.getDrawable("skin_btn_0"));
            skin_buttons.add(skin.getDrawable("skin_btn_1"));
            skin_buttons.add(skin.getDrawable("skin_btn_2"));
            skin_buttons.add(skin.getDrawable("skin_btn_3"));
            skin_buttons.add(skin.getDrawable("skin_btn_4"));
            skin_buttons.add(skin.getDrawable("skin_btn_5"));

            // egg0_0 to egg0_2, given the same scaled 402 by 512 size as the eggs by the loop
            // below.
            egg_factory.add(skin_engine.getSprite("egg0_0"));
            egg_factory.add(skin_engine.getSprite("egg0_1"));
            egg_factory.add(skin_engine.getSprite("egg0_2"));

            for (int i =0 ; i<egg_factory.size(); i++){
                egg_factory.get(i).setSize(402*screenScale.x, 512*screenScale.x);

            }

            // order your toys
            toys.add(skin.getSprite("toy1"));
            // Each toy is scaled so its width becomes 260 times screenScale.x and its height
            // follows by the same factor; a 130 by 200 region with screenScale.x of 2 gives scale
            // 520/130 = 4 and a size of 520 by 800.
            float scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            // Every block reads the sprite just added through toys.size()-1, so each add must stay
            // before its two scale lines.
            toys.add(skin.getSprite("toy15"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy17"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy22"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy26"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            // List position differs from the number in the name: toy1, toy15, toy17, toy22 and
            // toy26 fill 0 to 4, and toy4 is index 5.
            toys.add(skin.getSprite("toy4"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy12"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy19"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy2"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);


            toys.add(skin.getSprite("toy21"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy24"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy25"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy27"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            // toy3 lands at index 13.
            toys.add(skin.getSprite("toy3"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy6"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy10"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy11"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy13"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy14"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy16"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy18"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy20"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy23"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            // toy5 lands at index 23.
            toys.add(skin.getSprite("toy5"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            toys.add(skin.getSprite("toy7"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);


            toys.add(skin.getSprite("toy8"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);

            // toy9 is added last, at index 26, giving 27 toys.
            toys.add(skin.getSprite("toy9"));
            scale = 260*screenScale.x/toys.get(toys.size()-1).getWidth();
            toys.get(toys.size()-1).setSize(toys.get(toys.size()-1).getWidth()*scale, toys.get(toys.size()-1).getHeight()*scale);



        }
    }
}
