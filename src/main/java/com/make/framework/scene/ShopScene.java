package com.make.framework.scene;

/**
 * A full-screen shop.
 */
public abstract class ShopScene extends BaseScene {
}
