/*
 * Detects a shake or twist of the device from accelerometer and orientation sensor events and
 * reports it through OnShakeListener. Accelerometer events give a speed from the change between
 * readings. Orientation events set a reference heading and up to two extreme headings
 * (limitValue1, limitValue2), which getCurrentMaxAngle or getCurrentTwistRightMaxAngle turn into
 * an angle. onSensorChanged fires onShake when speed and angle both pass their thresholds. Events
 * are ignored until setViewEffective(true), and start must run to register the listener with the
 * sensor service.
 */
package com.vivo.ad.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vivo.mobilead.util.MathUtils;
import com.vivo.mobilead.util.VOpenLog;

public class ShakeManager implements SensorEventListener {

    public static final String TAG = ByteStringDecoder.decode(new byte[]{}, 246);

    private static final double SHAKE_MAX = 180;
    /**
     * Heading changes smaller than this many degrees, measured against lastAngle, are dropped as
     * jitter in handleOrientation.
     */
    private static final double SHAKE_SLOP = 2;

    public interface OnShakeListener {
        void onCancel();
        void onShake(int type, double angle, double speed);
    }

    private float mLastX, mLastY, mLastZ;
    /**
     * Speed is the length of the change between two accelerometer readings, divided by the elapsed
     * milliseconds and multiplied by 100, so this threshold is in those units.
     */
    private double mSpeedThreshold = 10;
    private double mAngleThreshold = 15;
    /**
     * Twist mode only: the least arc between limitValue1 and limitValue2 that cancels an armed
     * twist, once the speed after the trigger reaches mBackSpeedThreshold.
     */
    private double mBackAngleThreshold = 5;
    private double mBackSpeedThreshold = 5;
    /**
     * Angle state is reset when this many milliseconds have passed since the last reset stamp, so
     * headings are compared inside a window of about this length.
     */
    private long mAngleSamplingInterval = 500;
    /**
     * Minimum gap in milliseconds between two accelerometer samples used for speed; events
     * arriving sooner are skipped.
     */
    private long mSpeedSamplingInterval = 100;
    private boolean mAccelerometerFirst = true;
    private long mLastUpdateTime;

    private double mLastSpeed = 0;
    private double mMaxSpeed = 0;
    /**
     * Highest speed sampled since the twist was armed; it is raised only while mTriggerShake is
     * true and set back to 0 on trigger and on cancel.
     */
    private double mBackSpeed = 0;

    private boolean mMagneticFieldFirst = true;
    /**
     * Double.MAX_VALUE marks "unset" here and in limitValue1, limitValue2 and lastAngle, and is
     * tested with MathUtils.doubleEquals.
     */
    private double mFirstAngle = Double.MAX_VALUE;
    public double lastAngle = Double.MAX_VALUE;
    public double maxAngle = 0;
    /**
     * The two extreme headings reached since the last reset, one on each side of mFirstAngle.
     */
    public double limitValue1 = Double.MAX_VALUE;
    public double limitValue2 = Double.MAX_VALUE;

    private long mLastMagneticFieldUpdateTime;
    private Context mContext;
    private OnShakeListener mListener;
    private SensorManager sensorManager;
    private volatile boolean isStart;
    /**
     * A value of 7 selects twist mode; any other value uses one-shot shake mode.
     */
    private int type = 4;

    // 是否触发回到原位置
    private boolean mTriggerShake = false;

    // 上一次触发回到原位置的时间
    private long mLastTriggerShakeTime = 0;

    // 触发后重置角度数据前的等待时间
    private long mTwistInterval = 1000;

    private static long MAGNETIC_FIELD_THRESHOLD = 500;

    private boolean mViewEffective = false;


    public ShakeManager(Context context) {
        mContext = context;
    }

    // 标准化角度，输出区间为 0 - 360
    private double normalizeDegree(double degree) {
        // Java's % keeps the sign of the dividend, so adding 720 first keeps inputs down to -720
        // in range: -30 becomes 690 % 360 = 330.
        return (degree + 720) % 360;
    }

