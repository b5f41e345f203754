/*
 * Runs one round of the egg-making animation and its click-to-unpack sequence as a single Button
 * that draws shared TextureManager sprites itself. act eases the arm height, arm x, toy scale and
 * toy slide toward goal values. draw moves a chain of boolean phase flags forward when those
 * values cross thresholds, so dropping the case, placing the top and running the side machine
 * follow one from the next. moveOn lowers the arms on its first call and opens the machine on
 * later calls. After that, clicks step state through egg frames to a random toy, and refresh
 * resets every field for the next round.
 */
package com.quanetro.spidermansurprisefactory.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.spidermansurprisefactory.SpiderManSurpriseFactory;
import com.quanetro.spidermansurprisefactory.TextureManager;
import com.quanetro.spidermansurprisefactory.screens.GameScreen;

import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;

public class Egg extends Button {

    private GameScreen gameScreen;

    /**
     * Unpacking step. Values 0 to 3 pick a frame of the chosen skin (eggskin * 4 + state); from 24
     * up the value indexes TextureManager.egg directly; egg.size() - 2 and egg.size() - 1 show the
     * toy.
     */
    public int state;

    /**
     * Horizontal slide shared by two uses: the incoming egg while begin is true, and the toy
     * leaving after the last click.
     */
    private float toyOffsetX;
    private float toyOffsetX_goal;

    /**
     * Starts at 0.4 and is eased toward toyScale_goal, which becomes 1 on the click that reveals
     * the toy.
     */
    private float toyScale;
    private float toyScale_goal;

    /**
     * Height of the upper arms; the case and the top being carried are positioned from it until
     * they are released.
     */
    private float top_arms_y;
    private float bottom_arms_y = SpiderManSurpriseFactory.startingSize.y;
    private float top_arms_y_goal = SpiderManSurpriseFactory.startingSize.y * 0.75f;

    /**
     * Left arm offset while the side machine is shown; the right arms mirror it from the screen's
     * right edge.
     */
    private float arms_x_goal = -11.5f * SpiderManSurpriseFactory.screenScale.x;
    private float arms_x;

    /**
     * Phase flags that draw sets in order: case released, arms rise, top lowered and released,
     * arms rise again, then the side machine. removeSkinMachine and revealRealLook are set only by
     * moveOn.
     */
    private boolean caseReleased;
    private boolean moveUpWhenCaseReleased;
    private boolean putSkinMachine;
    private boolean putTopDown;
    private boolean topDownReleased;
    private boolean removeSkinMachine;
    private boolean revealRealLook;
    private boolean moveUpWhenTopIsPut;
    /**
     * -1 until a skin is chosen; the skin frames are read at eggskin * 4 + state.
     */
    private int eggskin;

    private Color caseColor;

    /**
     * Set once the side machine has left, so the top arms stay hidden for the rest of the round.
     */
    private boolean noThings;
    /**
     * Counts moveOn calls so that the first and later calls do different things.
     */
    public int moveOn;
    private int toyId;

    /**
     * Clicks do nothing until this is set, which happens when the side machine finishes leaving.
     */
    private boolean availableUnpacking;
    /**
     * True while a new egg slides in; the slide-out at the end of a round reuses the same offset
     * check, and this flag tells the two apart.
     */
    private boolean begin;

