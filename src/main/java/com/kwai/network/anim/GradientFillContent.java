/*
 * Fills the combined outline of its path contents with an animated linear or radial gradient. The
 * constructor builds keyframe animations for colours, opacity and both end points, listens to each
 * and adds them to the layer, so any value change invalidates the drawable. Each draw rebuilds the
 * path under the parent matrix, picks a shader from a per-type cache keyed on the rounded progress
 * of the point and colour animations, and paints with alpha scaled by both parent alpha and
 * opacity. setContents must run before drawing, since it gathers the PathContent entries the path
 * is built from.
 */
package com.kwai.network.anim;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent
        implements Content, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
  public final AnimationLayer drawable;
  public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
  public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
  public final Matrix matrix = new Matrix();
  public final Path path = new Path();
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF bounds = new RectF();
  public final List<PathContent> contents = new ArrayList<>();
  public final GradientType gradientType;
  public final BaseKeyframeAnimation<GradientColors, GradientColors> colors;
  public final BaseKeyframeAnimation<PointF, PointF> startPoint;
  public final BaseKeyframeAnimation<PointF, PointF> endPoint;
  public final BaseKeyframeAnimation<Integer, Integer> opacity;
  @Nullable public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilter;
  public final int cacheSteps;
  public final DrawableCallback callback;

  @NonNull
  public final String name;

  public GradientFillContent(DrawableCallback callback, AnimationLayer drawable,
      GradientFillData fillData) {
    this.drawable = drawable;
    this.name = fillData.getName();
    this.callback = callback;
    this.gradientType = fillData.getGradientType();
    path.setFillType(fillData.getFillType());
    // One cache step per 32 units of composition duration; a duration of 1000 gives (int) 31.25 =
    // 31, so each animation's progress is rounded to one of 32 positions from 0 to 31 and frames
    // within a step share a gradient.
    this.cacheSteps = (int) (callback.getComposition().getDuration() / 32f);

    colors = fillData.getGradientColor().createAnimation();
    colors.addUpdateListener(this);
    drawable.addAnimation(colors);

    opacity = fillData.getOpacity().createAnimation();
    opacity.addUpdateListener(this);
    drawable.addAnimation(opacity);

    startPoint = fillData.getStartPoint().createAnimation();
    startPoint.addUpdateListener(this);
    drawable.addAnimation(startPoint);

    endPoint = fillData.getEndPoint().createAnimation();
    endPoint.addUpdateListener(this);
    drawable.addAnimation(endPoint);
  }

  @Override public void onValueChanged() {
    callback.invalidateSelf();
  }

  @Override public void setContents(List<ContentModel> contentsBefore,
      List<ContentModel> contentsAfter) {
    // Keeps only PathContent entries from contentsAfter, appending them to any gathered by earlier
    // calls.
    for (int i = 0; i < contentsAfter.size(); i++) {
      ContentModel content = contentsAfter.get(i);
      if (content instanceof PathContent) {
        contents.add((PathContent) content);
      }
    }
  }

  @Override public String getName() {
    return name;
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix) {
    // Rebuilds the same shared path field that draw uses, so it overwrites whatever the last draw
    // left there.
    path.reset();
    for (int i = 0; i < contents.size(); i++) {
      path.addPath(contents.get(i).getPath(), parentMatrix);
    }
    path.computeBounds(outBounds, false);
    // Add some padding to account for rounding errors.
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
  }

  /**
   * Each non-zero rounded progress multiplies the hash by 31 and by that progress, while zero
   * leaves it unchanged. Example with cacheSteps 31: start 0.5 rounds to 16, end 0 stays 0,
   * colours 1.0 give 31, so 17 * 31 * 16 = 8432, then 8432 * 31 * 31 = 8103152.
   */
  public final int getGradientHash() {
    int startPointProgress = Math.round(startPoint.progress * cacheSteps);
    int endPointProgress = Math.round(endPoint.progress * cacheSteps);
    int colorProgress = Math.round(colors.progress * cacheSteps);
    int hash = 17;
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorProgress != 0) {
      hash = hash * 31 * colorProgress;
    }
    return hash;
  }

  /**
   * Returns the cached shader for the current hash, or builds one from the current start, end and
   * colour values and caches it under that hash.
   */
  private LinearGradient getLinearGradient() {
    int gradientHash = getGradientHash();
    LinearGradient gradient = linearGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = this.startPoint.getValue();
    PointF endPoint = this.endPoint.getValue();
    GradientColors gradientColor = colors.getValue();
    int[] colors = gradientColor.colors;
    float[] positions = gradientColor.positions;
    gradient =
        new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions,
            Shader.TileMode.CLAMP);
    linearGradientCache.put(gradientHash, gradient);
    return gradient;
  }

  private RadialGradient getRadialGradient() {
    int gradientHash = getGradientHash();
    RadialGradient gradient = radialGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }
    PointF startPoint = this.startPoint.getValue();
    PointF endPoint = this.endPoint.getValue();
    GradientColors gradientColor = colors.getValue();
    int[] colors = gradientColor.colors;
    float[] positions = gradientColor.positions;
    float x0 = startPoint.x;
    float y0 = startPoint.y;
    float x1 = endPoint.x;
    float y1 = endPoint.y;
    // The start point is the centre and the distance to the end point is the radius;
    // RadialGradient throws for a radius of 0, so coinciding points get a radius of 0.001.
    float r = (float) Math.hypot(x1 - x0, y1 - y0);
    if (r <= 0) {
      r = 0.001f;
    }
    gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
    radialGradientCache.put(gradientHash, gradient);
    return gradient;
  }

  @SuppressWarnings("SuspiciousNameCombination") @Override public void draw(Canvas canvas, Matrix parentMatrix,
      int parentAlpha) {
    TraceUtils.beginSection("GradientFillContent#draw");
    path.reset();
    for (int i = 0; i < contents.size(); i++) {
      path.addPath(contents.get(i).getPath(), parentMatrix);
    }

    path.computeBounds(bounds, false);
    Shader shader;
    if (gradientType == GradientType.Linear) {
      shader = getLinearGradient();
    } else {
      shader = getRadialGradient();
    }

    // The shader's local matrix follows the parent matrix, so the gradient is transformed the same
    // way as the path built above.
    matrix.set(parentMatrix);
    shader.setLocalMatrix(matrix);
    paint.setShader(shader);

    // With no filter callback set, the paint keeps whatever colour filter it already has.
    if (colorFilter != null) {
      paint.setColorFilter(colorFilter.getValue());
    }

    // Example: parentAlpha 255 and opacity 50 give 1.0 * 50 / 100 * 255 = 127.5, truncated to 127;
    // the clamp keeps the result within 0 to 255 if opacity goes outside 0 to 100.
    int alpha = (int) (parentAlpha / 255f * opacity.getValue() / 100f * 255f);
    paint.setAlpha(Math.max(0, Math.min(255, alpha)));
    canvas.drawPath(path, paint);
    TraceUtils.endSection("GradientFillContent#draw");
  }

  @Override public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    Utils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
    // Only COLOR_FILTER is handled; a null callback drops the filter and clears the paint's.
    if (property == Property.COLOR_FILTER) {
      if (callback == null) {
        colorFilter = null;
        paint.setColorFilter(null);
      } else {
        colorFilter = new SimpleValueCallback<>(callback);
        // Listening to the new filter animation makes its value changes invalidate the drawable
        // through onValueChanged.
        colorFilter.listeners.add(this);
        drawable.animations.add(colorFilter);
      }
    }
  }
}