    /**
     * Returns whichever of cur and last lies farther from first, measuring each by the shorter way
     * round the circle; on a tie it keeps last. Example: first 10, last 300 (290, so 70 the short
     * way), cur 50 (40); 40 <= 70, so 300 is kept.
     */
    private double getPartLimitValue(double cur, double first, double last) {
        if (Math.abs(cur - first) > 180) {
            if (Math.abs(last - first) > 180) {
                if (360 - Math.abs(cur - first) <=
                        360 - Math.abs(last - first)) {
                    cur = last;
                }
            } else {
                if (360 - Math.abs(cur - first) <=
                        Math.abs(last - first)) {
                    cur = last;
                }
            }
        } else {
            if (Math.abs(last - first) > 180) {
                if (Math.abs(cur - first) <=
                        360 - Math.abs(last - first)) {
                    cur = last;
                }
            } else {
                if (Math.abs(cur - first) <=
                        Math.abs(last - first)) {
                    cur = last;
                }
            }
        }
        return cur;
    }

    /**
     * 处理加速度传感器数据
     */
    private void handleAccelerometerField(SensorEvent event) {
        // Shares mLastUpdateTime and mLastSpeed with onSensorChanged, which reads mLastSpeed as
        // the current speed.
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - mLastUpdateTime;

        // Events that fall inside the sampling gap still let the last sampled speed raise
        // mBackSpeed. The time check counts only samples taken at or after the trigger.
        if (mTriggerShake) {
            if (mLastUpdateTime >= mLastTriggerShakeTime) {
                if (mLastSpeed <= mBackSpeed) {
                    // do nothing
                } else {
                    mBackSpeed = mLastSpeed;
                }
            }
        }

        // 此处进行速度的计算
        if (interval >= mSpeedSamplingInterval && interval > 0) {
            mLastUpdateTime = currentTime;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float deltaX = x - mLastX;
            float deltaY = y - mLastY;
            float deltaZ = z - mLastZ;

            mLastX = x;
            mLastY = y;
            mLastZ = z;

            // The first sample has no earlier reading to compare with, so it only seeds mLastX,
            // mLastY and mLastZ.
            if (mAccelerometerFirst) {
                mAccelerometerFirst = false;
                return;
            }

            // 计算出移动速度
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / interval * 100;
            // mMaxSpeed is not cleared by reset, so it holds the peak since this object was
            // created.
            mMaxSpeed = Math.max(speed, mMaxSpeed);
            mLastSpeed = speed;

            if (mTriggerShake) {
                if (mLastUpdateTime >= mLastTriggerShakeTime) {
                    if (speed <= mBackSpeed) {
                        // do nothing
                    } else {
                        mBackSpeed = speed;
                    }
                }
            }
        }
    }

    /**
     * 处理方向传感器数据
     */
    private void handleOrientation(SensorEvent event, int type) {
        // For Sensor.TYPE_ORIENTATION, values[0] is the azimuth in degrees; only that axis is
        // used.
        float[] values = event.values;

        long currentTime = System.currentTimeMillis();

        //判断磁场传感器一段时间是否有更新,如果超过一定时间则需要重置数据;
        long interval = currentTime - mLastMagneticFieldUpdateTime;
        //若磁场传感器更新过慢
        if (type == 7) {
            // While a twist is armed, the angle state is kept until mTwistInterval has passed
            // since the trigger, so the swing back can be measured against the same reference.
            if (mTriggerShake) {//回到起始点时需要更长的延迟执行 reset 函数
                if (System.currentTimeMillis() - mLastTriggerShakeTime > mTwistInterval) {
                    reset();
                    mLastMagneticFieldUpdateTime = currentTime;
                }
            } else {
                if (interval > mAngleSamplingInterval) {
                    reset();
                    mLastMagneticFieldUpdateTime = currentTime;
                }
            }
        } else {
            if (interval > mAngleSamplingInterval) {
                reset();
                mLastMagneticFieldUpdateTime = currentTime;
            }
        }


        // The first heading after a reset becomes the reference mFirstAngle and the starting
        // lastAngle; no angle is measured on it.
        if (mMagneticFieldFirst) {
            mMagneticFieldFirst = false;
            double elem = values[0];
            elem = normalizeDegree(elem);

            mFirstAngle = elem;
            lastAngle = mFirstAngle;
            return;
        }

        double currentAngle = values[0];
        currentAngle = normalizeDegree(currentAngle);
        // 此处进行角度的计算
        if (Math.abs(currentAngle - lastAngle) < SHAKE_SLOP) {//过滤掉晃动
            return;
        }

        lastAngle = currentAngle;

        if (type == 7) {
            handleTwistRightOrientation(currentAngle);
        } else {
            handleShakeOrientation(currentAngle);
        }
    }

