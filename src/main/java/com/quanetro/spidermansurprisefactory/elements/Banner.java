/*
 * Table subclass that adds public width and height fields for banner elements.
 */
package com.quanetro.spidermansurprisefactory.elements;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class Banner extends Table {

    public float width;
    public float height;
}
