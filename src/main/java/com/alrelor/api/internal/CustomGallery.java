package com.alrelor.api.internal;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * This is the slide show relevant view instance. This is the core customization that creates the
 * slide show cycling behavior via an implementation of the android.widget.Gallery class.
 *
 * @see android.widget.Gallery
 */
public class CustomGallery extends Gallery implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

    /**
     * One Camera is reused for every child. save() and restore() keep each child's rotation from
     * accumulating.
     */
    private Camera mCamera = new Camera();
    private final Context mContext;
    // This is the corner angle of the image
    private final static int DEGREES_PER_SCREEN = 65;
    public static final int IMAGE_ID = 10001;
    public static final int FILPPER_ID = 10000;

    private static final float SCALE_DOWN_FACTOR = 0.25f;
    private static final float VIEW_SCALE = 0.625f;
    private static final int FLING_VELOCITY_CORRECTION = -30;
    /**
     * Static, so the state is shared by all instances. 1 means running, 2 means paused, and 0 is
     * the value before the first layout.
     */
    public static int slideShowState;
    public int mCoveflowCenter;
    private static final int SHOWCASE_SPACING = -50;

    // Initial inertia start velocity
    private static final int FLING_VELOCITY = -496;

    // The initial selection at center.
    private static final int INITIAL_SELECTION = 0;

    GSImageAdapter myAdapter; 
    private String assetPath;
    private float scale;
    private GestureDetector gDetector;

    /**
     * Constructor for the CustomGallery
     *
     * @param context Context information
     * @param filePath Path to the slide show assets
     */
    public CustomGallery(Context context, String filePath) {
        super(context);
        super.setVerticalFadingEdgeEnabled(false);
        super.setHorizontalFadingEdgeEnabled(false);
        setOnItemSelectedListener(this);
        setOnTouchListener(this);
        mContext = context;
        assetPath = filePath;
        scale = SlideShow.getInstance().getDisplayDensity();

        createGestureDetector();
    }

    /**
     * Creates a gesture detector for evaluating users gestures while using the
     * slide show functionality
     *
     * @see android.view.GestureDetector
     */
    private void createGestureDetector() {
        gDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap toggles between paused and running. It returns false so
                // the tap is not reported as consumed.
                if (slideShowState == 1)
                    PauseSlideShow();
                else
                    resumeSlideShow();
                return false;
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Slides flip only while running.
        if (slideShowState == 1) {
            View ch = view.findViewById(CustomGallery.FILPPER_ID);
            if (ch != null) {
                GSImageFlipper flipper = (GSImageFlipper)ch;
                flipper.flip();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The centre is recomputed on every size change. The adapter setup below runs only on the
        // first layout, when the old size is 0x0. Example: width 800 gives a view width of 500.
        mCoveflowCenter = getCenterOfCoverflow();

        if(oldw == 0 && oldh == 0) {
            int mViewWidth = (int)(w*VIEW_SCALE);
            SlideShow.getInstance().setViewWidth(mViewWidth);

            myAdapter = new GSImageAdapter(mContext);
            if (myAdapter != null)
                setAdapter(myAdapter);

            myAdapter.loadSlideShowImages(assetPath);
            slideShowState = 1;
            setSelection(INITIAL_SELECTION);
            // The spacing is scaled by display density. At density 2 it is -100 px, so
            // neighbouring slides overlap.
            setSpacing((int)(SHOWCASE_SPACING*scale));
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    private int getCenterOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }


    /**
     * Method for signaling the slide show to pause
     */
    public void PauseSlideShow() {
       // The state is set first so getChildStaticTransformation stops rotating children from this
       // point on.
       slideShowState = 2;
       unscaleViews();
       setSpacing(0);
   }

    /**
     * Method for signaling the slide show to resume showing slides
     */
    public void resumeSlideShow() {
       // Has no effect unless paused. showNext restarts the motion.
       if (slideShowState == 2) {
           slideShowState = 1;
           setSpacing((int)(SHOWCASE_SPACING*scale));
           unscaleViews();
           showNext();
       }
    }

    /**
     * Method for scheduling and triggering the next slide to display.
     */
    public void showNext() {
       // The synthetic events run from right to left, so onFling takes its right-to-left branch.
       // Action 0 is ACTION_DOWN.
       MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
           SystemClock.uptimeMillis(), 0, getRight(), getTop(), 0);

       MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
           SystemClock.uptimeMillis(), 0, getLeft(), getTop(), 0);

       // onFling replaces this velocity with its own fixed value.
       onFling(e1, e2, FLING_VELOCITY*scale+FLING_VELOCITY_CORRECTION, 0);
    }

    @Override
    public boolean onTouch(View curView, MotionEvent event) {
        // The detector sees every touch, even while paused, so a tap can resume the show.
        gDetector.onTouchEvent(event);
        // only allow scrolling via flinging if the slideshow is running. Otherwise return false.
        return slideShowState == 1;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        final int childWidth = child.getWidth();
        final int childHeight = child.getHeight();

        final int centerX = (int) (childWidth / 2);
        final int centerY = (int) (childHeight / 2);

        // While paused, children keep their untransformed state.
        if(slideShowState != 2) {
            int top = child.getTop();
            int left = child.getLeft();
    
            float centerOfcurrentChild = (left + centerX);
            // Position of the child centre relative to the gallery: -1 at the left edge, 0 at the
            // centre, 1 at the right edge.
            float relativeToScreenScale = centerOfcurrentChild - (float)(getWidth()/2);
            relativeToScreenScale /= (float)(getWidth()/2);
    
            // Computed before the clamp, so it uses the unclamped position. Example: at -1, fill
            // is 1 - 0.25 * (1 - cos 1) ≈ 0.885, and the rotation is 65 degrees.
            float fillFactor = (float) (1 - SCALE_DOWN_FACTOR * (1 - Math.cos(relativeToScreenScale)));
            if(relativeToScreenScale < -1.0f)
                relativeToScreenScale = -1.0f;
            else if(relativeToScreenScale > 1.0f)
                relativeToScreenScale = 1.0f;
    
            float rYAxis = DEGREES_PER_SCREEN * -relativeToScreenScale;
    
            transformImageBitmap(child, t, top, left, centerX, centerY, fillFactor, rYAxis);
        }

        return true;
    }

    private void transformImageBitmap(View child, Transformation t, int top, int left, int centerX, int centerY, float fillFactor, float rYAxis) {
        if(mCamera == null)
            mCamera = new Camera();

        mCamera.save();
        mCamera.rotateY(rYAxis);
        Matrix mMatrix = t.getMatrix();
        mCamera.getMatrix(mMatrix);
        mCamera.restore();

        // Moving to the origin and back makes the rotation and scale pivot on the child's centre.
        mMatrix.preTranslate(-centerX, -centerY);
        mMatrix.postScale(fillFactor, fillFactor);
        mMatrix.postTranslate(centerX, centerY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the direction of the fling is used, and the speed is fixed. At density 1 this gives
        // -526 for right-to-left and +526 for left-to-right.
        if(e1.getX() - e2.getX() > 0) { // Right to left motion
            velocityX = FLING_VELOCITY*scale + FLING_VELOCITY_CORRECTION;
        } else { // left to right motion
            velocityX = FLING_VELOCITY*scale*-1 + -1*FLING_VELOCITY_CORRECTION;
        }

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * Method for removing any effects applied by image inertial transforms. This will cause all
     * views to return to their default state.
     */
    private void unscaleViews() {
        // Posted, so the reset runs later from the message queue on the UI thread.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                final int childCount = getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final View child = getChildAt(i);
                    if(child instanceof GSImageFlipper) {
                        child.clearAnimation();

                        SlideShow.getInstance().setViewParams(child);
                    }
                }
            }
        };

        post(action);
    }

    /**
     * This is used to consume the onkey events while the slide show specific code
     * is running. Otherwise, when running in full screen the user may use the dpad
     * to navigate thru the slide show images
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // When not running, this falls through to default and the key goes to Gallery.
                if (slideShowState == 1)
                    return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
