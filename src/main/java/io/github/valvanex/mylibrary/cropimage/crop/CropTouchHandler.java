/*
 * Turns touch events into the translation and scale used to draw an image under a fixed-size crop
 * region. initialize sizes the crop region from the view and aspect ratio, raises the scale so the
 * image covers that region, and centres the image; clamping has no effect until it runs.
 * onTouchEvent keeps a current and a previous point per slot. With one finger it pans by the
 * slot-0 delta, with two it rescales by the change in finger distance, and it clamps the
 * translation when a finger lifts. transformMatrix then applies the shared scale and translation
 * to a Matrix.
 */
package io.github.valvanex.mylibrary.cropimage.crop;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

@SuppressWarnings("UnusedDeclaration")
class CropTouchHandler {

    /**
     * Source image size in pixels; while either is 0, initialize computes no minimum scale,
     * margins or clamp.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Rectangle from the origin to half the view size, so right and bottom are the view centre;
     * while it is null clampTranslation does nothing.
     */
    private Rect bounds;

    private final int maxPointers;
    //一个是当前的触控点集合currentPoints，一个是上一次的触控点集合previousPoints。
    private final PointVector[] currentPoints;
    private final PointVector[] previousPoints;

    //得偏移才能绘制
    private PointVector translation;
    /**
     * Starts at -1 so the first updateMinScale replaces it with minScale; updateScale then keeps
     * it within [minScale, maxScale].
     */
    private float scale;
    /**
     * Taken from the view in the constructor, then replaced by initialize with the smallest scale
     * at which the image covers the crop region.
     */
    private float minScale;
    private float maxScale;
    //负载裁剪处图像的宽
    private int cropWidth;
    //负载裁剪处图像的高
    private int cropHeight;

    /**
     * Half of how far the scaled image exceeds the crop size on each axis; clampTranslation lets
     * the image centre move at most this far from the view centre.
     */
    private int marginX;
    private int marginY;

    private final CropImageView cropView;
    private float baseValue;

    /**
     * @param maxPointers 触摸点个数
     * @param cropView    CropImageView
     */
    public CropTouchHandler(int maxPointers, CropImageView cropView) {
        this.scale = -1.0f;
        this.translation = new PointVector();
        this.maxPointers = maxPointers;
        this.cropView = cropView;

        currentPoints = new PointVector[maxPointers];
        previousPoints = new PointVector[maxPointers];
        minScale = cropView.getMinScale();
        maxScale = cropView.getMaxScale();
    }

    /**
     * When either previous point is missing, both distances come from the current points, so a
     * freshly placed finger gives a ratio of 1 and no scale jump.
     */
    private PointVector pointDelta(int index1, int index2) {
        //如果两个上次触摸点都存在，取它们之间的向量；
        //否则取两个当前触摸点之间的向量
        return previousPoints[index1] != null && previousPoints[index2] != null
                ? vectorBetween(previousPoints[index1], previousPoints[index2])
                : vectorBetween(currentPoints[index1], currentPoints[index2]);
    }

    /**
     * 从 from 指向 to 的向量
     */
    private static PointVector vectorBetween(PointVector from, PointVector to) {
        return PointVector.difference(to, from);
    }

    private boolean hasPointer(int index) {
        //返回该索引处的触点是否存在
        return currentPoints[index] != null;
    }

    private static int halfDifference(int first, int second) {
        return (first - second) / 2;
    }

    /**
     * 移动手势的代码，需要注意的是，这里获取的是当前的点的位置和上一次的点的位置的差
     */
    private PointVector getMoveDelta(int index) {
        // Returns zero for an empty slot, and also for a slot with no previous point, since the
        // current point is then subtracted from itself.
        PointVector delta;
        if (hasPointer(index)) {
            //如果之前点存在，那么就是用之前的点；否则这两点就重合了啊！
            PointVector previous = previousPoints[index] != null ? previousPoints[index] : currentPoints[index];
            //当前点和上一次触控点的位置之差
            delta = PointVector.difference(currentPoints[index], previous);

        } else {
            delta = new PointVector();
        }
        return delta;
    }

    /**
     * @param imageWidth  原图宽
     * @param imageHeight 原图高
     * @param viewWidth   裁剪框宽
     * @param viewHeight  裁剪框高
     */
    private void fitToView(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        // Uses the image's width/height unless the view sets a nonzero aspect ratio. Example:
        // ratio 1, a 600x800 view, padding 20: 1 > 0.75, so the width branch gives a 560x560 crop.
        float baseValue = ((float) imageWidth) / imageHeight;
        float max = (float) viewWidth / viewHeight;
        float aspectRatio = cropView.getAspectRatio();
        if (Float.compare(0.0f, aspectRatio) != 0) {
            baseValue = aspectRatio;
        }
        //按宽高比让裁剪区域适应视图，两侧各留出 padding
        if (baseValue > max) {
            // A region that is relatively wider than the view takes the view width minus padding
            // and derives its height; otherwise it takes the height. The int cast truncates the
            // derived side.
            cropWidth = viewWidth - (cropView.getPadding() * 2);
            cropHeight = (int) ((1.0f / baseValue) * cropWidth);
        } else {
            cropHeight = viewHeight - (cropView.getPadding() * 2);
            cropWidth = (int) (baseValue * cropHeight);
        }
    }

