/*
 * Makes a Gallery that draws every item except the selected one faded and scaled about its own
 * centre. Each constructor switches on static transformations. The setters store alpha and scale,
 * and the Gallery asks getChildStaticTransformation for each child when it draws. Spacing can also
 * be given in dp once dp2px has been called.
 */
package com.example.jz.csky.view.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/** A Gallery whose unselected items are drawn with their own alpha and scale. */
public class FancyCoverFlow extends Gallery {

    private float unselectedAlpha = 1f;
    private float unselectedScale = 1f;
    private boolean dpSpacing;

    public FancyCoverFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStaticTransformationsEnabled(true);
    }

    /** Makes later {@link #setSpacing} values count in dp. */
    public void dp2px() {
        dpSpacing = true;
    }

    @Override
    public void setSpacing(int spacing) {
        // Only spacing set after dp2px is converted. At density 3, setSpacing(10) gives 30 px, and
        // a value set before dp2px stays in pixels.
        super.setSpacing(dpSpacing ? Math.round(spacing * getResources().getDisplayMetrics().density) : spacing);
    }

    @Override
    public void setUnselectedAlpha(float alpha) {
        super.setUnselectedAlpha(alpha);
        unselectedAlpha = alpha;
    }

    public void setUnselectedScale(float scale) {
        unselectedScale = scale;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        if (child == getSelectedView()) {
            // Returning false leaves the selected child untransformed. t is cleared first so no
            // values from a previous child remain.
            return false;
        }
        t.setTransformationType(Transformation.TYPE_BOTH);
        // The alpha is clamped to 0..1, so a stored 1.4 draws as 1 and -0.2 draws as 0.
        t.setAlpha(Math.max(0f, Math.min(1f, unselectedAlpha)));
        Matrix m = t.getMatrix();
        m.setScale(unselectedScale, unselectedScale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }

    /** Layout parameters of a cover-flow item. */
    public static class LayoutParams extends Gallery.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
