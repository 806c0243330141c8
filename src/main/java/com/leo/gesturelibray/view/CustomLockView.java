/*
 * Turns touch gestures over a 3x3 grid of circles into a pattern password and runs it through a
 * setting, editing or checking flow. onSizeChanged lays out the nine centers and the radius that
 * both onDraw and the hit test in selectNode use. onTouchEvent fills mSelected point by point, and
 * on release onPatternDone turns it into a digit string. That string goes to setPassword for the
 * draw-twice flow or to verifyPassword for comparison with mOldPassword. Each outcome is reported
 * through OnCompleteListener, which must be set before the first gesture ends because it is called
 * without a check.
 */
package com.leo.gesturelibray.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.leo.gesturelibray.R;
import com.leo.gesturelibray.enums.LockMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3手势密码控件，点的序号按行从0到8，密码为依次经过的点序号拼成的字符串
 */
public class CustomLockView extends View {
    private int colorUpRing;
    private int colorOnRing;
    private int colorErrorRing;
    private float innerBackgroundWidth;
    private float innerRingWidth;
    private float outerRingSpacingWidth;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index i is the point in row i / 3, column i % 3.
     */
    private float[] mCenterX = new float[9];
    private float[] mCenterY = new float[9];
    private float mRadius;
    /**
     * Ordered point indices of the current gesture with no duplicates, since selectNode checks
     * contains before adding; it is both what onDraw paints and what becomes the password.
     */
    private List<Integer> mSelected = new ArrayList<>();
    private float mTouchX;
    private float mTouchY;
    private boolean isTouching;
    /**
     * isError picks the error color for the whole pattern and is cleared on the next ACTION_DOWN;
     * isLocked is set once the allowed wrong attempts run out, and nothing in this class clears
     * it.
     */
    private boolean isError;
    private boolean isLocked;

    private LockMode mMode = LockMode.SETTING_PASSWORD;
    /**
     * The pattern string verifyPassword compares against; while it is null every check fails,
     * because String.equals(null) is false.
     */
    private String mOldPassword;
    /**
     * Null means the next valid drawing counts as a first drawing.
     */
    private String mFirstPassword;
    private boolean isOldPasswordVerified;
    private boolean isShow = true;
    /**
     * mErrorCount adds up across gestures and is not reset by setMode.
     */
    private int mErrorNumber = 4;
    private int mErrorCount;
    /**
     * Counts selected points including middles filled in by selectNode, so dragging from 0 to 2
     * counts as three points (0, 1, 2).
     */
    private int mPasswordMinLength = 4;
    private OnCompleteListener mOnCompleteListener;