    /**
     * 二维向量，用于表示触控点和偏移量
     */
    static class PointVector {
        private float x;
        private float y;

        public PointVector() {
        }

        public PointVector(float x, float y) {
            set(x, y);
        }

        public static PointVector difference(PointVector pointVector1, PointVector pointVector2) {
            return new PointVector(pointVector1.getX() - pointVector2.getX(),
                    pointVector1.getY() - pointVector2.getY());
        }

        public float getX() {
            return x;
        }

        public PointVector set(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public PointVector set(PointVector pointVector) {
            this.x = pointVector.getX();
            this.y = pointVector.getY();
            return this;
        }

        public float getY() {
            return y;
        }

        public PointVector add(PointVector pointVector) {
            this.x += pointVector.getX();
            this.y += pointVector.getY();
            return this;
        }

        public float length() {
            return (float) Math.sqrt(this.x * this.x + this.y * this.y);
        }

        @Override
        public String toString() {
            return String.format("(%.4f, %.4f)", x, y);
        }
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    /**
     * @param imageWidth  原图宽
     * @param imageHeight 原图高
     * @param viewWidth   裁剪框宽
     * @param viewHeight  裁剪框高
     */
    public void initialize(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        // Puts the image centre at the view centre, discarding any earlier pan; scale is not
        // reset, since updateMinScale only raises it to the new minimum.
        baseValue = cropView.getAspectRatio();
        bounds = new Rect(0, 0, viewWidth / 2, viewHeight / 2);
        translation.set(bounds.right, bounds.bottom);
        // Must run before updateMinScale and updateMargins, which read the crop size it sets.
        fitToView(imageWidth, imageHeight, viewWidth, viewHeight);
        //初始化之后设置原图宽高
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Example: a 1000x500 image with a 560x560 crop gives minScale max(0.56, 1.12) = 1.12,
        // marginX (1120 - 560) / 2 = 280 and marginY 0.
        if (imageWidth > 0 && imageHeight > 0) {
            //更新缩放比例
            updateMinScale();
            //更新边距
            updateMargins();
            //钳住偏移
            clampTranslation();
        }
    }

    /**
     * 平移 、缩放
     */
    public void transformMatrix(Matrix matrix) {
        // Moves the image centre to the origin, scales about it, then moves it to translation, so
        // translation is where the image centre lands in view coordinates; the order matters
        // because scaling is about the origin.
        matrix.postTranslate((-imageWidth) / 2.0f, (-imageHeight) / 2.0f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(translation.getX(), translation.getY());
    }

    @TargetApi(8)
    public void onTouchEvent(MotionEvent motionEvent) {
        // Only the index of the finger going down or up is tested, so events caused by fingers
        // beyond maxPointers are dropped whole.
        int pointerIndex = motionEvent.getActionIndex();
        //过滤超出 maxPointers 的手指下标
        if (pointerIndex < maxPointers) {
            //判断当前事件是否是松手事件
            if (isPointerUpAction(motionEvent.getActionMasked())) {
                //清空上次触摸点和当前触摸点的位置点
                previousPoints[pointerIndex] = null;
                // Only this finger's slot is emptied; the next updatePointers call reassigns the
                // remaining fingers by position.
                currentPoints[pointerIndex] = null;
            } else {
                //更新当前点和上次触摸点的位置点
                updatePointers(motionEvent);
            }
            //单指只有移动操作
            translateSingleTouch();
            //双指只有缩放操作
            handleTwoPointers();
            //松手后针对位置偏移纠正
            if (isPointerUpAction(motionEvent.getActionMasked())) {
                // Pans are not clamped while a finger moves, so the image can be dragged past its
                // limits and snaps back on lift.
                clampTranslation();
            }
        }
    }

    private void translateSingleTouch() {
        //单指操作，按手指移动的距离平移
        if (countActivePointers() == 1) {
            // Reads slot 0 only; if the single remaining point sits in another slot, the delta is
            // zero until the next event refills slot 0.
            translation.add(getMoveDelta(0));
        }
    }

    private static boolean isPointerUpAction(int action) {
        // The two masked action codes this handler treats as a finger lifting.
        return action == 6 || action == 1;
    }

    private void handleTwoPointers() {
        //双指操作
        if (countActivePointers() == 2) {
            //更新缩放比例、边界值
            updateScale();
            // Margins depend on scale, so they are refreshed with it; translation is not clamped
            // here.
            updateMargins();
        }
    }

    /**
     * 更新触摸点和上次触摸点的位置
     */
    private void updatePointers(MotionEvent motionEvent) {

        // Slots follow the pointer index within the event, not pointer ids, so after a lift a slot
        // may be refilled by a different finger; a slot that was empty gets no previous point and
        // adds no movement for that event.
        for (int i = 0; i < maxPointers; i++) {

            if (i < motionEvent.getPointerCount()) {
                float currentX = motionEvent.getX(i);
                float currentY = motionEvent.getY(i);

                //currentPoints 是按数组的顺序，0 , 1…… 从小到大的顺序存放的
                //这样就能更新当前点和上次触摸点的位置了
                if (currentPoints[i] == null) {
                    //如果 i 下标处还没有点，就创建一个点
                    currentPoints[i] = new PointVector(currentX, currentY);
                    //因为是第一次，所以 i 下标上次总归是没有
                    previousPoints[i] = null;
                } else {
                    // The old current position is copied into previous before the new position is
                    // written; swapping the two set calls would make every delta zero.
                    if (previousPoints[i] == null) {
                        //如果 i 下标为空的话，就创建一个点
                        previousPoints[i] = new PointVector();
                    }
                    //这样就是实现了更新当前点的位置和上次触摸点的位置
                    //我们的目的就是获取同一个点的差值，那当前点和上次触摸点的差值
                    //用来计算偏移量
                    previousPoints[i].set(currentPoints[i]);
                    currentPoints[i].set(currentX, currentY);
                }

            } else {
                //其余的下标都是置空
                previousPoints[i] = null;
                currentPoints[i] = null;
            }
        }
    }

    /**
     * 限制偏移，边界
     */
    private void clampTranslation() {
        if (bounds != null) {
            //得到当前偏移的 y 值
            float translationY = translation.getY();

            //把偏移 y 限制在 [bounds.bottom - marginY, bounds.bottom + marginY] 之内
            if (bounds.bottom - translationY >= marginY) {
                // Example with bounds.bottom 400 and marginY 50: y 320 becomes 350, y 470 becomes
                // 450, y 380 is kept.
                translationY = bounds.bottom - marginY;
            } else if (translationY - bounds.bottom >= marginY) {
                translationY = bounds.bottom + marginY;
            }

            //同理 X 的处理
            float translationX = translation.getX();
            // Same rule on x: with bounds.right 300 and marginX 280, the centre x stays within
            // [20, 580].
            if (translationX <= bounds.right - marginX) {
                translationX = bounds.right - marginX;
            } else if (translationX > bounds.right + marginX) {
                translationX = bounds.right + marginX;
            }

            //更新偏移量
            translation.set(translationX, translationY);
        }
    }

    /**
     * 更新 x 轴和 y 轴的边界值
     */
    private void updateMargins() {
        //marginX 是 原图缩放后的宽 与 割剪图片宽 之差 / 2
        //marginY 和 marginX 同理
        marginX = halfDifference((int) (((float) imageWidth) * scale), cropWidth);
        marginY = halfDifference((int) (((float) imageHeight) * scale), cropHeight);
    }

    /**
     * 更新最小的缩放大小
     */
    private void updateMinScale() {

        //割剪的宽 / 原图宽和割剪的高 / 原图高 取大的那方的缩放比例
        minScale = Math.max((((float) cropWidth) / ((float) imageWidth)),
                (((float) cropHeight) / ((float) imageHeight)));

        //缩放比例不小于最小缩放比例
        scale = Math.max(scale, minScale);
    }

    /**
     * 更新缩放比例
     */
    private void updateScale() {

        // Uses slots 0 and 1 as the two fingers. Example: fingers 100 px apart moving to 150 px
        // turn scale 1.12 into 1.68 before clamping.
        PointVector pointVector = vectorBetween(currentPoints[0], currentPoints[1]);
        float currentDistance = pointVector.length();

        pointVector = pointDelta(0, 1);
        float previousDistance = pointVector.length();

        //按两指当前距离与上次距离之比缩放
        float newScale = scale;
        // A zero previous distance, from two points at one spot, leaves scale unchanged instead of
        // dividing by zero.
        if (previousDistance != 0.0f) {
            newScale *= currentDistance / previousDistance;
        }

        //限制在 [minScale, maxScale] 之内
        if (newScale < minScale) {
            newScale = minScale;
        }
        scale = newScale > maxScale ? maxScale : newScale;
    }

    /**
     * Both gestures need an exact count, so three active fingers neither pan nor zoom.
     */
    private int countActivePointers() {
        int count = 0;
        for (PointVector pointVector : currentPoints) {
            if (pointVector != null) {
                count++;
            }
        }
        return count;
    }
}
