/*
 * Sends the app's HTTP requests to one backend host through Ion and reports each outcome to a
 * callback. Each endpoint method fills a parameter map, starting from an access-token map when the
 * call needs a login. It then hands the map to http(), which puts String values in the query
 * string for GET and in the form body otherwise, and sends the request with a five-minute timeout.
 * Transport errors become short messages for HttpRequestCallback, and the two wrapper classes turn
 * the response text into JSON and branch on its "status" field. File uploads use a separate
 * multipart path that reports to FileUploadCallback.
 */
package com.dordenia.baichuanim.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dordenia.baichuanim.baichuanim.App;
import com.dordenia.baichuanim.manager.AccountManager;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.body.FilePart;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HttpClient {
	
	/**
	 * The base host comes from the system property "baichuanim.host", with a default when it is
	 * unset. Every URL constant below is joined to it once, when the class initializes, so the
	 * property must be set before this class is first used.
	 */
	private static final String HOST = System.getProperty("baichuanim.host", "https://api.example");
	public static final String WEB_QA = HOST + "/question.html";
	public static final String WEB_ABOUT = HOST + "/intro.html";
	private static final String url_upload = HOST + "/qiniu/public";
	private static final String url_upload_private = HOST + "/qiniu/private";
	private static final String url_check_phone = HOST + "/users/exist";
	private static final String url_sendcode = HOST + "/sms/register";
	private static final String url_sendfpwcode = HOST + "/sms/forgetpwd";
	private static final String url_login = HOST + "/login";
	private static final String url_create_user = HOST + "/users/create";
	private static final String url_realname_company = HOST + "/users/realname/company";
	private static final String url_realname = HOST + "/users/realname";
	private static final String url_accountinfo = HOST + "/useraccount/total";
	private static final String url_product_hotlist = HOST + "/product/hotlist";
	private static final String url_product_detail = HOST + "/product/detail";
	private static final String url_product_list = HOST + "/product/list";
	private static final String url_logout = HOST + "/logout";
	private static final String url_forgetpwd = HOST + "/users/forgetpwd";
	private static final String url_modifypwd = HOST + "/users/modifypwd";
	private static final String url_userinfo_modify = HOST + "/users/modify";
	private static final String url_stock_history = HOST + "/myorder/security/hilist";
	private static final String url_stock_list = HOST + "/myorder/security/list";
	private static final String url_fund_list = HOST + "/myorder/fund/list";
	private static final String url_p2p_list = HOST + "/myorder/p2p/list";
	private static final String url_other_list = HOST + "/myorder/other/list";
	private static final String url_bill_list = HOST + "/users/stream/list";
	private static final String url_my_bankcard = HOST + "/users/bank/get";
	private static final String url_support_banks = HOST + "/master/bank/list";
	private static final String url_realnameget = HOST + "/users/realname/get";
	private static final String url_bind_bank = HOST + "/users/bank/bind";
	private static final String url_withdraw = HOST + "/users/withdraw";
	private static final String url_list_broadcast = HOST + "/order/broadcast/list";
	private static final String url_list_notice = HOST + "/master/notice/list";
	private static final String url_list_province = HOST + "/master/province/list";
	private static final String url_list_city = HOST + "/master/city/list";
	private static final String url_device_register = HOST + "/app/device/register";
    private static final String url_recharge_account = HOST + "/master/company/account"; //充值专用
    private static final String url_investors = HOST + "/product/investors";
	
	private static HttpClient instace;
	private static boolean isDebug = false;

	private HttpClient() {
	}

	/**
	 * The instance is created on the first call, and later calls return that same object.
	 */
	public static HttpClient getInstance() {
		if (instace == null)
			instace = new HttpClient();
		return instace;
	}

	public static void loadImageFitInside(ImageView imageView, String imageUrl,
			@DrawableRes int defRes) {
		// A null or empty URL shows the default drawable at once. Otherwise the drawable is shown
		// while the remote image loads, and the image is then scaled to fit inside the view's
		// bounds.
		if (TextUtils.isEmpty(imageUrl)) {
			Picasso.with(imageView.getContext()).load(defRes).into(imageView);
		} else {
			Picasso.with(imageView.getContext()).load(imageUrl).fit()
					.centerInside().placeholder(defRes).into(imageView);
		}
	}

	private static String getSignStr() {
        return "";
	}

	/**
	 * Hashes the UTF-8 bytes of the input and returns 32 uppercase hex digits. If an exception is
	 * thrown, the catch block drops it and the method returns the value after it.
	 */
	public static String MD5(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(str.getBytes("utf-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// 与0x100做或运算，保证得到带前导位的三位16进制字符串
				String paddedHex = Integer.toHexString(bytes[i] & 0xff | 0x100);
				// 获取最后两位字符串
				sb.append(paddedHex.substring(1, 3));
			}

			return sb.toString().toUpperCase(); // 返回大写的结果
		} catch (Exception e) {
		}
		return "";
	}

	private String getAuthorization() {
        return "";
	}

	private String urlEncode(String str) {
		try {

			// If the charset is not supported, the exception is printed and the text is returned
			// unchanged.
			str = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Shared sender for the form-style endpoints. The method string is passed to Ion as given, and
	 * only the exact string "GET" sends String parameters in the query string. The callback always
	 * receives exactly one of onFail or onSuccess, followed by onComplete.
	 */
	public void http(Context context, final String method, final String url,
			final Map<String, Object> parameters,
			final HttpRequestCallback callback) {
		// The timeout is in milliseconds: five minutes.
		Builders.Any.B b = Ion.with(context).load(method, url)
				.setTimeout(5 * 60 * 1000)
				.setHeader("Authorization", getAuthorization())
				.setHeader("sign", getSignStr());
		// A null or empty map still sends the body field "p"="0". This also happens for GET, since
		// the field is set with setBodyParameter.
		if (parameters == null || parameters.isEmpty()) {
			// 参数为空时设置一个默认参数
			b.setBodyParameter("p", "0");
		}
		if (parameters != null) {
			for (String key : parameters.keySet()) {
				Object value = parameters.get(key);
				// A String value goes to the query for GET and to the form body for every other
				// method. A value that is neither a String nor a List is not sent.
				if (value instanceof String) {
					if ("GET".equals(method)) {
						b.addQuery(key, (String) value);
					} else {
						b.setBodyParameter(key, (String) value);
					}
				} else if (value instanceof List<?>) {
					// A list becomes a multi-valued body field under its key, even for GET. Each
					// list is added through its own one-entry map.
					Map<String, List<String>> ps = new HashMap<String, List<String>>();
					ps.put(key, (List<String>) value);
					b.setBodyParameters(ps);
				}
			}
		}
		b.asString()
				.setCallback(new FutureCallback<String>() {

					@Override
					public void onCompleted(Exception e, String result) {
						// The raw result is logged before the error check, so on failure the log
						// shows the null result.
						Timber.i("HTTPLOG:%s", result);
						if (e != null) {
							e.printStackTrace();
							// Timeouts and unknown hosts get specific messages, and every other
							// exception gets a generic one. In each case the exception is passed
							// on too.
							if (e instanceof TimeoutException) {
								
								callback.onFail(e, "访问超时");
							} else if (e instanceof UnknownHostException) {
								callback.onFail(e, "请检查网络连接");
							} else
								callback.onFail(e, "异常");
						} else {
							Timber.w("%s:%s", url, result);
							callback.onSuccess(result);
						}
						// This runs after both the success and the failure branch, so callers can
						// put shared cleanup such as hiding a progress view here.
						callback.onComplete();
					}
				});
	}

	/**
	 * Sends a JSON text as the request body instead of form fields, with the same headers and
	 * timeout as http(). The text is parsed in the calling thread before the request starts, so
	 * text that is not a JSON object throws there and never reaches the callback.
	 */
	public void httpJsonBody(Context context, final String method,
			final String url,final String parameters,
			final HttpRequestCallback callback) {
		Builders.Any.B b = Ion.with(context).load(method, url)
				.setTimeout(5 * 60 * 1000)
				.setHeader("Authorization", getAuthorization())
				.setHeader("sign", getSignStr());

		JsonObject jsonObject = new JsonParser().parse(parameters).getAsJsonObject();
		b.setJsonObjectBody(jsonObject);
		b.asString().setCallback(new FutureCallback<String>() {

			@Override
			public void onCompleted(Exception e, String result) {
				// Unlike http(), this path has no separate unknown-host message and does not log
				// the response.
				if (e != null) {
					if (e instanceof TimeoutException) {
						callback.onFail(e, "访问超时");
					} else
						callback.onFail(e, "异常");
				} else
					callback.onSuccess(result);
				callback.onComplete();
			}

		});
	}


	/**
	 * Posts the file as the multipart part "file" to the public upload endpoint, without the
	 * Authorization and sign headers. A response with "status" 1 passes its "data" string to
	 * onComplete, and any other response reports failure.
	 */
	public void uploadFile(Context context, File file,
			final FileUploadCallback callback) {
		FilePart filePart = new FilePart("file", file);
		Builders.Any.B b = Ion.with(context).load(url_upload);
		b.addMultipartParts(filePart).asString()
				.setCallback(new FutureCallback<String>() {

					@Override
					public void onCompleted(Exception e, String result) {
						// The result is checked before the exception. When the result is null and
						// there is no exception, neither callback method is called.
						if (result != null) {
							Timber.i("result:%s", result);
							try {
								JSONObject jo = new JSONObject(result);
								// optInt gives 0 when "status" is missing or not numeric, so such
								// a response is treated as a failure. The server's "message" is
								// used as the failure text when it is present.
								int status = jo.optInt("status");
								if (status == 1)
									callback.onComplete(jo.optString("data"));
								else {
									callback.onFail(e,
											jo.optString("message", "客户端错误"));
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
								// Text that is not JSON reports the original exception, which is
								// usually null here, rather than the parse error.
								callback.onFail(e, "json解析错误");
							}
						} else if (e != null) {
							Timber.d("exception:%s", e);
							callback.onFail(e, "客户端错误");
						}
					}
				});
	}

	/**
	 * Works the same way as uploadFile, including the order of checks and the messages, but posts
	 * to the private upload endpoint.
	 */
	public void uploadFilePrivate(Context context, File file,
			final FileUploadCallback callback) {
		FilePart filePart = new FilePart("file", file);
		Builders.Any.B b = Ion.with(context).load(url_upload_private);
		b.addMultipartParts(filePart).asString()
				.setCallback(new FutureCallback<String>() {

					@Override
					public void onCompleted(Exception e, String result) {
						if (result != null) {
							Timber.i("result:%s", result);
							try {
								JSONObject jo = new JSONObject(result);
								int status = jo.optInt("status");
								if (status == 1)
									callback.onComplete(jo.optString("data"));
								else {
									callback.onFail(e,
											jo.optString("message", "客户端错误"));
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
								callback.onFail(e, "json解析错误");
							}
						} else if (e != null) {
							Timber.d("exception:%s", e);
							callback.onFail(e, "客户端错误");
						}
					}
				});
	}

	/**
	 * Returns a new mutable map on each call, holding only the current access token from
	 * AccountManager. Callers add their own fields to it.
	 */
	private Map<String, Object> createTokenParameters() {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("access_token", AccountManager.getInstace().getAccessToken());
		return p;
	}


	public void login(Context context, String uid, String pw,
			HttpRequestCallback requestCallback) {
		Map<String, Object> p = new HashMap<String, Object>();
		// The device id, password, user id and app id are all sent as form fields in the POST
		// body.
		p.put("did", App.getContext().getAndroidId());
		p.put("pwd", pw);
		p.put("uid", uid);
		p.put("appid", "YOUR_APP_ID");
		http(context, "POST", url_login, p, requestCallback);
	}

	public void sendCode(Context context, String mobile,
			HttpRequestCallback callback) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("mobile", mobile);
		http(context, "POST", url_sendcode, p, callback);
	}

	public void sendFPWCode(Context context, String mobile,
			HttpRequestCallback callback) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("mobile", mobile);
		http(context, "POST", url_sendfpwcode, p, callback);
	}

	public void checkPhone(Context context, String mobile,
			HttpRequestCallback callback) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("mobile", mobile);
		// This is a GET, so the mobile number goes in the query string rather than the body.
		http(context, "GET", url_check_phone, p, callback);
	}

	public void accountTotal(Context context, HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		http(context, "GET", url_accountinfo, p, callback);
	}

	public void createUser(Context context, String mobile, String password,
			String code, String introducer, HttpRequestCallback callback) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("mobile", mobile);
		p.put("password", password);
		p.put("code", code);
		p.put("introducer", introducer);
		http(context, "POST", url_create_user, p, callback);
	}

	public void realNameCompany(Context context, String picUrl,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("picUrl", picUrl);
		http(context, "POST", url_realname_company, p, callback);
	}

	public void realName(Context context, String realname, String idcard,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("realname", realname);
		p.put("idcard", idcard);
		http(context, "POST", url_realname, p, callback);
	}

	public void realNameGet(Context context, HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		http(context, "GET", url_realnameget, p, callback);
	}

	public void getProductHotList(Context context, HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		http(context, "GET", url_product_hotlist, p, callback);
	}

	public void getProductDetail(Context context, String pid,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("id", pid);
		http(context, "GET", url_product_detail, p, callback);
	}

	public void getProductList(Context context, String index, String pageSize,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("index", index);
		p.put("pageSize", pageSize);
		http(context, "GET", url_product_list, p, callback);
	}

	public void logout(Context context, HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		http(context, "POST", url_logout, p, callback);
	}

	public void forgetPWD(Context context, String mobile, String code,
			String password, HttpRequestCallback callback) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("mobile", mobile);
		p.put("code", code);
		p.put("password", password);
		http(context, "POST", url_forgetpwd, p, callback);
	}

	public void modifyPWD(Context context, String oldPwd, String password,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("oldPassword", oldPwd);
		p.put("password", password);
		http(context, "POST", url_modifypwd, p, callback);
	}

	public void modifyUserInfo(Context context, String nickname,
			String photoUrl, HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("photoUrl", photoUrl);
		p.put("nickname", nickname);
		http(context, "POST", url_userinfo_modify, p, callback);
	}

	public void stockHistory(Context context, String index, String pageSize,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("index", index);
		p.put("pageSize", pageSize);
		http(context, "GET", url_stock_history, p, callback);
	}

	public void stockList(Context context, String index, String pageSize,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("index", index);
		p.put("pageSize", pageSize);
		http(context, "GET", url_stock_list, p, callback);
	}

	public void fundList(Context context, String index, String pageSize,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("index", index);
		p.put("pageSize", pageSize);
		http(context, "GET", url_fund_list, p, callback);
	}

	public void p2pList(Context context, String index, String pageSize,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("index", index);
		p.put("pageSize", pageSize);
		http(context, "GET", url_p2p_list, p, callback);
	}

	public void otherList(Context context, String index, String pageSize,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("index", index);
		p.put("pageSize", pageSize);
		http(context, "GET", url_other_list, p, callback);
	}

	public void billList(Context context, String index, String pageSize,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("index", index);
		p.put("pageSize", pageSize);
		http(context, "GET", url_bill_list, p, callback);
	}

	public void bankCard(Context context, HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		http(context, "GET", url_my_bankcard, p, callback);
	}

	public void supportBanks(Context context, HttpRequestCallback callback) {
		// An empty map makes http() add the default field "p"="0".
		Map<String, Object> p = new HashMap<>();
		http(context, "GET", url_support_banks, p, callback);
	}

	public void provinceList(Context context, HttpRequestCallback callback) {
		Map<String, Object> p = new HashMap<>();
		http(context, "GET", url_list_province, p, callback);
	}

	public void cityList(Context context, String pid,
			HttpRequestCallback callback) {
		Map<String, Object> p = new HashMap<>();
		// The province id is sent as the query field "province".
		p.put("province", pid);
		http(context, "GET", url_list_city, p, callback);
	}

	public void bindBank(Context context, String bankName, String provinceId,
			String cityId, String branchName, String cardNo,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("bankName", bankName);
		p.put("province", provinceId);
		p.put("city", cityId);
		p.put("branchName", branchName);
		p.put("cardNo", cardNo);
		http(context, "POST", url_bind_bank, p, callback);
	}

	public void withdraw(Context context, float amount,
			HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		// Formats with three decimals, for example 12.5f becomes "12.500", with a point in every
		// locale.
		p.put("amount", String.format(Locale.US, "%.3f", amount));
		http(context, "POST", url_withdraw, p, callback);
	}

	public void broadcastList(Context context, HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		http(context, "GET", url_list_broadcast, p, callback);
	}

	public void noticeList(Context context, HttpRequestCallback callback) {
		Map<String, Object> p = new HashMap<>();
		http(context, "GET", url_list_notice, p, callback);
	}

	public void deviceRegister(Context context, HttpRequestCallback callback) {
		Map<String, Object> p = new HashMap<>();
		// Registers this device with type "2", the app's display name, the OS release string and
		// the app's version name.
		p.put("did", App.getContext().getAndroidId());
		p.put("type", "2");
		p.put("appnm", "亲利");
		p.put("sysv", android.os.Build.VERSION.RELEASE);
		p.put("appv", KMAndroidUtil.getAppVersionName(context));
		http(context, "POST", url_device_register, p, callback);
	}

    /**
     * 充值账户，银行信息
     * @param context
     * @param callback
     */
    public void rechargeAccount(Context context, HttpRequestCallback callback) {
        Map<String, Object> p = new HashMap<>();
        http(context, "GET", url_recharge_account, p, callback);
    }
	
	

	public void getInvestors(Context context, String index, String pageSize,String id,
							 HttpRequestCallback callback) {
		Map<String, Object> p = createTokenParameters();
		p.put("index", index);
		p.put("pageSize", pageSize);
		p.put("id", id);
		http(context, "GET", url_investors, p, callback);
	}


	/**
	 * Callback base for endpoints that reply with a JSON envelope. A "status" of 1, the default
	 * when it is missing is 0, passes the whole envelope to onSuccess(JSONObject). Any other
	 * status reports the envelope's "info" text together with the status code. A reply that is not
	 * JSON reports "not a json".
	 */
	public static abstract class HttpJsonRequestWrapper implements HttpRequestCallback {
		@Override
		public void onSuccess(String resule) {
			try {
				JSONObject o = new JSONObject(resule);
				int status = o.optInt("status", 0);
				if (status != 1) {
					onFail(null, o.optString("info", "服务端返回错误"), status);
				} else
					onSuccess(o);
			} catch (JSONException e) {
				e.printStackTrace();
				onFail(e, "not a json");
			}
		}

		@Override
		public void onComplete() {
		}

		public abstract void onSuccess(JSONObject jsonObject);

		/**
		 * Subclasses that need the server's status code override this version. By default it drops
		 * the code and delegates to the two-argument onFail, which shows a toast.
		 */
		public void onFail(Exception ex, String failinfo, int code) {
			onFail(ex, failinfo);
		}

		@Override
		public void onFail(Exception ex, String failinfo) {
			ToastUtils.showToast(App.getContext(), failinfo);
		}

	}

    /**
     * A JSON envelope callback with a third outcome. "status" 2 goes to onEmpty, 1 unwraps "data"
     * and passes only that object to onSuccess, and any other value, including a missing status
     * (which defaults to -1), fails with "info". This class has no overload that passes the status
     * code.
     */
    public static abstract class QXHttpJsonRequestWrapper implements HttpRequestCallback{
        @Override
        public void onSuccess(String resule) {
            try {
                JSONObject o = new JSONObject(resule);
                int status = o.optInt("status", -1);
                if(status==2)
                    onEmpty(o);
                else
                if (status != 1) {
                    onFail(null, o.optString("info", "服务端返回错误"));
                } else {
                    // If "data" is missing, getString throws JSONException, which is reported as
                    // "not a json". A nested object and a JSON string value both parse here,
                    // because getString turns a nested object into its text.
                    JSONObject data = new JSONObject(o.getString("data"));
                    onSuccess(data);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                onFail(e, "not a json");
            }

        }

        /**
         * Does nothing by default. Override it to handle the "status" 2 reply, which reaches
         * neither onSuccess nor onFail.
         */
        public void onEmpty(JSONObject jsonObject) {

        }

        @Override
        public void onComplete() {

        }

        public abstract void onSuccess(JSONObject data);

        @Override
        public void onFail(Exception ex, String failinfo) {
            ToastUtils.showToast(App.getContext(), failinfo);
        }
    }

	/**
	 * The contract used by http() and httpJsonBody(): one call to onFail or onSuccess, then
	 * onComplete. onSuccess receives the raw response text, so the wrapper classes parse it
	 * further.
	 */
	public interface HttpRequestCallback {

		/**
		 * 失败回调
		 * 
		 * @param ex
		 *            异常
		 * @param failinfo
		 *            简单失败说明
		 */
		public void onFail(Exception ex, String failinfo);

		void onSuccess(String resule);

		void onComplete();
	}

	/**
	 * Used by both upload methods. onComplete receives the "data" string from a successful upload
	 * response.
	 */
	public interface FileUploadCallback {
		public void onComplete(String data);

		public void onFail(Exception ex, String failinfo);
	}

	public interface FileDownloadCallback {
		public void progress(int percentage);

		public void onComplete(File file);

		public void onFail(Exception ex);
	}
}