    /**
     * Splits the circle into the half that starts at the reference and the other half. For a
     * reference below 180, headings in [first, first+180) push limitValue2 up and headings in the
     * other half go to limitValue1, which keeps the farthest. Example: first 100, then 130 gives
     * limitValue2 130, then 70 gives limitValue1 70. References of 180 or more use the mirrored
     * rules.
     */
    private void handleShakeOrientation(double cur) {
        if ((0 <= mFirstAngle && mFirstAngle < 180)) {
            //判断当前的值是否在原位正负180°内
            boolean condition = cur >= mFirstAngle && cur < mFirstAngle + 180;
            if (condition) {
                if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                    if (cur > limitValue2) {
                        limitValue2 = cur;
                    } else if (MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                        limitValue1 = cur;
                    }
                } else {
                    limitValue2 = cur;
                }
            } else {
                if (MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                    limitValue1 = cur;
                } else {
                    double last = limitValue1;// 保存历史数据
                    limitValue1 = getPartLimitValue(cur, mFirstAngle, limitValue1);
                    // If the new heading was not farther than the stored one, it may still fill an
                    // unset limitValue2.
                    if (last == limitValue1) {
                        if (MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                            limitValue2 = cur;
                        }
                    }
                }
            }
        } else if ((180 <= mFirstAngle && mFirstAngle < 360)) {
            //判断当前的值是否在原位正负180°内
            boolean condition = cur >= mFirstAngle - 180 && cur < mFirstAngle;
            if (condition) {
                if (!MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                    if (cur < limitValue1) {
                        limitValue1 = cur;
                    } else if (MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                        limitValue2 = cur;
                    }
                } else {
                    limitValue1 = cur;
                }
            } else {
                if (MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                    limitValue2 = cur;
                } else {
                    double last = limitValue2;// 保存历史数据
                    limitValue2 = getPartLimitValue(cur, mFirstAngle, limitValue2);
                    if (last == limitValue2) {
                        if (MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                            limitValue1 = cur;
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike handleShakeOrientation, only limitValue2 tracks the extreme of the turn. A heading on
     * the other side sets limitValue1 to mFirstAngle if limitValue2 is already set, and clears it
     * otherwise. onSensorChanged then compares the two to decide whether the device has come back.
     */
    private void handleTwistRightOrientation(double cur) {
        if ((0 <= mFirstAngle && mFirstAngle < 180)) {
            //判断当前的值是否在原位正负180°内
            boolean condition = cur >= mFirstAngle && cur < mFirstAngle + 180;
            if (condition) {
                if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                    if (cur > limitValue2) {
                        limitValue2 = cur;
                    } else if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                        limitValue1 = cur;
                    }
                } else {
                    limitValue2 = cur;
                }
            } else {
                if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                    limitValue1 = mFirstAngle;
                } else {
                    limitValue1 = Double.MAX_VALUE;
                }
            }
        } else if ((180 <= mFirstAngle && mFirstAngle < 360)) {
            //判断当前的值是否在原位正负180°内
            boolean condition = cur >= mFirstAngle - 180 && cur < mFirstAngle;
            if (condition) {
                if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                    limitValue1 = mFirstAngle;
                } else {
                    limitValue1 = Double.MAX_VALUE;
                }
            } else {
                if (MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                    limitValue2 = cur;
                } else {
                    if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                        double last = limitValue2;// 保存历史数据
                        // limitValue2 keeps the farther of the new heading and the old extreme. If
                        // the old one is kept and limitValue1 is unset, the heading fills
                        // limitValue1.
                        limitValue2 = getPartLimitValue(cur, mFirstAngle, limitValue2);
                        if (last == limitValue2) {
                            if (MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                                limitValue1 = cur;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置参数
     */
    private void reset() {
        // Makes the next orientation event the new reference. lastAngle, maxAngle and the speed
        // fields are left as they are, and sensor listeners stay registered even though isStart
        // becomes false.
        mMagneticFieldFirst = true;
        // 处理与位置有关的变量
        isStart = false;

        mFirstAngle = Double.MAX_VALUE;
        limitValue1 = Double.MAX_VALUE;
        limitValue2 = Double.MAX_VALUE;
    }

    public double getAngleThreshold() {
        return mAngleThreshold;
    }

    /**
     * With both extremes set, checks three arcs in order: reference to limitValue1, limitValue1 to
     * limitValue2, then limitValue2 to reference. Each is taken the short way (360 minus the
     * difference when it exceeds 180). It returns the first arc over mAngleThreshold, or else the
     * largest of the three. Example: first 350 and limitValue1 20 differ by 330, giving 30, which
     * passes 15 and is returned. If either extreme is unset, it returns 0.
     */
    public double getCurrentMaxAngle() {
        double angle = 0;
        if (!MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE) && !MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {// 如果位置 1、2都被更新
            if (Math.abs(limitValue1 - mFirstAngle) > 180) {// 如果发生角度突变
                if (360 - Math.abs(limitValue1 - mFirstAngle) > mAngleThreshold) {
                    angle = 360 - Math.abs(limitValue1 - mFirstAngle);
                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                    return angle;
                } else {
                    angle = 360 - Math.abs(limitValue1 - mFirstAngle);
                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                }
            } else {
                if (Math.abs(limitValue1 - mFirstAngle) > mAngleThreshold) {
                    angle = Math.abs(limitValue1 - mFirstAngle);

                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                    return angle;
                } else {
                    if (Math.abs(limitValue1 - mFirstAngle) > angle) {
                        angle = Math.abs(limitValue1 - mFirstAngle);
                    }

                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                }
            }
            if (Math.abs(limitValue2 - limitValue1) > 180) {// 如果发生角度突变
                if (360 - Math.abs(limitValue2 - limitValue1) > mAngleThreshold) {
                    angle = 360 - Math.abs(limitValue2 - limitValue1);
                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                    return angle;
                } else {
                    if (360 - Math.abs(limitValue2 - limitValue1) > angle) {
                        angle = 360 - Math.abs(limitValue2 - limitValue1);
                    }
                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                }
            } else {
                if (Math.abs(limitValue2 - limitValue1) > mAngleThreshold) {
                    angle = Math.abs(limitValue2 - limitValue1);

                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                    return angle;
                } else {
                    if (Math.abs(limitValue2 - limitValue1) > angle) {
                        angle = Math.abs(limitValue2 - limitValue1);
                    }

                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                }
            }
            if (Math.abs(limitValue2 - mFirstAngle) > 180) {// 如果发生角度突变
                if (360 - Math.abs(limitValue2 - mFirstAngle) > mAngleThreshold) {
                    angle = 360 - Math.abs(limitValue2 - mFirstAngle);
                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                    return angle;
                } else {
                    if (360 - Math.abs(limitValue2 - mFirstAngle) > angle) {
                        angle = 360 - Math.abs(limitValue2 - mFirstAngle);
                    }
                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                }
            } else {
                if (Math.abs(limitValue2 - mFirstAngle) > mAngleThreshold) {
                    angle = Math.abs(limitValue2 - mFirstAngle);

                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                    return angle;
                } else {
                    if (Math.abs(limitValue2 - mFirstAngle) > angle) {
                        angle = Math.abs(limitValue2 - mFirstAngle);
                    }

                    if (angle > maxAngle) {
                        maxAngle = angle;
                    }
                }
            }
        } else {
            // In this branch maxAngle is overwritten, not maxed, and a set limitValue2 takes
            // precedence over limitValue1.
            if (!MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE)) {
                if (Math.abs(limitValue1 - mFirstAngle) > 180) {// 如果发生角度突变
                    maxAngle = 360 - Math.abs(limitValue1 - mFirstAngle);
                } else {
                    maxAngle = Math.abs(limitValue1 - mFirstAngle);
                }
            }

            if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                if (Math.abs(limitValue2 - mFirstAngle) > 180) {// 如果发生角度突变
                    maxAngle = 360 - Math.abs(limitValue2 - mFirstAngle);
                } else {
                    maxAngle = Math.abs(limitValue2 - mFirstAngle);
                }
            }
        }

        return angle;
    }

    /**
     * Twist mode measures only the short arc from the reference to limitValue2, returning 0 while
     * it is unset; maxAngle keeps the largest value seen.
     */
    public double getCurrentTwistRightMaxAngle() {
        double angle = 0;
        if (!MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
            if (Math.abs(limitValue2 - mFirstAngle) > 180) {
                angle = 360 - Math.abs(limitValue2 - mFirstAngle);
            } else {
                angle = Math.abs(limitValue2 - mFirstAngle);
            }
        }
        if (angle > maxAngle) {
            maxAngle = angle;
        }
        return angle;
    }

    public double getMaxAngle() {
        return maxAngle;
    }

    /**
     * 获取移动过程中的最大速度
     */
    public double getMaxSpeed() {
        return mMaxSpeed;
    }

    public double getSpeedThreshold() {
        return mSpeedThreshold;
    }

    /**
     * Accuracy changes need no handling; nothing here depends on them.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // sensor 监听回调接口
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Set through setViewEffective or startSensor; until then every event is dropped without
        // touching any state.
        if (!mViewEffective) {
            return;
        }
        if (event == null || event.sensor == null || event.values == null) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            handleAccelerometerField(event);
        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            handleOrientation(event, type);
        }

        double angle;
        boolean isShakeAngle = false;

        // The angle is recomputed on every event, accelerometer events included, from the current
        // orientation state, and this also updates maxAngle.
        if (type == 7) {
            angle = getCurrentTwistRightMaxAngle();
            if (angle > mAngleThreshold) {
                isShakeAngle = true;
            }
        } else {
            angle = getCurrentMaxAngle();
            if (angle > mAngleThreshold) {
                isShakeAngle = true;
            }
        }

        //只打印达标的
        if (isShakeAngle) {
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 121), String.format(ByteStringDecoder.decode(new byte[]{}, 141), limitValue1, mFirstAngle, limitValue2));
        }

        //判断当前是否是扭转模式
        if (type == 7) {
            //判断原位的值是否有被更新
            if (!MathUtils.doubleEquals(limitValue1, Double.MAX_VALUE) && !MathUtils.doubleEquals(limitValue2, Double.MAX_VALUE)) {
                //判断是否符合回位的速度
                if (mBackSpeed >= mBackSpeedThreshold) {
                    //判断是否进入了回位的偏差范围
                    if (Math.abs(limitValue2 - limitValue1) >= 180) {
                        // Example: limitValue2 300 and limitValue1 10 differ by 290, giving a
                        // short arc of 70. That is at least 5, so the twist is cancelled, the
                        // state is reset and onCancel runs.
                        if (360 - Math.abs(limitValue2 - limitValue1) >= mBackAngleThreshold) {
                            mTriggerShake = false;
                            reset();
                            mBackSpeed = 0;
                            if (mListener != null) {
                                mListener.onCancel();
                            }
                            return;
                        }
                    } else {
                        if (Math.abs(limitValue2 - limitValue1) >= mBackAngleThreshold) {
                            mTriggerShake = false;
                            reset();
                            mBackSpeed = 0;
                            if (mListener != null) {
                                mListener.onCancel();
                            }
                            return;
                        }
                    }
                }
            }

            // mLastSpeed is the latest sampled speed, not the peak. The !mTriggerShake test makes
            // twist mode fire only once per arming until a cancel or setTriggerShake(false).
            if (!(mLastSpeed >= mSpeedThreshold && isShakeAngle && !mTriggerShake)) {
                return;
            }

            // handleOrientation uses this time to delay its reset, and handleAccelerometerField
            // uses it to decide which speeds count toward mBackSpeed.
            mLastTriggerShakeTime = System.currentTimeMillis();
            mTriggerShake = true;
            mBackSpeed = 0;
            if (mListener != null) {
                mListener.onShake(type, angle, mLastSpeed);
            }
        } else {
            // Shake mode is one-shot: it resets the angle state, notifies, then unregisters from
            // the sensors through stop.
            if (!(mLastSpeed >= mSpeedThreshold && isShakeAngle)) {
                return;
            }

            reset();
            if (mListener != null) {
                mListener.onShake(type, angle, mLastSpeed);
            }
            stop();
        }
    }

    /**
     * Length in milliseconds of the heading window described at mAngleSamplingInterval.
     */
    public void setAngleSamplingInterval(long angleSamplingInterval) {
        mAngleSamplingInterval = angleSamplingInterval;
    }

    public void setAngleThreshold(double angleThreshold) {
        mAngleThreshold = angleThreshold;
    }

    public void setBackAngleThreshold(double backAngleThreshold) {
        mBackAngleThreshold = backAngleThreshold;
    }

    public void setBackSpeedThreshold(double backSpeedThreshold) {
        mBackSpeedThreshold = backSpeedThreshold;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    public void setSpeedSamplingInterval(long speedSamplingInterval) {
        mSpeedSamplingInterval = speedSamplingInterval;
    }

    public void setSpeedThreshold(double speedThreshold) {
        mSpeedThreshold = speedThreshold;
    }

    /**
     * Arming from outside also delays the orientation reset and starts mBackSpeed tracking, just
     * as a detected twist does.
     */
    public void setTriggerShake(boolean triggerShake) {
        mTriggerShake = triggerShake;
    }

    public void setTwistInterval(long twistInterval) {
        mTwistInterval = twistInterval;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Gates onSensorChanged; stop does not clear it.
     */
    public void setViewEffective(boolean viewEffective) {
        mViewEffective = viewEffective;
    }

    /**
     * Registers this object for the accelerometer and orientation sensors. The four-argument
     * registerListener takes a sampling period and a maximum report latency in microseconds. Each
     * registration failure is logged and swallowed, so one sensor can still register without the
     * other. Calling it again registers again.
     */
    public void start() {
        if (mContext == null && !isStart) {
            return;
        }
        // The flag is set before the service lookup, so it is true even if no sensor gets
        // registered.
        isStart = true;
        // 获取 sensormanager
        sensorManager = (SensorManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, 240));

        if (sensorManager != null) {
            // 加速度传感器
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometerSensor != null) {
                try {
                    sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI);
                } catch (Exception e) {
                    VOpenLog.d(StringDecoder.decode(new byte[]{}, 239), "" + e.getMessage());
                }
            }

            // 角度传感器
            Sensor magneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (magneticFieldSensor != null) {
                try {
                    sensorManager.registerListener(this, magneticFieldSensor, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI);
                } catch (Exception e) {
                    VOpenLog.d(ByteStringDecoder.decode(new byte[]{}, 103), "" + e.getMessage());
                }
            }
        }
    }

    /**
     * unregisterListener(this) removes this listener from every sensor. Angle, speed and trigger
     * state are kept, so a later start continues from them.
     */
    public void stop() {
        if (sensorManager != null) {
            try {
                isStart = false;
                sensorManager.unregisterListener(this);
            } catch (Exception ignored) {
            }
        }
    }
    private double mSensitivity = 1;
    private double mMaxAcceleration = Double.MAX_VALUE;
    private int mShakeCount = 1;
    private int mShakeDuration;
    private boolean mCustomParams;

    public void setAngle(double angle) {
        setAngleThreshold(angle);
    }

    /**
     * This and setMinAcceleration both set the same speed threshold, so the later call wins.
     */
    public void setAcceleration(double acceleration) {
        setSpeedThreshold(acceleration);
    }

    public void setMinAcceleration(double minAcceleration) {
        setSpeedThreshold(minAcceleration);
    }

    public void setMaxAcceleration(double maxAcceleration) {
        mMaxAcceleration = maxAcceleration;
    }

    public void setSensitivity(double sensitivity) {
        mSensitivity = sensitivity;
    }

    /**
     * Sets the minimum gap in milliseconds between speed samples.
     */
    public void setDetectInterval(int detectInterval) {
        setSpeedSamplingInterval(detectInterval);
    }

    /**
     * Sets how long, in milliseconds, an armed twist holds its angle state before it is reset.
     */
    public void setInterval(int interval) {
        setTwistInterval(interval);
    }

    public void setDuration(int duration) {
        mShakeDuration = duration;
    }

    public void setShakeDuration(int shakeDuration) {
        mShakeDuration = shakeDuration;
    }

    public void setShakeCount(int shakeCount) {
        mShakeCount = shakeCount;
    }

    public void setCustomParams(boolean customParams) {
        mCustomParams = customParams;
    }

    public void setInteractionType(int interactionType) {
        setType(interactionType);
    }

    /**
     * This and setClickHandler both replace the single listener, so the last one set gets the
     * callbacks.
     */
    public void setController(ShakeListenerImpl controller) {
        setOnShakeListener(controller);
    }

    public void setClickHandler(ShakeListenerImpl clickHandler) {
        setOnShakeListener(clickHandler);
    }

    public double getSpeed() {
        return getMaxSpeed();
    }

    /**
     * Calls getCurrentMaxAngle, so reading it also updates maxAngle.
     */
    public double getStrength() {
        return getCurrentMaxAngle();
    }

    /** Reports a shake now, as if the sensors had measured one over the thresholds. */
    public void performShake() {
        // Each reported value is raised to at least its threshold. The angle state is not reset,
        // nothing is stopped and no twist is armed.
        if (mListener != null) {
            mListener.onShake(type, Math.max(getCurrentMaxAngle(), mAngleThreshold), Math.max(getMaxSpeed(), mSpeedThreshold));
        }
    }

    /**
     * Enables event handling before registering, so the first events delivered are not dropped.
     */
    public void startSensor() {
        setViewEffective(true);
        start();
    }
}
