/*
 * Loads social-login agents and routes calls to them by integer type. On first init, class names
 * are read from XML entries in an encrypted asset directory, and each named class is loaded
 * reflectively as a SocialLoginApi. An agent joins the agents list only when its own init runs the
 * completion Runnable, so lookups and lifecycle forwarding see only agents that have finished
 * starting. The default type comes from a separate XML asset. The WeChat appid is kept apart:
 * callbacks registered before it is known are queued, then drained once by setWxAppid.
 */
package com.welterex.user;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.EncryptedAssetLoader;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;
import app.core.service.AdListener;
import app.core.service.StatusHandler;
import app.crypto.SecureStore;
import app.reporting.AppController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torletor.api.SocialLoginApi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AgentManager {
	/**
	 * Created lazily by getInstance; most instance methods look agents up through it rather than
	 * through this.
	 */
	private static AgentManager instance = null;

	/**
	 * Filled asynchronously by the init Runnable passed to each agent, so its size can grow after
	 * init returns; getAgent and every lifecycle forwarder scan it in registration order.
	 */
	private List<SocialLoginApi> agents = new ArrayList<SocialLoginApi>();
	private boolean initialized = false;
	/**
	 * Static and shared by all instances; holds the agent class names that loadAgentConfigs
	 * extracts and init then loads.
	 */
	private static final List<String> agentConfigs = new ArrayList<String>() {
	};
	/**
	 * Stays 0 until init runs, then becomes 1, or 2 to 4 when the asset names another platform.
	 */
	private int defaultType = 0;
	/**
	 * Created lazily by registerWxConfigCallback, so it stays null until the first registration.
	 */
	private CopyOnWriteArrayList<app.core.service.DebugLog> wxCallbacks;
	/**
	 * Written by setWxAppid and read by registerWxConfigCallback, possibly on different threads.
	 */
	private volatile String wxAppid;

	/**
	 * Calls each queued callback with the current appid, even an empty one, and removes it, so a
	 * queued entry fires once. CopyOnWriteArrayList iterates over a snapshot, which lets the loop
	 * remove entries without a ConcurrentModificationException.
	 */
	private void notifyWxCallbacks() {
		synchronized (AgentManager.class) {
			if (this.wxCallbacks != null && this.wxCallbacks.size() != 0) {
				for (app.core.service.DebugLog callback : this.wxCallbacks) {
					callback.onResult(this.wxAppid);
					this.wxCallbacks.remove(callback);
				}
			} else {
				LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 207),
						XorDecoder.decodeXor(new byte[] {}, 235));
			}
			return;
		}
	}

	/**
	 * A null context returns before the clear, so earlier entries stay in place. Checked IO and
	 * parser errors are printed and stop the loop, keeping whatever names were already added. Any
	 * other Throwable is logged and rethrown to init.
	 */
	private void loadAgentConfigs(Context context) {
		LogUtil.logInfo(XorDecoder.decodeXor(new byte[] {}, 88),
				StringDecoder.decodeString(new byte[] {}, 68));
		if (context == null) {
			return;
		}
		// Clearing first means a second call replaces the list instead of adding duplicates.
		agentConfigs.clear();
		try {
			// The directory path comes from SecureStore applied to a fixed constant, not from a
			// plain string.
			String agentConfig = SecureStore.getShared()
					.encrypt(XorDecoder.decodeXor(new byte[] {}, 87));
			LogUtil.logInfo(
					StringDecoder.decodeString(new byte[] {}, 251),
					XorDecoder.decodeXor(new byte[] {}, 190)
							+ agentConfig);
			List<String> myList = EncryptedAssetLoader.loadDirectoryEntries(
					context, agentConfig);
			LogUtil.logInfo(
					StringDecoder.decodeString(new byte[] {}, 206),
					StringDecoder.decodeString(new byte[] {}, 24)
							+ myList);
			if ((myList == null) || (myList.size() == 0)) {
				LogUtil.logInfo(
						StringDecoder.decodeString(new byte[] {}, 102),
						StringDecoder.decodeString(new byte[] {}, 150));
				return;
			}
			// Each entry is XML text rather than a file name; only the text of the first matching
			// element is taken from each one.
			for (String myConfig : myList) {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// Entity references are not expanded while the config text is parsed.
				factory.setExpandEntityReferences(false);
				DocumentBuilder db = factory.newDocumentBuilder();
				Document document = db.parse(new ByteArrayInputStream(myConfig
						.getBytes()));
				Element root = document.getDocumentElement();
				if (root != null) {
					LogUtil.logInfo(
							XorDecoder.decodeXor(new byte[] {}, 159),
							XorDecoder.decodeXor(new byte[] {}, 195));
					NodeList list = root.getElementsByTagName(StringDecoder
							.decodeString(new byte[] {}, 126));
					Element nodeElement = (Element) list.item(0);
					if (nodeElement != null) {
						agentConfigs.add(nodeElement.getTextContent());
						LogUtil.logInfo(XorDecoder.decodeXor(new byte[] {}, 26),
								StringDecoder.decodeString(new byte[] {}, 80)
										+ nodeElement.getTextContent());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			LogUtil.logInfo(
					StringDecoder.decodeString(new byte[] {}, 26),
					StringDecoder.decodeString(new byte[] {}, 126));
			throw t;
		}
		LogUtil.logInfo(XorDecoder.decodeXor(new byte[] {}, 223),
				XorDecoder.decodeXor(new byte[] {}, 85));
	}

	/**
	 * A class that cannot be loaded, lacks a no-arg constructor, or throws during init is skipped
	 * silently. A class that does not implement SocialLoginApi is ignored.
	 */
	private void loadAgent(final String agentClassName) {
		LogUtil.logInfo(
				XorDecoder.decodeXor(new byte[] {}, 138),
				StringDecoder.decodeString(new byte[] {}, 180)
						+ agentClassName);
		if (agentClassName == null) {
			return;
		}
		final Class clazz = getClass();
		final Class<SocialLoginApi> agentClass = SocialLoginApi.class;
		final ClassLoader classLoader = clazz.getClassLoader();
		try {
			Class<?> classObj = classLoader.loadClass(agentClassName);
			if (agentClass.isAssignableFrom(classObj)) {
				final SocialLoginApi agent = (SocialLoginApi) classObj
						.newInstance();
				LogUtil.logInfo(StringDecoder.decodeString(new byte[] {}, 154),
						XorDecoder.decodeXor(new byte[] {}, 96));
				// Nothing is registered here; the agent is added to the list only when it runs the
				// Runnable, so an agent that never calls back cannot be found by getAgent.
				agent.init(AppController.getController().getContext(),
						new Runnable() {
							@Override
							public void run() {
								LogUtil.logInfo(
										StringDecoder.decodeString(new byte[] {}, 33),
										XorDecoder.decodeXor(new byte[] {}, 131)
												+ agentClassName);
								AgentManager.getAgents(AgentManager.this).add(
										agent);
							}
						});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Lazy singleton: the first call creates the instance and every later call returns the same
	 * one.
	 */
	public static AgentManager getInstance() {
		if (instance == null) {
			instance = new AgentManager();
		}
		return instance;
	}

	/**
	 * Returns the live list rather than a copy; the init Runnable in loadAgent adds agents through
	 * it.
	 */
	public static List getAgents(final AgentManager manager) {
		return manager.agents;
	}

	/**
	 * The forwarders below all follow this pattern and pass each callback to every registered
	 * agent in order. An agent that registers later misses events sent before it arrived.
	 */
	public void activityOnActivityResult(final Activity activity,
			final int requestCode, final int responseCode, final Intent data) {
		for (final SocialLoginApi agent : this.agents) {
			agent.onActivityResult(activity, requestCode, responseCode, data);
		}
	}

	public void activityOnConfigurationChanged(final Activity activity,
			final Configuration newConfig) {
		for (final SocialLoginApi agent : this.agents) {
			agent.onConfigurationChanged(activity, newConfig);
		}
	}

	/**
	 * Runs init before forwarding, so the first onCreate triggers agent loading. Agents whose init
	 * completes asynchronously miss this call.
	 */
	public void activityOnCreate(final Activity activity) {
		init();
		for (final SocialLoginApi agent : this.agents) {
			agent.onCreate(activity);
		}
	}

	public void activityOnDestroy(final Activity activity) {
		for (final SocialLoginApi agent : this.agents) {
			agent.onDestroy(activity);
		}
	}

	public void activityOnNewIntent(final Activity activity, final Intent intent) {
		for (final SocialLoginApi agent : this.agents) {
			agent.onNewIntent(activity, intent);
		}
	}

	public void activityOnPause(final Activity activity) {
		for (final SocialLoginApi agent : this.agents) {
			agent.onPause(activity);
		}
	}

	public void activityOnRestart(final Activity activity) {
		for (final SocialLoginApi agent : this.agents) {
			agent.onRestart(activity);
		}
	}

	public void activityOnResume(final Activity activity) {
		for (final SocialLoginApi agent : this.agents) {
			agent.onResume(activity);
		}
	}

	public void activityOnSaveInstanceState(final Activity activity,
			final Bundle savedInstanceState) {
		for (final SocialLoginApi agent : this.agents) {
			agent.onSaveInstanceState(activity, savedInstanceState);
		}
	}

	public void activityOnStop(final Activity activity) {
		for (final SocialLoginApi agent : this.agents) {
			agent.onStop(activity);
		}
	}

	public void activityonStart(final Activity activity) {
		for (final SocialLoginApi agent : this.agents) {
			agent.onStart(activity);
		}
	}

	/**
	 * Does nothing when no agent of agentType is registered.
	 */
	public void askPeopleForSomething(final int requestCode,
			final String[] permissions, final String taskId,
			final String resultKey, final int agentType) {
		final AgentManager agentManager = getInstance();
		final SocialLoginApi agent = agentManager.getAgent(agentType);
		if (agent != null) {
			agent.askPeopleForSomething(requestCode, permissions, taskId,
					resultKey, new AdListener() {
						@Override
						public void onResult(StatusHandler result) {
							HashMap retMap = new HashMap();
							result.complete(retMap);
							throw null;
						}
					});
		}
	}

	/**
	 * Linear scan; when two agents report the same type, the earlier registered one wins. Returns
	 * null when none match.
	 */
	public SocialLoginApi getAgent(final int type) {
		for (final SocialLoginApi agent : this.agents) {
			if (agent.getType() == type) {
				return agent;
			}
		}
		return null;
	}

	/**
	 * Before init this looks up type 0; afterwards it uses the type chosen by init.
	 */
	public SocialLoginApi getDefaultAgent() {
		return getAgent(this.defaultType);
	}

	/**
	 * The agent's StatusHandler fills a fresh map through complete. Null is returned when there is
	 * no agent of that type or it has no result.
	 */
	public HashMap<String, String> getLoginResult(final int agentType) {
		final AgentManager agentManager = getInstance();
		final SocialLoginApi agent = agentManager.getAgent(agentType);
		if (agent != null) {
			StatusHandler result = agent.getLoginResult();
			if (result != null) {
				HashMap retMap = new HashMap();
				result.complete(retMap);
				return retMap;
			}
		}
		return null;
	}

	public HashMap<String, String> getUserInfo(final int agentType) {
		final AgentManager agentManager = getInstance();
		final SocialLoginApi agent = agentManager.getAgent(agentType);
		if (agent != null) {
			StatusHandler result = agent.getUserInfo();
			if (result != null) {
				HashMap retMap = new HashMap();
				result.complete(retMap);
				return retMap;
			}
		}
		return null;
	}

	/**
	 * The flag is set before loading starts, so a failed load is never retried in this process.
	 * The lock on this only guards against concurrent init calls.
	 */
	public void init() {
		synchronized (this) {
			if (this.initialized) {
				return;
			}
			this.initialized = true;
			loadAgentConfigs(AppController.getController().getContext());
			Iterator<String> iterator = agentConfigs.iterator();
			while (iterator.hasNext()) {
				String myAgent = iterator.next();
				loadAgent(myAgent);
			}
			// Default used when the asset is missing, unreadable or names no recognised platform.
			this.defaultType = 1;
			try {
				InputStream inputStream = AppController.getController()
						.getContext().getAssets()
						.open(XorDecoder.decodeXor(new byte[] {}, 41));
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				factory.setExpandEntityReferences(false);
				DocumentBuilder db = factory.newDocumentBuilder();
				Document document = db.parse(inputStream);
				Element root = document.getDocumentElement();
				if (root != null) {
					NodeList list = root.getElementsByTagName(StringDecoder
							.decodeString(new byte[] {}, 86));
					Element nodeElement = (Element) list.item(0);
					if (nodeElement != null) {
						String social = nodeElement.getTextContent();
						// Case-insensitive match of the element text against four names, mapping
						// to types 1 to 4 in order. For example, text matching the third name sets
						// defaultType to 3.
						if (social
								.equalsIgnoreCase(StringDecoder.decodeString(
										new byte[] {}, 195))) {
							this.defaultType = 1;
						} else if (social
								.equalsIgnoreCase(StringDecoder.decodeString(
										new byte[] {}, 111))) {
							this.defaultType = 2;
						} else if (social
								.equalsIgnoreCase(XorDecoder.decodeXor(
										new byte[] {}, 189))) {
							this.defaultType = 3;
						} else if (social
								.equalsIgnoreCase(StringDecoder.decodeString(
										new byte[] {}, 125))) {
							this.defaultType = 4;
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Runs later through HandlerHelper.post2, so the caller gets no result; the agent's reply is
	 * ignored.
	 */
	public void invite(final HashMap<String, String> params) {
		HandlerHelper.post2(new Runnable() {
			@Override
			public void run() {
				// Returns quietly when params is null or this key is missing. The agent type is
				// then read from another entry with parseInt, which throws NumberFormatException
				// on non-numeric text.
				if ((params == null) || (params.get(XorDecoder.decodeXor(
						new byte[] {}, 236)) == null)) {
					return;
				}
				AgentManager agentManager = AgentManager.getInstance();
				final SocialLoginApi agent = agentManager
						.getAgent(Integer.parseInt(params
								.get(StringDecoder.decodeString(new byte[] {},
										149))));
				if (agent == null) {
					return;
				}
				agent.invite(params, new AdListener() {
					@Override
					public void onResult(StatusHandler result) {
					}
				});
			}
		});
	}

	/**
	 * Synchronous counterpart of invite; returns false for null params, a missing key or an
	 * unknown agent type.
	 */
	public Boolean inviteEnable(final HashMap<String, String> params) {
		if ((params == null) || (params.get(XorDecoder.decodeXor(new byte[] {},
				219)) == null)) {
			return false;
		}
		AgentManager agentManager = AgentManager.getInstance();
		SocialLoginApi agent = agentManager.getAgent(Integer.parseInt(params
				.get(StringDecoder.decodeString(new byte[] {}, 155))));
		if (agent != null) {
			return agent.inviteEnable();
		} else
			return false;
	}

	/**
	 * False when no agent of that type is registered, so callers cannot tell an unloaded agent
	 * from one that reports false.
	 */
	public boolean isInited(final int agentType) {
		final AgentManager agentManager = getInstance();
		final SocialLoginApi agent = agentManager.getAgent(agentType);
		if (agent != null) {
			return agent.isInited();
		}
		return false;
	}

	public boolean isLogined(final int agentType) {
		final AgentManager agentManager = getInstance();
		final SocialLoginApi agent = agentManager.getAgent(agentType);
		if (agent != null) {
			return agent.isLogined();
		}
		return false;
	}

	public boolean isSupportSocialAgent(final int agentType) {
		final AgentManager agentManager = getInstance();
		final SocialLoginApi agent = agentManager.getAgent(agentType);
		if (agent != null) {
			return agent.isSupport();
		}
		return false;
	}

	/**
	 * Silently does nothing when no agent of that type is registered.
	 */
	public void launchMiniProgram(final int agentType, final String miniProgramUserName,
			final String relativePath) {
		final AgentManager agentManager = getInstance();
		final SocialLoginApi agent = agentManager.getAgent(agentType);
		if (agent != null) {
			agent.launchMiniProgram(miniProgramUserName, relativePath);
		}
	}

	/**
	 * Only action 3 does anything. getPackageInfo throws when the package is not installed, which
	 * sends control to the catch block before the app intent is built.
	 */
	public void launchPage(final int action, final String appLink,
			final String webLink) {
		if (action == 3) {
			try {
				AppController.getController().getContext().getPackageManager()
						.getPackageInfo(StringDecoder.decodeString(
								new byte[] {}, 38), 0);
				Context context = AppController.getController().getContext();
				String intentAction = StringDecoder.decodeString(new byte[] {}, 47);
				Uri appUri = Uri.parse(XorDecoder.decodeXor(
						new byte[] {}, 198)
						+ appLink);
				context.startActivity(new Intent(intentAction, appUri));
			} catch (Exception e) {
				// fall back to the web link when the app is missing or cannot be started
				Context context = AppController.getController().getContext();
				Uri uri = Uri.parse(XorDecoder.decodeXor(new byte[] {}, 237)
						+ webLink);
				String intentAction = XorDecoder.decodeXor(new byte[] {}, 231);
				context.startActivity(new Intent(intentAction, uri));
			}
		}
	}

	public void login(final int agentType) {
		HandlerHelper.post2(new LoginTask(this, agentType));
	}

	public void login(final int agentType, final int requestCode) {
		HandlerHelper.post2(new LoginWithTypeTask(this, agentType, requestCode));
	}

	/**
	 * When no agent matches, the listener still receives onResult(null), so callers always get
	 * exactly one reply from this method.
	 */
	public void login(final int agentType, final AdListener listener) {
		HandlerHelper.post2(new Runnable() {
			@Override
			public void run() {
				AgentManager agentManager = AgentManager.getInstance();
				SocialLoginApi agent = agentManager.getAgent(agentType);
				if (agent != null) {
					agent.login(listener);
				} else {
					listener.onResult(null);
				}
			}
		});
	}

	/**
	 * Posted through HandlerHelper.post2; an unknown agent type is ignored.
	 */
	public void logout(final int agentType) {
		HandlerHelper.post2(new Runnable() {
			@Override
			public void run() {
				AgentManager agentManager = AgentManager.getInstance();
				SocialLoginApi agent = agentManager.getAgent(agentType);
				if (agent != null) {
					agent.logout();
				}
			}
		});
	}

	public void openApplication(final int agentType) {
		HandlerHelper.post2(new Runnable() {
			@Override
			public void run() {
				AgentManager agentManager = AgentManager.getInstance();
				SocialLoginApi agent = agentManager.getAgent(agentType);
				if (agent != null) {
					agent.openApplication();
				}
			}
		});
	}

	/**
	 * Always uses agent type 1 whatever the default is; the listener gets null when that agent is
	 * not registered.
	 */
	public void openWxCustomer(final String corpId, final String url,
			final AdListener listener) {
		HandlerHelper.post2(new Runnable() {
			@Override
			public void run() {
				final AgentManager agentManager = getInstance();
				final SocialLoginApi agent = agentManager.getAgent(1);
				if (agent != null) {
					agent.openWxCustomer(corpId, url, listener);
				} else
					listener.onResult(null);
			}
		});
	}

	/**
	 * When the appid is already set, the callback runs at once on the caller's thread and is not
	 * queued. Otherwise it waits for setWxAppid. A null callback still causes the list to be
	 * created.
	 */
	public void registerWxConfigCallback(final app.core.service.DebugLog callback) {
		if (this.wxCallbacks == null) {
			this.wxCallbacks = new CopyOnWriteArrayList();
		}
		if (callback == null) {
			return;
		}
		if (!TextUtils.isEmpty(this.wxAppid)) {
			callback.onResult(this.wxAppid);
			return;
		}
		this.wxCallbacks.add(callback);
	}

	public void setUserInfo(final int agentType, final HashMap<String, String> params) {
		final AgentManager agentManager = getInstance();
		final SocialLoginApi agent = agentManager.getAgent(agentType);
		if (agent != null) {
			agent.setUserInfo(params);
		}
	}

	/**
	 * Stores the value before draining so that callbacks registered afterwards see it directly.
	 */
	public void setWxAppid(final String wxAppid) {
		this.wxAppid = wxAppid;
		notifyWxCallbacks();
	}

	/**
	 * Same parameter rules as invite: a null map or missing key returns early, and the agent type
	 * is parsed from another entry.
	 */
	public void share(final HashMap<String, String> params) {
		HandlerHelper.post2(new Runnable() {
			@Override
			public void run() {
				if ((params == null) || (params.get(StringDecoder
						.decodeString(new byte[] {}, 109)) == null)) {
					return;
				}
				AgentManager agentManager = AgentManager.getInstance();
				SocialLoginApi agent = agentManager.getAgent(Integer
						.parseInt(params.get(StringDecoder.decodeString(
								new byte[] {}, 164))));
				if (agent == null) {
					return;
				}
				agent.share(params, new AdListener() {
					@Override
					public void onResult(final StatusHandler callback) {
						if (callback != null) {
							callback.cancel();
							throw null;
						}
					}
				});
			}
		});
	}

	/**
	 * Posts an UpdateUserInfoTask built from this manager and both arguments; it does not run on
	 * the caller's thread.
	 */
	public void updateUserInfo(final int agentType, final int updateType) {
		HandlerHelper.post2(new UpdateUserInfoTask(this, agentType, updateType));
	}

	/**
	 * As with the listener form of login, a missing agent produces onResult(null).
	 */
	public void updateUserInfo(final int agentType, final AdListener listener) {
		HandlerHelper.post2(new Runnable() {
			@Override
			public void run() {
				AgentManager agentManager = AgentManager.getInstance();
				SocialLoginApi agent = agentManager.getAgent(agentType);
				if (agent != null) {
					agent.updateUserInfo(listener);
				} else {
					listener.onResult(null);
				}
			}
		});
	}
}
