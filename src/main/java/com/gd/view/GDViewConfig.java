/*
 * Holds the design canvas sizes that GDFixView divides by when it scales, plus a text rate that
 * starts at 1.
 */
package com.gd.view;

/**
 * The design sizes that screen layouts are scaled from, and the text rate of the language.
 */
public class GDViewConfig {
    /**
     * Each size stays 0 until it is set. GDFixView divides floats by these sizes, so an unset one
     * gives an infinite or NaN size rather than an exception.
     */
    private float designWidth;
    private float designHeight;
    private float designInnerWidth;
    private float designInnerHeight;
    /**
     * Unlike the sizes, this starts at 1, so an unset rate leaves text unscaled.
     */
    private double textRate = 1;

    public float getDesignWidth() {
        return designWidth;
    }

    public void setDesignWidth(float designWidth) {
        this.designWidth = designWidth;
    }

    public float getDesignHeight() {
        return designHeight;
    }

    public void setDesignHeight(float designHeight) {
        this.designHeight = designHeight;
    }

    public float getDesignInnerWidth() {
        return designInnerWidth;
    }

    public void setDesignInnerWidth(float designInnerWidth) {
        this.designInnerWidth = designInnerWidth;
    }

    public float getDesignInnerHeight() {
        return designInnerHeight;
    }

    public void setDesignInnerHeight(float designInnerHeight) {
        this.designInnerHeight = designInnerHeight;
    }

    public double getTextRate() {
        return textRate;
    }

    public void setTextRate(double textRate) {
        this.textRate = textRate;
    }
}