    public CustomLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GestureLock_styleable);
        colorErrorRing = a.getColor(R.styleable.GestureLock_styleable_color_error_ring, getResources().getColor(R.color.red_fa4));
        colorOnRing = a.getColor(R.styleable.GestureLock_styleable_color_on_ring, getResources().getColor(R.color.red_fa4));
        colorUpRing = a.getColor(R.styleable.GestureLock_styleable_color_up_ring, getResources().getColor(R.color.white));
        innerBackgroundWidth = a.getDimension(R.styleable.GestureLock_styleable_inner_background_width, 16 * density);
        innerRingWidth = a.getDimension(R.styleable.GestureLock_styleable_inner_ring_width, 2 * density);
        outerRingSpacingWidth = a.getDimension(R.styleable.GestureLock_styleable_outer_ring_spacing_width, 8 * density);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is a square of side min(w, h) centered in the view. For w=900, h=1200:
        // cell=300, x centers are 150, 450, 750, and y centers are 300, 600, 900 after the
        // (1200-900)/2=150 offset; with outerRingSpacingWidth 24 the radius is 126.
        float cell = Math.min(w, h) / 3f;
        mRadius = cell / 2 - outerRingSpacingWidth;
        for (int i = 0; i < 9; i++) {
            mCenterX[i] = (w - cell * 3) / 2 + cell * (i % 3 + 0.5f);
            mCenterY[i] = (h - cell * 3) / 2 + cell * (i / 3 + 0.5f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One color is chosen per frame, so after a rejection the rings, dots and lines all switch
        // to the error color together.
        int color = isError ? colorErrorRing : colorOnRing;
        mPaint.setStrokeWidth(innerRingWidth);
        for (int i = 0; i < 9; i++) {
            // With isShow false every point draws as untouched and no lines appear, but mSelected
            // still records the gesture.
            boolean selected = isShow && mSelected.contains(i);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(selected ? color : colorUpRing);
            canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius, mPaint);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mCenterX[i], mCenterY[i], innerBackgroundWidth / 2, mPaint);
            }
        }
        if (!isShow || mSelected.isEmpty()) {
            return;
        }
        // 连线：经过的点依次相连，按下时再连到手指处
        mPaint.setColor(color);
        for (int i = 1; i < mSelected.size(); i++) {
            int from = mSelected.get(i - 1);
            int to = mSelected.get(i);
            canvas.drawLine(mCenterX[from], mCenterY[from], mCenterX[to], mCenterY[to], mPaint);
        }
        // The segment from the last point to the finger exists only while touching; after release
        // only the point-to-point lines remain.
        if (isTouching) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(mCenterX[last], mCenterY[last], mTouchX, mTouchY, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the rest of that gesture never reaches
        // this view.
        if (isLocked) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture drops the previous pattern and its error state.
                mSelected.clear();
                isError = false;
                isTouching = true;
                selectNode();
                break;
            case MotionEvent.ACTION_MOVE:
                selectNode();
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                // A gesture that hit no point produces no callback.
                if (!mSelected.isEmpty()) {
                    onPatternDone();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                mSelected.clear();
                break;
        }
        invalidate();
        // Returning true on ACTION_DOWN is what keeps MOVE and UP events coming to this view.
        return true;
    }

    /**
     * 选中手指下的点；与上一个点之间隔着的点也一并选中
     */
    private void selectNode() {
        // At most one new point is taken per event, and points already chosen are skipped, so
        // passing over them again changes nothing.
        for (int i = 0; i < 9; i++) {
            float dx = mTouchX - mCenterX[i];
            float dy = mTouchY - mCenterY[i];
            if (dx * dx + dy * dy <= mRadius * mRadius && !mSelected.contains(i)) {
                if (!mSelected.isEmpty()) {
                    int last = mSelected.get(mSelected.size() - 1);
                    int middle = (last + i) / 2;
                    // Even column and row sums mean the two points are either level or two apart
                    // on each axis, so a grid point lies exactly between them at (last + i) / 2.
                    // Example: 0 to 8 gives sums 2 and 2, middle 4; 0 to 2 gives middle 1; 0 to 5
                    // has row sum 1 and adds nothing.
                    if ((last % 3 + i % 3) % 2 == 0 && (last / 3 + i / 3) % 2 == 0 && !mSelected.contains(middle)) {
                        // The middle goes in before i so the recorded order follows the finger.
                        mSelected.add(middle);
                    }
                }
                mSelected.add(i);
                return;
            }
        }
    }

    private void onPatternDone() {
        // Indices are joined with no separator, e.g. 0, 4, 8, 5 gives "0485"; each index is one
        // digit, so the string maps back to exactly one sequence.
        int[] indexs = new int[mSelected.size()];
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = mSelected.get(i);
            password.append(indexs[i]);
        }
        // The short pattern stays on screen in the error color and reaches no mode.
        if (indexs.length < mPasswordMinLength) {
            isError = true;
            mOnCompleteListener.onPasswordIsShort(mPasswordMinLength);
            return;
        }
        switch (mMode) {
            case SETTING_PASSWORD:
                setPassword(password.toString(), indexs);
                break;
            case EDIT_PASSWORD:
                // The first gesture in edit mode must match the old password; after that, gestures
                // go through the draw-twice flow of setPassword.
                if (isOldPasswordVerified) {
                    setPassword(password.toString(), indexs);
                } else if (verifyPassword(password.toString())) {
                    isOldPasswordVerified = true;
                    // Clearing here removes the verified pattern from the screen at once, since
                    // onTouchEvent invalidates right after this returns.
                    mSelected.clear();
                    mOnCompleteListener.onInputNewPassword();
                }
                break;
            // Any other mode only checks against mOldPassword and passes the matching pattern on.
            default:
                if (verifyPassword(password.toString())) {
                    mOnCompleteListener.onComplete(password.toString(), indexs);
                }
                break;
        }
    }

    /**
     * 设置密码：第一次记下，第二次一致则完成，不一致则重新开始
     */
    private void setPassword(String password, int[] indexs) {
        if (mFirstPassword == null) {
            mFirstPassword = password;
            mOnCompleteListener.onAginInputPassword(mMode, password, indexs);
        } else if (mFirstPassword.equals(password)) {
            mOnCompleteListener.onComplete(password, indexs);
        } else {
            mFirstPassword = null;
            isError = true;
            mOnCompleteListener.onEnteredPasswordsDiffer();
        }
    }

    /**
     * 与旧密码比较，错误时回调剩余次数，次数用完后不再接受输入
     */
    private boolean verifyPassword(String password) {
        if (password.equals(mOldPassword)) {
            return true;
        }
        isError = true;
        mErrorCount++;
        // Example with mErrorNumber 4: wrong attempts report "3", "2", "1", and the fourth sets
        // isLocked and calls onErrorNumberMany instead of onError.
        int remaining = mErrorNumber - mErrorCount;
        if (remaining > 0) {
            mOnCompleteListener.onError(String.valueOf(remaining));
        } else {
            isLocked = true;
            mOnCompleteListener.onErrorNumberMany();
        }
        return false;
    }

    /**
     * Restarts the draw-twice and old-password steps but keeps mErrorCount and isLocked.
     */
    public void setMode(LockMode mode) {
        mMode = mode;
        mFirstPassword = null;
        isOldPasswordVerified = false;
    }

    public void setOldPassword(String oldPassword) {
        mOldPassword = oldPassword;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * A value of 1 or less locks on the first wrong attempt, because remaining is then 0 or below.
     */
    public void setErrorNumber(int errorNumber) {
        mErrorNumber = errorNumber;
    }

    public void setPasswordMinLength(int passwordMinLength) {
        mPasswordMinLength = passwordMinLength;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        mOnCompleteListener = onCompleteListener;
    }

    /**
     * Every callback runs inside onTouchEvent before invalidate, so a handler that changes the
     * view's state sees it drawn in the same frame.
     */
    public interface OnCompleteListener {
        void onComplete(String password, int[] indexs);

        void onError(String errorTimes);

        void onPasswordIsShort(int passwordMinLength);

        void onAginInputPassword(LockMode mode, String password, int[] indexs);

        void onInputNewPassword();

        void onEnteredPasswordsDiffer();

        void onErrorNumberMany();
    }
}