    public Egg(GameScreen gameScreen) {
        super(TextureManager.buttonStyle_egg);
        this.setTransform(true);
        caseColor = Color.WHITE;
        // Alpha 0 makes the style drawable that super.draw paints invisible, while the actor still
        // takes clicks over the area it covers.
        getColor().a = 0;
        this.gameScreen = gameScreen;
        // The arms start one factory-sprite height above the top of the screen and come down to
        // top_arms_y_goal.
        top_arms_y = SpiderManSurpriseFactory.startingSize.y
                + TextureManager.factory.getHeight();
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("sdfsdf");
                // Clicks before the machine has left are ignored.
                if (!availableUnpacking) {
                    return;
                }
                if (state > TextureManager.egg.size() - 1) {
                    return;
                }

                // On the step before last, the toy starts growing and the win sound plays. The
                // code then falls through to the normal advance below, so state still moves on.
                if (state == TextureManager.egg.size() - 2) {
                    toyScale_goal = 1.0f;
                    SpiderManSurpriseFactory.playSound(TextureManager.sound_win);
                }

                // Last step: calls showInterestial if an adHandler is set and sends the toy
                // sliding left. act then calls refresh once the toy passes the threshold, and
                // state does not change here.
                if (state == TextureManager.egg.size() - 1) {
                    if (SpiderManSurpriseFactory.adHandler != null) {
                        SpiderManSurpriseFactory.adHandler.showInterestial();
                    }
                    toyOffsetX_goal = -TextureManager.egg.get(0).getWidth() * 1.5f;
                    return;
                } else {
                    System.out.print("state  :  " + state);
                    // Trace of state from 0: clicks give 1, 2, 3, then 4, which jumps at once to
                    // 24; then 26 and 28 (steps of 2); then 29, 30 and onward by 1. Values 4 to 23
                    // are never kept.
                    if (state < 28 && state > 4) {
                        state = state + 2;
                        SpiderManSurpriseFactory.playSound(TextureManager.sound_bite);
                    } else {
                        state++;
                        if (state > 27 && state <= 29) {
                            SpiderManSurpriseFactory.playSound(TextureManager.sound_bite);
                        } else if (state > 29) {
                            SpiderManSurpriseFactory.playSound(TextureManager.sound_pop);
                        } else {
                            SpiderManSurpriseFactory.playSound(TextureManager.sound_crumple);
                        }
                        // Jumps from the skin frames straight to the shared frames that start at
                        // 24.
                        if (state == 4) {
                            state = 24;
                        }
                    }
                }

                super.clicked(event, x, y);
            }
        });
        // refresh sets the starting state, and it needs gameScreen, so it runs only after that
        // field is assigned.
        refresh();
    }

    /**
     * Puts the egg back to its starting state for a new round. It is called from the constructor
     * and from act when the finished toy has slid out.
     */
    public void refresh() {
        begin = true;

        toyScale = 0.4f;
        toyOffsetX = 0f;
        toyOffsetX_goal = -TextureManager.egg.get(0).getWidth() * 1.5f;
        toyScale_goal = toyScale;

        state = 0;

        caseColor = Color.WHITE;
        bottom_arms_y = SpiderManSurpriseFactory.startingSize.y;
        top_arms_y = SpiderManSurpriseFactory.startingSize.y
                + TextureManager.factory.getHeight();
        top_arms_y_goal = SpiderManSurpriseFactory.startingSize.y * 0.75f;
        arms_x = 0f;
        arms_x_goal = -11.5f * SpiderManSurpriseFactory.screenScale.x;
        caseReleased = false;
        moveUpWhenCaseReleased = false;
        putSkinMachine = false;
        putTopDown = false;
        topDownReleased = false;
        removeSkinMachine = false;
        revealRealLook = false;
        moveUpWhenTopIsPut = false;
        eggskin = -1;
        noThings = false;
        moveOn = 0;
        availableUnpacking = false;

        // If the previous round reached its last step, the bottom option table is rebuilt, made
        // touchable and faded in over 0.25 s after a 2 s delay.
        if (gameScreen.finalStep) {
            gameScreen.finalStep = false;
            gameScreen.refreshBottomOptions();
            gameScreen.getBottomOptionsTable().setTouchable(Touchable.enabled);
            gameScreen.getBottomOptionsTable().addAction(delay(2f, fadeIn(0.25f)));
        }
        // A new random toy is picked each round, from 0 to toys.size() - 1.
        toyId = new Random().nextInt(TextureManager.toys.size());
    }

    @Override
    public void act(float delta) {

        if (!putSkinMachine) {
            if (top_arms_y_goal > top_arms_y + 1 * SpiderManSurpriseFactory.screenScale.y) {
                top_arms_y = top_arms_y + 200 * delta * SpiderManSurpriseFactory.screenScale.y;
            } else if (top_arms_y_goal < top_arms_y - 1 * SpiderManSurpriseFactory.screenScale.y) {
                top_arms_y = top_arms_y - 200 * delta * SpiderManSurpriseFactory.screenScale.y;
            }
        } else {

            // While the side machine is shown, only the arms' x moves; their heights are fixed at
            // 62% and 10% of screen height.
            if (arms_x_goal > arms_x + 1 * SpiderManSurpriseFactory.screenScale.x) {
                arms_x = arms_x + 100 * delta * SpiderManSurpriseFactory.screenScale.x;
            } else if (arms_x_goal < arms_x - 1 * SpiderManSurpriseFactory.screenScale.x) {
                arms_x = arms_x - 100 * delta * SpiderManSurpriseFactory.screenScale.x;
            }


            top_arms_y = SpiderManSurpriseFactory.startingSize.y * 0.62f;
            bottom_arms_y = SpiderManSurpriseFactory.startingSize.y * 0.1f;
        }

        // With alpha equal to delta, each frame covers delta of the remaining gap: at 0.4 toward
        // 1.0 with delta 0.016, the new value is 0.4 + 0.6 * 0.016 = 0.4096.
        toyScale = Interpolation.linear.apply(toyScale, toyScale_goal, delta);

        if (toyOffsetX_goal > toyOffsetX + 1 * SpiderManSurpriseFactory.screenScale.x) {
            toyOffsetX = toyOffsetX + 300 * delta * SpiderManSurpriseFactory.screenScale.x;
        } else if (toyOffsetX_goal < toyOffsetX - 1 * SpiderManSurpriseFactory.screenScale.x) {
            toyOffsetX = toyOffsetX - 300 * delta * SpiderManSurpriseFactory.screenScale.x;
        }

        // The goal is -1.5 egg widths, but the dead band could stop the slide short of it, so the
        // check uses -1.48. During the intro this ends the slide and enables skip; after a round
        // it starts the next round.
        if (toyOffsetX <= -TextureManager.egg.get(0).getWidth()*1.48f) {
            if (!begin) {
                refresh();
            } else {
                begin = false;
                toyOffsetX = 0f;
                toyOffsetX_goal = toyOffsetX;
                gameScreen.skipButtonEnabled = true;
            }
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The base egg is drawn until the real look is revealed. During the intro it sits 1.5 egg
        // widths plus toyOffsetX right of center, so it slides from there to center as the offset
        // falls to about -1.5 widths.
        if (!revealRealLook) {
            if (begin) {
                TextureManager.egg_factory.get(0).setPosition(
                        (SpiderManSurpriseFactory.startingSize.x / 2)
                                - (TextureManager.egg_factory.get(0).getWidth() / 2)
                                + (TextureManager.egg.get(0).getWidth() * 1.5f + toyOffsetX)
                        ,
                        SpiderManSurpriseFactory.startingSize.y
                                - (380 * SpiderManSurpriseFactory.screenScale.y)
                                - TextureManager.egg_factory.get(0).getHeight()
                );
            } else {
                TextureManager.egg_factory.get(0).setPosition(
                        (SpiderManSurpriseFactory.startingSize.x / 2) - (TextureManager.egg_factory.get(0).getWidth() / 2)
                        ,
                        SpiderManSurpriseFactory.startingSize.y
                                - (380 * SpiderManSurpriseFactory.screenScale.y)
                                - TextureManager.egg_factory.get(0).getHeight()
                );
            }
            TextureManager.egg_factory.get(0).draw(batch);
        }

        // The two mirrored top arms are drawn only before the side machine appears and before it
        // has left.
        if (!noThings) {
            if (!putSkinMachine) {
                TextureManager.factory.setFlip(false, false);
                TextureManager.factory.setPosition(0, top_arms_y);
                TextureManager.factory.draw(batch);

                TextureManager.factory.setFlip(true, false);
                TextureManager.factory.setPosition(SpiderManSurpriseFactory.startingSize.x
                        - TextureManager.factory.getWidth(), top_arms_y);
                TextureManager.factory.draw(batch);
            }
        }

        // Frame 29 is the case; it is tinted with caseColor every frame so that a new color choice
        // shows at once.
        TextureManager.egg.get(29).setColor(caseColor);
        // Until release, the case hangs from the arms; after release it keeps its last position.
        if (!caseReleased) {
            TextureManager.egg.get(29).setPosition(
                    (SpiderManSurpriseFactory.startingSize.x / 2) - (TextureManager.egg.get(27).getWidth() / 2),
                    top_arms_y - (TextureManager.egg.get(27).getHeight() * 0.66f)
            );
        }
        // The 0.58 threshold is reached only after moveOn lowers the goal to 0.57, so the case
        // drops on the first moveOn call. The arms are then pulled out to -1.25 factory widths,
        // ready for the machine phase.
        if (top_arms_y <= SpiderManSurpriseFactory.startingSize.y * 0.58f && !caseReleased) {
            caseReleased = true;
            arms_x = -TextureManager.factory.getWidth() * 1.25f;
            moveUpWhenCaseReleased = true;
        }
        // The arms rise to 1.1 of screen height, then head for 0.6 carrying the top.
        if (moveUpWhenCaseReleased) {
            top_arms_y_goal = SpiderManSurpriseFactory.startingSize.y * 1.2f;
            if (top_arms_y >= SpiderManSurpriseFactory.startingSize.y * 1.1f) {
                moveUpWhenCaseReleased = false;
                top_arms_y_goal = SpiderManSurpriseFactory.startingSize.y * 0.6f;
                putTopDown = true;
            }
        }
        if (putTopDown) {
            if (!topDownReleased) {
                // At 0.61 of screen height the top is let go, and the arms leave upward past the
                // screen edge.
                if (top_arms_y <= SpiderManSurpriseFactory.startingSize.y * 0.61f) {
                    topDownReleased = true;
                    moveUpWhenCaseReleased = false;
                    putTopDown = true;
                    moveUpWhenTopIsPut = true;
                    top_arms_y_goal = SpiderManSurpriseFactory.startingSize.y
                            + TextureManager.factory.getHeight() * 1.05f;
                }
            }
        }

        // Once the arms are 0.3 factory heights above the screen, the side machine takes over and
        // skip is disabled.
        if (moveUpWhenTopIsPut) {
            if (top_arms_y > SpiderManSurpriseFactory.startingSize.y
                    + TextureManager.factory.getHeight() * 0.3f) {
                moveUpWhenTopIsPut = false;
                putSkinMachine = true;
                gameScreen.skipButtonEnabled = false;
            }
        }

        if (!revealRealLook) {
            TextureManager.egg.get(29).draw(batch);
        }

        if (!revealRealLook) {
            TextureManager.egg_factory.get(1).setPosition(TextureManager.egg_factory.get(0).getX(), TextureManager.egg_factory.get(0).getY());
            TextureManager.egg_factory.get(1).draw(batch);

            // The top follows the arms while carried; once released, it snaps to the base egg's
            // position.
            if (putTopDown) {
                if (!topDownReleased) {
                    TextureManager.egg_factory.get(2).setPosition(
                            (SpiderManSurpriseFactory.startingSize.x / 2) - (TextureManager.egg_factory.get(2).getWidth() / 2),
                            top_arms_y - (TextureManager.egg_factory.get(2).getHeight() * 0.75f)
                    );
                } else {
                    TextureManager.egg_factory.get(2).setPosition(TextureManager.egg_factory.get(0).getX(), TextureManager.egg_factory.get(0).getY());
                }
                TextureManager.egg_factory.get(2).draw(batch);
            }

        }
        if (revealRealLook) {
            // The button's own position follows the base egg so that clicks land on the drawn egg.
            setPosition(TextureManager.egg_factory.get(0).getX(), TextureManager.egg_factory.get(0).getY());
            if (state < TextureManager.egg.size() - 2) {
                if (state < 6) {
                    TextureManager.egg.get((eggskin * 4) + state).setPosition(TextureManager.egg_factory.get(0).getX(),
                            TextureManager.egg_factory.get(0).getY());
                    TextureManager.egg.get((eggskin * 4) + state).draw(batch);
                } else {
                    // At 24, the code whitens frame 23 and draws frame 24 with no tint change. For
                    // any other state of 6 or more, the frame is tinted with caseColor.
                    if (state == 24) {
                        TextureManager.egg.get(state - 1).setColor(Color.WHITE);
                    } else {
                        TextureManager.egg.get(state).setColor(caseColor);
                    }
                    TextureManager.egg.get(state).setPosition(TextureManager.egg_factory.get(0).getX(),
                            TextureManager.egg_factory.get(0).getY());
                    TextureManager.egg.get(state).draw(batch);

                    // For states 26 to 28, the previous frame is drawn over in white.
                    if (state < 29 && state > 25) {
                        TextureManager.egg.get(state - 1).setColor(Color.WHITE);
                        TextureManager.egg.get(state - 1).setPosition(TextureManager.egg_factory.get(0).getX(),
                                TextureManager.egg_factory.get(0).getY());
                        TextureManager.egg.get(state - 1).draw(batch);
                    }
                }
            } else {
                // On the step before last, the last frame is drawn behind the toy and frame size -
                // 2 in front of it, both tinted.
                if (state == TextureManager.egg.size() - 2) {
                    TextureManager.egg.get(TextureManager.egg.size() - 1).setColor(caseColor);
                    TextureManager.egg.get(TextureManager.egg.size() - 1).setPosition(TextureManager.egg_factory.get(0).getX(),
                            TextureManager.egg_factory.get(0).getY());
                    TextureManager.egg.get(TextureManager.egg.size() - 1).draw(batch);
                }
                TextureManager.toys.get(toyId).setScale(toyScale);
                // Setting the origin at the center makes the scale grow from the toy's middle; its
                // height is raised by a third of its scaled height.
                TextureManager.toys.get(toyId).setOriginCenter();
                TextureManager.toys.get(toyId).setPosition(
                        (TextureManager.egg_factory.get(0).getX() + (TextureManager.egg_factory.get(0).getWidth() / 2)) - (TextureManager.toys.get(toyId).getWidth() / 2) + toyOffsetX,
                        TextureManager.egg_factory.get(0).getY() + (TextureManager.toys.get(toyId).getHeight() * toyScale / 3)
                );
                TextureManager.toys.get(toyId).draw(batch);

                if (state == TextureManager.egg.size() - 2) {
                    TextureManager.egg.get(TextureManager.egg.size() - 2).setColor(caseColor);
                    TextureManager.egg.get(TextureManager.egg.size() - 2).setPosition(TextureManager.egg_factory.get(0).getX(),
                            TextureManager.egg_factory.get(0).getY());
                    TextureManager.egg.get(TextureManager.egg.size() - 2).draw(batch);
                }
            }
        }

        // Side machine: four arms mirrored by flip flags, plus two parts at 45% of arm width and
        // 65% of arm height above the lower arms.
        if (putSkinMachine) {

            TextureManager.factory.setFlip(false, false);
            TextureManager.factory.setPosition(arms_x, top_arms_y);
            TextureManager.factory.draw(batch);

            TextureManager.factory.setFlip(true, false);
            TextureManager.factory.setPosition(SpiderManSurpriseFactory.startingSize.x
                    - TextureManager.factory.getWidth() - arms_x, top_arms_y);
            TextureManager.factory.draw(batch);

            TextureManager.factory.setFlip(false, true);
            TextureManager.factory.setPosition(arms_x, bottom_arms_y);
            TextureManager.factory.draw(batch);

            TextureManager.factory.setFlip(true, true);
            TextureManager.factory.setPosition(SpiderManSurpriseFactory.startingSize.x
                    - TextureManager.factory.getWidth() - arms_x, bottom_arms_y);
            TextureManager.factory.draw(batch);

            TextureManager.factory_thing.setFlip(false, false);
            TextureManager.factory_thing.setPosition(arms_x + (TextureManager.factory.getWidth() * 0.45f), bottom_arms_y + (TextureManager.factory.getHeight() * 0.65f));
            TextureManager.factory_thing.draw(batch);

            TextureManager.factory_thing.setFlip(true, false);
            TextureManager.factory_thing.setPosition(SpiderManSurpriseFactory.startingSize.x
                    - ((arms_x + (TextureManager.factory.getWidth() * 0.45f))) - TextureManager.factory_thing.getWidth(), bottom_arms_y + (TextureManager.factory.getHeight() * 0.65f));
            TextureManager.factory_thing.draw(batch);

            // When the arms are nearly in place and the bottom options are hidden and idle, the
            // options fade in over 0.3 s after a 3 s delay; finalStep keeps this from happening
            // twice.
            if (arms_x <= -8f * SpiderManSurpriseFactory.screenScale.x) {
                if (gameScreen.getBottomOptionsTable().getColor().a == 0
                        && gameScreen.getBottomOptionsTable().getActions().size == 0) {
                    if (!gameScreen.finalStep) {
                        gameScreen.skipButtonEnabled = true;
                        gameScreen.finalStep = true;
                        gameScreen.getBottomOptionsTable().setTouchable(Touchable.enabled);
                        gameScreen.getBottomOptionsTable().addAction(delay(3f, fadeIn(0.3f)));
                    }
                }
            }

            // The arms slide out to -1.5 factory widths; past -1.3 the machine is hidden and
            // unpacking clicks are allowed.
            if (removeSkinMachine) {
                arms_x_goal = -TextureManager.factory.getWidth() * 1.5f;
                if (arms_x <= -TextureManager.factory.getWidth() * 1.3f) {
                    removeSkinMachine = false;
                    availableUnpacking = true;
                    System.out.print("remove skin_engine machine is false now");
                    putSkinMachine = false;
                    noThings = true;
                }
            }
        }

        // Drawn last, so the button's transparent drawable sits above the sprites.
        super.draw(batch, parentAlpha);
    }

    public Color getCaseColor() {
        return caseColor;
    }

    public void setCaseColor(Color caseColor) {
        this.caseColor = caseColor;
    }

    /**
     * The first call lowers the arms to 0.57 of screen height, which releases the case; every
     * later call reveals the egg and removes the machine.
     */
    public void moveOn() {
        if (moveOn == 0) {
            top_arms_y_goal = SpiderManSurpriseFactory.startingSize.y * 0.57f;
            moveOn++;
        } else {
            revealRealLook = true;
            removeSkinMachine = true;
        }
    }

    public int getEggskin() {
        return eggskin;
    }

    public void setEggskin(int eggskin) {
        this.eggskin = eggskin;
    }
}
