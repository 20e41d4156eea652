/*
 * Forwards each event message to an SDK that is reached only through reflection. init stores the
 * Context. The first onEvent that finds a Context set runs a one-time setup under a lock: initSdk
 * configures the SDK, and then an enable call is made on a reporting class. After that, every
 * event wraps its message in a map, builds a report object through a cached constructor and passes
 * it to a cached static method. Each step catches its reflection exceptions and logs them instead
 * of rethrowing.
 */
package com.vivo.httpdns.collector;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.util.Log;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReflectCollector extends BaseCollector {
	/**
	 * Null until init is called; while it is null, onEvent logs the event and drops it.
	 */
	private Context context;
	/**
	 * Serves both as the one-time setup flag and as the lock that the setup runs under.
	 */
	private final AtomicBoolean initialized = new AtomicBoolean(false);
	private static final String CLASS_NAME_PRIMARY = null;
	private static final String CLASS_NAME_SECONDARY = null;
	private static final String CLASS_NAME_TERTIARY = null;
	private static final String METHOD_NAME_QUATERNARY = null;
	private static final String METHOD_NAME_TERTIARY = null;
	private static final String METHOD_NAME_SECONDARY = null;
	private static final String METHOD_NAME_PRIMARY = null;
	private static final int UNUSED_FLAG = 0;
	/**
	 * These two stay null if their lookup throws, so the next event retries the lookup.
	 */
	private Constructor<?> reportConstructor = null;
	private Method reportMethod = null;

	// Creates and configures the SDK instance through reflection; failures are only logged.
	private void initSdk() {
		// All the steps share one try block, so a failure at any step skips every later step,
		// including the factory init at the end.
		try {
			Class sdkClass = Class.forName(StringDecoder.decodeString(new byte[]{},154));
			Object instance = sdkClass.newInstance();

			String methodA = StringDecoder.decodeString(new byte[]{},110);
			Method mA = sdkClass.getMethod(methodA, new Class[]{ String.class });
			mA.setAccessible(true);
			mA.invoke(instance, new Object[]{ StringDecoder.decodeString(new byte[]{},218) });

			String methodB = StringDecoder.decodeString(new byte[]{},101);
			Method mB = sdkClass.getMethod(methodB, new Class[]{ String.class });
			mB.setAccessible(true);
			mB.invoke(instance, new Object[]{ StringDecoder.decodeString(new byte[]{},206) });

			String methodC = XorDecoder.decodeXor(new byte[]{},13);
			Method mC = sdkClass.getMethod(methodC, new Class[]{ String.class });
			mC.setAccessible(true);
			mC.invoke(instance, new Object[]{ StringDecoder.decodeString(new byte[]{},52) });

			String methodD = StringDecoder.decodeString(new byte[]{},194);
			Method mD = sdkClass.getMethod(methodD, new Class[]{ String.class });
			mD.setAccessible(true);
			mD.invoke(instance, new Object[]{ StringDecoder.decodeString(new byte[]{},189) });

			String methodE = StringDecoder.decodeString(new byte[]{},49);
			Method mE = sdkClass.getMethod(methodE, new Class[]{ Integer.TYPE });
			mE.setAccessible(true);
			mE.invoke(instance, new Object[]{ 0 });

			String methodF = XorDecoder.decodeXor(new byte[]{},184);
			Method mF = sdkClass.getMethod(methodF, new Class[]{ Integer.TYPE });
			mF.setAccessible(true);
			mF.invoke(instance, new Object[]{ 0 });

			String methodG = XorDecoder.decodeXor(new byte[]{},109);

			// This setter has its own catch: if the method is missing, the error is only logged
			// and setup goes on to the tracker steps, whereas any other missing method ends setup.
			try {
				Method mG = sdkClass.getMethod(methodG, new Class[]{ Boolean.TYPE });
				mG.setAccessible(true);
				mG.invoke(instance, new Object[]{ Boolean.valueOf(false) });
				if (HttpDnsLogger.isVerboseLog) {
					HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{},29), StringDecoder.decodeString(new byte[]{},150));
				}
			} catch (NoSuchMethodException e) {
				String tag = StringDecoder.decodeString(new byte[]{},4);
				String logMsg = StringDecoder.decodeString(new byte[]{},237) + e.getMessage();
				HttpDnsLogger.error(tag, logMsg);
			}

			String getTrackerMethod = XorDecoder.decodeXor(new byte[]{},213);
			Method getTracker = sdkClass.getMethod(getTrackerMethod, new Class[0]);
			getTracker.setAccessible(true);
			Object tracker = getTracker.invoke(instance, new Object[0]);

			Class<?> factoryCls = Class.forName(StringDecoder.decodeString(new byte[]{},183));
			Class<?> trackerCls = Class.forName(StringDecoder.decodeString(new byte[]{},94));

			String setTrackerMethod = XorDecoder.decodeXor(new byte[]{},96);
			Method setTracker = factoryCls.getMethod(setTrackerMethod, new Class[]{ String.class, trackerCls });
			String trackerChannel = XorDecoder.decodeXor(new byte[]{},221);
			// The null receiver means setTracker is called as a static method on the factory
			// class.
			setTracker.invoke((Object) null, new Object[]{ trackerChannel, tracker });

			String initMethod = XorDecoder.decodeXor(new byte[]{},10);
			Method initFactory = factoryCls.getMethod(initMethod, new Class[]{ Context.class, String.class, String.class });
			// this.context is set at this point because onEvent only calls initSdk after checking
			// that the context is not null.
			initFactory.invoke((Object) null, new Object[]{ this.context, XorDecoder.decodeXor(new byte[]{},141), StringDecoder.decodeString(new byte[]{},192) });
			if (HttpDnsLogger.isVerboseLog) {
				String tag = XorDecoder.decodeXor(new byte[]{},245);
				String msg = StringDecoder.decodeString(new byte[]{},121);
				HttpDnsLogger.info(tag, msg);
			}
		} catch (ClassNotFoundException e) {
			// None of these handlers rethrows, so onEvent still marks setup as done and a failed
			// initSdk is never tried again.
			String tag = StringDecoder.decodeString(new byte[]{},10);
			String logMsg = StringDecoder.decodeString(new byte[]{},9) + e.getMessage();
			HttpDnsLogger.error(tag, logMsg);
		} catch (NoSuchMethodException e) {
			String tag = XorDecoder.decodeXor(new byte[]{},109);
			String logMsg = XorDecoder.decodeXor(new byte[]{},61) + String.valueOf(e.getMessage());
			HttpDnsLogger.error(tag, logMsg);
		} catch (InvocationTargetException e) {
			String tag = XorDecoder.decodeXor(new byte[]{},76);
			String logMsg = XorDecoder.decodeXor(new byte[]{},169) + String.valueOf(e.getMessage());
			HttpDnsLogger.error(tag, logMsg);
		} catch (IllegalAccessException e) {
			String tag = XorDecoder.decodeXor(new byte[]{},152);
			String logMsg = XorDecoder.decodeXor(new byte[]{},26) + String.valueOf(e.getMessage());
			HttpDnsLogger.error(tag, logMsg);
		} catch (InstantiationException e) {
			String tag = StringDecoder.decodeString(new byte[]{},19);
			String logMsg = StringDecoder.decodeString(new byte[]{},60) + String.valueOf(e.getMessage());
			HttpDnsLogger.error(tag, logMsg);
		}

	}

	@Override
	public void init(Context context) {
		this.context = context;
	}

	@Override
	public void onEvent(String msg) {
		// With no context the event is only logged through android.util.Log and is not reported.
		if (this.context == null) {
			Log.i(XorDecoder.decodeXor(new byte[]{},106), StringDecoder.decodeString(new byte[]{},143));
		} else {
			if (!this.initialized.get()) {
				// The check is repeated inside the lock: if two threads both saw false, the second
				// one to enter sees true and skips setup.
				synchronized (this.initialized) {
					if (!this.initialized.get()) {
						this.initSdk();

						Class<?> reportCls;
						try {
							reportCls = Class.forName(StringDecoder.decodeString(new byte[]{},173));
							String reportMethodName = StringDecoder.decodeString(new byte[]{},239);
							Method enableDebug = reportCls.getMethod(reportMethodName, String.class);
							String statsSubId = StringDecoder.decodeString(new byte[]{},4);
							enableDebug.invoke((Object) null, statsSubId);
						} catch (Throwable e) {
							if (HttpDnsLogger.isVerboseLog) {
								String tag = StringDecoder.decodeString(new byte[]{},116);
								String logMsg = XorDecoder.decodeXor(new byte[]{},210) + String.valueOf(e);
								HttpDnsLogger.error(tag, logMsg);
							}
						}

						// The flag is set whether or not the setup steps succeeded. Threads that
						// see false in the meantime wait on the lock rather than reporting before
						// setup is done.
						this.initialized.set(true);
					}
				}
			}

			// Each event gets a new map holding the message under a single key; a null msg is
			// stored as null.
			Map<String, String> extras = new HashMap<>();
			String eventKey = StringDecoder.decodeString(new byte[]{},159);
			extras.put(eventKey, msg);
			try {
				Object report;
				// This cache is filled outside the lock, so two first events running at once may
				// both look up the constructor; whichever is assigned last is kept.
				if (this.reportConstructor == null) {
					this.reportConstructor = Class.forName(StringDecoder.decodeString(new byte[]{},79)).getConstructor(String.class, String.class, String.class, Map.class);
				}

				// The second and third constructor arguments are always empty strings; only the
				// first string and the map change the report.
				report = this.reportConstructor.newInstance(StringDecoder.decodeString(new byte[]{},194), "", "", extras);
				// The SDK class and the report class are resolved again here because the earlier
				// lookups in initSdk are not kept.
				if (this.reportMethod == null) {
					Class<?> sdkClass = Class.forName(XorDecoder.decodeXor(new byte[]{},153));
					Class<?> reportCls = Class.forName(XorDecoder.decodeXor(new byte[]{},130));
					String reportMethodName = StringDecoder.decodeString(new byte[]{},87);
					this.reportMethod = sdkClass.getMethod(reportMethodName, String.class, reportCls);
				}

				String eventName = XorDecoder.decodeXor(new byte[]{},155);
				// The null receiver means the cached method is invoked as static, with the event
				// name and the report built above.
				this.reportMethod.invoke((Object) null, eventName, report);
				if (HttpDnsLogger.isVerboseLog) {
					String tag = StringDecoder.decodeString(new byte[]{},92);
					String logMsg = XorDecoder.decodeXor(new byte[]{},180) + String.valueOf(msg);
					HttpDnsLogger.info(tag, logMsg);
				}
			} catch (Exception e) {
				if (HttpDnsLogger.isVerboseLog) {
					String tag = XorDecoder.decodeXor(new byte[]{},217);
					String logMsg = XorDecoder.decodeXor(new byte[]{},26) + String.valueOf(e);
					HttpDnsLogger.error(tag, logMsg);
				}
			}

		}
	}
}
