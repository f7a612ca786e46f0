/*
 * Writes into mvp an orthographic projection that mimics an ImageView scale type for an image
 * drawn inside a view. It picks the left/right and bottom/top bounds from the two sizes. FIT_XY,
 * CENTER, CENTER_CROP and CENTER_INSIDE each set mvp, while MATRIX and every other type leave it
 * as passed in.
 */
package app.gl.shader;

import android.opengl.Matrix;
import android.widget.ImageView;

public final class ScaleMatrices {
    public static final void applyScaleMatrix(float[] mvp, ImageView.ScaleType scaleType, int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        float aspect;
        float ratio;
        if (ImageView.ScaleType.FIT_XY == scaleType) {
            float viewAspect = ((float) viewWidth) / ((float) viewHeight);
            Matrix.orthoM(mvp, 0, -viewAspect, viewAspect, -1.0f, 1.0f, -1.0f, 1.0f);
        } else if (ImageView.ScaleType.MATRIX != scaleType) {
            if (ImageView.ScaleType.CENTER == scaleType) {
                // CENTER uses the image-to-view size ratio on each axis: a 100x50 image in a
                // 200x200 view gives bounds of plus or minus 0.5 horizontally and 0.25 vertically.
                float scaleX = ((float) imageWidth) / ((float) viewWidth);
                float scaleY = ((float) imageHeight) / ((float) viewHeight);
                Matrix.orthoM(mvp, 0, -scaleX, scaleX, -scaleY, scaleY, -1.0f, 1.0f);
            } else if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                // Cross-multiplied aspect test that is true when the view is wider than the image:
                // a 200x100 view and a 100x100 image give 20000 > 10000.
                if (viewWidth * imageHeight > imageWidth * viewHeight) {
                    float imageAspect = ((float) imageWidth) / ((float) imageHeight);
                    Matrix.orthoM(mvp, 0, -1.0f * imageAspect, imageAspect * 1.0f, -1.0f, 1.0f, -1.0f, 1.0f);
                    return;
                }
                float inverseAspect = ((float) imageHeight) / ((float) imageWidth);
                float viewAspect = ((float) viewWidth) / ((float) viewHeight);
                Matrix.orthoM(mvp, 0, -viewAspect, viewAspect, (-viewAspect) * inverseAspect, viewAspect * inverseAspect, -1.0f, 1.0f);
            } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
                // This is the same test as CENTER_CROP, but the two bound formulas are swapped
                // between the branches.
                if (viewWidth * imageHeight > imageWidth * viewHeight) {
                    ratio = ((float) imageHeight) / ((float) imageWidth);
                    aspect = ((float) viewWidth) / ((float) viewHeight);
                    Matrix.orthoM(mvp, 0, -aspect, aspect, (-aspect) * ratio, aspect * ratio, -1.0f, 1.0f);
                } else {
                    ratio = ((float) imageWidth) / ((float) imageHeight);
                    Matrix.orthoM(mvp, 0, -1.0f * ratio, ratio * 1.0f, -1.0f, 1.0f, -1.0f, 1.0f);
                }
            }
        }
    }
}
