/*
 * Recovers payment orders that were never completed. queryMissOrders asks a server for them, and
 * its parser passes the returned array to dispatchOrders. dispatchOrders builds OrderResultInfo
 * objects, reports their ids, replaces the cached transaction numbers and gives the orders to the
 * handler. Callers can then test incoming numbers against that cache with containsAnyTransNo and
 * send completion commands. uploadMissOrders and the query both put device, package and account
 * fields into the request.
 */
package com.vivo.sdkplugin.order;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.auth.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataRequester;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.JsonDataParser;
import com.vivo.unionsdk.report.DeviceIdProvider;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {

	/**
	 * Holds the transaction numbers of the last non-empty dispatch; cacheTransNos replaces the
	 * whole list rather than merging into it.
	 */
	private final List<String> transNos = new ArrayList<String>();

	/**
	 * May be null, in which case dispatchOrders parses nothing and caches nothing.
	 */
	private MissOrderEventHandler handler;

	private Context context;

	public MissOrderManager(Context context, MissOrderEventHandler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 拼接transNo，最多取前100个，跳过空值
	 */
	private String joinTransNos(List<String> transNos) {
		// Returning null here lets callers treat a null or empty list the same way through
		// TextUtils.isEmpty.
		if (transNos == null || transNos.isEmpty()) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		// The cap counts positions, not kept values. For example, with 150 entries where entry 0
		// is empty, only 99 numbers are joined.
		int size = Math.min(transNos.size(), 100);
		for (int i = 0; i < size; i++) {
			String no = transNos.get(i);
			if (!TextUtils.isEmpty(no)) {
				// The separator goes only between kept values, so ["a","","b"] gives a, separator,
				// b with no leading or doubled separator.
				if (sb.length() > 0) {
					sb.append(XorDecoder.decodeXor(new byte[]{}, 154));
				}
				sb.append(transNos.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * transNos中是否存在本地缓存的transNo
	 */
	public boolean containsAnyTransNo(List<String> transNos) {
		// An empty cache or empty input returns false without comparing anything.
		if (this.transNos.size() == 0 ||
				transNos == null || transNos.size() == 0) {
			return false;
		}

		boolean containsAnyOne = false;
		try {
			// Collections.disjoint is true when the lists share no element, so the negation means
			// at least one shared number. If it throws, the result stays false.
			containsAnyOne = !Collections.disjoint(transNos, this.transNos);
		} catch (Exception e) {
			LOG.e(XorDecoder.decodeXor(new byte[]{}, 14), XorDecoder.decodeXor(new byte[]{}, 3), e);
		}
		return containsAnyOne;
	}

	/**
	 * 完成遗漏订单补发
	 */
	public void sendCompleteOrders(List<String> transNos) {
		// Nothing is sent for a null or empty list, or when all of the first 100 entries are
		// empty.
		String join = joinTransNos(transNos);
		if (!TextUtils.isEmpty(join)) {
			SendCompleteOrderCommand cmd = new SendCompleteOrderCommand();
			cmd.setParams(join);
			// The command is addressed with the host app's package name.
			CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
		}
	}

	/**
	 * 缓存transNo列表
	 */
	public void cacheTransNos(List<String> transNos) {
		// A null argument leaves the cache as it is. An empty list clears it, because clear runs
		// before addAll.
		if (transNos != null) {
			try {
				this.transNos.clear();
				this.transNos.addAll(transNos);
			} catch (Exception e) {
				LOG.e(StringDecoder.decodeString(new byte[]{}, 244), XorDecoder.decodeXor(new byte[]{}, 176), e);
			}
		}
	}

	/**
	 * 上报遗漏transNo到后台
	 */
	public void uploadMissOrders(List<String> inlandTransNos, String callbackUrl) {
		// No request is made when there is nothing to join.
		String join = joinTransNos(inlandTransNos);
		if (TextUtils.isEmpty(join)) {
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		DeviceIdProvider.fillDeviceIds(params, context);
		String versionName = Helpers.formatPackageVersion(context);
		params.put(StringDecoder.decodeString(new byte[]{}, 219), versionName);
		params.put(StringDecoder.decodeString(new byte[]{}, 66), StringDecoder.decodeString(new byte[]{}, 36));
		String packageName = context.getPackageName();
		params.put(StringDecoder.decodeString(new byte[]{}, 126), packageName);

		// The IMEI field is added only below API level 29. On newer systems the request has no
		// such key.
		if (Build.VERSION.SDK_INT < 29) {
			String imei = Device.getImei(context);
			params.put(StringDecoder.decodeString(new byte[]{}, 99), imei);
		}
		String productName = Device.getProductName();
		params.put(XorDecoder.decodeXor(new byte[]{}, 80), productName);
		params.put(XorDecoder.decodeXor(new byte[]{}, 217), join);
		// The open id comes from CookieHelper's parse of the account key, unlike queryMissOrders,
		// which reads AccountManager. It is left out when the parse returns null.
		PluginParams loginResult = CookieHelper.parseOrderInfo(ResourceStrings.ACCOUNT_KEY);
		if (loginResult != null) {
			String openId = loginResult.getOpenId();
			params.put(StringDecoder.decodeString(new byte[]{}, 6), openId);
		}
		params.put(StringDecoder.decodeString(new byte[]{}, 40), callbackUrl);
		// The outcome is only logged, and the parser returns an empty DataResult, so nothing in
		// the reply is used.
		DataRequester.request(
				ResourceStrings.MISS_ORDER_UPLOAD_URL,
				params,
				new DataLoadListener() {

					@Override
					public void onDataLoadSucceeded(DataResult dataResult) {
						LOG.d(XorDecoder.decodeXor(new byte[]{}, 119), XorDecoder.decodeXor(new byte[]{}, 18));
					}

					@Override
					public void onDataLoadFailed(DataLoadError error) {
						LOG.d(XorDecoder.decodeXor(new byte[]{}, 133), StringDecoder.decodeString(new byte[]{}, 76));
					}
				},
				new JsonDataParser() {

					@Override
					public DataResult parseData(JSONObject data) {
						return new DataResult();
					}
				});
	}

	/**
	 * Sends a QueryOrderCommand with no parameters, addressed by this app's package name.
	 */
	public void queryOrders() {
		QueryOrderCommand cmd = new QueryOrderCommand();
		CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
	}

	/**
	 * 查询遗漏订单
	 */
	public void queryMissOrders(String openId, String authToken) {
		HashMap<String, String> params = new HashMap<String, String>();
		DeviceIdProvider.fillDeviceIds(params, context);
		String versionName = Helpers.formatPackageVersion(context);
		params.put(StringDecoder.decodeString(new byte[]{}, 125), versionName);
		params.put(StringDecoder.decodeString(new byte[]{}, 211), StringDecoder.decodeString(new byte[]{}, 147));
		String packageName = context.getPackageName();
		params.put(XorDecoder.decodeXor(new byte[]{}, 185), packageName);

		if (Build.VERSION.SDK_INT < 29) {
			String imei = Device.getImei(context);
			params.put(XorDecoder.decodeXor(new byte[]{}, 176), imei);
		}
		String productName = Device.getProductName();
		params.put(XorDecoder.decodeXor(new byte[]{}, 39), productName);
		// The open id sent here is taken from the current login result of AccountManager. It is
		// omitted when no one is logged in.
		PluginParams loginResult = AccountManager.getInstance().getLoginResult();
		if (loginResult != null) {
			String currentOpenId = loginResult.getOpenId();
			params.put(XorDecoder.decodeXor(new byte[]{}, 68), currentOpenId);
		}
		// The token is stored exactly as given, and HashMap accepts a null value.
		params.put(StringDecoder.decodeString(new byte[]{}, 130), authToken);

		DataRequester.request(
				ResourceStrings.MISS_ORDER_QUERY_URL,
				params,
				new DataLoadListener() {

					@Override
					public void onDataLoadSucceeded(DataResult dataResult) {
						LOG.d(XorDecoder.decodeXor(new byte[]{}, 153), XorDecoder.decodeXor(new byte[]{}, 161));
					}

					@Override
					public void onDataLoadFailed(DataLoadError error) {
						LOG.d(XorDecoder.decodeXor(new byte[]{}, 113), XorDecoder.decodeXor(new byte[]{}, 32));
					}
				},
				new JsonDataParser() {

					@Override
					public DataResult parseData(JSONObject data) throws JSONException {
						JSONArray jsonArray = data.getJSONArray(XorDecoder.decodeXor(new byte[]{}, 82));
						if (jsonArray == null) {
							LOG.e(XorDecoder.decodeXor(new byte[]{}, 135), StringDecoder.decodeString(new byte[]{}, 130));
							return null;
						}

						// The orders reach the handler from inside parsing, as a string that
						// dispatchOrders parses again.
						dispatchOrders(jsonArray.toString());
						return null;
					}
				});
	}

	public void dispatchOrders(String orderJsonArray) {
		// A null or empty string is ignored.
		if (TextUtils.isEmpty(orderJsonArray)) {
			return;
		}

		if (handler != null) {
			try {
				List<OrderResultInfo> resultInfoList = new ArrayList<>();
				List<String> transNos = new ArrayList<>();
				JSONArray jsonArray = new JSONArray(orderJsonArray);
				StringBuilder cpOrderIdListBuilder = new StringBuilder();
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each element must be a JSON object. A missing key makes getString throw
					// JSONException, which abandons the whole batch with nothing cached or
					// delivered.
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					OrderResultInfo resultInfo = new OrderResultInfo.Builder()
							.cpOrderNumber(jsonObject.getString(XorDecoder.decodeXor(new byte[]{}, 101)))
							.transNo(jsonObject.getString(XorDecoder.decodeXor(new byte[]{}, 12)))
							.build();
					resultInfoList.add(resultInfo);
					transNos.add(resultInfo.getTransNo());
					// Builds the ids for the report. The separator is appended only before the
					// last element, so three orders give id0, sep, id1, sep, id2.
					cpOrderIdListBuilder.append(jsonObject.getString(StringDecoder.decodeString(new byte[]{}, 83)));
					if (i < jsonArray.length() - 1) {
						cpOrderIdListBuilder.append(XorDecoder.decodeXor(new byte[]{}, 158));
					}
				}
				// An empty array ends here with no report, no cache change and no handler call.
				if (resultInfoList.isEmpty()) {
					return;
				}
				ReportHelper.reportEvent(context, XorDecoder.decodeXor(new byte[]{}, 131), new String[]{cpOrderIdListBuilder.toString()});
				// The cache is replaced before the handler runs, so containsAnyTransNo called from
				// process already sees this batch's numbers.
				cacheTransNos(transNos);
				handler.process(resultInfoList);
			} catch (JSONException e) {
				// Any JSON error drops every order of this batch, not just the bad one.
				LOG.e(XorDecoder.decodeXor(new byte[]{}, 108), e.getMessage());
			}
		}
	}
}
